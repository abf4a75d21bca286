/*
 * Binds eight view fields of UserGameFragment by id from the given root view, with no click
 * listeners, and unbind sets them back to null. It implements Unbinder directly rather than
 * extending a base binding. Because unbind is marked @CallSuper, any subclass that overrides it
 * must call it.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class UserGameFragment_ViewBinding implements Unbinder {
  private UserGameFragment target;

  @UiThread
  public UserGameFragment_ViewBinding(UserGameFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type. The string
    // names the field for that error message.
    target.installedGameTitle = Utils.findRequiredViewAsType(source, R.id.installed_game_title, "field 'installedGameTitle'", TextView.class);
    target.installedGameList = Utils.findRequiredViewAsType(source, R.id.installed_game_list, "field 'installedGameList'", RecyclerView.class);
    target.orderGameTitle = Utils.findRequiredViewAsType(source, R.id.order_game_title, "field 'orderGameTitle'", TextView.class);
    target.orderGameList = Utils.findRequiredViewAsType(source, R.id.order_game_list, "field 'orderGameList'", RecyclerView.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    // Bound as a plain View with no cast, because the fragment only changes its visibility and
    // padding.
    target.layout_unusual_state = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layout_unusual_state'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGameFragment target = this.target;
    // A second unbind throws. The target is cleared before the fields, so later calls fail fast
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.installedGameTitle = null;
    target.installedGameList = null;
    target.orderGameTitle = null;
    target.orderGameList = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.llStateUnusual = null;
    target.layout_unusual_state = null;
  }
}
