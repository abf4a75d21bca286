/*
 * Builds the user profile tab: a header with avatar, name, id, sex and title icons, task and shop
 * entries, and a grouped list of function shortcuts. initView attaches MineV4Behavior to the
 * shortcut list and asks the server for the shortcut groups, falling back to a built-in set of
 * three groups on error. It then asks UserStatusPresenter for the current user and registers login
 * and logout broadcast receivers. The presenter answers through onUserInfo, which redraws the
 * whole header, while ProfileFieldFilter events redraw only the fields they name. onDestroy undoes
 * the receiver and EventBus registrations.
 */
package com.gm88.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.CounterSet;
import com.gm88.game.event.KeyValueHolder;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.behavior.MineV4Behavior;
import com.gm88.game.receiver.BaseActionReceiver;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.activity.mission.MissionHomeActivity;
import com.gm88.v2.adapter.FunctionsAdapter;
import com.gm88.v2.presenter.UserStatusPresenter;
import com.gm88.v2.callback.UserInfoCallback;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.Functions;
import com.gm88.v2.bean.Kate4App;
import com.gm88.v2.bean.MissionHome;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.MessageBadgeManager;
import com.gm88.v2.view.CircleImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.StatCallback;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

public class FragmentUserV4 extends BaseV4Fragment implements UserInfoCallback {
    private long lastTime;
    @BindView(R.id.user_image)
    CircleImageView userImage;
    @BindView(R.id.mine_user_name)
    TextView mineUserName;
    @BindView(R.id.mine_arrow_right)
    ImageView mine_arrow_right;
    @BindView(R.id.mine_set)
    ImageView mineSet;
    @BindView(R.id.mine_user_id)
    TextView mineUserId;
    @BindView(R.id.mine_user_info_ll2)
    LinearLayout mineUserInfoLl2;

    @BindView(R.id.mine_user_mission)
    RelativeLayout mineUserMission;
    @BindView(R.id.mine_shop)
    RelativeLayout missionShop;

    @BindView(R.id.functions)
    RecyclerView functions;
    @BindView(R.id.mine_user_sex)
    ImageView mineUserSex;
    @BindView(R.id.mine_user_personal_title)
    ImageView mineUserPersonalTitle;
    @BindView(R.id.mine_title_ll)
    LinearLayout mineTitleLl;
    @BindView(R.id.mine_title)
    TextView mineTitle;
    @BindView(R.id.mine_user_info_ll)
    LinearLayout mineUserInfoLl;

    @BindView(R.id.mission_iv)
    CircleImageView missionIv;
    @BindView(R.id.mission_title)
    TextView missionTitle;
    @BindView(R.id.mission_sub_title)
    TextView missionSubTitle;
    @BindView(R.id.mine_shop_title)
    TextView shopTitle;
    @BindView(R.id.mine_shop_iv)
    CircleImageView missionShopIv;

    private UserStatusPresenter presenter;
    private BaseActionReceiver loginReceiver;
    private BaseActionReceiver logoutReceiver;
    /**
     * Starts empty. It is replaced by the server list or appended to by buildFunctions, and it is
     * the list handed to the adapter in both branches of updateFunctionsAdapter.
     */
    ArrayList<Functions> functionList = new ArrayList<>();

    private FunctionsAdapter functionsAdapter;
    private MineV4Behavior mineBehavior;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_v4;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        mineBehavior = new MineV4Behavior();
        // The cast assumes functions sits directly inside a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) functions.getLayoutParams();
        layoutParams.setBehavior(mineBehavior);

        // The presenter must exist before registerReceivers runs, because both receivers call
        // presenter.refresh.
        presenter = new UserStatusPresenter(this);
        loadInterfaceList();
        presenter.refresh();

        // These registrations are paired with the unregister calls in onDestroy.
        registerReceivers();
    }

    @Override
    public void onPrimaryAction() {

    }

    @Override
    public void onSecondaryAction() {
    }

    @Override
    public void onTertiaryAction() {

    }

    @Override
    public void onDismiss() {
    }

    /**
     * The server list replaces functionList outright, while the error path appends the built-in
     * groups to whatever functionList already holds.
     */
    private void loadInterfaceList() {
        Map<String, String> map = AppUtils.buildAuthParams("user.interface_list");
        ApiClient2.getInstance().getFunctions(new ActivitySubscriber(getActivity()) {

            public void showFunctions(ArrayList<Functions> list) {
                FragmentUserV4.this.functionList = list;
                updateFunctionsAdapter();
            }

            @Override
            public void onNext(Object data) {
                // The cast assumes the API delivers an ArrayList of Functions groups.
                showFunctions((ArrayList<Functions>) data);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError is not called, so the failure is answered only by building the
                // fallback groups.
                buildFunctions();
            }
        }, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the pending task count is refetched each time. The receivers
        // below also call onResume directly to force this refetch.
        MissionHomeActivity.fetchHome(new StatCallback<MissionHome>() {
            @Override
            public void onResult(MissionHome home) {
                // Drops the result when no data came back or the view field is already null, for
                // example after the views were unbound while the request was running.
                if (home == null || missionSubTitle == null) {
                    return;
                }
                // A count of 3 is shown as "3个任务待完成".
                missionSubTitle.setText(home.getMission_count() + "个任务待完成");
            }
        });
    }

    private void buildFunctions() {

        // Each entry holds a title, an icon, a badge flag and an in-app route. The three groups
        // are added in display order.
        ArrayList<Functions> list = new ArrayList<Functions>();
        list.add(new Functions("我的游戏单", R.drawable.ic_mine_game, false, "app://app.example/mine_game_sheet"));
        list.add(new Functions("我的收藏", R.drawable.ic_mine_fav, false, "app://app.example/mine_fav"));
        list.add(new Functions("我的关注", R.drawable.ic_mine_attention, false, "app://app.example/mine_attention"));
        list.add(new Functions("实名认证", R.drawable.ic_mine_auth, false, "app://app.example/mine_auth"));
        list.add(new Functions("最近浏览", R.drawable.ic_mine_viewed, false, "app://app.example/mine_viewed"));
        list.add(new Functions("我的消息", R.drawable.ic_mine_message, false, "app://app.example/mine_message"));
        list.add(new Functions("我的评价", R.drawable.ic_mine_evaluate, false, "app://app.example/mine_evaluate"));
        list.add(new Functions("我的帖子", R.drawable.ic_mine_posts, false, "app://app.example/mine_posts"));
        functionList.add(new Functions("常用功能", list));

        ArrayList<Functions> list2 = new ArrayList<Functions>();
        list2.add(new Functions("签到", R.drawable.ic_mine_sign, false, "app://app.example/mine_missions"));
        list2.add(new Functions("游戏礼包", R.drawable.ic_mine_gifts, false, "app://app.example/mine_gifts"));
        list2.add(new Functions("我的任务", R.drawable.ic_mine_mission, false, "app://app.example/mine_missions"));
        list2.add(new Functions("蘑菇商城", R.drawable.ic_mine_shop, false, "app://app.example/mine_store"));
        functionList.add(new Functions("我的福利 ", list2));


        ArrayList<Functions> list3 = new ArrayList<Functions>();
        list3.add(new Functions("意见反馈", R.drawable.ic_mine_feedback, false, "app://app.example/bbs?id=1"));
        list3.add(new Functions("分享", R.drawable.ic_mine_share, false, "app://app.example/share"));
        // Only these two entries get a badge flag, read from MessageBadgeManager at the moment the
        // list is built.
        list3.add(new Functions("联系客服", R.drawable.ic_mine_kefu, MessageBadgeManager.hasServiceMessages(), "app://app.example/mine_service"));
        list3.add(new Functions("系统公告", R.drawable.ic_mine_notice, MessageBadgeManager.hasMessages(), "app://app.example/mine_notice"));
        functionList.add(new Functions("其它功能 ", list3));
        updateFunctionsAdapter();
    }

    private void updateFunctionsAdapter() {
        // The first call does the one-time RecyclerView setup. Later calls only hand the current
        // functionList to the existing adapter.
        if (functionsAdapter != null) {
            functionsAdapter.setData(functionList, true);
        } else {
            functionsAdapter = new FunctionsAdapter(getActivity(), functionList);
            functions.setLayoutManager(new LinearLayoutManager(getActivity()));
            functions.setItemAnimator(new DefaultItemAnimator());
            functionsAdapter = new FunctionsAdapter(getActivity(), functionList);
            // Keeps up to 10 off-screen group views cached instead of rebinding them.
            functions.setItemViewCacheSize(10);
            functions.setAdapter(functionsAdapter);
        }
    }

    private void registerReceivers() {
        // On login it clears the cached mission data and calls onResume, so the task count is
        // fetched for the new account. It then rechecks app updates, reloads the user and
        // refreshes the message badges.
        loginReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MissionHomeActivity.setCachedHome(null);
                onResume();

                //登陆账号有更新，重新检查
                AppUpdateManager.checkAppsUpdate(getActivity(), false);

                presenter.refresh();
                MessageBadgeManager.refreshMessageBadge();
            }
        };
        // On logout it runs the base onReceive first, then does the same reset and user reload. It
        // skips the update check and the badge refresh.
        logoutReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);

                MissionHomeActivity.setCachedHome(null);
                onResume();

                presenter.refresh();

            }
        };
        // Each filter matches one action string, and the receivers stay registered until
        // onDestroy.
        getContext().registerReceiver(loginReceiver, new IntentFilter("com.gm88.game.login.succ"));
        getContext().registerReceiver(logoutReceiver, new IntentFilter("com.gm88.game.logout.succ"));
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter event) {
        // Only the fields named in the event are redrawn. For example, an event with name and
        // avatar updates the name text and reloads the 62 dp avatar, leaving sex and title
        // untouched.
        if (event.fields.contains("name")) {
            mineUserName.setText(UserManager.getInstance().getUserInfo().getName());
        }
        if (event.fields.contains("avatar")) {
            ImageUtils.loadImage(getActivity(), userImage, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, DensityUtils.dpToPx(getActivity(), 62), DensityUtils.dpToPx(getActivity(), 62));
        }
        if (event.fields.contains("sex")) {
            if (UserManager.getInstance().getUserInfo().isHasSex()) {
                mineUserSex.setVisibility(View.VISIBLE);
            } else {
                mineUserSex.setVisibility(View.GONE);
            }
            // If the user is neither man nor woman, the icon keeps its previous image, though its
            // visibility was already set from isHasSex.
            if (UserManager.getInstance().getUserInfo().isMan()) {
                mineUserSex.setImageResource(R.drawable.ic_sex_man);
            } else if (UserManager.getInstance().getUserInfo().isWomen()) {
                mineUserSex.setImageResource(R.drawable.ic_sex_women);
            }
        }
        if (event.fields.contains("title")) {
            //重新加载个人title
            String personalTitle = UserManager.getInstance().getUserInfo().getPersonal_title();
            // Visibility here follows the title text, while the image loaded is the personal icon
            // at 13 dp.
            if (TextUtils.isEmpty(personalTitle)) {
                mineUserPersonalTitle.setVisibility(View.GONE);
            } else {
                mineUserPersonalTitle.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(getActivity(), mineUserPersonalTitle, UserManager.getInstance().getUserInfo().getPersonal_icon(), 0, DensityUtils.dpToPx(getActivity(), 13), DensityUtils.dpToPx(getActivity(), 13));
            }
        }
    }

    public void navigateToLogin() {
        ActivityNavigator.refreshLoginState(getActivity());
    }

    @Override
    public void onDestroy() {
        // The null checks cover a destroy that happens before initView registered the receivers.
        if (loginReceiver != null) {
            getContext().unregisterReceiver(loginReceiver);
        }
        if (logoutReceiver != null) {
            getContext().unregisterReceiver(logoutReceiver);
        }
        // Removes this fragment from the default EventBus, so the Subscribe handlers stop
        // receiving events after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(CounterSet counterSet) {

    }

    @Override
    public void onUserInfo(final BnUserInfo userInfo) {
        // View changes run on the UI thread through runOnUiThread. getActivity() must still be
        // non-null when the presenter answers.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null user is treated as logged out. The header shows the default avatar and
                // the login-or-register prompt, and hides the id, arrow, sex and title.
                if (userInfo == null) {
                    // Resets the avatar URL tag along with the image itself.
                    userImage.setTag(R.id.tag_image_url, "");
                    userImage.setImageResource(R.drawable.default_user);
                    mineUserName.setText(R.string.login_or_register);
                    mineUserId.setVisibility(View.GONE);
                    mine_arrow_right.setVisibility(View.GONE);
                    mineUserSex.setVisibility(View.GONE);
                    mineUserPersonalTitle.setVisibility(View.GONE);

                } else {
                    ImageUtils.loadImage(getActivity(), userImage, userInfo.getAvatar(), R.drawable.default_user, DensityUtils.dpToPx(getActivity(), 62), DensityUtils.dpToPx(getActivity(), 62));
                    mineUserName.setText(userInfo.getName());
                    mineUserId.setText("ID: " + userInfo.getUid());
                    ImUtils.syncSelfProfile();
                    mineUserId.setVisibility(View.VISIBLE);
                    mine_arrow_right.setVisibility(View.VISIBLE);

                    //性别控制
                    if (userInfo.isHasSex()) {
                        mineUserSex.setVisibility(View.VISIBLE);
                    } else {
                        mineUserSex.setVisibility(View.GONE);
                    }
                    if (userInfo.isMan()) {
                        mineUserSex.setImageResource(R.drawable.ic_sex_man);
                    } else if (userInfo.isWomen()) {
                        mineUserSex.setImageResource(R.drawable.ic_sex_women);
                    }
                    //个人title控制
                    if (TextUtils.isEmpty(userInfo.getPersonal_icon())) {
                        mineUserPersonalTitle.setVisibility(View.GONE);
                    } else {
                        mineUserPersonalTitle.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(getActivity(), mineUserPersonalTitle, userInfo.getPersonal_icon(), 0, DensityUtils.dpToPx(getActivity(), 13), DensityUtils.dpToPx(getActivity(), 13));
                    }
                }
            }
        });
    }


    @OnClick({R.id.user_image, R.id.mine_user_info_ll2, R.id.mine_set, R.id.mine_user_mission, R.id.mine_shop})
    public void onViewClicked(View view) {
        // Avatar and info row share one path: users who are not logged in go to login, and
        // logged-in users go to their own detail page by uid.
        switch (view.getId()) {
            case R.id.user_image:
            case R.id.mine_user_info_ll2:
                if (!UserManager.getInstance().isLoggedIn()) {
                    navigateToLogin();
                } else {
                    ActivityNavigator.startUserDetailById(getActivity(), UserManager.getInstance().getUserInfo().getUid());
                }
                break;
            case R.id.mine_user_mission:
                // The task and shop entries each log a statistics event before opening their page,
                // passing the clicked view along.
                UStatisticsUtil.onEventFile(getActivity(), "MINE_CLICK_MISSION", "", "other", "我的任务", null);
                ActivityNavigator.loadMissionHomeAndOpen(getActivity(), view);
                break;
            case R.id.mine_shop:
                UStatisticsUtil.onEventFile(getActivity(), "MINE_CLICK_STORE", "", "other", "蘑菇商城", null);
                ActivityNavigator.loadStoreHomeAndOpen(getActivity(), view);
                break;
            case R.id.mine_set:
                // Settings opens directly, with no login check.
                Intent setActivity = new Intent(getContext(), SetActiivtyV2.class);
                getContext().startActivity(setActivity);
                break;
        }
    }

    /**
     * Handles only holders whose value is a Kate4App. For those, it cancels further delivery so
     * lower-priority subscribers never see the event, then logs a share event. Any other holder
     * passes through untouched. cancelEventDelivery is allowed here because the default Subscribe
     * mode delivers on the posting thread.
     */
    @Subscribe
    public void onEvent(KeyValueHolder holder) {
        if (holder.value != null && holder.value instanceof Kate4App) {
            EventBus.getDefault().cancelEventDelivery(holder);
            UStatisticsUtil.onEventNet(getActivity(), "share", "", "", "", 0L);
        }
    }

}
