/*
 * Binds the LinearLayout that VideoPlayListChooseWindow fills with play list labels. No click
 * handlers are set here, because each label is wired in createPopupWindow. unbind clears the field
 * and throws if it is called twice.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class VideoPlayListChooseWindow_ViewBinding implements Unbinder {
  private VideoPlayListChooseWindow target;

  @UiThread
  public VideoPlayListChooseWindow_ViewBinding(VideoPlayListChooseWindow target, View source) {
    this.target = target;

    target.LL = Utils.findRequiredViewAsType(source, R.id.LL, "field 'LL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayListChooseWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LL = null;
  }
}
