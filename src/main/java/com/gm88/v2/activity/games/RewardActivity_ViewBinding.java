/*
 * Connects RewardActivity's annotated fields to views in its layout and routes taps on the submit
 * view to the activity's onClick. The constructor looks up each view by id and stores it on the
 * activity, keeping the submit view so its listener can be removed later. unbind reverses this by
 * nulling every field and detaching the listener, then releases the base class's bindings.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.CircleImageView;
import com.kate4.game.R;

public class RewardActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private RewardActivity target;

  private View submitView;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // Binds against the window's decor view, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing or has another type; the string names the
    // field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.coinCnt = Utils.findRequiredViewAsType(source, R.id.coin_cnt, "field 'coinCnt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    // Kept so unbind can detach the click listener.
    submitView = view;
    // The debouncing listener ignores clicks that arrive too close together, so a quick double tap
    // triggers one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RewardActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.recyclerView = null;
    target.coinCnt = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    // The base class's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
