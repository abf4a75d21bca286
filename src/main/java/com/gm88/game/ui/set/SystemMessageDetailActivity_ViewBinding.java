/*
 * Binds the three text views of SystemMessageDetailActivity by id after the parent binding has
 * run, and clears them in unbind. A second unbind throws IllegalStateException because the target
 * reference is dropped first.
 */
package com.gm88.game.ui.set;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.game.BaseActivity_ViewBinding;
import com.kate4.game.R;

public class SystemMessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SystemMessageDetailActivity target;

  @UiThread
  public SystemMessageDetailActivity_ViewBinding(SystemMessageDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageDetailActivity_ViewBinding(SystemMessageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not a TextView.
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    target.messagetitle = Utils.findRequiredViewAsType(source, R.id.txt_message_title, "field 'messagetitle'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'messageTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemMessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtContent = null;
    target.messagetitle = null;
    target.messageTime = null;

    super.unbind();
  }
}
