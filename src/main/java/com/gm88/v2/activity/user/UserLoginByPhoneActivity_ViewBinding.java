/*
 * Connects UserLoginByPhoneActivity to its layout. The constructor finds the five bound views by
 * id in the given root, casts them to their declared types, and routes clicks on back, login and
 * forget-password to onViewClicked through debouncing listeners. Those three clickable views are
 * kept here so that unbind can detach their listeners after nulling the activity's fields; a
 * second unbind throws.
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

public class UserLoginByPhoneActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Cleared in unbind; null means the binding has already been released.
   */
  private UserLoginByPhoneActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View backIvView;

  private View userLoginView;

  private View forgetPasswordView;

  @UiThread
  public UserLoginByPhoneActivity_ViewBinding(UserLoginByPhoneActivity target) {
    // Uses the window's decor view as the search root, so the whole content of the activity is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginByPhoneActivity_ViewBinding(final UserLoginByPhoneActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Throws, naming the field, if back_iv is missing or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // user_phone is bound as a plain TextView here, and userPassword as a Kate4EditText, matching
    // the activity's declarations.
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", Kate4EditText.class);
    view = Utils.findRequiredView(source, R.id.user_login, "field 'userLogin' and method 'onViewClicked'");
    target.userLogin = Utils.castView(view, R.id.user_login, "field 'userLogin'", TextView.class);
    userLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserLoginByPhoneActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.userPhone = null;
    target.userPassword = null;
    target.userLogin = null;
    target.forgetPassword = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    backIvView.setOnClickListener(null);
    backIvView = null;
    userLoginView.setOnClickListener(null);
    userLoginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    // Base binding fields are released last.
    super.unbind();
  }
}
