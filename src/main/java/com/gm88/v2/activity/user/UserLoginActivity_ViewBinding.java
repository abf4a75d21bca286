/*
 * Connects UserLoginActivity to its layout. The constructor finds each bound view by id in the
 * given root, casts it into the activity's field, and routes clicks on the five clickable views to
 * onViewClicked. Those five views are also kept in this object's own fields, so that unbind can
 * remove their listeners. unbind then nulls every activity field and hands over to the base
 * binding. The layout must already be set when this object is built, and unbind may run only once.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4CheckBox;
import com.gm88.v2.view.Kate4EditText;
import com.kate4.game.R;

public class UserLoginActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Cleared in unbind; null means the binding has already been released.
   */
  private UserLoginActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View backIvView;

  private View btnProtocol1View;

  private View btnProtocol2View;

  private View userLoginView;

  private View thirdLoginView;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Uses the window's decor view as the search root, so the whole content of the activity is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not the declared type; each message names the field.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched; on user_login the activity's own ClickUtil check comes on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view without a click handler is looked up and cast in one step and is not kept here.
    target.ivProtocol = Utils.findRequiredViewAsType(source, R.id.iv_protocol, "field 'ivProtocol'", Kate4CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_protocol1, "field 'btnProtocol1' and method 'onViewClicked'");
    target.btnProtocol1 = Utils.castView(view, R.id.btn_protocol1, "field 'btnProtocol1'", TextView.class);
    btnProtocol1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_protocol2, "field 'btnProtocol2' and method 'onViewClicked'");
    target.btnProtocol2 = Utils.castView(view, R.id.btn_protocol2, "field 'btnProtocol2'", TextView.class);
    btnProtocol2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnProtocolLinearLayout = Utils.findRequiredViewAsType(source, R.id.btn_protocol_LinearLayout, "field 'btnProtocolLinearLayout'", LinearLayout.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", Kate4EditText.class);
    view = Utils.findRequiredView(source, R.id.user_login, "field 'userLogin' and method 'onViewClicked'");
    target.userLogin = Utils.castView(view, R.id.user_login, "field 'userLogin'", TextView.class);
    userLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login, "field 'thirdLogin' and method 'onViewClicked'");
    target.thirdLogin = Utils.castView(view, R.id.third_login, "field 'thirdLogin'", TextView.class);
    thirdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserLoginActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.ivProtocol = null;
    target.btnProtocol1 = null;
    target.btnProtocol2 = null;
    target.btnProtocolLinearLayout = null;
    target.userPhone = null;
    target.userLogin = null;
    target.thirdLogin = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    backIvView.setOnClickListener(null);
    backIvView = null;
    btnProtocol1View.setOnClickListener(null);
    btnProtocol1View = null;
    btnProtocol2View.setOnClickListener(null);
    btnProtocol2View = null;
    userLoginView.setOnClickListener(null);
    userLoginView = null;
    thirdLoginView.setOnClickListener(null);
    thirdLoginView = null;

    // Base binding fields are released last.
    super.unbind();
  }
}
