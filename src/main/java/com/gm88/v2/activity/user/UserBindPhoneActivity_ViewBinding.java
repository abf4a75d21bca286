/*
 * Binds the phone-entry screen. Four clickable views (back, the two terms links and submit) each
 * get a debounced listener that calls onViewClicked. The checkbox and the number field are only
 * assigned to fields. Every view is looked up under the activity's decor view and must exist with
 * the expected type. unbind reverses this exactly once: it nulls the activity's six fields,
 * detaches the four listeners, then hands over to the base unbinding.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4CheckBox;
import com.gm88.v2.view.Kate4EditText;
import com.kate4.game.R;

public class UserBindPhoneActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Set from construction until unbind, which uses null here to detect a repeated call.
   */
  private UserBindPhoneActivity target;

  /**
   * The clickable views are held apart from the activity's fields because unbind nulls those
   * fields before it removes the listeners.
   */
  private View backView;

  private View protocol1View;

  private View protocol2View;

  private View loginView;

  @UiThread
  public UserBindPhoneActivity_ViewBinding(UserBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBindPhoneActivity_ViewBinding(final UserBindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the click method, and it appears in the exception
    // text if the id is missing.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox gets no listener here, because the activity reads its checked state only when
    // submit is pressed.
    target.ivProtocol = Utils.findRequiredViewAsType(source, R.id.iv_protocol, "field 'ivProtocol'", Kate4CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_protocol1, "field 'btnProtocol1' and method 'onViewClicked'");
    target.btnProtocol1 = Utils.castView(view, R.id.btn_protocol1, "field 'btnProtocol1'", TextView.class);
    protocol1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_protocol2, "field 'btnProtocol2' and method 'onViewClicked'");
    target.btnProtocol2 = Utils.castView(view, R.id.btn_protocol2, "field 'btnProtocol2'", TextView.class);
    protocol2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No click listener is set: the number field drives the submit button through the text
    // listener the activity adds in initData.
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", Kate4EditText.class);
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
    UserBindPhoneActivity target = this.target;
    // A second call fails here at once instead of reaching the cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.ivProtocol = null;
    target.btnProtocol1 = null;
    target.btnProtocol2 = null;
    target.userPhone = null;
    target.userLogin = null;

    // Detaching the listeners stops clicks from reaching an activity whose view fields are now
    // null.
    backView.setOnClickListener(null);
    backView = null;
    protocol1View.setOnClickListener(null);
    protocol1View = null;
    protocol2View.setOnClickListener(null);
    protocol2View = null;
    loginView.setOnClickListener(null);
    loginView = null;

    super.unbind();
  }
}
