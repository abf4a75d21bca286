/*
 * Generated ButterKnife binding that fills the two view fields of Topic2Adapter.ViewHolderTopic
 * from its item view and clears them on unbind.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kate4.game.R;

/**
 * Binds ViewHolderTopic.topicImage to R.id.topic_image and topicTitle to R.id.topic_title in the
 * given item view.
 */
public class Topic2Adapter$ViewHolderTopic_ViewBinding implements Unbinder {
  private Topic2Adapter.ViewHolderTopic target;

  @UiThread
  public Topic2Adapter$ViewHolderTopic_ViewBinding(Topic2Adapter.ViewHolderTopic target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from the layout or the view has
    // another type.
    target.topicImage = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImage'", ImageView.class);
    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Topic2Adapter.ViewHolderTopic target = this.target;
    // A second unbind call throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicImage = null;
    target.topicTitle = null;
  }
}
