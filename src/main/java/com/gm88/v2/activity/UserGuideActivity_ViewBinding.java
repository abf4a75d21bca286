/*
 * Connects UserGuideActivity's pager, page indicator and two buttons to its fields and hooks both
 * buttons to one click handler. The constructor looks up each view under the given root and throws
 * if any id is missing or has the wrong type. unbind nulls the fields, removes the listeners and
 * can be called only once.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.GuideIndicator;
import com.kate4.game.R;

/**
 * Binds the guide pager, its indicator and the two exit buttons. Both buttons call
 * onViewClicked(View), which tells them apart by id.
 */
public class UserGuideActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserGuideActivity target;

  /**
   * The button views are kept here because unbind clears the activity's fields before it detaches
   * their listeners.
   */
  private View viewGotoMain;

  private View viewJump2Next;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    // Views are resolved from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPages = Utils.findRequiredViewAsType(source, R.id.viewPages, "field 'viewPages'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.gotoMain, "field 'gotoMain' and method 'onViewClicked'");
    target.gotoMain = Utils.castView(view, R.id.gotoMain, "field 'gotoMain'", ImageView.class);
    viewGotoMain = view;
    // The debouncing listener drops taps that follow too closely on one already being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump2Next, "field 'jump2Next' and method 'onViewClicked'");
    target.jump2Next = Utils.castView(view, R.id.jump2Next, "field 'jump2Next'", TextView.class);
    viewJump2Next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPagesIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagesIndicator, "field 'viewPagesIndicator'", GuideIndicator.class);
  }

  @Override
  public void unbind() {
    UserGuideActivity target = this.target;
    // This guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPages = null;
    target.gotoMain = null;
    target.jump2Next = null;
    target.viewPagesIndicator = null;

    viewGotoMain.setOnClickListener(null);
    viewGotoMain = null;
    viewJump2Next.setOnClickListener(null);
    viewJump2Next = null;

    super.unbind();
  }
}
