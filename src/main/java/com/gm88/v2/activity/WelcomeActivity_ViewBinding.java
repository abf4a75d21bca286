/*
 * Finds each view of WelcomeActivity by id, assigns it to the matching field, and connects the ad
 * image and skip label to onViewClicked. unbind clears the fields and the click listeners.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class WelcomeActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Held until unbind, which nulls it; the null then marks the binding as cleared.
   */
  private WelcomeActivity target;

  private View welcomeIVView;

  private View jump2NextView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with a message naming the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.welcomeUrl, "field 'welcomeIV' and method 'onViewClicked'");
    target.welcomeIV = Utils.castView(view, R.id.welcomeUrl, "field 'welcomeIV'", ImageView.class);
    welcomeIVView = view;
    // The debouncing listener ignores clicks in quick succession; both views call onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.welcomeIVDefault = Utils.findRequiredViewAsType(source, R.id.welcomeUrlDefault, "field 'welcomeIVDefault'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jump2Next, "field 'jump2Next' and method 'onViewClicked'");
    target.jump2Next = Utils.castView(view, R.id.jump2Next, "field 'jump2Next'", TextView.class);
    jump2NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMessageIv = Utils.findRequiredViewAsType(source, R.id.rl_message_iv, "field 'rlMessageIv'", ImageView.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    target.app_logo_rl = Utils.findRequiredViewAsType(source, R.id.app_logo_rl, "field 'app_logo_rl'", RelativeLayout.class);
    target.welcomeUrlRL = Utils.findRequiredViewAsType(source, R.id.welcomeUrlRL, "field 'welcomeUrlRL'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeIV = null;
    target.welcomeIVDefault = null;
    target.jump2Next = null;
    target.rlMessageIv = null;
    target.publish = null;
    target.llRightLayout = null;
    target.app_logo_rl = null;
    target.welcomeUrlRL = null;

    // Listeners are removed through the retained view references so the views no longer reference
    // the activity.
    welcomeIVView.setOnClickListener(null);
    welcomeIVView = null;
    jump2NextView.setOnClickListener(null);
    jump2NextView = null;

    super.unbind();
  }
}
