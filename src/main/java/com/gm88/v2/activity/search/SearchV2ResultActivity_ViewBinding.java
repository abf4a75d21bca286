/*
 * Attaches SearchV2ResultActivity's views from its layout after the base class binds its own
 * views, and wires the cancel, back and clear views to the activity's onViewClicked. unbind undoes
 * this by clearing the fields and click listeners, and may run only once.
 */
package com.gm88.v2.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.kate4.game.R;

public class SearchV2ResultActivity_ViewBinding extends TabLayoutActivity2_ViewBinding {
  private SearchV2ResultActivity target;

  private View cancelClickListenerView;

  private View backClickListenerView;

  private View clearClickListenerView;

  @UiThread
  public SearchV2ResultActivity_ViewBinding(SearchV2ResultActivity target) {
    // With a bare activity, the window's decor view is the root that the views are looked up
    // under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchV2ResultActivity_ViewBinding(final SearchV2ResultActivity target, View source) {
    // The base-class views are bound first, so the fields shared with TabLayoutActivity2 are
    // already set when the activity uses them.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails here at bind time.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    // The view is kept so unbind can remove its listener; the same pattern is used for back and
    // clear.
    cancelClickListenerView = view;
    // All three click listeners call the single onViewClicked, which tells them apart by view id.
    // The debouncing base filters out repeated clicks delivered in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageView.class);
    clearClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlShareIv = Utils.findRequiredViewAsType(source, R.id.rl_share_iv, "field 'rlShareIv'", ImageView.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchV2ResultActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.cancel = null;
    target.backIv = null;
    target.btnClear = null;
    target.rlShareIv = null;
    target.publish = null;
    target.progressBar = null;
    target.content = null;
    target.content1 = null;

    // The anonymous listeners capture the activity, so removing them drops the views' references
    // to it.
    cancelClickListenerView.setOnClickListener(null);
    cancelClickListenerView = null;
    backClickListenerView.setOnClickListener(null);
    backClickListenerView = null;
    clearClickListenerView.setOnClickListener(null);
    clearClickListenerView = null;

    // The base-class bindings are released last, mirroring the constructor order.
    super.unbind();
  }
}
