/*
 * Connects SetRealNameActivity's annotated fields and click handlers to views in the layout, then
 * releases them in unbind. The constructor looks up each view by id, casts it to its field's type,
 * and attaches debounced click listeners that call the activity's handler methods. The three
 * clickable views are kept in fields so unbind can detach their listeners. unbind may run once
 * only: it clears the target first, so a second call throws IllegalStateException, and then it
 * nulls the activity's fields and calls the parent unbind.
 */
package com.gm88.game.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class SetRealNameActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private SetRealNameActivity target;

  private View protocol1View;

  private View protocol2View;

  private View submitView;

  @UiThread
  public SetRealNameActivity_ViewBinding(SetRealNameActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetRealNameActivity_ViewBinding(final SetRealNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws, with a message naming the field, if the id is missing from the
    // layout or the view is not of the expected type.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mEdtIdaddress = Utils.findRequiredViewAsType(source, R.id.edt_idaddress, "field 'mEdtIdaddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_protocol1, "field 'btn_protocol1' and method 'btn_protocol1'");
    target.btn_protocol1 = Utils.castView(view, R.id.btn_protocol1, "field 'btn_protocol1'", TextView.class);
    protocol1View = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after a previous one, so rapid
    // taps do not open the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_protocol1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_protocol2, "field 'btn_protocol2' and method 'btn_protocol2'");
    target.btn_protocol2 = Utils.castView(view, R.id.btn_protocol2, "field 'btn_protocol2'", TextView.class);
    protocol2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_protocol2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_submit, "field 'txt_btn_submit' and method 'onClickSubmit'");
    target.txt_btn_submit = Utils.castView(view, R.id.txt_btn_submit, "field 'txt_btn_submit'", TextView.class);
    submitView = view;
    // Submit goes through the same debounce, which limits double submission from quick repeated
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetRealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtName = null;
    target.mEdtIdaddress = null;
    target.btn_protocol1 = null;
    target.btn_protocol2 = null;
    target.txt_btn_submit = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    protocol1View.setOnClickListener(null);
    protocol1View = null;
    protocol2View.setOnClickListener(null);
    protocol2View = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
