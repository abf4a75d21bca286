/*
 * Forum home screen: a collapsing header with the forum's name, counts, icon and follow button,
 * above tabs of post lists. checkBundle reads the forum id and starts the forum.home request. When
 * the Bbs arrives it is stored, initData builds the tabs, updateHeader fills the header, and a
 * BbsHolder event is posted. EventBus events change the sort order, refresh the lists and update
 * the message badge. FollowPresenter reports follow changes back through FlagCallback. The post,
 * follow and game-detail buttons send logged-out users to login first.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.behavior.CommunityBehavior;
import com.gm88.game.event.BbsHolder;
import com.gm88.game.event.CounterSet;
import com.gm88.game.event.KeyValuePair;
import com.gm88.game.event.PlaceholderAd;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.fragment.FragmentPostsList;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.BbsSortTypeWindow;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BbsActivity extends TabLayoutActivity2 implements FlagCallback {


    @BindView(R.id.community_name)
    TextView communityName;
    @BindView(R.id.community_name2)
    TextView communityName2;
    @BindView(R.id.follow)
    TextView follow;
    @BindView(R.id.add_follow)
    TextView addFollow;
    @BindView(R.id.sort_type)
    TextView sortType;
    @BindView(R.id.gotoGameDetail)
    TextView gotoGameDetail;
    @BindView(R.id.gameinfo_ll11)
    RelativeLayout gameinfoLl11;
    @BindView(R.id.gameInfoTitleBackBtn)
    ImageView gameInfoTitleBackBtn;
    @BindView(R.id.gameInfoTitle)
    LinearLayout gameInfoTitle;
    @BindView(R.id._fab)
    ImageView Fab;
    @BindView(R.id.bbs_icon)
    ImageView bbs_icon;
    @BindView(R.id.llayout)
    LinearLayout llayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.rl_message1_iv)
    ImageView rlMessage1Iv;
    @BindView(R.id.rl_message1_count)
    TextView rlMessage1Count;
    @BindView(R.id.rl_message1)
    RelativeLayout rlMessage1;

    private String forumId;
    private Bbs bbsInfo;

    private FollowPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.v2_activity_community;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .a(R.color.color_lucency)
                .b(true)
                .c(false)
                .init();

        // The behavior is attached to the header layout's CoordinatorLayout params, so the
        // coordinator applies it to that layout.
        communityBehavior = new CommunityBehavior();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) llayout.getLayoutParams();
        params.setBehavior(communityBehavior);

    }

    @Override
    public boolean isCornerMarkEnabled() {
        return true;
    }

    @Override
    public String[] getTabTitles() {
        // Returns null until the forum info has loaded. A forum with a game id gets a fourth
        // title, so there are three or four tabs.
        if (bbsInfo == null) {
            return null;
        }
        if (TextUtils.isEmpty(bbsInfo.getGame_id())) {
            return new String[]{"帖子", "官方", "精华"};
        } else {
            return new String[]{"帖子", "官方", "精华", "攻略"};
        }
    }

    /**
     * Kept so that updateHeader and the event handlers can reach each list directly. strategyPosts
     * stays null for forums without a game id.
     */
    FragmentPostsList allPosts;
    FragmentPostsList boutiquePosts;
    FragmentPostsList officialPosts;
    FragmentPostsList strategyPosts;

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        allPosts = FragmentPostsList.createOrderedList(forumId, 0, 99, sortOrder);
        officialPosts = FragmentPostsList.createOrderedList(forumId, 1, 99, sortOrder);
        boutiquePosts = FragmentPostsList.createOrderedList(forumId, 2, 99, sortOrder);
        list.add(allPosts);
        list.add(officialPosts);
        list.add(boutiquePosts);
        if (!TextUtils.isEmpty(bbsInfo.getGame_id())) {
            strategyPosts = FragmentPostsList.createOrderedList(forumId, 3, 99, sortOrder);
            list.add(strategyPosts);
        }
        return list;
    }

    @Override
    protected void initData() {
        super.initData();
        // Sets up the message badge once data setup runs. Later CounterSet events overwrite it
        // with a count.
        ViewUtils.setUnreadBadge(rlMessage1Count);
    }

    @Subscribe
    public void onEvent(CounterSet event) {
        ViewUtils.setBadgeCount(rlMessage1Count, event.getTotal());
    }

    /**
     * Does nothing before the forum info arrives or once the activity is finishing, so a late
     * response does not write into a closing screen.
     */
    void updateHeader() {
        if (bbsInfo == null || isFinishing()) {
            return;
        }

        // The loaded object takes the id from the intent, so the later follow and search calls use
        // the id this screen was opened with.
        bbsInfo.setForum_id(forumId);
        communityName.setText(bbsInfo.getForum_name());
        communityName2.setText(bbsInfo.getForum_name());
        // For example, fans "12" and feeds "30" give the text 关注  12 · 动态  30.
        follow.setText("关注  " + bbsInfo.getFans_cnt() + " · 动态  " + bbsInfo.getFeed_cnt());
        ImageUtils.loadImage(activity, bbs_icon, bbsInfo.getIcon(), R.drawable.default_game_icon, DensityUtils.dpToPx(activity, 72), DensityUtils.dpToPx(activity, 72));
        ViewUtils.setFollowState(addFollow, bbsInfo.isFollowed());

        // Pinned posts go only to the all-posts list.
        allPosts.setTopPosts(bbsInfo.getTop_list());

        // This only ever makes the game detail button visible; nothing in this class hides it
        // again.
        if (!TextUtils.isEmpty(bbsInfo.getGame_id())) {
            gotoGameDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // The forum id comes from the STRING extra. The forum.home request is started before the
        // superclass check returns, and its result arrives later in the callback.
        forumId = bundle.getString("STRING");
        LogUtil.debugMessage("initIntent" + forumId);
        Map<String, String> map = AppUtils.buildAuthParams("forum.home");
        map.put("forum_id", forumId);
        // Device identifiers are added to the auth parameters for this request.
        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), map);
        ApiClient2.getInstance().getBbs(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object event) {
                onBbsLoaded((Bbs) event);
            }

            public void onBbsLoaded(final Bbs bbs) {

                LogUtil.debugMessage("initIntent 2" + bbs);

                // A null result leaves the screen with no tabs and an empty header. bbsInfo is
                // stored first because getTabTitles and createFragments both read it. updateHeader
                // comes after initData because it calls allPosts, which exists only once
                // createFragments has run.
                if (bbs != null) {
                    BbsActivity.this.bbsInfo = bbs;
                    BbsActivity.this.initData();
                    BbsActivity.this.updateHeader();
                    EventBus.getDefault().post(new BbsHolder(bbs));
                    // Records a forum-detail statistics event labelled with the forum id and name.
                    UStatisticsUtil.onEvent("DETAIL_FORUM", "" + bbs.getForum_id(), "bbs", bbs.getForum_name());
                }

            }

        }, map);

        LogUtil.debugMessage("initIntent 2" + forumId);
        // The presenter gets this activity both as its context and as the FlagCallback for follow
        // results.
        presenter = new FollowPresenter(this, this);
        return super.checkBundle(bundle);
    }

    @Subscribe
    public void onEvent(PlaceholderAd event) {
        // PlaceholderAd events refresh every list. strategyPosts is null-checked because only
        // forums with a game id create it.
        allPosts.onRefresh();
        boutiquePosts.onRefresh();
        officialPosts.onRefresh();
        if (strategyPosts != null) {
            strategyPosts.onRefresh();
        }
    }

    /**
     * Default sort key. Fragments built by createFragments use it, and the sort popup marks it.
     * KeyValuePair events replace it.
     */
    String sortOrder = "reply_time";

    @Subscribe
    public void onEvent(KeyValuePair event) {
        // The event's key is the sort value and its value is the label to show. The key is also
        // stored as the view's tag and passed to every list that exists.
        sortOrder = event.key;
        sortType.setText(event.value);
        sortType.setTag(event.key);
        allPosts.setOrderBy(event.key);
        boutiquePosts.setOrderBy(event.key);
        officialPosts.setOrderBy(event.key);
        if (strategyPosts != null) {
            strategyPosts.setOrderBy(event.key);
        }
    }

    @Override
    public void onForumFollowChanged(String id, boolean isFollowd, int type) {
        // Sets the follow state and adjusts the fan count string by one before redrawing the
        // header: for example "12" becomes "13" on follow and "11" on unfollow.
        bbsInfo.setFollowed(isFollowd);
        bbsInfo.setFans_cnt((Integer.parseInt(bbsInfo.getFans_cnt()) + (isFollowd ? 1 : -1)) + "");
        updateHeader();
    }

    @OnClick({R.id.add_follow, R.id.sort_type, R.id.gotoGameDetail, R.id.gameInfoTitleBackBtn, R.id._fab, R.id.rl_message1, R.id.iv_search})
    public void onViewClicked(View view) {
        // One handler serves every bound click. The login-gated actions check login before they
        // check for loaded data, so a logged-out user goes to login even before the forum info
        // arrives.
        switch (view.getId()) {
            case R.id.add_follow:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(this);
                    return;
                }
                if (bbsInfo == null) {
                    return;
                }
                // Passes the current follow state and the button to the presenter, which was built
                // with this activity as its FlagCallback.
                presenter.toggleForumFollow(bbsInfo.getForum_id(), bbsInfo.isFollowed(), 0, addFollow);
                break;
            case R.id.sort_type:
                // Opens the sort popup anchored to the tapped view and gives it the current sort
                // key.
                BbsSortTypeWindow.show(this, sortOrder, view);
                break;
            case R.id.gotoGameDetail:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(this);
                    return;
                }
                if (bbsInfo == null) {
                    return;
                }
                ActivityNavigator.startGameInfo(this, bbsInfo.getGame_id());
                break;
            case R.id.gameInfoTitleBackBtn:
                finish();
                break;
            case R.id._fab:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(this);
                    return;
                }
                if (bbsInfo == null) {
                    return;
                }
                ActivityNavigator.startRichEditorPublish(this, null, bbsInfo);
                break;
            case R.id.rl_message1:
                // No login or loaded-data check here; the navigator method is called directly.
                ActivityNavigator.startMessageOrLogin(this);
                break;
            case R.id.iv_search:
                if (bbsInfo == null) {
                    return;
                }
                // Search is scoped to this forum's id, so it needs the forum info to have loaded.
                ActivityNavigator.startSearchPost(this, bbsInfo.getForum_id());
                break;
            default:
                break;
        }
    }

    /**
     * Created in initView and set as the behavior of the header layout.
     */
    private CommunityBehavior communityBehavior;
    private LikePresenter extraHelper;


    /**
     * The other FlagCallback methods are empty; only forum follow changes update this screen.
     */
    @Override
    public void onUserFollowChanged(String id, boolean isFollowd, int type) {

    }

    @Override
    public void onStop(String id, boolean isFollowd, int type) {

    }

    @Override
    public void onGameFollowChanged(String id, boolean isFollowd, int type) {

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
