/*
 * Connects the mission home screen's views to fields on a MissionHomeActivity and sends clicks
 * from eight of them to its onViewClicked. The constructor looks up each view by id under the
 * source view, stores it on the target and, for clickable views, keeps its own reference so the
 * listener can be removed later. unbind reverses this: it nulls the target's fields, detaches the
 * eight click listeners, then runs the base class's unbind. The constructor must run before
 * unbind, and unbind can succeed only once because a second call throws.
 */
package com.gm88.v2.activity.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4TextView;
import com.kate4.game.R;

/**
 * Extends the base activity binding, so the views that class binds are set up by super before this
 * class binds the mission screen's own views.
 */
public class MissionHomeActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private MissionHomeActivity target;

  /**
   * Kept only so unbind can remove the click listener; the typed view the activity uses lives in
   * the activity's own field.
   */
  private View userAvatarView;

  private View userNameView;

  private View userCoinView;

  private View coinInfoView;

  private View gotoStoreView;

  private View missionButtonView;

  private View resignEnterLlView;

  private View missionRuleView;

  @UiThread
  public MissionHomeActivity_ViewBinding(MissionHomeActivity target) {
    // With no explicit source, lookups start from the window's decor view, so the activity's
    // layout must already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionHomeActivity_ViewBinding(final MissionHomeActivity target, View source) {
    // Lets the base binding bind its views from the same source before this class binds the
    // mission views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description names the field
    // and method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    // The view is looked up once and then cast, so the same instance becomes both the typed field
    // and the click target.
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    userAvatarView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight clickable views share this one handler, and the clicked view is passed so the
        // activity can tell them apart by id.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step, and no extra reference is
    // kept for them.
    target.mission_bg = Utils.findRequiredViewAsType(source, R.id.mission_bg, "field 'mission_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onViewClicked'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", Kate4TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.personalIcon = Utils.findRequiredViewAsType(source, R.id.personal_icon, "field 'personalIcon'", ImageView.class);
    target.personalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'personalTitle'", TextView.class);
    target.personalInfoLl = Utils.findRequiredViewAsType(source, R.id.personal_info_ll, "field 'personalInfoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_coin, "field 'userCoin' and method 'onViewClicked'");
    target.userCoin = Utils.castView(view, R.id.user_coin, "field 'userCoin'", Kate4TextView.class);
    userCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_info, "field 'coinInfo' and method 'onViewClicked'");
    target.coinInfo = Utils.castView(view, R.id.coin_info, "field 'coinInfo'", ImageView.class);
    coinInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoStore, "field 'gotoStore' and method 'onViewClicked'");
    target.gotoStore = Utils.castView(view, R.id.gotoStore, "field 'gotoStore'", TextView.class);
    gotoStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.missionIc = Utils.findRequiredViewAsType(source, R.id.mission_ic, "field 'missionIc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mission_button, "field 'missionButton' and method 'onViewClicked'");
    target.missionButton = Utils.castView(view, R.id.mission_button, "field 'missionButton'", TextView.class);
    missionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.missionReward = Utils.findRequiredViewAsType(source, R.id.mission_reward, "field 'missionReward'", TextView.class);
    target.missionName = Utils.findRequiredViewAsType(source, R.id.mission_name, "field 'missionName'", TextView.class);
    target.missionHint = Utils.findRequiredViewAsType(source, R.id.mission_hint, "field 'missionHint'", TextView.class);
    target.missionRl = Utils.findRequiredViewAsType(source, R.id.mission_rl, "field 'missionRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.resign_enter_ll, "field 'resignEnterLl' and method 'onViewClicked'");
    target.resignEnterLl = Utils.castView(view, R.id.resign_enter_ll, "field 'resignEnterLl'", LinearLayout.class);
    resignEnterLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.missionListToday = Utils.findRequiredViewAsType(source, R.id.mission_list_today, "field 'missionListToday'", RecyclerView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.missionListNewDivider = Utils.findRequiredView(source, R.id.mission_list_new_divider, "field 'missionListNewDivider'");
    target.missionListNewTitle = Utils.findRequiredView(source, R.id.mission_list_new_title, "field 'missionListNewTitle'");
    target.missionListNew = Utils.findRequiredViewAsType(source, R.id.mission_list_new, "field 'missionListNew'", RecyclerView.class);
    target.missionListAchievement = Utils.findRequiredViewAsType(source, R.id.mission_list_achievement, "field 'missionListAchievement'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mission_rule, "field 'missionRule' and method 'onViewClicked'");
    target.missionRule = Utils.castView(view, R.id.mission_rule, "field 'missionRule'", TextView.class);
    missionRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mission_sign_parent = Utils.findRequiredViewAsType(source, R.id.mission_sign_parent, "field 'mission_sign_parent'", LinearLayout.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    target.btnStateUnusual = Utils.findRequiredViewAsType(source, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    // The unusual-state views bound here and above let the activity show a separate state layout
    // in place of the normal content.
    target.layoutUnusualState = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layoutUnusualState'");
    target.contentCoordinatorLayout = Utils.findRequiredView(source, R.id.contentCoordinatorLayout, "field 'contentCoordinatorLayout'");
    target.titleLL = Utils.findRequiredView(source, R.id.titleLL, "field 'titleLL'");
  }

  @Override
  public void unbind() {
    MissionHomeActivity target = this.target;
    // A second unbind, or an unbind after a failed one, reaches this check and throws instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even if a later step throws.
    this.target = null;

    // Nulling these fields drops the activity's references to the views, so the view tree can be
    // collected while the activity object lives on.
    target.userAvatar = null;
    target.mission_bg = null;
    target.userName = null;
    target.personalIcon = null;
    target.personalTitle = null;
    target.personalInfoLl = null;
    target.userCoin = null;
    target.coinInfo = null;
    target.gotoStore = null;
    target.missionIc = null;
    target.missionButton = null;
    target.missionReward = null;
    target.missionName = null;
    target.missionHint = null;
    target.missionRl = null;
    target.resignEnterLl = null;
    target.missionListToday = null;
    target.missionListNewDivider = null;
    target.missionListNewTitle = null;
    target.missionListNew = null;
    target.missionListAchievement = null;
    target.missionRule = null;
    target.mission_sign_parent = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.btnStateUnusual = null;
    target.llStateUnusual = null;
    target.layoutUnusualState = null;
    target.contentCoordinatorLayout = null;
    target.titleLL = null;

    // Each anonymous listener holds the activity, so removing it stops a view from calling into
    // the activity after unbinding.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    userCoinView.setOnClickListener(null);
    userCoinView = null;
    coinInfoView.setOnClickListener(null);
    coinInfoView = null;
    gotoStoreView.setOnClickListener(null);
    gotoStoreView = null;
    missionButtonView.setOnClickListener(null);
    missionButtonView = null;
    resignEnterLlView.setOnClickListener(null);
    resignEnterLlView = null;
    missionRuleView.setOnClickListener(null);
    missionRuleView = null;

    // Runs last, so the base class releases its own bindings after this class has released the
    // mission views.
    super.unbind();
  }
}
