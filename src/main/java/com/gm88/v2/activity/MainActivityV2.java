/*
 * Hosts the app's five-tab home screen. It keeps one fragment per bottom tab, shows and hides them
 * through the fragment manager, and swaps each tab icon between a static image and a Lottie
 * animation. Setup starts only after the permission request emits: initMain routes the launch
 * intent, loads remote system config (cached to preferences and used for the rotating search
 * hints), queues startup popup tasks in TaskQueue, and registers download and package-change
 * listeners. The click handlers, EventBus subscribers and the Handler all share currentTab and the
 * fragments list. fragments stays null until setupTabs runs, so handlers that touch it first check
 * that it is not empty. On destroy the activity enables the launcher alias that matches the icon
 * number cached from config.
 */
package com.gm88.v2.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.StorageNotEnoughEvent;
import com.gm88.game.event.CounterSet;
import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.event.CategoryHolder;
import com.gm88.game.event.UpdateFlagsChangedEvent;
import com.gm88.game.event.LabelHolder;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.ActivityTracker;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UriRouter;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.gamemanager.MineGameManagerFragment;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.AdPlan;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.SystemConfig;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.fragment.FragmentCommunityV3;
import com.gm88.v2.fragment.FragmentFindV4;
import com.gm88.v2.fragment.FragmentIndexV2New;
import com.gm88.v2.fragment.FragmentUserV4;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.push.PushMessageHandler;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.MessageBadgeManager;
import com.gm88.v2.util.PermissionRequester;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.DownloadCountAnimView;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.window.task.IndexAdTask;
import com.gm88.v2.window.task.TaskQueue;
import com.gm88.v2.window.task.UserSignTask;
import com.gm88.v2.window.task.AppUpdateTask;
import com.gm88.v2.window.task.OpenDownloadTask;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.kate4.game.receivers.GameInstallChangeReceiver;
import com.kate4.game.receivers.NotificationClickReceiver;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.ActivityDownloadListener;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadStatus;
import com.jalravex.utils.CommonUtils;

import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivityV2 extends BaseActivityV2 {
    @BindView(R.id.rl_share_iv)
    ImageView rlShareIv;

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.main_title_rl)
    RelativeLayout mainTitleRl;
    @BindView(R.id.mainTitleDivider)
    View mainTitleDivider;
    /**
     * Handed to FragmentFindV4 in createFragments; updateTitleBar makes it visible only while tab
     * 1 is selected.
     */
    @BindView(R.id.find_v4_tabs)
    TabLayout findV4Tabs;

    @BindView(R.id.downloadAnimViewInMain)
    DownloadCountAnimView downloadAnimViewInMain;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.viewFlipper_ll)
    LinearLayout viewFlipperLl;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.main_search)
    ImageView mainSearch;
    @BindView(R.id.main_publish)
    ImageView mainPublish;
    @BindView(R.id.main_download_count)
    TextView mainDownloadCount;
    @BindView(R.id.main_download)
    RelativeLayout mainDownload;
    @BindView(R.id.main_message_count)
    TextView mainMessageCount;
    @BindView(R.id.main_message)
    RelativeLayout mainMessage;
    @BindView(R.id.rightButtons)
    LinearLayout rightButtons;

    @BindView(R.id.main_content)
    FrameLayout mainContent;

    /**
     * Red dot on the game tab, shown or hidden only by updateDownloadHint from the three
     * AppUpdateManager flags.
     */
    @BindView(R.id.tab_game_red_point)
    View tabGameRedPoint;
    /**
     * Large game animation shown while any download is active; resetTab and selectTab leave the
     * game icon alone while it is animating.
     */
    @BindView(R.id.tab_game_lottie_big)
    LottieAnimationView tabGameLottieBig;
    @BindView(R.id.tab_index_iv)
    ImageView tabIndexIv;
    @BindView(R.id.tab_index_tv)
    TextView tabIndexTv;
    @BindView(R.id.tab_index_lottie)
    LottieAnimationView tabIndexLottie;
    @BindView(R.id.tab_index)
    RelativeLayout tabIndex;

    /**
     * Given to the index fragment as its back-to-top button; selectTab hides it whenever a tab
     * other than 0 is chosen.
     */
    @BindView(R.id.scroll2Top)
    ImageView scroll2Top;

    @BindView(R.id.tab_find_iv)
    ImageView tabFindIv;
    @BindView(R.id.tab_find_tv)
    TextView tabFindTv;
    @BindView(R.id.tab_find_lottie)
    LottieAnimationView tabFindLottie;
    @BindView(R.id.tab_find)
    LinearLayout tabFind;

    @BindView(R.id.tab_game_lottie)
    LottieAnimationView tabGameLottie;
    @BindView(R.id.tab_game_iv)
    ImageView tabGameIv;
    @BindView(R.id.tab_game_iv2)
    ImageView tabGameIv2;
    @BindView(R.id.tab_game_tv)
    TextView tabGameTv;
    @BindView(R.id.tab_game)
    RelativeLayout tabGame;

    @BindView(R.id.tab_community_iv)
    ImageView tabCommunityIv;
    @BindView(R.id.tab_community_tv)
    TextView tabCommunityTv;
    @BindView(R.id.tab_community_lottie)
    LottieAnimationView tabCommunityLottie;
    @BindView(R.id.tab_community)
    LinearLayout tabCommunity;

    @BindView(R.id.tab_mine_iv)
    ImageView tabMineIv;
    @BindView(R.id.tab_mine_tv)
    TextView tabMineTv;
    @BindView(R.id.tab_mine_lottie)
    LottieAnimationView tabMineLottie;
    @BindView(R.id.tab_mine)
    LinearLayout tabMine;
    /**
     * Index into fragments, 0 to 4, matching the numeric tags on the bottom tab views; it is also
     * the tag string used when a fragment is first added.
     */
    int currentTab = 0;

    @BindView(R.id.publish)
    ImageView publish;

    /**
     * Filled in fixed order by createFragments: index, find, game manager, community, user. Other
     * code casts positions 0, 1 and 2 to their concrete types, so that order must not change.
     */
    public ArrayList<Fragment> fragments;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so both messages touch views and fragments there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reads currentTab when the message is delivered, not when it was sent, so the
                // latest selection wins.
                case 1:
                    updateTitleBar(currentTab);
                    break;
                // Shows the fragment for currentTab, adding it into main_content first if it was
                // never added. commitNowAllowingStateLoss runs the transaction at once and does
                // not throw if state was already saved.
                case 2:
                    if (fragments.get(currentTab).isAdded()) {
                        getSupportFragmentManager().beginTransaction().show(fragments.get(currentTab)).commitNowAllowingStateLoss();
                    } else {
                        getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragments.get(currentTab), currentTab + "").show(fragments.get(currentTab)).commitNowAllowingStateLoss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // Styles the status bar through ImmersionBar using the color_lucency color resource.
        ImmersionBar.with(this)
                .a(R.color.color_lucency)
                .b(true)
                .c(false)
                .init();
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_main;
    }

    @Override
    protected boolean isDownloadBarHidden() {
        return true;
    }

    /**
     * Intents delivered to this running instance are routed straight away, without the fromH5
     * check that initMain applies to the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debugMessage("MainActivity--->onNewIntent");
        UriRouter.handleIntentRoute(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug("LifeCircle", this.getClass().getSimpleName() + "|onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug("LifeCircle", this.getClass().getSimpleName() + "|onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.debug("LifeCircle", this.getClass().getSimpleName() + "|onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageBadgeManager.refreshMessageBadge();
        LogUtil.debug("LifeCircle", this.getClass().getSimpleName() + "|onResume");
        // 处理 PUSH
        String pushMessage = PrefsUtil.getString("push_content", "");
        // Push content stored in preferences is handled once and then cleared, so the same message
        // is not handled again on the next resume.
        if (!TextUtils.isEmpty(pushMessage)) {
            PushMessageHandler.handlePushContent(pushMessage);
            PrefsUtil.putString("push_content", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求必要的权限
        PermissionRequester.getInstance().requestPermissions(MainActivityV2.this, null).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        finish();
                    }

                    public void handleResult(Boolean success) {
                        //初始化
                        initMain();
                        // prepare is called before start on the same application context.
                        ActivityTracker.prepare(SampleApplicationLike.getApplicationContent());
                        ActivityTracker.start(SampleApplicationLike.getApplicationContent());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Order matters: intent routing, update check, config load, popup task queue, notices,
     * listeners, login-bound services, and the tabs last. Because fragments exists only after
     * setupTabs, callbacks that read fragments.get(0) depend on that step having run.
     */
    protected void initMain() {
        // A launch carrying a fromH5 extra skips intent routing and the pending game-info and link
        // openers.
        if (!getIntent().hasExtra("fromH5")) {
            UriRouter.handleIntentRoute(this, getIntent());
            AppUtils.openGameInfo(this);
            AppUtils.openPendingLink(this);
        }

        AppUpdateManager.checkAppsUpdate(activity, false);
        //加载应用配置信息
        loadSystemConfig();
        //开始任务队列
        TaskQueue.getInstance().clear();
        TaskQueue.getInstance().enqueue(new AppUpdateTask(this));
        TaskQueue.getInstance().enqueue(new IndexAdTask(this));
        TaskQueue.getInstance().enqueue(new UserSignTask(this));
        TaskQueue.getInstance().runNext();

        // May append more popup tasks, one per unread notice, behind the three above.
        loadNotices();

        //注册下载监听以及安装卸载广播
        registerReceivers();
        //登录后绑定推送别名
        if (UserManager.getInstance().isLoggedIn()) {
            // Push alias, IM login and the hint config are only set up for a logged-in user. After
            // a later login only the sign-in task is queued again, in
            // onEvent(LoginStateChangedEvent).
            PushHelper.bindAlias2(activity, UserManager.getInstance().getUserInfo().getUid());
            ImUtils.loginWithServerSig(UserManager.getInstance().getUserInfo().getUid());
            WechatHintManager.getInstance().fetchConfig();
        }
        //初始化底部tab
        setupTabs();

    }

    /**
     * Only for a logged-in user: asks for every unread notice of type 113 from offset 0, with
     * limitsize set to Integer.MAX_VALUE, the string 2147483647. Each notice becomes an
     * OpenDownloadTask.
     */
    private void loadNotices() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        Map<String, String> params = AppUtils.buildAuthParams("user.notice_list");
        params.put("offset", "0");
        params.put("limitsize", Integer.MAX_VALUE + "");
        params.put("type", "113");
        params.put("readed", "false");
        ApiClient2.getInstance().requestMessageList(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                handleNotices((PageList<SystemMessage>) o);
            }

            // Failures are dropped, so no notice tasks are queued.
            @Override
            public void onError(Throwable t) {

            }

            private void handleNotices(PageList<SystemMessage> systemMessagePageList) {
                // An empty result queues nothing; runNext is called once, after all notices are
                // enqueued.
                if (systemMessagePageList.getResult().size() > 0) {
                    for (SystemMessage systemMessage : systemMessagePageList.getResult()) {
                        TaskQueue.getInstance().enqueue(new OpenDownloadTask(systemMessage.getMsg_id(), systemMessage.getLink(), systemMessage.getGame_name(), systemMessage.getGame_icon()));
                    }
                    TaskQueue.getInstance().runNext();
                }
            }
        }, params);
    }

    /**
     * createFragments must come first because selectTab walks the fragments list. The index
     * statistics event is logged here because onClick ignores taps on the tab that is already
     * current.
     */
    private void setupTabs() {
        createFragments();
        //默认显示第一个tabLayout
        UStatisticsUtil.onEvent("HOME_TAB_INDEX");
        selectTab(currentTab);
        updateTitleBar(currentTab);
    }

    /**
     * Takes the tab being left: hides its fragment, posts LabelHolder events and clears the
     * statistics groups for tabs 0 and 1, then puts that tab's icon back to the static normal
     * image in the secondary text color.
     */
    private void resetTab(int index) {
        getSupportFragmentManager().beginTransaction().hide(fragments.get(index)).commitNowAllowingStateLoss();
        if (index == 0) {// 如果前面是首页
            org.greenrobot.eventbus.EventBus.getDefault().post(new LabelHolder("INDEX"));
            Kate4StatisticsLayout.clearGroup("INDEX");
        } else if (index == 1) {// 如果前面是排行
            org.greenrobot.eventbus.EventBus.getDefault().post(new LabelHolder("RANK"));
            org.greenrobot.eventbus.EventBus.getDefault().post(new LabelHolder("FIND"));
            Kate4StatisticsLayout.clearGroup("RANK");
            Kate4StatisticsLayout.clearGroup("FIND");
        }

        if (index == 0) {
            tabIndexIv.setVisibility(View.VISIBLE);
            tabIndexLottie.setVisibility(View.GONE);
            tabIndexIv.setImageResource(R.drawable.ic_main_tab_index_normal);
            tabIndexTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
        } else if (index == 1) {
            tabFindIv.setVisibility(View.VISIBLE);
            tabFindLottie.setVisibility(View.GONE);
            tabFindIv.setImageResource(R.drawable.ic_main_tab_find_normal);
            tabFindTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
        } else if (index == 2) {
            // For the game tab, the image and text color are reset first. The image is only made
            // visible if neither game animation is running; if the large one is running the method
            // returns here.
            tabGameIv2.setImageResource(R.drawable.ic_main_tab_game_normal);
            tabGameTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
            if (tabGameLottieBig.isAnimating()) {// 如果游戏图标在转的时候，就不重置了
                return;
            }
            if (!tabGameLottie.isAnimating()) {
                tabGameIv2.setVisibility(View.VISIBLE);
                tabGameLottie.setVisibility(View.GONE);
            }
        } else if (index == 3) {
            tabCommunityIv.setVisibility(View.VISIBLE);
            tabCommunityLottie.setVisibility(View.GONE);
            tabCommunityIv.setImageResource(R.drawable.ic_main_tab_community_normal);
            tabCommunityTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
        } else if (index == 4) {
            tabMineIv.setVisibility(View.VISIBLE);
            tabMineLottie.setVisibility(View.GONE);
            tabMineIv.setImageResource(R.drawable.ic_main_tab_mine_normal);
            tabMineTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
        }
    }

    /**
     * Sends message 1 to set the title right away and message 2 to show the fragment 20 ms later.
     * It then calls onResume on the chosen fragment and onPause on every other one directly, since
     * hide and show alone do not drive these callbacks.
     */
    private void selectTab(int index) {
        handler.sendEmptyMessage(1);//标题交给handler来设置
        handler.sendEmptyMessageDelayed(2, 20);
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                fragments.get(i).onResume();
            } else {
                fragments.get(i).onPause();
            }
        }

        // The back-to-top button belongs to the index fragment, so it is hidden on every other
        // tab; the index fragment decides when it reappears.
        if (index != 0) {
            scroll2Top.setVisibility(View.GONE);
        }
        if (index == 0) {
            tabIndexTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            // The composition loads asynchronously; the static icon is swapped for the animation
            // only when onResult fires.
            com.airbnb.lottie.LottieCompositionFactory.fromAsset(activity, "anim_main_index.json").addListener(new com.airbnb.lottie.LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    tabIndexIv.setVisibility(View.GONE);
                    tabIndexLottie.setVisibility(View.VISIBLE);
                    tabIndexLottie.setComposition(composition);
                    tabIndexLottie.playAnimation();
                }
            });
        } else if (index == 1) {
            tabFindTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            com.airbnb.lottie.LottieCompositionFactory.fromAsset(activity, "anim_main_find.json").addListener(new com.airbnb.lottie.LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    tabFindIv.setVisibility(View.GONE);
                    tabFindLottie.setVisibility(View.VISIBLE);
                    tabFindLottie.setComposition(composition);
                    tabFindLottie.playAnimation();
                }
            });
        } else if (index == 2) {
            tabGameTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            // The text color still changes, but a game animation that is already running is not
            // restarted.
            if (tabGameLottie.isAnimating() || tabGameLottieBig.isAnimating()) {// 如果游戏图标在转的时候，就不重置了
                return;
            }
            com.airbnb.lottie.LottieCompositionFactory.fromAsset(activity, "anim_main_game.json").addListener(new com.airbnb.lottie.LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    tabGameIv2.setVisibility(View.GONE);
                    tabGameLottie.setVisibility(View.VISIBLE);
                    tabGameLottie.setComposition(composition);
                    tabGameLottie.playAnimation();
                }
            });
        } else if (index == 3) {
            tabCommunityTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            com.airbnb.lottie.LottieCompositionFactory.fromAsset(activity, "anim_main_community.json").addListener(new com.airbnb.lottie.LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    tabCommunityIv.setVisibility(View.GONE);
                    tabCommunityLottie.setVisibility(View.VISIBLE);
                    tabCommunityLottie.setComposition(composition);
                    tabCommunityLottie.playAnimation();
                }
            });
        } else if (index == 4) {
            tabMineTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            com.airbnb.lottie.LottieCompositionFactory.fromAsset(activity, "anim_main_mine.json").addListener(new com.airbnb.lottie.LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    tabMineIv.setVisibility(View.GONE);
                    tabMineLottie.setVisibility(View.VISIBLE);
                    tabMineLottie.setComposition(composition);
                    tabMineLottie.playAnimation();
                }
            });
        }
    }

    /**
     * Position in this list is the tab index used everywhere else, for example the tab-view tags,
     * CategoryHolder.kind and the request-code 1000 forwarding to position 2.
     */
    private void createFragments() {
        fragments = new ArrayList<>();
        FragmentIndexV2New fragmentIndex = new FragmentIndexV2New();
        fragmentIndex.setBackToTopView(scroll2Top);
        fragments.add(fragmentIndex);

        FragmentFindV4 fragmentRank = new FragmentFindV4();
        fragmentRank.setTabLayout(findV4Tabs);
        fragments.add(fragmentRank);

        fragments.add(new MineGameManagerFragment());

        fragments.add(new FragmentCommunityV3());
        fragments.add(new FragmentUserV4());
    }

    /**
     * Sets the title bar per tab: 0 and 3 show the search flipper and message button, 1 shows
     * search plus the find tabs, 2 shows a fixed title plus search, and 4 hides the whole bar. The
     * divider shows only for tab 1. Any other index only hides the divider.
     */
    private void updateTitleBar(int index) {
        mainTitleDivider.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        switch (index) {
            case 0:
            case 3:
                findViewById(R.id.main_title_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.main_title_rl).setBackgroundResource(R.color.white);
                mainTitle.setVisibility(View.GONE);
                mainSearch.setVisibility(View.GONE);
                mainPublish.setVisibility(View.GONE);
                mainMessage.setVisibility(View.VISIBLE);
                viewFlipperLl.setVisibility(View.VISIBLE);
                findV4Tabs.setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.main_title_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.main_title_rl).setBackgroundResource(R.color.white);

                mainTitle.setVisibility(View.GONE);
                mainSearch.setVisibility(View.VISIBLE);
                mainPublish.setVisibility(View.GONE);
                mainMessage.setVisibility(View.VISIBLE);
                viewFlipperLl.setVisibility(View.GONE);
                findV4Tabs.setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.main_title_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.main_title_rl).setBackgroundResource(R.color.white);
                mainTitle.setVisibility(View.VISIBLE);
                // Tab 2 is the only tab with a text title.
                mainTitle.setText("我的游戏");
                mainSearch.setVisibility(View.VISIBLE);
                mainPublish.setVisibility(View.GONE);
                mainMessage.setVisibility(View.GONE);
                viewFlipperLl.setVisibility(View.GONE);
                findV4Tabs.setVisibility(View.GONE);
                break;
            case 4:
                mainTitle.setVisibility(View.GONE);
                mainSearch.setVisibility(View.GONE);
                mainPublish.setVisibility(View.GONE);
                mainMessage.setVisibility(View.GONE);
                findViewById(R.id.main_title_rl).setVisibility(View.GONE);
                viewFlipperLl.setVisibility(View.GONE);
                findV4Tabs.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the tab index from the view's tag, which must be a numeric string from 0 to 4;
     * Integer.parseInt throws on anything else. resetTab runs before currentTab changes because it
     * needs the tab being left.
     */
    @OnClick({R.id.tab_index, R.id.tab_find, R.id.tab_game, R.id.tab_community, R.id.tab_mine})
    public void onClick(View view) {
        if (CollectionUtils.isEmpty(fragments)) {
            return;
        }
        ViewUtils.markUserActive();
        int index = Integer.parseInt(view.getTag().toString());
        // Tapping the current tab does nothing and logs no statistics event.
        if (currentTab == index) {
            return;
        }
        resetTab(currentTab);
        currentTab = index;
        selectTab(currentTab);

        switch (view.getId()) {
            case R.id.tab_community:
                UStatisticsUtil.onEvent("HOME_TAB_COMMUNITY");
                break;
            case R.id.tab_find:
                UStatisticsUtil.onEvent("HOME_TAB_FIND");
                break;
            case R.id.tab_game:
                UStatisticsUtil.onEvent("HOME_TAB_GAME");
                break;
            case R.id.tab_index:
                UStatisticsUtil.onEvent("HOME_TAB_INDEX");
                break;
            case R.id.tab_mine:
                UStatisticsUtil.onEvent("HOME_TAB_MINE");
                break;
            default:
                break;
        }
    }

    /**
     * Title-bar buttons; each marks the user active first.
     */
    @OnClick({R.id.main_search, R.id.main_publish, R.id.main_download, R.id.main_message})
    public void onViewClicked(View view) {
        ViewUtils.markUserActive();
        switch (view.getId()) {
            case R.id.main_search:
                ActivityNavigator.startSearchV2(this);
                break;
            case R.id.main_publish:
                // Publishing needs a login; otherwise the login state is refreshed and nothing is
                // opened.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(this);
                    return;
                }
                ActivityNavigator.startRichEditorPublish(activity, (Posts) null, (Bbs) null);
                break;
            case R.id.main_download:
                // Posts CategoryHolder(2), which onEvent(CategoryHolder) below turns into a switch
                // to the game tab. It then finishes every other activity so this one comes to the
                // front.
                org.greenrobot.eventbus.EventBus.getDefault().post(new CategoryHolder(2));
                ActivityStack.finishExceptClasses(MainActivityV2.class);
                break;
            case R.id.main_message:
                ActivityNavigator.startMessageOrLogin(this);
                break;
            default:
                break;
        }
    }

    /**
     * 切换到底部导航
     *
     * @param categoryHolder
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(CategoryHolder categoryHolder) {
        if (CollectionUtils.isEmpty(fragments)) {
            return;
        }
        if (currentTab != categoryHolder.kind) {
            resetTab(currentTab);
            currentTab = categoryHolder.kind;
            selectTab(currentTab);
            if (categoryHolder.kind == 0) {
                ((FragmentIndexV2New) fragments.get(0)).scrollToTopAndRefresh();
            }
        }
        // Runs even when the find tab is already current: for example, kind 1 with count 2 selects
        // the find fragment's inner tab 2, and shows category when that field is non-null.
        if (categoryHolder.kind == 1 && fragments.get(1) instanceof FragmentFindV4) {
            ((FragmentFindV4) fragments.get(1)).selectTab(categoryHolder.count);
            if (categoryHolder.category != null) {
                ((FragmentFindV4) fragments.get(1)).showCategory(categoryHolder.category);
            }
        }
    }

    /**
     * 加载系统配置信息
     */
    private void loadSystemConfig() {
        Map<String, String> params = AppUtils.buildActionParams("system.config");
        ApiClient2.getInstance().getSystemConfig(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                handleSystemConfig((SystemConfig) o);
            }

            @Override
            public void onError(Throwable e) {
                setupSearchHints();
            }

            private void handleSystemConfig(SystemConfig systemConfig) {
                //缓存广告块
                if (!CollectionUtils.isEmpty(systemConfig.getAd_plans())) {
                    for (AdPlan adPlan : systemConfig.getAd_plans()) {
                        for (AdPlan.Ad ad : adPlan.getAds()) {
                            String fileName = CommonUtils.md5(ad.getPic());
                            File localPath = new File(getFilesDir() + "/files", fileName);
                            if (!localPath.exists()) {
                                ImageUtils.downloadFile(fileName, ad.getPic(), 0);
                            }
                        }
                    }
                }
                //缓存桌面图标
                PrefsUtil.putInt("app_icon", systemConfig.getApp_icon());
                //缓存开屏图
                if (!TextUtils.isEmpty(systemConfig.getLaunch_screen())) {
                    // The launch-screen image is requested whenever config has one, with no
                    // existence check.
                    ImageUtils.downloadFile(CommonUtils.md5(systemConfig.getLaunch_screen()), systemConfig.getLaunch_screen(), 0);
                }
                //用户官方客服
                PrefsUtil.putString("official_service_ids", systemConfig.getOffcial_service_ids());
                //用户游戏客服id
                PrefsUtil.putString("game_service_ids", systemConfig.getGame_service_ids());
                //关键字
                PrefsUtil.putString("keywords", systemConfig.getKeywords());
                //求助贴
                PrefsUtil.putString("forum_help", systemConfig.getForum_help());
                //晒贴
                PrefsUtil.putString("forum_build", systemConfig.getForum_build());
                //建议反馈贴
                PrefsUtil.putString("forum_idea", systemConfig.getForum_idea());
                //缓存热门搜索
                PrefsUtil.saveKeyWordList(systemConfig.getHot_keywords(), "HotKeyWorldListByGame");
                //缓存游戏标签
                PrefsUtil.saveKeyWordList(systemConfig.getHot_cates(), "HotCatesKeyWorldList");
                PrefsUtil.saveKeyWordList(systemConfig.getHot_tags(), "HotTagKeyWorldList");
                //设置hint&悬浮球
                setupSearchHints();
                ((FragmentIndexV2New) fragments.get(0)).updateFloatBall(systemConfig);
            }
        }, params);
    }

    /**
     * Does nothing once the activity is no longer valid. Each space-separated keyword becomes one
     * flipper child, tagged with its text; for example "a b c" gives three children that rotate
     * every 4000 ms. With no cached keywords a single fixed default child is added, and a single
     * child never flips.
     */
    private void setupSearchHints() {
        if (!ActivityNavigator.isActivityValid(activity)) {
            return;
        }
        String ks = PrefsUtil.getString("keywords", "");
        if (TextUtils.isEmpty(ks)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.view_main_searchtxt_item, null);
            view.setTag("荒野大乱斗");
            ((TextView) view.findViewById(R.id.editText)).setText("荒野大乱斗");
            viewFlipper.addView(view);
        } else {
            for (String keyword : ks.split(" ")) {
                View view = LayoutInflater.from(activity).inflate(R.layout.view_main_searchtxt_item, null);
                view.setTag(keyword);
                ((TextView) view.findViewById(R.id.editText)).setText(keyword);
                viewFlipper.addView(view);
            }
        }
        if (viewFlipper.getChildCount() > 1) {
            viewFlipper.setInAnimation(activity, R.anim.come_in);
            viewFlipper.setOutAnimation(activity, R.anim.go_out);
            viewFlipper.setFlipInterval(4000);
            viewFlipper.setAutoStart(true);
            viewFlipper.startFlipping();
        }
        // A tap searches with the tag of the child currently displayed. Fast repeated taps and a
        // negative displayed index are ignored.
        viewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.markUserActive();
                if (ClickUtil.isFastClick()) {
                    return;
                }
                int index = viewFlipper.getDisplayedChild();
                if (index < 0) {
                    return;
                }
                String keyword = (String) viewFlipper.getChildAt(index).getTag();
                ActivityNavigator.startSearchV2WithKeyword(activity, keyword);
            }
        });
    }

    /**
     * 更新游戏tab的下载提示和红点
     */
    private void updateDownloadHint() {
        LogUtil.debugMessage("setDownloadHint|" + DownloadManager.getInstance(activity).getTaskCount());
        boolean hasDownloading = false;// 是否有下载中的
        for (DownloadInfo downloadInfo : DownloadManager2.getInstance().getSavedTasks()) {
            DownloadStatus status = downloadInfo.getDownloadStatus();
            status = DownloadStatus.DOWNLOAD_FAILED;
            if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START ||
                    downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE ||
                    downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
                hasDownloading = true;
            }
        }
        if (hasDownloading) {
            tabGameIv2.setVisibility(View.GONE);
            tabGameLottie.setVisibility(View.GONE);
            tabGameLottieBig.setVisibility(View.VISIBLE);
        } else {
            if (currentTab == 2) {
                tabGameTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                com.airbnb.lottie.LottieCompositionFactory.fromAsset(activity, "anim_main_game.json").addListener(new com.airbnb.lottie.LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        tabGameIv2.setVisibility(View.GONE);
                        tabGameLottieBig.setVisibility(View.GONE);
                        tabGameLottie.setVisibility(View.VISIBLE);
                        tabGameLottie.setComposition(composition);
                        tabGameLottie.playAnimation();
                    }
                });
            } else {
                tabGameLottie.setVisibility(View.GONE);
                tabGameLottieBig.setVisibility(View.GONE);
                tabGameIv2.setVisibility(View.VISIBLE);
                tabGameIv2.setImageResource(R.drawable.ic_main_tab_game_normal);
            }
        }
        LogUtil.debugMessage("setDownloadHint|未安装红点:" + AppUpdateManager.hasDownloading + "|未更新红点:" + AppUpdateManager.hasUpdate + "|未启动红点:" + AppUpdateManager.hasStartHint);
        // The red dot shows if any one of the three flags is true, independent of the download
        // scan above.
        if (AppUpdateManager.hasDownloading || AppUpdateManager.hasUpdate || AppUpdateManager.hasStartHint) {
            tabGameRedPoint.setVisibility(View.VISIBLE);
        } else {
            tabGameRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * The download observer refreshes the game-tab hint on every download notification. The two
     * broadcast receivers watch package installs and removals, and the custom Notification_Click
     * action.
     */
    private void registerReceivers() {
        DownloadManager2.getInstance().addObserver(new ActivityDownloadListener(activity, "") {
            @Override
            public void notifyDownload(DownloadInfo downloadInfo) {
                updateDownloadHint();
            }
        });
        IntentFilter installChange = new IntentFilter();
        installChange.addAction(Intent.ACTION_PACKAGE_ADDED);
        installChange.addAction(Intent.ACTION_PACKAGE_REMOVED);
        installChange.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package add, remove and replace broadcasts carry a package: data URI, and an
        // IntentFilter without this scheme would not match them.
        installChange.addDataScheme("package");
        registerReceiver(new GameInstallChangeReceiver(), installChange);
        registerReceiver(new NotificationClickReceiver(), new IntentFilter("Notification_Click"));
    }

    /**
     * 更新消息数
     *
     * @param ev
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(CounterSet ev) {
        ViewUtils.setBadgeCount(mainMessageCount, ev.getTotal());
    }

    /**
     * Holds the most recent storage dialog so its confirm listener can dismiss it.
     */
    private Dialog storageDialog;

    /**
     * 监听存储空间不足
     *
     * @param event
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StorageNotEnoughEvent event) {
        storageDialog = DialogUtil.showConfirmDialog(ActivityStack.top(), "存储空间不足提示", "您的磁盘空间不足,将会导致游戏不能下载, " +
                "是否去清理", "前去清理", "稍后", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.markUserActive();
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (storageDialog != null) {
                    storageDialog.dismiss();
                }
                startActivity(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, null);
    }

    /**
     * Pending title and fragment-show messages are removed first so a delayed show does not run on
     * a destroyed activity. The launcher icon is then switched from the cached number, where the
     * default 0 means WelcomeActivity.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        super.onDestroy();
        UStatisticsUtil.onEvent("EXIT");
        switchLauncherIcon(PrefsUtil.getInt("app_icon", 0));
    }

    /**
     * Time of the back press that showed the exit toast; 0 means there has not been one yet.
     */
    long lastBackPressTime = 0;

    /**
     * The first back press, or one more than 2000 ms after the last toast, shows the toast and is
     * consumed. A later press within 1000 ms clears all activities before default handling. For
     * example, presses at 0 ms and 800 ms exit, while a second press at 1500 ms only gets the
     * default back behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lastBackPressTime == 0 || System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                Toast.makeText(activity, "再按一次返回键退出程序", Toast.LENGTH_LONG).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime < 1000) {
                if (SampleApplicationLike.isStartNoAction) {
                    UStatisticsUtil.onEvent("EXIT_NO_ACTION");
                }
                ActivityStack.clearAll(activity);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps appIcon 1 to 7 onto the component named "com.kate4.game.alias" followed by that number,
     * for example 3 gives alias3; 0, negatives and 8 or more map to WelcomeActivity. Nothing
     * changes if no enabled component is found or if the target is already the enabled one.
     */
    private void switchLauncherIcon(int appIcon) {
        PackageManager packageManager = getApplicationContext().getPackageManager();

        ComponentName comp = getEnabledAlias();
        if (comp == null) return;

        ComponentName compNew;
        if (appIcon <= 0 || appIcon > 7) {
            compNew = new ComponentName(getBaseContext(), "com.gm88.v2.activity.WelcomeActivity");
        } else {
            compNew = new ComponentName(getBaseContext(), "com.kate4.game.alias" + appIcon);
        }

        if (comp.equals(compNew)) return;

        // The current component is disabled before the new one is enabled; DONT_KILL_APP keeps the
        // process running through both changes.
        packageManager.setComponentEnabledSetting(comp, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(compNew, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * WelcomeActivity counts as enabled in the ENABLED or DEFAULT state, but aliases 1 to 7 count
     * only when explicitly ENABLED. The loop bound of 8 matches the 1 to 7 range used by
     * switchLauncherIcon.
     */
    private ComponentName getEnabledAlias() {
        PackageManager packageManager = getApplicationContext().getPackageManager();

        ComponentName comp = new ComponentName(getBaseContext(), "com.gm88.v2.activity.WelcomeActivity");
        if (packageManager.getComponentEnabledSetting(comp) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                packageManager.getComponentEnabledSetting(comp) == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
        ) return comp;

        for (int i = 1; i < 8; i++) {
            comp = new ComponentName(getBaseContext(), "com.kate4.game.alias" + i);
            if (packageManager.getComponentEnabledSetting(comp) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) return comp;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one used for the permission screens opened in
        // onRequestPermissionsResult. Its result is passed to the game manager fragment at
        // position 2 once the tabs exist.
        if (requestCode == 1000) {
            if (!CollectionUtils.isEmpty(fragments) && fragments.get(2) instanceof MineGameManagerFragment) {
                ((MineGameManagerFragment) fragments.get(2)).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.debugMessage("请求权限结果" + requestCode);
        // After any permission result, if REQUEST_INSTALL_PACKAGES is not granted, g.a() or g.b()
        // decides which external permission screen is opened with request code 1000. When both
        // return false, nothing is opened.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES) !=
                PackageManager.PERMISSION_GRANTED) {
            if (com.gyf.barlibrary.g.a()) {// 小米
                Intent intent = new Intent();
                ComponentName cn = ComponentName.unflattenFromString("com.miui.securitycenter/com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", getPackageName());
                intent.setComponent(cn);
                startActivityForResult(intent, 1000);
            } else if (com.gyf.barlibrary.g.b()) {// vivo
                Intent intent = new Intent();
                intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity"));
                startActivityForResult(intent, 1000);
            }
        }
    }

    /**
     * 用户信息更新监听 刷新签到状态
     *
     * @param userChangeEvent
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(LoginStateChangedEvent userChangeEvent) {
        LogUtil.debug("Kate4WindowManager", "UserChangeEvent " + UserManager.getInstance().isLoggedIn());
        if (UserManager.getInstance().isLoggedIn()) {
            TaskQueue.getInstance().enqueue(new UserSignTask(this));
            TaskQueue.getInstance().runNext();
        }
    }

    /**
     * 刷新游戏tab的下载提示
     *
     * @param downloadHintEvent
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(UpdateFlagsChangedEvent downloadHintEvent) {
        updateDownloadHint();
    }
}
