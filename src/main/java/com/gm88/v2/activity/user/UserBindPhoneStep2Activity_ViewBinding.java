/*
 * Binds the code-and-password screen. Back and submit get debounced click listeners that call
 * onViewClicked, while the number label and both input fields are only assigned to fields. unbind,
 * which may run only once, nulls the five activity fields and detaches both listeners before the
 * base unbinding.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4EditText;
import com.kate4.game.R;

public class UserBindPhoneStep2Activity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserBindPhoneStep2Activity target;

  private View backView;

  private View loginView;

  @UiThread
  public UserBindPhoneStep2Activity_ViewBinding(UserBindPhoneStep2Activity target) {
    // Searching from the decor view covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBindPhoneStep2Activity_ViewBinding(final UserBindPhoneStep2Activity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only assigned here; the activity sets their text and listeners itself in
    // initData.
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userCaptcha = Utils.findRequiredViewAsType(source, R.id.user_captcha, "field 'userCaptcha'", Kate4EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", Kate4EditText.class);
    view = Utils.findRequiredView(source, R.id.user_login, "field 'userLogin' and method 'onViewClicked'");
    target.userLogin = Utils.castView(view, R.id.user_login, "field 'userLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserBindPhoneStep2Activity target = this.target;
    // A repeated unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.userPhone = null;
    target.userCaptcha = null;
    target.userPassword = null;
    target.userLogin = null;

    // Both listeners are removed, so no click reaches an activity whose fields are nulled.
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    super.unbind();
  }
}
