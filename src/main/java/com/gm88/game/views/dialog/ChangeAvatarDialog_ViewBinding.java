/*
 * Connects the dialog's three buttons to its click methods and can later detach them. The
 * constructors look each button up under a root view and attach a listener that forwards to the
 * matching method. Each button is kept in a field so unbind can clear its listener.
 */
package com.gm88.game.views.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class ChangeAvatarDialog_ViewBinding implements Unbinder {
  private ChangeAvatarDialog target;

  private View viewTakePhoto;

  private View viewChosePhoto;

  private View viewCancel;

  @UiThread
  public ChangeAvatarDialog_ViewBinding(ChangeAvatarDialog target) {
    // Without an explicit root, the buttons are searched for under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAvatarDialog_ViewBinding(final ChangeAvatarDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source tree; the string names the bound
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.txt_btn_take_photo, "method 'onClickTakePhoto'");
    viewTakePhoto = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap
    // runs onClickTakePhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakePhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_chose_photo, "method 'onClickChosePhoto'");
    viewChosePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChosePhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewChosePhoto.setOnClickListener(null);
    viewChosePhoto = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
