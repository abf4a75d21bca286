/*
 * Connects FragmentUserV4's view fields to the views of an inflated layout and sends clicks on
 * five of them to the fragment's onViewClicked, in the ButterKnife binding style. The constructor
 * looks up each required view by resource id in the source view and assigns it to the target. A
 * lookup throws if the id is missing or the view has another type, and the quoted description
 * names the field concerned. The clickable views are also kept in this object's own fields so that
 * unbind can detach their listeners. unbind may run only once per binding, because the second call
 * finds target already cleared.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.CircleImageView;
import com.kate4.game.R;

public class FragmentUserV4_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, and a null value is how a
   * repeated unbind is detected.
   */
  private FragmentUserV4 target;

  /**
   * This field and the four below hold the five clickable views only so that unbind can remove
   * their listeners after it has nulled the matching target fields.
   */
  private View mineUserInfoLl2View;

  private View missionView;

  private View mineShopView;

  private View mineSetView;

  private View userImageView;

  @UiThread
  public FragmentUserV4_ViewBinding(final FragmentUserV4 target, View source) {
    this.target = target;

    View view;
    target.functions = Utils.findRequiredViewAsType(source, R.id.functions, "field 'functions'", RecyclerView.class);
    target.mineUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mineUserName'", TextView.class);
    target.mineUserSex = Utils.findRequiredViewAsType(source, R.id.mine_user_sex, "field 'mineUserSex'", ImageView.class);
    target.mineUserPersonalTitle = Utils.findRequiredViewAsType(source, R.id.mine_user_personal_title, "field 'mineUserPersonalTitle'", ImageView.class);
    target.mineUserId = Utils.findRequiredViewAsType(source, R.id.mine_user_id, "field 'mineUserId'", TextView.class);
    // The description names both the field and the click method, so a failed lookup reports
    // everything that depended on this id.
    view = Utils.findRequiredView(source, R.id.mine_user_info_ll2, "field 'mineUserInfoLl2' and method 'onViewClicked'");
    // castView checks the type of the view that was already found; the untyped reference is kept
    // separately for removing the listener.
    target.mineUserInfoLl2 = Utils.castView(view, R.id.mine_user_info_ll2, "field 'mineUserInfoLl2'", LinearLayout.class);
    mineUserInfoLl2View = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a fast double tap reaches onViewClicked once. The fragment tells the five
    // sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineUserInfoLl = Utils.findRequiredViewAsType(source, R.id.mine_user_info_ll, "field 'mineUserInfoLl'", LinearLayout.class);
    target.missionIv = Utils.findRequiredViewAsType(source, R.id.mission_iv, "field 'missionIv'", CircleImageView.class);
    target.missionTitle = Utils.findRequiredViewAsType(source, R.id.mission_title, "field 'missionTitle'", TextView.class);
    target.missionSubTitle = Utils.findRequiredViewAsType(source, R.id.mission_sub_title, "field 'missionSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_user_mission, "field 'mineUserMission' and method 'onViewClicked'");
    target.mineUserMission = Utils.castView(view, R.id.mine_user_mission, "field 'mineUserMission'", RelativeLayout.class);
    missionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field names differ from the ids here: missionShopIv is bound to mine_shop_iv and
    // missionShop to mine_shop, so a search by id name must allow for this.
    target.missionShopIv = Utils.findRequiredViewAsType(source, R.id.mine_shop_iv, "field 'missionShopIv'", CircleImageView.class);
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.mine_shop_title, "field 'shopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_shop, "field 'missionShop' and method 'onViewClicked'");
    target.missionShop = Utils.castView(view, R.id.mine_shop, "field 'missionShop'", RelativeLayout.class);
    mineShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_set, "field 'mineSet' and method 'onViewClicked'");
    target.mineSet = Utils.castView(view, R.id.mine_set, "field 'mineSet'", ImageView.class);
    mineSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineTitle = Utils.findRequiredViewAsType(source, R.id.mine_title, "field 'mineTitle'", TextView.class);
    target.mineTitleLl = Utils.findRequiredViewAsType(source, R.id.mine_title_ll, "field 'mineTitleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onViewClicked'");
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", CircleImageView.class);
    userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mine_arrow_right = Utils.findRequiredViewAsType(source, R.id.mine_arrow_right, "field 'mine_arrow_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentUserV4 target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call fails at the check above before touching any field.
    this.target = null;

    target.functions = null;
    target.mineUserName = null;
    target.mineUserSex = null;
    target.mineUserPersonalTitle = null;
    target.mineUserId = null;
    target.mineUserInfoLl2 = null;
    target.mineUserInfoLl = null;
    target.missionIv = null;
    target.missionTitle = null;
    target.missionSubTitle = null;
    target.mineUserMission = null;
    target.missionShopIv = null;
    target.shopTitle = null;
    target.missionShop = null;
    target.mineSet = null;
    target.mineTitle = null;
    target.mineTitleLl = null;
    target.userImage = null;
    target.mine_arrow_right = null;

    // Each anonymous listener captures the fragment, so a listener is removed from its view
    // itself. Nulling the fields alone would leave the fragment reachable from any view that stays
    // alive.
    mineUserInfoLl2View.setOnClickListener(null);
    mineUserInfoLl2View = null;
    missionView.setOnClickListener(null);
    missionView = null;
    mineShopView.setOnClickListener(null);
    mineShopView = null;
    mineSetView.setOnClickListener(null);
    mineSetView = null;
    userImageView.setOnClickListener(null);
    userImageView = null;
  }
}
