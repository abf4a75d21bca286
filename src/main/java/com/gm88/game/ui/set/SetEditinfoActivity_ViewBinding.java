/*
 * Butter Knife view binding for SetEditinfoActivity: the constructor finds each annotated view
 * under the source view, assigns it to the activity's fields and attaches debouncing click
 * listeners that call the activity's handlers. It keeps its own reference to each clickable view
 * so unbind can later detach the listeners. unbind clears the activity fields, removes the
 * listeners and then calls the base unbind; a binding can be unbound only once.
 */
package com.gm88.game.ui.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.CircleImageView;
import com.kate4.game.R;

public class SetEditinfoActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Set to null by unbind; a null value marks this binding as already cleared.
   */
  private SetEditinfoActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View viewAvatar;

  private View viewNick;

  private View viewSetTitle;

  private View viewSignature;

  private View viewSetSex;

  private View viewSetBirthday;

  private View viewAddress;

  private View viewRealname;

  @UiThread
  public SetEditinfoActivity_ViewBinding(SetEditinfoActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetEditinfoActivity_ViewBinding(final SetEditinfoActivity target, View source) {
    // The base class binds its own views before this class binds the editing rows.
    super(target, source);

    this.target = target;

    View view;
    target.txtPTitle = Utils.findRequiredViewAsType(source, R.id.txt_p_title, "field 'txtPTitle'", TextView.class);
    // layout_set_title is both a field and a click target, so it is found once as a View and then
    // cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_set_title, "field 'layoutSetTitle' and method 'onClickSetTitle'");
    target.layoutSetTitle = Utils.castView(view, R.id.layout_set_title, "field 'layoutSetTitle'", LinearLayout.class);
    viewSetTitle = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetTitle();
      }
    });
    target.mTxtSexView = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'mTxtSexView'", TextView.class);
    target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.temp_accout_nick, "field 'mEdtNickname'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'birthday'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'mTxtAddress'", TextView.class);
    target.txtSignature = Utils.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
    // The real-name row is stored as a plain View because the activity only toggles its enabled
    // state.
    view = Utils.findRequiredView(source, R.id.layout_set_realname, "field 'mViewRealName' and method 'onClickRealname'");
    target.mViewRealName = view;
    viewRealname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRealname(v);
      }
    });
    target.mTxtRealName = Utils.findRequiredViewAsType(source, R.id.txt_realname, "field 'mTxtRealName'", TextView.class);
    target.mTxtReg = Utils.findRequiredViewAsType(source, R.id.txt_reg, "field 'mTxtReg'", TextView.class);
    // Rows with only a click handler are looked up and remembered for unbind but not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'onClickAvatar'");
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nick, "method 'onClickNick'");
    viewNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_signature, "method 'onClickSignature'");
    viewSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_sex, "method 'onClickSetSex'");
    viewSetSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetSex(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_birthday, "method 'onClickSetBirthday'");
    viewSetBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetBirthday(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClickAddress'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddress(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetEditinfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPTitle = null;
    target.layoutSetTitle = null;
    target.mTxtSexView = null;
    target.mEdtNickname = null;
    target.birthday = null;
    target.mImgAvatar = null;
    target.mTxtAddress = null;
    target.txtSignature = null;
    target.mViewRealName = null;
    target.mTxtRealName = null;
    target.mTxtReg = null;

    // Removing the listeners drops the anonymous classes that still capture the activity.
    viewSetTitle.setOnClickListener(null);
    viewSetTitle = null;
    viewRealname.setOnClickListener(null);
    viewRealname = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNick.setOnClickListener(null);
    viewNick = null;
    viewSignature.setOnClickListener(null);
    viewSignature = null;
    viewSetSex.setOnClickListener(null);
    viewSetSex = null;
    viewSetBirthday.setOnClickListener(null);
    viewSetBirthday = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
