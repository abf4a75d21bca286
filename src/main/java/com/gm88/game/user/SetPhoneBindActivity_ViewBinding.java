/*
 * Binds SetPhoneBindActivity to its views from the given source view: the two input fields, the
 * code and commit buttons, and two clear icons. Each clickable view gets a debouncing listener
 * that calls the activity's handler. The one-argument constructor uses the window's decor view as
 * the source. unbind() nulls the activity's fields, removes the four listeners and then unbinds
 * the base class.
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

public class SetPhoneBindActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * target is null only after unbind(), and that is how a second unbind() is detected.
   */
  private SetPhoneBindActivity target;

  private View viewGetSms;

  private View viewCommit;

  private View viewClearPhone;

  private View viewClearSms;

  @UiThread
  public SetPhoneBindActivity_ViewBinding(SetPhoneBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPhoneBindActivity_ViewBinding(final SetPhoneBindActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookups fail with the quoted field description if the layout lacks the id or
    // the view has another type.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtSms = Utils.findRequiredViewAsType(source, R.id.edt_sms, "field 'mEdtSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_sms, "field 'mBtnGetSms' and method 'onClickGetSms'");
    target.mBtnGetSms = Utils.castView(view, R.id.btn_get_sms, "field 'mBtnGetSms'", TextView.class);
    viewGetSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetSms(v);
      }
    });
    // The commit button is stored in the activity field named mBtnLogin and calls onClickCommit
    // when clicked.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnLogin' and method 'onClickCommit'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_commit, "field 'mBtnLogin'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_phone_clear, "field 'mBtnClearPhone' and method 'onClickClearPhoneInput'");
    target.mBtnClearPhone = Utils.castView(view, R.id.img_phone_clear, "field 'mBtnClearPhone'", ImageView.class);
    viewClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearPhoneInput(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sms_clear, "field 'mBtnClearSms' and method 'onClickClearSmsInput'");
    target.mBtnClearSms = Utils.castView(view, R.id.img_sms_clear, "field 'mBtnClearSms'", ImageView.class);
    viewClearSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearSmsInput(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetPhoneBindActivity target = this.target;
    // Calling unbind() again throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhone = null;
    target.mEdtSms = null;
    target.mBtnGetSms = null;
    target.mBtnLogin = null;
    target.mBtnClearPhone = null;
    target.mBtnClearSms = null;

    // Each stored click view loses its listener and is then released, so no view keeps a reference
    // to the activity.
    viewGetSms.setOnClickListener(null);
    viewGetSms = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;
    viewClearSms.setOnClickListener(null);
    viewClearSms = null;

    super.unbind();
  }
}
