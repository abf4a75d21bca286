/*
 * Connects the topic image and root layout fields of IndexGameAdapterWithTopic.ViewHolderVGame to
 * one row, and nulls them on unbind.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4StatisticsLayout;
import com.kate4.game.R;

public class IndexGameAdapterWithTopic$ViewHolderVGame_ViewBinding implements Unbinder {
  private IndexGameAdapterWithTopic.ViewHolderVGame target;

  @UiThread
  public IndexGameAdapterWithTopic$ViewHolderVGame_ViewBinding(
      IndexGameAdapterWithTopic.ViewHolderVGame target, View source) {
    this.target = target;

    // Both ids must be present with these types, or the lookup throws and names the field from the
    // quoted text.
    target.topicImage = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImage'", ImageView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored target is cleared first, so calling unbind a second time throws.
    IndexGameAdapterWithTopic.ViewHolderVGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicImage = null;
    target.itemLayoutRoot = null;
  }
}
