/*
 * Binds UserForgetPasswordActivity's view fields to layout views by id and sends clicks on the
 * back icon and the submit view to onViewClicked; unbind undoes both. The one-argument constructor
 * uses the window's decor view as the root to search. The base binding runs first in the
 * constructor and last in unbind, so the inherited fields are handled around this class's own.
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

public class UserForgetPasswordActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserForgetPasswordActivity target;

  /**
   * The clicked views are kept apart from the target's fields, so unbind can still remove their
   * listeners after it has cleared those fields.
   */
  private View backIvView;

  private View userLoginView;

  @UiThread
  public UserForgetPasswordActivity_ViewBinding(UserForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserForgetPasswordActivity_ViewBinding(final UserForgetPasswordActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener keeps rapid repeat taps from reaching onViewClicked more than once,
    // so a double tap on submit does not post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userCaptcha = Utils.findRequiredViewAsType(source, R.id.user_captcha, "field 'userCaptcha'", Kate4EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", Kate4EditText.class);
    view = Utils.findRequiredView(source, R.id.user_forget_pw, "field 'userLogin' and method 'onViewClicked'");
    target.userLogin = Utils.castView(view, R.id.user_forget_pw, "field 'userLogin'", TextView.class);
    userLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserForgetPasswordActivity target = this.target;
    // A second unbind throws. The target is cleared before its fields, so later calls fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.userPhone = null;
    target.userCaptcha = null;
    target.userPassword = null;
    target.userLogin = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    userLoginView.setOnClickListener(null);
    userLoginView = null;

    // The base binding is released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
