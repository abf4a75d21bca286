/*
 * Connects UserInfoActiivty's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view and assigns it to the activity's field. For the four
 * rows and the destroy button, it also keeps the view and sets a debouncing listener that calls
 * onViewClicked. unbind undoes this: it clears the activity fields and the listeners, then lets
 * the base binding clean up. A second call to unbind throws.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class UserInfoActiivty_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Set until unbind; null afterwards marks the binding as cleared.
   */
  private UserInfoActiivty target;

  /**
   * Clickable views are kept here only so that unbind can remove their listeners; the activity's
   * own fields are cleared separately.
   */
  private View pwdView;

  private View phoneView;

  private View wxView;

  private View qqView;

  private View destroyView;

  @UiThread
  public UserInfoActiivty_ViewBinding(UserInfoActiivty target) {
    // Binds against the window's decor view, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActiivty_ViewBinding(final UserInfoActiivty target, View source) {
    // The base binding runs first, so the views it binds for BaseActivityV2 are in place before
    // this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.userInfoId = Utils.findRequiredViewAsType(source, R.id.userInfo_id, "field 'userInfoId'", TextView.class);
    target.userInfoPwd = Utils.findRequiredViewAsType(source, R.id.userInfo_pwd, "field 'userInfoPwd'", TextView.class);
    // Clickable rows are first found as plain views and then cast, so the same view can be stored
    // in the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.userInfo_pwd_ll, "field 'userInfoPwdLl' and method 'onViewClicked'");
    target.userInfoPwdLl = Utils.castView(view, R.id.userInfo_pwd_ll, "field 'userInfoPwdLl'", LinearLayout.class);
    pwdView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userInfoPhone = Utils.findRequiredViewAsType(source, R.id.userInfo_phone, "field 'userInfoPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userInfo_phone_ll, "field 'userInfoPhoneLl' and method 'onViewClicked'");
    target.userInfoPhoneLl = Utils.castView(view, R.id.userInfo_phone_ll, "field 'userInfoPhoneLl'", LinearLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wxState = Utils.findRequiredViewAsType(source, R.id.wx_state, "field 'wxState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_state_ll, "field 'wxStateLl' and method 'onViewClicked'");
    target.wxStateLl = Utils.castView(view, R.id.wx_state_ll, "field 'wxStateLl'", LinearLayout.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qqState = Utils.findRequiredViewAsType(source, R.id.qq_state, "field 'qqState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qq_state_ll, "field 'qqStateLl' and method 'onViewClicked'");
    target.qqStateLl = Utils.castView(view, R.id.qq_state_ll, "field 'qqStateLl'", LinearLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_destroy, "field 'txtBtnDestroy' and method 'onViewClicked'");
    target.txtBtnDestroy = Utils.castView(view, R.id.txt_btn_destroy, "field 'txtBtnDestroy'", TextView.class);
    destroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActiivty target = this.target;
    // A second unbind fails here with a clear message instead of failing on null views further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoId = null;
    target.userInfoPwd = null;
    target.userInfoPwdLl = null;
    target.userInfoPhone = null;
    target.userInfoPhoneLl = null;
    target.wxState = null;
    target.wxStateLl = null;
    target.qqState = null;
    target.qqStateLl = null;
    target.txtBtnDestroy = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, each of which
    // references the activity.
    pwdView.setOnClickListener(null);
    pwdView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    destroyView.setOnClickListener(null);
    destroyView = null;

    // The base binding is cleared last, after this class has cleared its own fields.
    super.unbind();
  }
}
