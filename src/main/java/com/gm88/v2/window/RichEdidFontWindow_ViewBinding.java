/*
 * Binds the font_bold ImageView and add_divider TextView inside a view tree onto a
 * RichEdidFontWindow and routes clicks on both to its onViewClicked. The constructor looks up and
 * assigns the views, and unbind later clears them, so unbind must run after construction and only
 * once.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class RichEdidFontWindow_ViewBinding implements Unbinder {
  private RichEdidFontWindow target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View fontBoldView;

  private View addDividerView;

  @UiThread
  public RichEdidFontWindow_ViewBinding(final RichEdidFontWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not an ImageView, so binding fails at once on a layout mismatch.
    view = Utils.findRequiredView(source, R.id.font_bold, "field 'fontBold' and method 'onViewClicked'");
    target.fontBold = Utils.castView(view, R.id.font_bold, "field 'fontBold'", ImageView.class);
    fontBoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_divider, "field 'addDivider' and method 'onViewClicked'");
    target.addDivider = Utils.castView(view, R.id.add_divider, "field 'addDivider'", TextView.class);
    addDividerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichEdidFontWindow target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontBold = null;
    target.addDivider = null;

    fontBoldView.setOnClickListener(null);
    fontBoldView = null;
    addDividerView.setOnClickListener(null);
    addDividerView = null;
  }
}
