/*
 * Connects the choose-game screen's search-bar views to the activity's fields and sends clicks on
 * three of them to onViewClicked, passing the clicked view so the activity can switch on its id.
 * The constructor must run on an inflated layout, since each required lookup fails when an id is
 * absent. unbind reverses the work and may run only once. The list binding it extends handles the
 * shared list views first, through super.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.kate4.game.R;

/**
 * Binds the search bar over the game list; the back, clear and cancel buttons all call
 * onViewClicked(View). The list views come from the BaseListActivity binding.
 */
public class ChooseGameActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ChooseGameActivity target;

  private View viewBackIv;

  private View viewBtnClear;

  private View viewCancel;

  @UiThread
  public ChooseGameActivity_ViewBinding(ChooseGameActivity target) {
    // With only the activity given, lookups start from the window's decor view, so any id in the
    // activity's whole layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGameActivity_ViewBinding(final ChooseGameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is kept in a field as well as on the activity, so unbind can remove its listener
    // after the activity's field has been cleared.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field gets no listener, so no view is kept for it at unbind.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageView.class);
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseGameActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of working on fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.editText = null;
    target.btnClear = null;
    target.cancel = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    super.unbind();
  }
}
