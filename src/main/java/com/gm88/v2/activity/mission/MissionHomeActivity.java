/*
 * Mission center screen. It lists daily, new and achievement missions in three RecyclerViews,
 * shows the user's coins and profile, and runs the daily sign-in. Its data is one static
 * MissionHome. checkBundle sets it from the "BEAN" extra, setCachedHome can replace it, and
 * loadHome replaces it on each reload. bindHome draws it, or switches to an error layout with a
 * retry button when it is null. When the home allows signing and the caller asks for it, the
 * month's sign records are fetched; if today is missing, signIn is called and a success window
 * shown. EventBus handlers react to reward, mission-state and profile events by updating views or
 * reloading.
 */
package com.gm88.v2.activity.mission;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.behavior.MissionHomeBehavior;
import com.gm88.game.event.MissionStateChangedEvent;
import com.gm88.game.event.MissionHomeReloadEvent;
import com.gm88.game.event.KeyValueHolder;
import com.gm88.game.event.MissionRewardPair;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.event.RewardResult;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.MissionAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Kate4App;
import com.gm88.v2.bean.Mission;
import com.gm88.v2.bean.MissionHome;
import com.gm88.v2.bean.MissionReward;
import com.gm88.v2.bean.SignRecord;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4SignView;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.StatCallback;
import com.gm88.v2.window.GetCoinSuccessWindow;
import com.gm88.v2.window.SignSuccessWindow;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class MissionHomeActivity extends BaseActivityV2 {
    @BindView(R.id.titleLL)
    View titleLL;
    @BindView(R.id.mission_bg)
    ImageView mission_bg;
    @BindView(R.id.mission_ic)
    ImageView missionIc;
    @BindView(R.id.mission_name)
    TextView missionName;
    @BindView(R.id.mission_hint)
    TextView missionHint;
    @BindView(R.id.mission_reward)
    TextView missionReward;
    @BindView(R.id.mission_button)
    TextView missionButton;
    @BindView(R.id.mission_list_new)
    RecyclerView missionListNew;
    @BindView(R.id.mission_list_new_title)
    View missionListNewTitle;
    @BindView(R.id.mission_list_new_divider)
    View missionListNewDivider;
    @BindView(R.id.mission_list_achievement)
    RecyclerView missionListAchievement;
    @BindView(R.id.mission_list_today)
    RecyclerView missionListToday;
    @BindView(R.id.mission_rule)
    TextView missionRule;
    @BindView(R.id.mission_rl)
    RelativeLayout missionRl;
    @BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;
    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.personal_title)
    TextView personalTitle;
    @BindView(R.id.personal_icon)
    ImageView personalIcon;
    @BindView(R.id.user_name)
    Kate4TextView userName;
    @BindView(R.id.user_coin)
    Kate4TextView userCoin;
    @BindView(R.id.gotoStore)
    TextView gotoStore;
    @BindView(R.id.coin_info)
    ImageView coinInfo;
    @BindView(R.id.resign_enter_ll)
    LinearLayout resignEnterLl;
    @BindView(R.id.mission_sign_parent)
    LinearLayout mission_sign_parent;
    @BindView(R.id.layout_unusual_state)
    View layoutUnusualState;

    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;
    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.tv_state_unusual)
    TextView tvStateUnusual;
    @BindView(R.id.btn_state_unusual)
    TextView btnStateUnusual;
    @BindView(R.id.contentCoordinatorLayout)
    View contentCoordinatorLayout;

    /**
     * Kept in a field because the retry button's listener reads its action at click time.
     */
    private EmptyPageConfig unusualConfig;

    /**
     * Static, so it outlives this activity and is shared with fetchHome, setCachedHome and every
     * instance of the screen.
     */
    private static MissionHome missionHome;
    private MissionAdapter dayAdapter;
    private MissionAdapter newAdapter;
    private MissionAdapter achievementAdapter;

    /**
     * Null until a sign list loads; the resign entry click does nothing while it is null.
     */
    private ArrayList<SignRecord> signRecords;
    /**
     * Created only when the user opens the resign entry, so code that updates it must check for
     * null first.
     */
    private Kate4SignView signView;

    private MissionHomeBehavior behavior;

    // Delivers the cached mission home, loading it first if nothing is cached
    public static void fetchHome(StatCallback<MissionHome> statCallback) {
        // A home loaded here is handed to the callback only; the cache is filled by checkBundle,
        // setCachedHome or loadHome.
        if (missionHome == null) {
            ApiClient2.getInstance().loadMissionHome(new ActivitySubscriber() {
                @Override
                public void onNext(Object pageList) {
                    onHomeLoaded((MissionHome) pageList);
                }

                public void onHomeLoaded(MissionHome home) {
                    statCallback.onResult(home);
                }
            });
        } else {
            statCallback.onResult(missionHome);
        }
    }

    public static void setCachedHome(MissionHome home) {
        missionHome = home;
    }

    @Override
    protected boolean checkBundle(Bundle params) {
        // The cache is overwritten from the launch bundle before the base check runs. A missing
        // extra leaves it null, which makes bindHome show the error layout.
        missionHome = (MissionHome) params.getSerializable("BEAN");
        return super.checkBundle(params);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mission_home;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).a(R.color.color_lucency).b(true).c(false).init();
        titleLL.setBackgroundResource(R.color.color_lucency);
        layoutTitle.setBackgroundResource(R.color.color_lucency);
        titleBottomLine.setVisibility(View.GONE);
        rlDownload.setVisibility(View.GONE);
        setTitleText("任务中心");

        behavior = new MissionHomeBehavior(titleLL);
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.scrollView).getLayoutParams()).setBehavior(behavior);
        UStatisticsUtil.onEventFile(activity, "MISSION_HOME", "", "other", "我的任务", null);
    }


    @Override
    protected void initData() {
        super.initData();
        missionHint.setVisibility(View.VISIBLE);

        // The three lists share one setup. Nested scrolling is off and focus is refused, so the
        // outer scroll view does all the scrolling and a list cannot pull the scroll position to
        // itself when it fills.
        ArrayList<Mission> list = new ArrayList<>();
        missionListToday.setLayoutManager(new LinearLayoutManager(activity));
        missionListToday.setNestedScrollingEnabled(false);
        missionListToday.setFocusable(false);
        missionListToday.setFocusableInTouchMode(false);
        dayAdapter = new MissionAdapter(activity, list);
        missionListToday.setAdapter(dayAdapter);

        missionListNew.setLayoutManager(new LinearLayoutManager(activity));
        missionListNew.setNestedScrollingEnabled(false);
        missionListNew.setFocusable(false);
        missionListNew.setFocusableInTouchMode(false);
        newAdapter = new MissionAdapter(activity, new ArrayList<>());
        missionListNew.setAdapter(newAdapter);

        missionListAchievement.setLayoutManager(new LinearLayoutManager(activity));
        missionListAchievement.setNestedScrollingEnabled(false);
        missionListAchievement.setFocusable(false);
        missionListAchievement.setFocusableInTouchMode(false);
        achievementAdapter = new MissionAdapter(activity, new ArrayList<>());
        missionListAchievement.setAdapter(achievementAdapter);


        ImageView iv_rule = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        iv_rule.setId(R.id.tag_test);
        iv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                ActivityNavigator.startMissionRule(activity);
            }
        });
        addRightIvBtn(iv_rule);

        // Binds whatever the cache holds right away, with sign-in allowed, so opening the screen
        // signs the user in for today if needed.
        bindHome(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the screen a mission sent the user to: its progress is reloaded, without a
        // sign-in.
        loadHome(false);
    }

    /**
     * On success the cache is replaced and rebound. On error it is set to null so bindHome shows
     * the error layout. The sign-in flag is passed through unchanged.
     */
    public void loadHome(boolean loadSignRecords) {
        ApiClient2.getInstance().loadMissionHome(new ActivitySubscriber() {
            @Override
            public void onNext(Object pageList) {
                onHomeLoaded((MissionHome) pageList);
            }

            public void onHomeLoaded(MissionHome home) {
                missionHome = home;
                bindHome(loadSignRecords);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                missionHome = null;
                bindHome(loadSignRecords);
            }
        });
    }

    private void bindHome(boolean loadSignRecords) {
        if (missionHome != null) {
            showContentState();

            // Each adapter is handed its own list from the home on every bind, so a reload redraws
            // all three sections.
            dayAdapter.addData(missionHome.getFunctions_day(), true);
            newAdapter.addData(missionHome.getFunctions_new(), true);
            achievementAdapter.addData(missionHome.getFunctions(), true);

            // The new-mission section (divider, title and list) is hidden as a whole when its list
            // is empty and shown again when it fills.
            if (CollectionUtils.isEmpty(missionHome.getFunctions_new())) {
                missionListNewDivider.setVisibility(View.GONE);
                missionListNewTitle.setVisibility(View.GONE);
                missionListNew.setVisibility(View.GONE);
            } else {
                missionListNewDivider.setVisibility(View.VISIBLE);
                missionListNewTitle.setVisibility(View.VISIBLE);
                missionListNew.setVisibility(View.VISIBLE);
            }

            missionReward.setText("蘑菇 +" + missionHome.getSign_award());

            // Coins and profile are filled only for a logged-in user; guests keep the layout's
            // defaults.
            if (UserManager.getInstance().isLoggedIn()) {
                userCoin.setText(missionHome.getUser_gold() + "");
                ImageUtils.loadImage(activity, userAvatar, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, DensityUtils.dpToPx(activity, 60), DensityUtils.dpToPx(activity, 60));
                userName.setText(UserManager.getInstance().getUserInfo().getName());
                ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());
            }

            // When the home disables signing, the sign card and resign entry are hidden. This
            // branch never sets them visible again, so a later bind with signing enabled leaves
            // them hidden.
            if (!missionHome.isShow_sign()) {
                missionRl.setVisibility(View.GONE);
                resignEnterLl.setVisibility(View.GONE);
            } else {
                // Only callers that pass true trigger the sign flow. Mission-state, restart and
                // profile reloads pass false, so they never sign in on their own.
                if (loadSignRecords) {
                    loadSignRecords();
                }
            }
        } else {
            showErrorState();
        }
    }

    private void showErrorState() {
        titleLL.setBackgroundResource(R.color.white);
        contentCoordinatorLayout.setVisibility(View.GONE);
        mission_bg.setVisibility(View.GONE);
        layoutUnusualState.setVisibility(View.VISIBLE);

        // The retry action reloads with sign-in allowed, matching the first open.
        unusualConfig = EmptyPageConfig.getErrorDefault(new Runnable() {
            @Override
            public void run() {
                loadHome(true);
            }
        });
        // The image is shown only for a positive resource id. The hint and button are shown only
        // when their text is not empty.
        if (unusualConfig.getImgResId() > 0) {
            imgStateUnusual.setVisibility(View.VISIBLE);
            imgStateUnusual.setImageResource(unusualConfig.getImgResId());
        } else {
            imgStateUnusual.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(unusualConfig.getHint())) {
            tvStateUnusual.setVisibility(View.VISIBLE);
            tvStateUnusual.setText(unusualConfig.getHint());
        } else {
            tvStateUnusual.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(unusualConfig.getBtnText())) {
            btnStateUnusual.setVisibility(View.VISIBLE);
            btnStateUnusual.setText(unusualConfig.getBtnText());
        } else {
            btnStateUnusual.setVisibility(View.GONE);
        }

        btnStateUnusual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unusualConfig.getAction().run();
            }
        });
    }

    private void showContentState() {
        titleLL.setBackgroundResource(R.color.color_lucency);
        contentCoordinatorLayout.setVisibility(View.VISIBLE);
        mission_bg.setVisibility(View.VISIBLE);
        layoutUnusualState.setVisibility(View.GONE);
    }

    // Loads this month's sign records and signs in if today is not signed yet
    private void loadSignRecords() {
        // Guests get nothing here, not even a login prompt. For a logged-in user the profile views
        // are refreshed before the request.
        if (UserManager.getInstance().isLoggedIn()) {
            ImageUtils.loadImage(activity, userAvatar, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, DensityUtils.dpToPx(activity, 60), DensityUtils.dpToPx(activity, 60));
            userName.setText(UserManager.getInstance().getUserInfo().getName());
            ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());

            // The month key is built from the server time divided by 1000 and formatted with the
            // yearMonth pattern.
            ApiClient2.getInstance().loadSignList(DateTimeUtil.formatTimestampWith(DateTimeUtil.getServerTime() / 1000L, DateTimeUtil.yearMonth), new ActivitySubscriber(activity) {
                @Override
                public void onNext(Object record) {
                    onSignListLoaded((ArrayList<SignRecord>) record);
                }

                public void onSignListLoaded(ArrayList<SignRecord> records) {
                    signRecords = records;
                    // Today counts as signed when SignRecord equality matches a record built from
                    // today's server timestamp; -1 means it is not in the list.
                    int todayIsSign = signRecords.indexOf(new SignRecord(DateTimeUtil.getServerTime() / 1000L));
                    if (todayIsSign != -1) {
                        // Already signed today: the button takes a grey, greyed-text style and
                        // shows the home's streak count.
                        missionButton.setText("已连续签到" + missionHome.getSign_days() + "天");
                        missionButton.setBackgroundResource(R.drawable.bg_graye5e5e5_corner8);
                        missionButton.setTextColor(getResources().getColor(R.color.v2_text_color_b3b3b3));
                    } else {
                        ApiClient2.getInstance().signIn(new ActivitySubscriber(activity) {
                            @Override
                            public void onNext(Object reward) {
                                onRewardLoaded((MissionReward) reward);
                            }

                            public void onRewardLoaded(MissionReward reward) {
                                UStatisticsUtil.onEventFile(activity, "SIGN_SUCCESS", "", "other", "签到成功", null);

                                // The cached count predates this sign-in, so one is added: a
                                // cached sign_days of 4 shows 5. showSignSuccess below then
                                // rewrites the label using the reward's own sign_days.
                                missionButton.setText("已连续签到" + (missionHome.getSign_days() + 1) + "天");
                                missionButton.setBackgroundResource(R.drawable.bg_graye5e5e5_corner8);
                                missionButton.setTextColor(getResources().getColor(R.color.v2_text_color_b3b3b3));
                                // A local record with sign_id "1" is appended, so an open calendar
                                // shows today without fetching the list again.
                                SignRecord record = new SignRecord(DateTimeUtil.getCurrentDateString());
                                record.setSign_id("1");
                                signRecords.add(record);
                                // The calendar exists only after the resign entry was opened.
                                if (signView != null) {
                                    signView.setSignRecords(signRecords);
                                }
                                showSignSuccess(reward, true);
                            }
                        });
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(MissionHomeReloadEvent event) {
        // A reload event allows sign-in, unlike mission-state and profile events.
        loadHome(true);
    }


    @OnClick({R.id.coin_info, R.id.gotoStore, R.id.mission_button, R.id.resign_enter_ll, R.id.user_name, R.id.user_avatar, R.id.user_coin, R.id.mission_rule})
    public void onViewClicked(View view) {
        // Fast repeat clicks are dropped for every bound id.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {

            // Needs a logged-in user and loaded records. The entry is then hidden and one calendar
            // view is added under the sign card.
            case R.id.resign_enter_ll:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                if (signRecords == null) {
                    return;
                }
                resignEnterLl.setVisibility(View.GONE);
                signView = new Kate4SignView(activity);
                signView.setSignRecords(signRecords);
                mission_sign_parent.addView(signView);
                break;

            case R.id.coin_info:
            case R.id.mission_rule:
                ActivityNavigator.startMissionRule(activity);
                break;

            case R.id.gotoStore:
                ActivityNavigator.loadStoreHomeAndOpen(activity, view);
                break;

            // For a logged-in user this reruns the sign flow: if today is already signed it only
            // restyles the button, otherwise it signs in.
            case R.id.mission_button:
                if (UserManager.getInstance().isLoggedIn()) {
                    loadSignRecords();
                } else {
                    ActivityNavigator.refreshLoginState(activity);
                }
                break;

            // Avatar and name clicks only prompt login; for a logged-in user they do nothing.
            case R.id.user_avatar:
            case R.id.user_name:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                }

                break;
            // The coin count opens the coin-record list, but only after login.
            case R.id.user_coin:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                ActivityNavigator.startCoinTakeList(activity);
                break;
        }
    }


    @Subscribe
    public void onEvent(RewardResult rewardResult) {
        // Events without a reward are ignored; the claimed flag decides whether the sign button is
        // restyled.
        if (rewardResult.reward == null) {
            return;
        }
        showSignSuccess(rewardResult.reward, rewardResult.claimed);
    }

    @Subscribe
    public void onEvent(MissionRewardPair pair) {
        // The coin label and the cached home are both updated, so a later bind does not show the
        // old total. A reward without a personal title gets the plain coin window; one with a
        // title gets the sign-success window with 0 days plus the reward and mission.
        userCoin.setText(pair.reward.getUser_gold() + "");
        if (missionHome != null) {
            missionHome.setUser_gold(pair.reward.getUser_gold());
        }
        if (TextUtils.isEmpty(pair.reward.getPersonalTitle())) {
            GetCoinSuccessWindow.show(MissionHomeActivity.this.activity, pair.reward.getMission_award());
        } else {
            SignSuccessWindow.showSignSuccess(MissionHomeActivity.this.activity, pair.reward.getMission_award(), 0, TextUtils.isEmpty(pair.reward.getPersonalTitle()) ? null : pair.reward, pair.mission);
        }
    }

    /**
     * Always updates the coin label. The button is restyled only when today is true. The window
     * receives the reward only when it carries a personal title.
     */
    private void showSignSuccess(MissionReward reward, boolean today) {
        userCoin.setText(reward.getUser_gold() + "");

        if (today) {
            missionButton.setText("已连续签到" + reward.getSign_days() + "天");
            missionButton.setBackgroundResource(R.drawable.bg_graye5e5e5_corner8);
            missionButton.setTextColor(getResources().getColor(R.color.v2_text_color_b3b3b3));
        }
        SignSuccessWindow.showSignSuccess(activity, reward.getSign_award(), reward.getSign_days(), TextUtils.isEmpty(reward.getPersonalTitle()) ? null : reward, null);
    }

    @Subscribe
    public void onEvent(KeyValueHolder keyValue) {
        // Only a value of type Kate4App is counted as a share. Its delivery is then cancelled so
        // lower-priority subscribers do not get it. EventBus allows cancelling only from a handler
        // in POSTING mode, which is what a bare @Subscribe uses.
        if (keyValue.value != null && keyValue.value instanceof Kate4App) {
            UStatisticsUtil.onEventNet(activity, "share", "", "", "", 0L);
            EventBus.getDefault().cancelEventDelivery(keyValue);
        }
    }

    @Subscribe
    public void onEvent(MissionStateChangedEvent event) {
        // A mission state change reloads the lists without signing in.
        loadHome(false);
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter event) {
        // Each changed field updates its view and the cached home, so a later bind does not bring
        // back the old value. A full reload without sign-in then follows for every event.
        if (event.fields.contains("name")) {
            userName.setText(UserManager.getInstance().getUserInfo().getName());
            if (missionHome != null) {
                missionHome.setUser_name(UserManager.getInstance().getUserInfo().getName());
            }
        }
        if (event.fields.contains("avatar")) {
            ImageUtils.loadImage(activity, userAvatar, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, DensityUtils.dpToPx(activity, 60), DensityUtils.dpToPx(activity, 60));
            if (missionHome != null) {
                missionHome.setUser_avatar(UserManager.getInstance().getUserInfo().getAvatar());
            }

        }
        if (event.fields.contains("title")) {
            ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());
            if (missionHome != null) {
                missionHome.setPersonal_title(UserManager.getInstance().getUserInfo().getPersonalTitle());
                missionHome.setPersonal_icon(UserManager.getInstance().getUserInfo().getPersonalIcon());
            }
        }
        loadHome(false);
    }

}
