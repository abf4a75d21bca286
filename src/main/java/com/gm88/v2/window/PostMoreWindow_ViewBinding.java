/*
 * Looks up the share and tousu views as required TextViews in the post-menu layout, stores them on
 * PostMoreWindow and forwards their clicks to its onClick through debouncing listeners. unbind
 * clears both fields and both listeners once; a second call throws because the target is already
 * null.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class PostMoreWindow_ViewBinding implements Unbinder {
  private PostMoreWindow target;

  /**
   * Both views are kept here so unbind can detach their listeners after the target's fields are
   * nulled.
   */
  private View viewShare;

  private View viewTousu;

  @UiThread
  public PostMoreWindow_ViewBinding(final PostMoreWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tousu, "field 'tousu' and method 'onClick'");
    target.tousu = Utils.castView(view, R.id.tousu, "field 'tousu'", TextView.class);
    viewTousu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMoreWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share = null;
    target.tousu = null;

    viewShare.setOnClickListener(null);
    viewShare = null;
    viewTousu.setOnClickListener(null);
    viewTousu = null;
  }
}
