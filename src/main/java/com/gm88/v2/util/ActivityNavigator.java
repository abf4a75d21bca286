/*
 * Static helpers that open the app's screens by building an explicit Intent for a target Activity
 * and starting it from the caller. The sender and the receiving screen agree on extras through the
 * shared KEY_ constants and a few literal keys, and the same key can carry a different type per
 * target. Most methods start the screen at once. The load… and open… methods first fetch data
 * through ApiClient2 and start the screen from the subscriber's onNext. openPostDetailById and
 * loadGameEvaluateAndOpen then start from ActivityStack.top(), or from the application context in
 * a new task. The class holds no state beyond its constants.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.activitys.games.GameSuggestDaysDetailActivity;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.bean.GameCp;
import com.gm88.game.ui.set.EditIntroActivity;
import com.gm88.game.ui.set.EditNickActivity;
import com.gm88.game.ui.set.SetRealNameActivity;
import com.gm88.game.ui.set.SystemMessageListActivity;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.AboutActivity;
import com.gm88.v2.activity.AtUserChooseUserActivity;
import com.gm88.v2.activity.ComplaintActivity;
import com.gm88.v2.activity.DayRecommedActivity;
import com.gm88.v2.activity.ImagePreviewActivity;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.MasterListActivity;
import com.gm88.v2.activity.PlayVideoFullScreenActivity;
import com.gm88.v2.activity.PushSetActivity;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.activity.SetCommonUseActivity;
import com.gm88.v2.activity.SetVideoAutoPlayActivity;
import com.gm88.v2.activity.TopicList2Activity;
import com.gm88.v2.activity.UserGuideActivity;
import com.gm88.v2.activity.WebViewActivity;
import com.gm88.v2.activity.WechatHintSetActivity;
import com.gm88.v2.activity.community.ActivityTabPager;
import com.gm88.v2.activity.community.BbsActivity;
import com.gm88.v2.activity.community.BbsListActivity;
import com.gm88.v2.activity.community.ChooseBbsActivity;
import com.gm88.v2.activity.community.MineActivityPager;
import com.gm88.v2.activity.community.MoYouJiPostsList;
import com.gm88.v2.activity.community.PostDetailActivity;
import com.gm88.v2.activity.community.PostsDraftListActivity;
import com.gm88.v2.activity.community.PublishChooseOthersActivity;
import com.gm88.v2.activity.games.ChooseGameActivity;
import com.gm88.v2.activity.games.GEDraftListActivity;
import com.gm88.v2.activity.games.GameCateTabActivity;
import com.gm88.v2.activity.games.GameErrorReportActivity;
import com.gm88.v2.activity.games.GameEvaluateDetailActivity;
import com.gm88.v2.activity.games.GameEvaluateSubmitActivity;
import com.gm88.v2.activity.games.GameGiftDetailActivity;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.activity.games.GameListActivity;
import com.gm88.v2.activity.games.GameSheetCreateActivity;
import com.gm88.v2.activity.games.GameSheetDetailActivity;
import com.gm88.v2.activity.games.GameToolsActivity;
import com.gm88.v2.activity.games.GameTopicDetailActivity;
import com.gm88.v2.activity.games.GameUpdateLogListActivity;
import com.gm88.v2.activity.games.HotGameLatestActivity;
import com.gm88.v2.activity.games.QQGroupListActivity;
import com.gm88.v2.activity.games.RewardActivity;
import com.gm88.v2.activity.message.ChatActivity;
import com.gm88.v2.activity.message.ChatSetActivity;
import com.gm88.v2.activity.message.CreateChatActivity;
import com.gm88.v2.activity.message.MessageListActivity;
import com.gm88.v2.activity.message.MessageV2Activity;
import com.gm88.v2.activity.message.ServiceConversationListActivity;
import com.gm88.v2.activity.mission.CoinTakeListActivity;
import com.gm88.v2.activity.mission.MissionHomeActivity;
import com.gm88.v2.activity.mission.MissionRuleActivity;
import com.gm88.v2.activity.search.SearchBbsActivity;
import com.gm88.v2.activity.search.SearchPostActivity;
import com.gm88.v2.activity.search.SearchV2Activity;
import com.gm88.v2.activity.search.SearchV2ResultActivity;
import com.gm88.v2.activity.store.GoodsTakeListActivity;
import com.gm88.v2.activity.store.StoreGoodsDetailActivity;
import com.gm88.v2.activity.store.StoreHomeActivity;
import com.gm88.v2.activity.user.MineAttentionForumActivity;
import com.gm88.v2.activity.user.MineGameSheetActivity;
import com.gm88.v2.activity.user.MyAttentionActivity;
import com.gm88.v2.activity.user.MyGiftActivity;
import com.gm88.v2.activity.user.PersonalTitleListActivity;
import com.gm88.v2.activity.user.UserBindPhoneActivity;
import com.gm88.v2.activity.user.UserBindPhoneStep2Activity;
import com.gm88.v2.activity.user.UserDetailActivity;
import com.gm88.v2.activity.user.UserFavtoryActivity;
import com.gm88.v2.activity.user.UserForgetPasswordActivity;
import com.gm88.v2.activity.user.UserInfoActiivty;
import com.gm88.v2.activity.user.UserListActivity;
import com.gm88.v2.activity.user.UserListByTabActivity;
import com.gm88.v2.activity.user.UserLoginActivity;
import com.gm88.v2.activity.user.UserLoginByPhoneActivity;
import com.gm88.v2.activity.user.UserReBindPhoneStep2Activity;
import com.gm88.v2.activity.user.UserRegisterActivity;
import com.gm88.v2.activity.user.UserViewRecordsActivity;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.bean.IReward;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.bean.MissionHome;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.StoreHome;
import com.gm88.v2.bean.User;
import com.gm88.v2.view.richeditor.RichEditorPublishPostsActivity;
import com.kate4.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Map;

public class ActivityNavigator {
    /**
     * Extra keys shared by senders here and by the receiving screens. A key's type depends on the
     * target: KEY_BEAN holds a GameDetail for GameErrorReportActivity, a Category for
     * GameListActivity and a User for UserDetailActivity.
     */
    public static final String KEY_BEAN = "BEAN";
    public static final String KEY_BEAN1 = "BEAN1";
    public static final String KEY_BEAN2 = "BEAN2";
    public static final String KEY_BEAN3 = "BEAN3";

    /**
     * Integer extras. Depending on the target, KEY_INTEGER carries a bind source, a tab position,
     * a message index or, in startSearchBbsForResult, the request code.
     */
    public static final String KEY_INTEGER = "INTEGER";
    public static final String KEY_INTEGER1 = "INTEGER1";
    public static final String KEY_INTEGER2 = "INTEGER2";

    public static final String KEY_LIST = "LIST";
    public static final String KEY_LIST1 = "LIST1";
    /**
     * KEY_STRING usually carries the main id or text, such as a game id, keyword or phone.
     * KEY_STRING1 carries a second value: the URL for the web view, the title for
     * HotGameLatestActivity, or the target id for ComplaintActivity.
     */
    public static final String KEY_STRING = "STRING";
    public static final String KEY_STRING1 = "STRING1";
    public static final String KEY_BUNDLE = "BUNDLE";
    public static final String KEY_MAP = "MAP";
    public static final String KEY_BOOLEAN = "BOOLEAN";

    /**
     * Returns true only when the activity is non-null, not finishing and not destroyed. This is
     * the same test isActivityValid makes in two steps.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The title and URL are placed by buildWebViewIntent, so WebViewActivity reads the title from
     * KEY_STRING and the URL from KEY_STRING1.
     */
    public static void startWebView(Activity activity, String title, String url) {
        Intent intent = buildWebViewIntent(activity, WebViewActivity.class, title, url);
        activity.startActivity(intent);
    }

    /**
     * Same as startWebView, but the full ActivityBean also rides along under KEY_BEAN.
     * openActivityDetail uses this path for detail type 0.
     */
    public static void startWebViewWithBean(Activity activity, String title, String url, ActivityBean bean) {
        Intent intent = buildWebViewIntent(activity, WebViewActivity.class, title, url);
        intent.putExtra(KEY_BEAN, bean);
        activity.startActivity(intent);
    }

    /**
     * Both callers pass WebViewActivity as target. Keeping the title and URL placement in one spot
     * means both entry points stay on the same keys.
     */
    private static Intent buildWebViewIntent(Activity activity, Class target, String title, String url) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(KEY_STRING, title);
        intent.putExtra(KEY_STRING1, url);
        return intent;
    }

    /**
     * The URI is attached only when present. With null, the guide screen starts with no data at
     * all.
     */
    public static void startUserGuide(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, UserGuideActivity.class);
        if (uri != null) {
            intent.setData(uri);
        }
        activity.startActivity(intent);
    }

    /**
     * The id travels under the literal key "gameId", not a KEY_ constant, and GameInfoActivityV2
     * must read that same name.
     */
    public static void startGameInfo(Activity activity, String gameId) {
        // ActivityStack.trimToCount runs with the target class and the limit 3 before the new
        // screen is pushed. Any trimming it does therefore happens before this instance is added.
        ActivityStack.trimToCount(GameInfoActivityV2.class, 3);
        Intent intent = new Intent(activity, GameInfoActivityV2.class);
        intent.putExtra("gameId", gameId);
        activity.startActivity(intent);
    }

    /**
     * This variant skips the trimToCount call and adds the flag under KEY_BOOLEAN, again with the
     * id under "gameId".
     */
    public static void startGameInfoWithFlag(Activity activity, String gameId, boolean flag) {
        Intent intent = new Intent(activity, GameInfoActivityV2.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra(KEY_BOOLEAN, flag);
        activity.startActivity(intent);
    }

    public static void startGameUpdateLogList(Activity activity, String gameId) {
        Intent intent = new Intent(activity, GameUpdateLogListActivity.class);
        intent.putExtra(KEY_STRING, gameId);
        activity.startActivity(intent);
    }

    public static void startGameErrorReport(Activity activity, GameDetail gameDetail) {
        Intent intent = new Intent(activity, GameErrorReportActivity.class);
        intent.putExtra(KEY_BEAN, gameDetail);
        activity.startActivity(intent);
    }

    /**
     * GameListActivity has three entry points, each filling a different key. This one fills
     * KEY_BEAN1 with an IndexBlock, startGameListByCategory fills KEY_BEAN with a Category, and
     * startGameListByCp fills KEY_BEAN2 with a GameCp. Only one is set per launch.
     */
    public static void startGameListByBlock(Activity activity, IndexBlock item) {
        Intent intent = new Intent(activity, GameListActivity.class);
        intent.putExtra(KEY_BEAN1, item);
        activity.startActivity(intent);
    }

    public static void startGameListByCategory(Activity activity, Category item) {
        Intent intent = new Intent(activity, GameListActivity.class);
        intent.putExtra(KEY_BEAN, item);
        activity.startActivity(intent);
    }

    /**
     * The caller picks the request code, and the chosen game comes back through the caller's
     * onActivityResult under that code.
     */
    public static void startChooseGameForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseGameActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startPostsDraftForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PostsDraftListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startGameListByCp(Activity activity, GameCp item) {
        Intent intent = new Intent(activity, GameListActivity.class);
        intent.putExtra(KEY_BEAN2, item);
        activity.startActivity(intent);
    }

    public static void startGameTools(Activity activity) {
        Intent intent = new Intent(activity, GameToolsActivity.class);
        activity.startActivity(intent);
    }

    public static void startQqGroupList(Activity activity) {
        Intent intent = new Intent(activity, QQGroupListActivity.class);
        activity.startActivity(intent);
    }

    public static void startMainWithUri(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, MainActivityV2.class);
        if (uri != null) {
            intent.setData(uri);
        }
        activity.startActivity(intent);
    }

    public static void startTopicList(Activity activity) {
        Intent intent = new Intent(activity, TopicList2Activity.class);
        activity.startActivity(intent);
    }

    public static void startGameTopicDetail(Activity activity, String gameTopicId) {
        Intent intent = new Intent(activity, GameTopicDetailActivity.class);
        intent.putExtra(KEY_STRING, gameTopicId);
        activity.startActivity(intent);
    }

    public static void startDayRecommend(Activity activity) {
        Intent intent = new Intent(activity, DayRecommedActivity.class);
        activity.startActivity(intent);
    }

    public static void startGameCateTab(Activity activity) {
        Intent intent = new Intent(activity, GameCateTabActivity.class);
        activity.startActivity(intent);
    }

    /**
     * This is the same screen as startGameCateTab, preselected by the Category under KEY_BEAN.
     * Without the extra, the plain variant is used.
     */
    public static void startGameCateTabByCategory(Activity activity, Category cate) {
        Intent intent = new Intent(activity, GameCateTabActivity.class);
        intent.putExtra(KEY_BEAN, cate);
        activity.startActivity(intent);
    }

    /**
     * The recommendation id uses the literal key "recommendId" rather than a KEY_ constant.
     */
    public static void startGameSuggestDaysDetail(Activity activity, String recommendId) {
        Intent intent = new Intent(activity, GameSuggestDaysDetailActivity.class);
        intent.putExtra("recommendId", recommendId);
        activity.startActivity(intent);
    }

    public static void startMasterList(Activity activity) {
        Intent intent = new Intent(activity, MasterListActivity.class);
        activity.startActivity(intent);
    }

    public static void startPersonalTitleList(Activity activity) {
        Intent intent = new Intent(activity, PersonalTitleListActivity.class);
        activity.startActivity(intent);
    }

    public static void startMyAttention(Activity activity) {
        Intent intent = new Intent(activity, MyAttentionActivity.class);
        activity.startActivity(intent);
    }


    public static void startSetRealName(Activity activity) {
        Intent intent = new Intent(activity, SetRealNameActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Login is started through ShanYanLogin.openLoginAuth, not through an Intent built here.
     * startMessageOrLogin calls this for logged-out users.
     */
    public static void refreshLoginState(Activity activity) {
        ShanYanLogin.getInstance().openLoginAuth();
    }

    /**
     * A null, finishing or destroyed activity makes this a silent no-op instead of starting a
     * screen from a dead context.
     */
    public static void startLoginIfActive(Activity activity) {
        if (!isActivityValid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivity(intent);
    }

    public static void startLoginByPhone(Activity activity, String phone) {
        Intent intent = new Intent(activity, UserLoginByPhoneActivity.class);
        intent.putExtra(KEY_STRING, phone);
        activity.startActivity(intent);
    }

    public static void startForgetPassword(Activity activity, String phone) {
        Intent intent = new Intent(activity, UserForgetPasswordActivity.class);
        intent.putExtra(KEY_STRING, phone);
        activity.startActivity(intent);
    }

    public static void startRegister(Activity activity, String phone) {
        Intent intent = new Intent(activity, UserRegisterActivity.class);
        intent.putExtra(KEY_STRING, phone);
        activity.startActivity(intent);
    }

    /**
     * The source int travels under KEY_INTEGER. The step-2 helpers take it as an argument, so the
     * caller must pass the same value on to keep the flow's origin across screens.
     */
    public static void startBindPhone(Activity activity, BnUserInfoV2 userInfo, int source) {
        Intent intent = new Intent(activity, UserBindPhoneActivity.class);
        intent.putExtra(KEY_BEAN, userInfo);
        intent.putExtra(KEY_INTEGER, source);
        activity.startActivity(intent);
    }

    /**
     * Step 2 receives the phone number entered in step 1 under KEY_STRING, plus the same user info
     * and source. startRebindPhoneStep2 uses the identical layout for the rebind screen.
     */
    public static void startBindPhoneStep2(Activity activity, BnUserInfoV2 userInfo, String phoneNumber, int source) {
        Intent intent = new Intent(activity, UserBindPhoneStep2Activity.class);
        intent.putExtra(KEY_STRING, phoneNumber);
        intent.putExtra(KEY_BEAN, userInfo);
        intent.putExtra(KEY_INTEGER, source);
        activity.startActivity(intent);
    }

    public static void startRebindPhoneStep2(Activity activity, BnUserInfoV2 userInfo, String phoneNumber, int source) {
        Intent intent = new Intent(activity, UserReBindPhoneStep2Activity.class);
        intent.putExtra(KEY_STRING, phoneNumber);
        intent.putExtra(KEY_BEAN, userInfo);
        intent.putExtra(KEY_INTEGER, source);
        activity.startActivity(intent);
    }

    public static void startUserListByTab(Activity activity, String tab) {
        Intent intent = new Intent(activity, UserListByTabActivity.class);
        intent.putExtra(KEY_STRING, tab);
        activity.startActivity(intent);
    }

    public static void startUserList(Activity activity, String type) {
        Intent intent = new Intent(activity, UserListActivity.class);
        intent.putExtra(KEY_STRING, type);
        activity.startActivity(intent);
    }

    public static void startCreateChat(Activity activity) {
        Intent intent = new Intent(activity, CreateChatActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the user detail on its first tab by passing tab position 0.
     */
    public static void startUserDetailById(Activity activity, String userId) {
        loadAndOpenUserDetail(activity, userId, 0);
    }

    /**
     * The detail screen needs a full User, so it is fetched first. For example, userId "42" with
     * tab 2 sends the method "user.info" with user_id=42, then starts UserDetailActivity with the
     * returned User under KEY_BEAN and 2 under KEY_INTEGER.
     */
    public static void loadAndOpenUserDetail(Activity activity, String userId, int tabPosition) {
        Map<String, String> map = AppUtils.buildAuthParams("user.info");
        map.put("user_id", userId);
        // This subscriber is bound to the calling activity. The screen is started from that same
        // activity, but only in onNext, after the response arrives.
        ApiClient2.getInstance().loadUserInfo(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object u) {
                showUser((User) u);
            }

            public void showUser(User user) {
                // A DETAIL_USER statistics event with the user's id and name is logged before each
                // open.
                UStatisticsUtil.onEvent("DETAIL_USER", user.getUserId() + "",
                        "user", user.getName());
                Intent intent = new Intent(activity, UserDetailActivity.class);
                intent.putExtra(KEY_BEAN, user);
                intent.putExtra(KEY_INTEGER, tabPosition);
                activity.startActivity(intent);
            }
        }, map);
    }

    public static void startGameEvaluateSubmit(Activity activity, GameDetail gameDetail) {
        Intent intent = new Intent(activity, GameEvaluateSubmitActivity.class);
        intent.putExtra(KEY_BEAN, gameDetail);
        activity.startActivity(intent);
    }

    /**
     * Passing an existing GameEvaluate under KEY_BEAN1 opens the submit screen with that
     * evaluation, while startGameEvaluateSubmit leaves KEY_BEAN1 unset.
     */
    public static void startGameEvaluateSubmitWithEvaluate(Activity activity, GameDetail gameDetail, GameEvaluate gameEvaluate) {
        Intent intent = new Intent(activity, GameEvaluateSubmitActivity.class);
        intent.putExtra(KEY_BEAN, gameDetail);
        intent.putExtra(KEY_BEAN1, gameEvaluate);
        activity.startActivity(intent);
    }

    /**
     * This uses the fixed request code 100, so the caller's onActivityResult must match on 100.
     */
    public static void startGeDraftListForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GEDraftListActivity.class), 100);
    }

    public static void startGameGiftDetail(Activity activity, Gift gift, GameDetail detail) {
        Intent intent = new Intent(activity, GameGiftDetailActivity.class);
        intent.putExtra(KEY_BEAN, gift);
        intent.putExtra(KEY_BEAN1, detail);
        activity.startActivity(intent);
    }

    /**
     * The caller's activity is not used to start the screen. The response handler picks whichever
     * activity is on top when the post arrives, so this works when called from a screen that has
     * since closed.
     */
    public static void openPostDetailById(Activity activity, String postId) {
            LogUtil.debug("PushHandlerActivity", "gotoPostDetailActivity=" + postId);
            Map<String, String> params = AppUtils.buildAuthParams("forum.post_info");
            // The string concatenation turns a null postId into the text "null" instead of failing
            // here.
            params.put("post_id", "" + postId);
            ApiClient2.getInstance().getPostInfo(new ActivitySubscriber() {
                @Override
                public void onNext(Object o) {
                    showPost((Posts) o);
                }

                // A DETAIL_POSTS statistics event with the post id and title is logged before the
                // screen opens.
                public void showPost(Posts p) {
                    LogUtil.debug("PushHandlerActivity", "request detail success id=" + postId);
                    UStatisticsUtil.onEvent("DETAIL_POSTS", "" + p.getPosts_id(),
                            "posts", p.getTitle());

                    Activity a = ActivityStack.top();
                    // Without a usable foreground activity, start from the application context in a new task
                    if (a == null || a.isFinishing()) {
                        LogUtil.debug("PushHandlerActivity", "request detail success activity=null");

                        Intent i = new Intent(SampleApplicationLike.getApplicationContent(), PostDetailActivity.class);
                        i.putExtra(KEY_BEAN, p);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SampleApplicationLike.getApplicationContent().startActivity(i);
                    } else {
                        LogUtil.debug("PushHandlerActivity", "request detail success activity=" + a);

                        // In this branch the detail is started from the current top activity, so
                        // it joins the existing task without FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(ActivityStack.top(), PostDetailActivity.class);
                        intent.putExtra(KEY_BEAN, p);
                        ActivityStack.top().startActivity(intent);
                    }
                }
            }, params);
        }

    /**
     * Request code 101 is also used by startChooseBbsForResult and startSearchBbsForResult. A
     * caller that uses more than one of them must tell the results apart by their data, not by the
     * code.
     */
    public static void startAtUserChooseForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AtUserChooseUserActivity.class), 101);
    }

    public static void startChooseBbsForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChooseBbsActivity.class), 101);
    }

    /**
     * Returns its choice under request code 136.
     */
    public static void startPublishChooseOthersForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PublishChooseOthersActivity.class), 136);
    }

    public static void startUserFavtory(Activity activity) {
        activity.startActivity(new Intent(activity, UserFavtoryActivity.class));
    }

    public static void startSearchV2Result(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchV2ResultActivity.class);
        intent.putExtra(KEY_STRING, keyword);
        activity.startActivity(intent);
    }

    public static void startSearchPost(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchPostActivity.class);
        intent.putExtra(KEY_STRING, keyword);
        activity.startActivity(intent);
    }

    /**
     * The request code 101 is also sent under KEY_INTEGER, so SearchBbsActivity can tell it was
     * opened for a result. startSearchBbs sends a tab string instead and expects no result.
     */
    public static void startSearchBbsForResult(Activity activity) {
        Intent intent = new Intent(activity, SearchBbsActivity.class);
        intent.putExtra(KEY_INTEGER, 101);
        activity.startActivityForResult(intent, 101);
    }

    public static void startSearchBbs(Activity activity, String tab) {
        Intent intent = new Intent(activity, SearchBbsActivity.class);
        intent.putExtra(KEY_STRING, tab);
        activity.startActivity(intent);
    }

    public static void startSearchV2(Activity activity) {
        activity.startActivity(new Intent(activity, SearchV2Activity.class));
    }

    /**
     * With a keyword under KEY_STRING the search screen opens prefilled, while startSearchV2 sends
     * no extra.
     */
    public static void startSearchV2WithKeyword(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchV2Activity.class);
        intent.putExtra(KEY_STRING, keyword);
        activity.startActivity(intent);
    }

    public static void startViewRecords(Activity activity) {
        activity.startActivity(new Intent(activity, UserViewRecordsActivity.class));
    }

    /**
     * A logged-out user is routed to the login flow instead of the message screen, so
     * MessageV2Activity is opened only with a user.
     */
    public static void startMessageOrLogin(Activity activity) {
        if (!UserManager.getInstance().isLoggedIn()) {
            refreshLoginState(activity);
        } else {
            Intent intent = new Intent(activity, MessageV2Activity.class);
            activity.startActivity(intent);
        }
    }

    public static void startServiceConversationList(Activity activity) {
        Intent intent = new Intent(activity, ServiceConversationListActivity.class);
        activity.startActivity(intent);
    }

    public static void startSystemMessageList(Activity activity) {
        Intent intent = new Intent(activity, SystemMessageListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The chat needs the IM session. When the app user is logged in but IM is not, IM login runs
     * first with the user's uid, and the chat opens in the callback. In every other case the chat
     * opens at once, including when no app user is logged in.
     */
    public static void startChat(Activity activity, String userId) {
        if (!ImUtils.isLoggedIn() && UserManager.getInstance().isLoggedIn()) {
            ImUtils.loginWithServerSigThen(UserManager.getInstance().getUserInfo().getUid(), new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra(KEY_STRING, userId);
                    activity.startActivity(intent);
                }
            });
        } else {
            // This intent matches the one built in the callback, with the peer user id under
            // KEY_STRING.
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra(KEY_STRING, userId);
            activity.startActivity(intent);
        }
    }

    public static void startChatSet(Activity activity, String userId) {
        Intent intent = new Intent(activity, ChatSetActivity.class);
        intent.putExtra(KEY_STRING, userId);
        activity.startActivity(intent);
    }

    public static void startPushSet(Activity activity) {
        activity.startActivity(new Intent(activity, PushSetActivity.class));
    }

    public static void startMessageList(Activity activity, int messageIndex) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra(KEY_INTEGER, messageIndex);
        activity.startActivity(intent);
    }

    /**
     * The sort order string is handed through unchanged under KEY_STRING. startMoYouJiPostsList
     * does the same for its own list.
     */
    public static void startBbsList(Activity activity, String orderBy) {
        Intent intent = new Intent(activity, BbsListActivity.class);
        intent.putExtra(KEY_STRING, orderBy);
        activity.startActivity(intent);

    }

    public static void startMoYouJiPostsList(Activity activity, String orderBy) {
        Intent intent = new Intent(activity, MoYouJiPostsList.class);
        intent.putExtra(KEY_STRING, orderBy);
        activity.startActivity(intent);
    }

    /**
     * The list type goes under KEY_STRING and the screen title under KEY_STRING1.
     */
    public static void startHotGameLatest(Activity activity, String type, String title) {
        Intent intent = new Intent(activity, HotGameLatestActivity.class);
        intent.putExtra(KEY_STRING, type);
        intent.putExtra(KEY_STRING1, title);
        activity.startActivity(intent);
    }

    public static void startBbs(Activity activity, String id) {
        Intent intent = new Intent(activity, BbsActivity.class);
        intent.putExtra(KEY_STRING, id);
        activity.startActivity(intent);
    }

    public static void startMyGift(Activity activity) {
        activity.startActivity(new Intent(activity, MyGiftActivity.class));
    }

    public static void startSetActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SetActiivtyV2.class));
    }

    /**
     * The complaint target's kind goes under KEY_STRING and its id under KEY_STRING1.
     */
    public static void startComplaint(Activity activity, String type, String id) {
        Intent intent = new Intent(activity, ComplaintActivity.class);
        intent.putExtra(KEY_STRING, type);
        intent.putExtra(KEY_STRING1, id);
        activity.startActivity(intent);
    }

    public static void startPlayVideoFullScreen(Activity activity, String videoUrl) {
        Intent intent = new Intent(activity, PlayVideoFullScreenActivity.class);
        intent.putExtra(KEY_STRING, videoUrl);
        activity.startActivity(intent);
    }

    /**
     * The editor receives the post under KEY_BEAN and the forum under KEY_BEAN1.
     */
    public static void startRichEditorPublish(Activity activity, Posts posts, Bbs bbs) {
        Intent intent = new Intent(activity, RichEditorPublishPostsActivity.class);
        intent.putExtra(KEY_BEAN, posts);
        intent.putExtra(KEY_BEAN1, bbs);
        activity.startActivity(intent);
    }

    public static void startSetCommonUse(Activity activity) {
        activity.startActivity(new Intent(activity, SetCommonUseActivity.class));
    }

    public static void startSetVideoAutoPlay(Activity activity) {
        activity.startActivity(new Intent(activity, SetVideoAutoPlayActivity.class));
    }

    public static void startUserInfo(Activity activity) {
        activity.startActivity(new Intent(activity, UserInfoActiivty.class));
    }

    public static void startEditNick(Activity activity, String nick) {
        Intent intent = new Intent(activity, EditNickActivity.class);
        intent.putExtra(KEY_STRING, nick);
        activity.startActivity(intent);
    }

    /**
     * Like startEditNick, with one more string under KEY_STRING1 for the edit screen.
     */
    public static void startEditNickWithExtra(Activity activity, String nick, String extra) {
        Intent intent = new Intent(activity, EditNickActivity.class);
        intent.putExtra(KEY_STRING, nick);
        intent.putExtra(KEY_STRING1, extra);
        activity.startActivity(intent);
    }

    public static void startEditIntro(Activity activity, String intro) {
        Intent intent = new Intent(activity, EditIntroActivity.class);
        intent.putExtra(KEY_STRING, intro);
        activity.startActivity(intent);
    }

    public static void startWechatHintSet(Activity activity) {
        activity.startActivity(new Intent(activity, WechatHintSetActivity.class));
    }

    public static void startActivityTabPager(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityTabPager.class));
    }

    /**
     * The key under KEY_STRING lets ActivityTabPager open on a chosen tab, while
     * startActivityTabPager sends nothing.
     */
    public static void startActivityTabPagerWithKey(Activity activity, String key) {
        Intent intent = new Intent(activity, ActivityTabPager.class);
        intent.putExtra(KEY_STRING, key);
        activity.startActivity(intent);
    }

    public static void startMineActivityPager(Activity activity) {
        activity.startActivity(new Intent(activity, MineActivityPager.class));
    }

    public static void startAbout(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    public static void startMineAttentionForum(Activity activity) {
        activity.startActivity(new Intent(activity, MineAttentionForumActivity.class));
    }

    /**
     * The progress view goes to the subscriber with the activity. The mission home screen starts
     * only after the data loads and gets the loaded MissionHome under KEY_BEAN.
     */
    public static void loadMissionHomeAndOpen(Activity activity, View progress) {
        ApiClient2.getInstance().loadMissionHome(new ActivitySubscriber(activity, progress) {
            @Override
            public void onNext(Object o) {
                showMissionHome((MissionHome) o);
            }

            public void showMissionHome(MissionHome home) {
                Intent intent = new Intent(activity, MissionHomeActivity.class);
                intent.putExtra(KEY_BEAN, home);
                activity.startActivity(intent);
            }
        });
    }

    public static void startMissionRule(Activity activity) {
        activity.startActivity(new Intent(activity, MissionRuleActivity.class));
    }

    public static void startCoinTakeList(Activity activity) {
        activity.startActivity(new Intent(activity, CoinTakeListActivity.class));
    }

    public static void startMineGameSheet(Activity activity) {
        activity.startActivity(new Intent(activity, MineGameSheetActivity.class));
    }

    public static void startGameSheetCreate(Activity activity) {
        activity.startActivity(new Intent(activity, GameSheetCreateActivity.class));
    }

    /**
     * The id is sent under KEY_STRING as well as the whole sheet under KEY_BEAN. The detail screen
     * therefore finds the id under the same key whether opened here or by
     * startGameSheetDetailById. A null sheet throws at getId.
     */
    public static void startGameSheetDetail(Activity activity, GameSheet sheet) {
        Intent intent = new Intent(activity, GameSheetDetailActivity.class);
        intent.putExtra(KEY_STRING, sheet.getId());
        intent.putExtra(KEY_BEAN, sheet);
        activity.startActivity(intent);
    }

    /**
     * Only the id is sent, so KEY_BEAN is absent on this path.
     */
    public static void startGameSheetDetailById(Activity activity, String id) {
        Intent intent = new Intent(activity, GameSheetDetailActivity.class);
        intent.putExtra(KEY_STRING, id);
        activity.startActivity(intent);
    }

    public static void startReward(Activity activity, IReward item) {
        Intent intent = new Intent(activity, RewardActivity.class);
        intent.putExtra(KEY_BEAN, item);
        activity.startActivity(intent);
    }

    /**
     * Same load-then-open pattern as loadMissionHomeAndOpen, using the shop index and
     * StoreHomeActivity.
     */
    public static void loadStoreHomeAndOpen(Activity activity, View progress) {
        ApiClient2.getInstance().loadShopIndex(new ActivitySubscriber(activity, progress) {
            @Override
            public void onNext(Object o) {
                showStoreHome((StoreHome) o);
            }

            public void showStoreHome(StoreHome home) {
                Intent intent = new Intent(activity, StoreHomeActivity.class);
                intent.putExtra(KEY_BEAN, home);
                activity.startActivity(intent);
            }
        });
    }

    public static void startGoodsTakeList(Activity activity) {
        activity.startActivity(new Intent(activity, GoodsTakeListActivity.class));
    }

    /**
     * The goods id goes directly as a call argument rather than through an auth params map.
     * StoreGoodsDetailActivity opens with the loaded Goods.
     */
    public static void loadGoodsAndOpen(Activity activity, String id) {
        ApiClient2.getInstance().loadGoodsDetail(id, new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                showGoods((Goods) o);
            }

            public void showGoods(Goods goods) {
                Intent intent = new Intent(activity, StoreGoodsDetailActivity.class);
                intent.putExtra(KEY_BEAN, goods);
                activity.startActivity(intent);
            }

            // Error handling defers entirely to ActivitySubscriber, so no goods screen opens on
            // failure.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * The image list and position use the literal extra names the preview screen reads. The two
     * true flags are set the same way as in startImagePreview.
     */
    public static void startImagePreviewWithAnimation(Activity activity, ArrayList<ImageItem> items, int position, View view) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("extra_image_items", items);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        intent.putExtra("extra_need_save", true);
        if (view != null) {
            // The new screen scales up from a zero-sized rectangle at the view's top-left corner,
            // so it appears to grow out of the tapped view. A null view falls back to a plain
            // start.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                    view, 0, 0, 0, 0);
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }

    }

    public static void startImagePreview(Activity activity, ArrayList<ImageItem> items, int position) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("extra_image_items", items);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        intent.putExtra("extra_need_save", true);
        activity.startActivity(intent);
        // This must follow startActivity directly to apply. It uses R.anim.bottom_dialog_enter for
        // the incoming screen and 0, meaning no animation, for the outgoing one.
        activity.overridePendingTransition(R.anim.bottom_dialog_enter, 0);
    }

    /**
     * Used by startLoginIfActive. It gives the same answer as isActivityAlive.
     */
    public static boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * This follows the same top-activity pattern as openPostDetailById, adding scrollCommentList
     * under KEY_BOOLEAN so the detail screen can scroll to its comments.
     */
    public static void loadGameEvaluateAndOpen(Activity activity, String id, boolean scrollCommentList) {
        LogUtil.debug("PushHandlerActivity", "gotoGameEvaluateDetailActivity id=" + id);
        Map<String, String> params = AppUtils.buildAuthParams("game.comment_info");
        params.put("id", id);
        ApiClient2.getInstance().loadGameCommentInfo(new ActivitySubscriber() {
            @Override
            public void onNext(Object o) {
                showEvaluate((GameEvaluate) o);
            }

            public void showEvaluate(GameEvaluate evaluate) {
                LogUtil.debug("PushHandlerActivity", "request detail success id=" + id);
                // This local shadows the method's activity parameter. The detail therefore starts
                // from whatever is on top when the response arrives, not from the caller.
                Activity activity = ActivityStack.top();
                // Without a usable foreground activity, start from the application context in a new task
                if (activity == null || activity.isFinishing()) {
                    LogUtil.debug("PushHandlerActivity", "request detail success activity=" + activity);

                    Intent intent = new Intent(SampleApplicationLike.getApplicationContent(), GameEvaluateDetailActivity.class);
                    intent.putExtra(ActivityNavigator.KEY_BEAN, evaluate);
                    intent.putExtra(ActivityNavigator.KEY_BOOLEAN, scrollCommentList);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SampleApplicationLike.getApplicationContent().startActivity(intent);

                } else {
                    LogUtil.debug("PushHandlerActivity", "request detail success activity=" + activity);
                    Intent intent = new Intent(activity, GameEvaluateDetailActivity.class);
                    intent.putExtra(ActivityNavigator.KEY_BEAN, evaluate);
                    intent.putExtra(ActivityNavigator.KEY_BOOLEAN, scrollCommentList);
                    activity.startActivity(intent);
                }
            }
        }, params);
    }

    /**
     * The id can come from three shapes: an IndexItem, an ActivityBean, or a plain String. For
     * example, an ActivityBean with id 7 becomes "7". Any other type, or null, returns before any
     * request.
     */
    public static void openActivityDetail(Activity activity, Object object, View progress) {
        if (object == null) {
            return;
        }
        String id = null;
        if (object instanceof IndexItem) {
            id = ((IndexItem) object).getId();
        } else if (object instanceof ActivityBean) {
            id = ((ActivityBean) object).getId() + "";
        } else if (object instanceof String) {
            id = object.toString();
        }
        if (id == null) {
            return;
        }
        Map<String, String> map = AppUtils.buildAuthParams("activity.info");
        map.put("id", id + "");
        ApiClient2.getInstance().loadActivityInfo(new ActivitySubscriber(activity, progress) {
            @Override
            public void onNext(Object o) {
                handleActivity((ActivityBean) o);
            }

            public void handleActivity(ActivityBean object) {

                UStatisticsUtil.onEvent("DETAIL_ACTIVITY", object.getId() + "",
                        "activity", object.getTitle());

                // Detail type 0 treats detail as a URL for the web view, and 1 treats it as a post
                // id opened through openPostDetailById. Any other value opens nothing.
                switch (object.getDetail_type()) {
                    case 0:
                        // Type 0 is followed only for non-empty text starting with "http", which
                        // also covers "https". Other values, such as relative paths, open nothing.
                        if (TextUtils.isEmpty(object.getDetail()) || !object.getDetail().startsWith("http")) {
                            break;
                        }
                        // Image links show the activity title, other pages leave it to the web view
                        String title = "";
                        // endsWith is case-sensitive. For example, ".../banner.png" gets the
                        // activity title, while ".../banner.PNG" or ".../page.html" gets an empty
                        // title.
                        if (object.getDetail().endsWith("png") || object.getDetail().endsWith("jpg")) {
                            title = object.getTitle();
                        }
                        ActivityNavigator.startWebViewWithBean(activity, title, object.getDetail(), object);
                        break;
                    case 1:
                        ActivityNavigator.openPostDetailById(activity, object.getDetail());
                        break;
                }
            }


        }, map);

    }
}
