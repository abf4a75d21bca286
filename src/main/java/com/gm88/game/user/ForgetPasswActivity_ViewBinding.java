/*
 * Binds ForgetPasswActivity to its views in the ButterKnife style. The constructor finds each
 * required view in source, stores it in the activity's field, and adds click listeners that call
 * the matching activity handler. The one-argument constructor uses the window's decor view as the
 * source. Each clickable view is also kept in a private field so that unbind() can remove its
 * listener later. super(target, source) runs first so the base activity's bindings exist before
 * these, and unbind() calls super.unbind() last.
 */
package com.gm88.game.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class ForgetPasswActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * target is non-null from construction until unbind(); null means the bindings have already been
   * cleared.
   */
  private ForgetPasswActivity target;

  private View viewGetSms;

  private View viewClearSms;

  private View viewClearPhone;

  private View viewClearPassw;

  private View viewShowOrHidePassw;

  private View viewReset;

  @UiThread
  public ForgetPasswActivity_ViewBinding(ForgetPasswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswActivity_ViewBinding(final ForgetPasswActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has a different type, so the layout and the field types must match.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtSms = Utils.findRequiredViewAsType(source, R.id.edt_sms, "field 'mEdtSms'", EditText.class);
    target.mEdtPassw = Utils.findRequiredViewAsType(source, R.id.edt_passw, "field 'mEdtPassw'", EditText.class);
    // A view that is both a field and a click target is looked up once, cast for the field, stored
    // for unbinding, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_get_sms, "field 'mBtnGetSms' and method 'onClickGetSms'");
    target.mBtnGetSms = Utils.castView(view, R.id.btn_get_sms, "field 'mBtnGetSms'", TextView.class);
    viewGetSms = view;
    // DebouncingOnClickListener drops a click that comes too soon after another click. This adds
    // to the isFastClick check inside the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetSms(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sms_clear, "field 'mBtnClearInputsms' and method 'onClickClearSms'");
    target.mBtnClearInputsms = Utils.castView(view, R.id.img_sms_clear, "field 'mBtnClearInputsms'", ImageView.class);
    viewClearSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearSms(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_phone_clear, "field 'mBtnClearInputPhone' and method 'onClickClearPhone'");
    target.mBtnClearInputPhone = Utils.castView(view, R.id.img_phone_clear, "field 'mBtnClearInputPhone'", ImageView.class);
    viewClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearPhone(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_passw_clear, "field 'mBtnClearInputsmsPassw' and method 'onClickPassw'");
    target.mBtnClearInputsmsPassw = Utils.castView(view, R.id.img_passw_clear, "field 'mBtnClearInputsmsPassw'", ImageView.class);
    viewClearPassw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPassw(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_passw_showOrhide, "field 'mBtnPasswShowOrHide' and method 'onClickShowOrHidePassw'");
    target.mBtnPasswShowOrHide = Utils.castView(view, R.id.img_passw_showOrhide, "field 'mBtnPasswShowOrHide'", ImageView.class);
    viewShowOrHidePassw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowOrHidePassw(v);
      }
    });
    // btn_reset has no field in the activity, so only its view is kept, for removing the listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClickReset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswActivity target = this.target;
    // Calling unbind() a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first and listeners removed next, so the activity no longer holds the
    // views and the views no longer call back into the activity.
    target.mEdtPhone = null;
    target.mEdtSms = null;
    target.mEdtPassw = null;
    target.mBtnGetSms = null;
    target.mBtnClearInputsms = null;
    target.mBtnClearInputPhone = null;
    target.mBtnClearInputsmsPassw = null;
    target.mBtnPasswShowOrHide = null;

    viewGetSms.setOnClickListener(null);
    viewGetSms = null;
    viewClearSms.setOnClickListener(null);
    viewClearSms = null;
    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;
    viewClearPassw.setOnClickListener(null);
    viewClearPassw = null;
    viewShowOrHidePassw.setOnClickListener(null);
    viewShowOrHidePassw = null;
    viewReset.setOnClickListener(null);
    viewReset = null;

    super.unbind();
  }
}
