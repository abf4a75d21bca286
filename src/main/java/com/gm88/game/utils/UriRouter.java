/*
 * Turns links into app navigation. handleIntentRoute looks up the account for a deep link's token,
 * may ask the user to log in with it, and then calls routeIntent. routeIntent opens game details
 * for the download, order and gdv2 paths and passes other links to routeUrl. routeUrl dispatches
 * on the string: http links open a web view, the game_info prefix opens a game, and kate4-scheme
 * links are matched by path, some open to anyone and the rest only after login. Block links fetch
 * the block from the API for routeIndexBlock; routeUri separately handles post and web links.
 */
package com.gm88.game.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.CategoryHolder;
import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.ui.set.SetEditinfoActivity;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.Kate4App;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ShareHelper;
import com.gm88.v2.window.BaseWindow;
import com.gm88.v2.window.ShareWindow;
import com.kate4.game.R;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class UriRouter {

    private static final String TAG = "com.gm88.game.utils.l";

    /**
     * Paths that routeIntent sends straight to the game detail screen instead of through routeUrl.
     */
    private static final String PATH_DOWNLOAD = "/download";
    private static final String PATH_ORDER = "/order";
    private static final String PATH_GDV2 = "/gdv2";

    /**
     * The context must be an Activity. The dialog needs a window, and routeIntent casts the
     * context to Activity for links outside the three game paths.
     */
    public static void handleIntentRoute(final Context context, Intent intent) {
        if (intent == null) return;
        if (intent.getData() == null) return;
        final Uri uri = intent.getData();
        if (uri == null) return;
        final String path = uri.getPath();
        // Verbose logging of the link's parts. The last log line prints a "key" parameter that is
        // not used for routing below.
        LogUtils.logVerbose(TAG, "scheme: " + uri.getScheme());
        LogUtils.logVerbose(TAG, "host: " + uri.getHost());
        LogUtils.logVerbose(TAG, "port: " + uri.getPort());
        LogUtils.logVerbose(TAG, "path: " + uri.getPath());
        LogUtils.logVerbose(TAG, "queryString: " + uri.getQueryParameterNames());
        LogUtils.logVerbose(TAG, "queryParameter: " + uri.getQueryParameter("key"));

        // Only the id and token are taken from the query here; the channel id is read later inside
        // routeIntent.
        final String gameId = uri.getQueryParameter("id");
        String token = uri.getQueryParameter("token");
        // 用链接中的token经用户确认后登录，再按路径跳转
        UserManager.getInstance().fetchUserInfo(token).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BnUserInfoV2>() {
            @Override
            public void onNext(final BnUserInfoV2 userInfoV2) {
                // A null user means the token gave no account, so the link is routed at once
                // without a dialog.
                if (userInfoV2 == null) {
                    routeIntent(context, uri, path, gameId);
                    return;
                }
                // The route runs once the user has chosen, so a path that needs login sees the
                // confirmed login (or its refusal) instead of racing the dialog.
                new AlertDialog.Builder(context)
                        .setMessage("是否使用链接中的账号登录？")
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Login is applied before the dismiss listener routes. It is then
                                // announced both by the login-success broadcast and by a
                                // LoginStateChangedEvent on the default EventBus.
                                UserManager.getInstance().onLogin(userInfoV2);
                                context.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                                EventBus.getDefault().post(new LoginStateChangedEvent());
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Cancel, back and an outside touch all dismiss the dialog, so
                                // each of them also reaches this route.
                                routeIntent(context, uri, path, gameId);
                            }
                        })
                        .show();
            }

            // Routing is driven by onNext alone; completion adds nothing.
            @Override
            public void onCompleted() {
            }

            // A failed lookup ends the chain here, so the link is not routed at all.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * For the download, order and gdv2 paths a game id is required; an empty id or the literal
     * "undefined" is logged and dropped. For example, path /download with id=12 and channelid=3
     * opens the game screen with gameId "12" and channelId "3". Without channelid, the extra is
     * put as null.
     */
    private static void routeIntent(Context context, Uri uri, String path, String gameId) {
        if (path.equals(PATH_DOWNLOAD) || path.equals(PATH_ORDER) || path.equals(PATH_GDV2)) {
            if (TextUtils.isEmpty(gameId) || gameId.equals("undefined")) {
                LogUtil.infoMessage("UWebRouter->handler:gameId:" + gameId);
                return;
            }
            Intent gameInfoIntent = new Intent(context, GameInfoActivityV2.class);
            String channelId = uri.getQueryParameter("channelid");
            gameInfoIntent.putExtra("gameId", gameId);
            gameInfoIntent.putExtra("channelId", channelId);
            context.startActivity(gameInfoIntent);
        } else {
            // Any other path goes through routeUrl with the full link string; routeUrl needs an
            // Activity, hence the cast.
            UriRouter.routeUrl((Activity) context, uri.toString());
        }
    }

    /**
     * Handles a narrower set than routeUrl. kate4 links are handled only for /posts, and http or
     * https links whose path starts with /posts/ open that post. Other http or https links open a
     * web view, and every other scheme is ignored.
     */
    public static void routeUri(Activity activity, Uri uri) {
        if (uri == null) return;
        if (uri.getScheme().equals("kate4")) {
            if (uri.getPath().equals("/posts")) {
                ActivityNavigator.openPostDetailById(activity, uri.getQueryParameter("id"));
            }
        } else if (uri.getScheme().indexOf("http") == 0 && uri.getPath().indexOf("/posts/") == 0) {
            // The post id is the path with the /posts/ prefix removed; for example /posts/345
            // gives "345".
            ActivityNavigator.openPostDetailById(activity, uri.getPath().replace("/posts/", ""));
        } else if (uri.getScheme().indexOf("http") == 0) {
            ActivityNavigator.startWebView(activity, "", uri.toString());
        }
    }

    /**
     * A null activity or empty link does nothing. Checks run in order: a leading "http", which
     * also covers https, opens a web view, and a leading /gm88/game_info opens the game named by
     * its gameId query. Anything else is parsed as a URI whose scheme must be kate4; other schemes
     * are ignored.
     */
    public static void routeUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) return;
        if (url.startsWith("http")) {
            ActivityNavigator.startWebView(activity, "", url);
        } else if (url.startsWith("/gm88/game_info")) {
            String gameId = Uri.parse(url).getQueryParameter("gameId");
            // /gm88/game_info?gameId=9 opens game 9, but a game_info link without a gameId value
            // opens nothing.
            if (!TextUtils.isEmpty(gameId)) {
                ActivityNavigator.startGameInfo(activity, gameId);
            }
        } else {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() != null && uri.getScheme().equals("kate4")) {
                final String path = uri.getPath();
                if (path.equals("/posts")) {
                    ActivityNavigator.openPostDetailById(activity, uri.getQueryParameter("id"));
                } else if (path.equals("/bbs")) {
                    ActivityNavigator.startBbs(activity, uri.getQueryParameter("id"));
                } else if (path.equals("/home")) {
                    // The category event, carrying the id and subId parsed from the query, is
                    // posted before the main activity is started.
                    int id = NumberUtils.parseIntSafe(uri.getQueryParameter("id"));
                    int subId = NumberUtils.parseIntSafe(uri.getQueryParameter("subId"));
                    EventBus.getDefault().post(new CategoryHolder(id, subId));
                    Intent intent = new Intent(activity, MainActivityV2.class);
                    activity.startActivity(intent);
                } else if (path.equals("/game")) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so a
                    // missing or different auto value opens the game with the flag off.
                    ActivityNavigator.startGameInfoWithFlag(activity, uri.getQueryParameter("id"),
                            Boolean.parseBoolean(uri.getQueryParameter("auto")));
                } else if (path.equals("/activity")) {
                    ActivityNavigator.openActivityDetail(activity, uri.getQueryParameter("id"), null);
                } else if (path.equals("/topic")) {
                    ActivityNavigator.startGameTopicDetail(activity, uri.getQueryParameter("id"));
                } else if (path.equals("/user")) {
                    String userId = uri.getQueryParameter("id");
                    // The id "self" stands for the logged-in user; a logged-out user is sent to
                    // refreshLoginState and nothing opens. An id that is still empty after this
                    // substitution also opens nothing.
                    if ("self".equals(userId)) {
                        if (!UserManager.getInstance().isLoggedIn()) {
                            ActivityNavigator.refreshLoginState(activity);
                            return;
                        }
                        userId = UserManager.getInstance().getUserInfo().getUid();
                    }
                    if (TextUtils.isEmpty(userId)) return;
                    ActivityNavigator.startUserDetailById(activity, userId);
                } else if (path.equals("/block") || path.equals("/game_union")) {
                    // Block and game_union links share one request: action index.block with the
                    // caller's token and the id as block_id. The fetched block is then routed by
                    // its type.
                    Map<String, String> params = AppUtils.buildAuthParams("index.block");
                    params.put("block_id", uri.getQueryParameter("id"));
                    ApiClient2.getInstance().getIndexBlock(new ActivitySubscriber<IndexBlock>(activity) {
                        @Override
                        public void onNext(IndexBlock block) {
                            // A null block or a failed request opens nothing.
                            if (block == null) return;
                            routeIndexBlock(activity, block);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, params);
                } else if (path.equals("/game-evalaute")) {
                    ActivityNavigator.loadGameEvaluateAndOpen(activity, uri.getQueryParameter("id"), false);
                } else if (path.equals("/all_cate")) {
                    ActivityNavigator.startGameCateTab(activity);
                } else if (path.equals("/mine_game")) {
                    // Posts CategoryHolder(2) and calls ActivityStack.finishExceptClasses with
                    // MainActivityV2 instead of starting a new activity.
                    EventBus.getDefault().post(new CategoryHolder(2));
                    ActivityStack.finishExceptClasses(MainActivityV2.class);
                } else if (path.equals("/mine_viewed")) {
                    ActivityNavigator.startViewRecords(activity);
                } else if (path.equals("/mine_missions")) {
                    ActivityNavigator.loadMissionHomeAndOpen(activity, null);
                } else if (path.equals("/mine_store")) {
                    ActivityNavigator.loadStoreHomeAndOpen(activity, null);
                } else if (path.equals("/qqGroup")) {
                    ActivityNavigator.startQqGroupList(activity);
                } else if (path.equals("/gameTools")) {
                    ActivityNavigator.startGameTools(activity);
                } else if (path.equals("/hotGameLatest")) {
                    // Reads group_id and page_title from the query rather than id.
                    ActivityNavigator.startHotGameLatest(activity, uri.getQueryParameter("group_id"), uri.getQueryParameter("page_title"));
                } else if (path.equals("/moyoujiHost")) {
                    ActivityNavigator.startMoYouJiPostsList(activity, uri.getQueryParameter("page_title"));
                } else if (path.equals("/game_sheet")) {
                    ActivityNavigator.startGameSheetDetailById(activity, uri.getQueryParameter("id"));
                } else {
                    // Every path not matched above needs a logged-in user. When logged out,
                    // refreshLoginState runs and the link is dropped. A logged-in user with an
                    // unlisted path gets no action.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        ActivityNavigator.refreshLoginState(activity);
                        return;
                    }
                    if (path.equals("/mine_fav")) {
                        ActivityNavigator.startUserFavtory(activity);
                    } else if (path.equals("/mine_attention")) {
                        ActivityNavigator.startMyAttention(activity);
                    } else if (path.equals("/mine_auth")) {
                        ActivityNavigator.startSetRealName(activity);
                    } else if (path.equals("/mine_message")) {
                        ActivityNavigator.startMessageOrLogin(activity);
                    } else if (path.equals("/mine_evaluate")) {
                        // Opens the logged-in user's own detail; the evaluate and posts paths
                        // differ only in the last argument, 2 versus 1.
                        ActivityNavigator.loadAndOpenUserDetail(activity, UserManager.getInstance().getUserInfo().getUid(), 2);
                    } else if (path.equals("/mine_posts")) {
                        ActivityNavigator.loadAndOpenUserDetail(activity, UserManager.getInstance().getUserInfo().getUid(), 1);
                    } else if (path.equals("/mine_gifts")) {
                        ActivityNavigator.startMyGift(activity);
                    } else if (path.equals("/share")) {
                        // Builds fixed share content from a title, a description, a join link, the
                        // app icon and a Kate4App. It then shows the share popup at the bottom of
                        // the activity's content view.
                        ShareHelper.ShareContent shareContent = new ShareHelper.ShareContent("乐玩盒 让你每天都有趣！",
                                "海量精品游戏，资讯攻略任意刷，游戏福利随心兑，一个属于游戏爱好者的秘密基地。", "https://m.gamebox.example/pages/app/#/join", R.drawable.app_icon, new Kate4App());
                        ShareWindow shareWindow = new ShareWindow(activity, shareContent);
                        shareWindow.getPopupWindow().showAtLocation(BaseWindow.getContentView(activity), Gravity.BOTTOM, 0, 0);
                    } else if (path.equals("/mine_service")) {
                        // The boolean result is ignored here; openQqService shows its own toast
                        // when it cannot launch.
                        openQqService(activity);
                    } else if (path.equals("/mine_notice")) {
                        ActivityNavigator.startSystemMessageList(activity);
                    } else if (path.equals("/edit_nick")) {
                        ActivityNavigator.startEditNick(activity, UserManager.getInstance().getUserInfo().getName());
                    } else if (path.equals("/edit_home")) {
                        SetEditinfoActivity.start(activity);
                    }  else if (path.equals("/user_account")) {
                        ActivityNavigator.startUserInfo(activity);
                    } else if (path.equals("/wechat_account")) {
                        ActivityNavigator.startWechatHintSet(activity);
                    } else if (path.equals("/read_mission_rule")) {
                        ActivityNavigator.startMissionRule(activity);
                    } else if (path.equals("/coin_take_list")) {
                        ActivityNavigator.startCoinTakeList(activity);
                    }else if (path.equals("/mine_game_sheet")) {
                        ActivityNavigator.startMineGameSheet(activity);
                    }
                }
            }
        }
    }

    /**
     * 打开客服聊天窗口，未配置客服时打开QQ
     */
    public static boolean openQqService(final Activity activity){
        // Configured ids are comma-separated and only the first is used. For example, "101,102"
        // opens a chat with "101" and returns true.
        String officialServiceIds=PrefsUtil.getString("official_service_ids","");
        if(!TextUtils.isEmpty(officialServiceIds)){
            String[] serviceIds=officialServiceIds.split(",");
            ActivityNavigator.startChat(activity,serviceIds[0]);
            return true;
        }else{
            // With no ids configured, an intent carrying the QQ link is launched. If starting it
            // throws, for example because no app handles it, a toast is shown and false is
            // returned.
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_KEY"));
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ToastUtils.showToast("未安装手机QQ或安装的版本不支持");
            }
            return false;
        }
    }

    /**
     * Matches on the block's type string. Several list types share one handler that receives the
     * whole block, and any type not listed opens nothing.
     */
    public static void routeIndexBlock(Activity activity, IndexBlock block) {
        switch (block.getType()) {
            case "topic_recommend":
            case "recommend_topic_list":
                ActivityNavigator.startTopicList(activity);
                break;
            case "user_list":
                ActivityNavigator.startMasterList(activity);
                break;
            case "today_recommend":
                ActivityNavigator.startDayRecommend(activity);
                break;
            case "recommend_game_list":
            case "recommend_vertical_game_list":
            case "game_list":
            case "vertical_game_list":
            case "new_game_list":
            case "horizontal_game_list":
            case "recommend_game_list_bigimg":
            case "recommend_game_list_test":
            case "recommend_game_list_test_v2":
            case "union_game_list":
                ActivityNavigator.startGameListByBlock(activity, block);
                break;
        }
    }
}
