/*
 * Hosts an HTML5 game in a full-screen WebView and ties it to the app's login, channel and
 * floating-toolbar features. start() checks login and builds the launch Intent. onCreate then
 * configures the WebView, turns the Intent extras, channel and user token into query parameters
 * and request headers, and loads the page. A login broadcast later adds the token and reloads the
 * same URL. JsBridge lets page script trigger login, go to the home tab or open a gift. The
 * lifecycle methods swap the floating toolbar with the game, and onDestroy removes every cookie
 * and tears the WebView down.
 */
package com.gm88.game.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gm88.game.BaseFullScreenActivity;
import com.gm88.game.SampleApplication;
import com.gm88.game.core.ChannelReader;
import com.gm88.game.event.CategoryHolder;
import com.gm88.game.receiver.BaseActionReceiver;
import com.gm88.game.toolbar.ToolbarManager;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.window.UserNotLoginHintWithGameActionWindow;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class H5GamesActivity extends BaseFullScreenActivity {

    private static String TAG = H5GamesActivity.class.toString();

    public static String EXTRA_H5_URL = "h5url";

    public static String EXTRA_H5_SID = "h5Sid";

    public static String EXTRA_H5_ICON = "h5icon";

    /**
     * url starts as the raw Intent URL and is then rewritten with added query parameters; the
     * login receiver reuses that rewritten value. iconUrl is only handed to the toolbar in
     * onPause.
     */
    private String url ,iconUrl;
    private WebView webView;

    private WebViewClient webViewClient;

    private BaseActionReceiver loginReceiver;

    /**
     * Headers sent with every loadUrl call; built in onCreate and extended with a token when the
     * login broadcast arrives.
     */
    private Map<String, String> extraHeaders;

    private static final int RESULT_CODE = 10;

    /**
     * Entry point for opening a game. A logged-out user gets a login hint window instead of the
     * game, and nothing starts when the URL is empty.
     */
    public static void start(final Context context, final String url, final String sid, final String icon) {

        // The hint is shown on the current top activity, and its Runnable calls start again with
        // the same arguments, so the login check runs a second time after the user acts. If the
        // top activity is not valid, the call silently does nothing.
        if (!UserManager.getInstance().isLoggedIn()) {
            if(ActivityNavigator.isActivityValid(ActivityStack.top())){
                UserNotLoginHintWithGameActionWindow.show(ActivityStack.top(), new Runnable() {
                    @Override
                    public void run() {
                        H5GamesActivity.start(context, url, sid, icon);
                    }
                });
            }
            // The logged-out path always returns here, whether or not the hint window was shown.
            return;
        }

        Intent intent = new Intent(context, H5GamesActivity.class);
        // An empty or null URL is only logged; no activity is started.
        if (TextUtils.isEmpty(url)) {
            LogUtils.logInfo(TAG, "h5 url can not be null !!!");
            return;
        }

        if (!TextUtils.isEmpty(icon))
            intent.putExtra(EXTRA_H5_SID, icon);

        if (!TextUtils.isEmpty(sid))
            intent.putExtra(EXTRA_H5_ICON, sid);

        // Starting an activity from a non-Activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_H5_URL, url);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra(EXTRA_H5_URL);
        iconUrl = getIntent().getStringExtra(EXTRA_H5_ICON);

        webView = (WebView) findViewById(R.id.activity_h5_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(false);
        // Lets page audio and video play without a user tap once the device check passes.
        if (Integer.valueOf(DeviceUtils.getBuildInfo()[4]) >= 17) {//第四位是sdk版本号
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Decides per navigation whether the URL leaves the WebView. Returning true means the app
        // handled it; returning false lets the WebView load it in place.
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logVerbose(TAG, "override url:" + url);

                if(url == null) {
                    return false;
                }

                // Payment and login schemes of these apps cannot load inside a WebView, so they
                // are handed to the system as an ACTION_VIEW intent.
                try {
                    // 交给外部应用打开
                    if(url.startsWith("weixin://") /* 微信 */
                            || url.startsWith("alipays://") /* 支付宝 */
                            || url.startsWith("wtloginmqq://") /* qq */
                            ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        H5GamesActivity.this.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有微信，qq等应用)
                    return false;
                }
                // load on my WebView
                return false;
            }

            // Any certificate error cancels the load instead of proceeding, so a page with an
            // invalid certificate is not shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());

        // Serves cached resources even when they are stale and goes to the network only on a cache
        // miss; the _ts parameter added below gives each launch a distinct page URL.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Cookies are set up before the first loadUrl so the first request already accepts and
        // stores them.
        configureCookies();

        // Page script reaches the JsBridge methods through a global object named GmGameInfo, for
        // example GmGameInfo.appLogin().
        webView.addJavascriptInterface(new JsBridge(), "GmGameInfo");

        //添加版本号后缀
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "kate4/" + CommonUtils.getVersionName(this));

        // Receiver callbacks run on the main thread, which is busy with onCreate until it returns,
        // so extraHeaders is created before any broadcast can reach the receiver.
        registerLoginReceiver();

        extraHeaders = new HashMap<>();
        extraHeaders.put("X-Origin", "gm88://gameinfo");

        // A channel of "-1" is skipped; any other channel is sent both as a channelid query
        // parameter and as a header.
        if(!ChannelReader.getChannel(this).equals("-1")) {
            url = CommonUtils.addUrlParam(url, "channelid", ChannelReader.getChannel(this));
            extraHeaders.put("channelid", ChannelReader.getChannel(this));
        }
        // An explicit sid extra takes priority. Without one, a logged-in user's token is sent as
        // the token parameter and also as the sid header. A logged-out user sends an empty sid
        // header.
        String sid = "";
        if (getIntent().hasExtra(EXTRA_H5_SID)) {
            sid = getIntent().getStringExtra(EXTRA_H5_SID);
            url = CommonUtils.addUrlParam(url, "sid",sid);
        }else {
            if(UserManager.getInstance().isLoggedIn()) {
                url = CommonUtils.addUrlParam(url, "token", UserManager.getInstance().getUserInfo().getToken());
                sid = UserManager.getInstance().getUserInfo().getToken();
            }
        }
        // The sid header is always present, even when its value is the empty string.
        extraHeaders.put("sid",sid);
        // A current-millisecond timestamp makes every launch request a different URL.
        url = CommonUtils.addUrlParam(url, "_ts", System.currentTimeMillis() + "");

        LogUtils.logVerbose(TAG, "webViewActivity:" + this);
        LogUtils.logVerbose(TAG, "load url");
        // The first page load uses the fully rewritten URL together with the custom headers.
        webView.loadUrl(url,extraHeaders);
    }

    /**
     * Reloads the game as a logged-in user when the app's login-success broadcast arrives. The
     * receiver is unregistered in onDestroy.
     */
    private void registerLoginReceiver() {
        loginReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The token is appended to the already rewritten url, so the reload keeps the
                // channelid, sid and _ts parameters. The token is also stored in extraHeaders for
                // any later load.
                url = CommonUtils.addUrlParam(url, "token", UserManager.getInstance().getUserInfo().getToken());
                extraHeaders.put("token", UserManager.getInstance().getUserInfo().getToken());
                LogUtils.logVerbose(TAG, "login succ, reload url");
                webView.loadUrl(url,extraHeaders);
            }
        };
        // From API 33 a runtime receiver must declare whether it is exported; the login broadcast
        // is the app's own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, new IntentFilter("com.gm88.game.login.succ"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, new IntentFilter("com.gm88.game.login.succ"));
        }
    }

    /**
     * Turns on first- and third-party cookies for this WebView and then pushes the cookie state to
     * storage.
     */
    private void configureCookies() {
        // CookieSyncManager must have an instance before getInstance is called on older platforms;
        // createInstance provides it.
        CookieSyncManager.createInstance(this);
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        // Before API 21, cookies are persisted through CookieSyncManager.sync; from API 21 on,
        // CookieManager.flush does the same job.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    @Override
    protected void onResume() {
        LogUtils.logVerbose(TAG, "onResume ------ ");
        super.onResume();
        // Hides the system status and navigation bars each time the game returns to the
        // foreground, because they may have been shown while it was away.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .e(true)
                .init();
        // Resumes the WebView's timers and media, which onPause paused.
        webView.onResume();
        ToolbarManager.hideToolbar();
    }

    @Override
    protected void onPause() {
        LogUtils.logVerbose(TAG, "onPause ------ ");
        // Pauses the page's media and script activity while the game is in the background.
        webView.onPause();
        // 游戏切到后台：悬浮窗带玩家回到这个游戏
        ToolbarManager.showToolbar(iconUrl, getIntent().getStringExtra(EXTRA_H5_URL), null, null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LogUtils.logVerbose(TAG, "onDestory ------ ");
        super.onDestroy();

        // The login receiver is unregistered here to match its registration in onCreate.
        unregisterReceiver(loginReceiver);
        CookieSyncManager.createInstance(SampleApplication.getAppContext());
        // CookieManager is shared by the whole process, so this clears cookies for every WebView
        // in the app, not just this game.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (webView != null) {
            // History is cleared both before and after the blank page loads, so about:blank is not
            // left behind as a back entry.
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // The WebView is detached from its parent before destroy, as destroy requires, and
            // about:blank replaces the game so its scripts and media stop first.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the game's own page history and closes the activity only when there is
        // nothing left to go back to.
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    /**
     * Methods page script can call. They run on the WebView's JavaScript thread, not the main
     * thread, so UI work is posted with runOnUiThread.
     */
    public class JsBridge {

        /**
         * Called by the page when it needs a logged-in user; the resulting login broadcast then
         * reloads the page with a token.
         */
        @JavascriptInterface
        public void appLogin() {
            runOnUiThread(() -> ActivityNavigator.refreshLoginState(H5GamesActivity.this));
        }

        @JavascriptInterface
        public void appAccountSwitch() {
            ActivityNavigator.refreshLoginState(H5GamesActivity.this);
        }

        /**
         * Selects the first home category through EventBus and closes every activity except the
         * main screen, including this game.
         */
        @JavascriptInterface
        public void showAppIndex() {
            runOnUiThread(() -> {
                EventBus.getDefault().post(new CategoryHolder(0));
                ActivityStack.finishExceptClasses(MainActivityV2.class);
            });
        }

        /**
         * Builds authenticated parameters for the game.gift_info request with the given gift id,
         * fetches the gift, and opens its detail screen with the result.
         */
        @JavascriptInterface
        public void showGameGift(String giftid) {
            Map<String, String> map = AppUtils.buildAuthParams("game.gift_info");
            map.put("gift_id", giftid);
            runOnUiThread(() -> ApiClient2.getInstance().getGift(new ActivitySubscriber(H5GamesActivity.this) {
                @Override
                public void onNext(Object gift) {
                    ActivityNavigator.startGameGiftDetail(H5GamesActivity.this, (Gift) gift, null);
                }
            }, map));
        }
    }

}
