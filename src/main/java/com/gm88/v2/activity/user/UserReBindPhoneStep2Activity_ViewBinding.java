/*
 * Connects UserReBindPhoneStep2Activity's annotated fields and click handler to its layout. Each
 * required view is looked up by id and cast to the field's type. The back and login views send
 * clicks to onViewClicked through debouncing listeners. Those two views are kept so unbind can
 * detach their listeners. unbind clears every field and may run only once.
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

public class UserReBindPhoneStep2Activity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserReBindPhoneStep2Activity target;

  private View backIvView;

  private View userLoginView;

  @UiThread
  public UserReBindPhoneStep2Activity_ViewBinding(UserReBindPhoneStep2Activity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserReBindPhoneStep2Activity_ViewBinding(final UserReBindPhoneStep2Activity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    // The view is kept only so unbind can remove its listener later.
    backIvView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userCaptcha = Utils.findRequiredViewAsType(source, R.id.user_captcha, "field 'userCaptcha'", Kate4EditText.class);
    view = Utils.findRequiredView(source, R.id.user_login, "field 'userLogin' and method 'onViewClicked'");
    target.userLogin = Utils.castView(view, R.id.user_login, "field 'userLogin'", TextView.class);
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
    UserReBindPhoneStep2Activity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.userPhone = null;
    target.userCaptcha = null;
    target.userLogin = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    userLoginView.setOnClickListener(null);
    userLoginView = null;

    super.unbind();
  }
}
