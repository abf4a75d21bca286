/*
 * Exposes methods that JavaScript in a WebView can call, so a page can open app screens, change
 * the title bar, start shares, save images and read device and account values. Each JavaScript
 * call arrives on a WebView bridge thread. Most methods therefore pass their work to the
 * activity's UI thread with runOnUiThread before they touch views or start activities. While
 * alive, the bridge is registered with EventBus, and its two onEvent handlers call back into the
 * page's JavaScript. The user's token and signed parameters are handed out only when pageHost
 * equals trustedHost, and both are public fields assigned by whoever owns the bridge. destory must
 * be called at the end to destroy the view and unregister from EventBus.
 */
package com.gm88.v2.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.CategoryHolder;
import com.gm88.game.event.KeyValueHolder;
import com.gm88.game.event.TimedFlag;
import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.event.ValueHolder;
import com.gm88.game.ui.set.SetAddressActivity;
import com.gm88.game.ui.set.SetEditinfoActivity;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.PrefsUtil;
import com.jalravex.utils.ToastUtils;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.window.AccountDestroySuccessWindow;
import com.gm88.v2.window.BaseWindow;
import com.gm88.v2.window.ShareWindow;
import com.kate4.game.R;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBrige {
    /**
     * Cleared by destory, which is why several runnables check it for null before starting an
     * activity.
     */
    Activity activity;
    WebView webView;
    /** Host of the page the app opened in this view; null when the view shows no opened page. */
    public String trustedHost;
    /** Host of the page now shown, kept from the UI thread because the bridge runs on its own. */
    public volatile String pageHost;
    /**
     * Registering here lets the KeyValueHolder and TimedFlag handlers receive posts, so each
     * bridge needs a matching destory call to unregister.
     */
    public JSBrige(Activity activity,WebView webView) {
        this.activity = activity;
        this.webView = webView;
        EventBus.getDefault().register(this);
    }

    /**
     * Destroys the WebView, drops the activity reference and unregisters from EventBus, so events
     * posted afterwards no longer reach this bridge.
     */
    public void destory(){
        if(null != webView){
            webView.destroy();
        }
        if(null != activity){
            activity = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoIndexFind() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The category event is posted before the null check, so it still goes out after
                // activity has been cleared, while the screen start is skipped.
                EventBus.getDefault().post(new CategoryHolder(1));
                if(activity == null) return;
                Intent intent = new Intent(activity, MainActivityV2.class);
                activity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoIndexPage(String page) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page number arrives from JavaScript as text and is parsed by
                // NumberUtils.parseIntSafe before posting, e.g. "3" becomes CategoryHolder(3).
                EventBus.getDefault().post(new CategoryHolder(NumberUtils.parseIntSafe(page)));
                if(activity == null) return;
                Intent intent = new Intent(activity, MainActivityV2.class);
                activity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void jumpByUrl(String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity == null) return;
                // Whatever URL the page sends is handed to UriRouter, which decides the in-app
                // destination.
                UriRouter.routeUrl(activity,url);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void destroyAccountSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The uid is read for the push unbind before any logout call runs, while the user
                // info still belongs to the logged-in user.
                PushHelper.unbindAlias(SampleApplication.getAppContext(),UserManager.getInstance().getUserInfo().getUid());

                ImUtils.logout2();
                UserManager.getInstance().logout();
                // Receivers registered for this broadcast action elsewhere in the app learn of the
                // logout, and message badges are refreshed afterwards.
                activity.sendBroadcast(new Intent("com.gm88.game.logout.succ"));
                MessageBadgeManager.refreshMessageBadge();

                UserManager.getInstance().logout();
                // Lets EventBus subscribers update for the logged-out state.
                EventBus.getDefault().post(new LoginStateChangedEvent());
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showDestroyAccountSuccessWindow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The window is shown over the activity that hosts this WebView.
                AccountDestroySuccessWindow.show(activity);

            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoMyGame() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posts category 2, then asks ActivityStack to finish the stacked activities other
                // than MainActivityV2.
                EventBus.getDefault().post(new CategoryHolder(2));
                ActivityStack.finishExceptClasses(MainActivityV2.class);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoUserInfo() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetEditinfoActivity.start(activity);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoUserAddress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity == null) return;
                Intent intent = new Intent(activity, SetAddressActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void openShareBoard(String shareInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty shareInfo is logged and ignored, so no empty share window opens.
                if(TextUtils.isEmpty(shareInfo)){
                    LogUtils.logError("ShareWindow","shareInfo is null");
                    return;
                }
                // The share window is anchored to the bottom of the activity's content view, with
                // no offset.
                new ShareWindow(activity,shareInfo).getPopupWindow()
                        .showAtLocation(BaseWindow.getContentView(activity), Gravity.BOTTOM,0,0);
            }
        });
    }

    /**
     * Runs when a KeyValueHolder is posted; event.key is placed unquoted inside the call, so it
     * must already be valid JavaScript, e.g. a key of 1 gives onShareEventListener(1).
     * evaluateJavascript exists only from KitKat, hence the API annotation.
     */
    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEvent(final KeyValueHolder event){
       webView.evaluateJavascript("javascript:onShareEventListener("+event.key+")", null);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setRightTitle(String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity == null) return;
                // Looks up the rightTitle view in the hosting activity's layout; a layout without
                // one makes the call do nothing.
                TextView rightTitle = (TextView) activity.findViewById(R.id.rightTitle);
                if(rightTitle!=null){
                    try {
                        JSONObject obj = new JSONObject(json);
                        // optString returns an empty string for a missing key, so a missing and an
                        // empty rightTitle both hide the button.
                        String title = obj.optString("rightTitle");
                        if(TextUtils.isEmpty(title)){
                            rightTitle.setVisibility(View.GONE);
                        }else{
                            rightTitle.setVisibility(View.VISIBLE);
                            rightTitle.setText(title);
                            // The listener captures this obj, so each setRightTitle call replaces
                            // the click target with the url from the latest JSON.
                            rightTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Rapid repeated taps are dropped so the same url is not
                                    // loaded twice.
                                    if (ClickUtil.isFastClick()) {
                                        return;
                                    }
                                    // The url is loaded into this same WebView rather than a new
                                    // screen.
                                    webView.loadUrl(obj.optString("url"));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // new JSONObject throws before any view change, so malformed JSON leaves
                        // the right title as it was.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setTitle(String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity == null) return;
                TextView title = (TextView) activity.findViewById(R.id.txt_title_v2);
                if(title!=null){
                    try {
                        JSONObject obj = new JSONObject(json);
                        // A missing or empty title hides the title view; malformed JSON throws
                        // first and leaves it unchanged.
                        String txt = obj.optString("title");
                        if(TextUtils.isEmpty(txt)){
                            title.setVisibility(View.GONE);
                        }else{
                            title.setVisibility(View.VISIBLE);
                            title.setText(txt);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public String getToken() {
        // Returns null to a page on any other host, and to every page while trustedHost is null.
        if (!isTrustedPage()) return null;
        return UserManager.getInstance().getUserInfo().getToken();
    }


    /** Only a page on the host the app opened gets the user's token or signed parameters. */
    private boolean isTrustedPage() {
        // Exact string match, so another subdomain or different letter case counts as a different
        // host, e.g. trustedHost "a.com" and pageHost "m.a.com" do not match.
        return trustedHost != null && trustedHost.equals(pageHost);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public String getDeviceId() {
        // Answered for any page, without the host check used for the token.
        return DeviceUtils.getDeviceId2(activity);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public String getEncrypteParams(String jsonParams) {
        // An untrusted page gets its own input back unchanged rather than an error, so it receives
        // neither the token nor a signature.
        if (!isTrustedPage()) return jsonParams;
        try {
            JSONObject json = new JSONObject(jsonParams);
            Map<String,String> params = new HashMap<>();
            // The token goes in first, so a "token" key in the page's JSON overwrites it in the
            // map.
            if(UserManager.getInstance().isLoggedIn()){
                params.put("token",UserManager.getInstance().getUserInfo().getToken());
            }
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is turned into a string, e.g. {"page":2} adds page="2", and a nested
                // object becomes its JSON text.
                String value = json.optString(key);
                params.put(key, value);
            }
            // The map returned by ApiClient2.signParams is serialized back to a JSON object whose
            // values are strings.
            Map<String,String> resultMap = ApiClient2.signParams(params);
            JSONObject resultJson = new JSONObject(resultMap);
            return resultJson.toString();
        } catch (JSONException e) {
            LogUtil.error(getClass().getSimpleName(),e.getMessage());
            e.printStackTrace();
        }
        // Reached only after a JSONException, and returns the original text unsigned.
        return jsonParams;
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoGameDetail(final String gameId) {
        // The fast-click check runs on the bridge thread before the UI hop, so a quick second call
        // posts nothing at all.
        if (ClickUtil.isFastClick()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.startGameInfo(activity, gameId);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoUserLogin() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.refreshLoginState(activity);
            }
        });
    }
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoBbsDetail(String bbsId) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        final String id = bbsId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.startBbs(activity, id);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoPostsDetail(final String postsId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity == null) return;
                ActivityNavigator.openPostDetailById(activity, postsId);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoWebView(String url) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        final String finalUrl = url;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the url in a new in-app web view with an empty title.
                ActivityNavigator.startWebView(activity, "", finalUrl);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public int getScreenWidth() {
        // The width is computed by DensityUtils and returned synchronously to the calling script.
        return DensityUtils.getScreenWidth(activity);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gotoActivityTab(final String activityTab) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.startActivityTabPagerWithKey(activity,activityTab);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void imgClick(String imgUrl) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Posted straight from the bridge thread with no UI hop; ValueHolder subscribers receive
        // the image url and decide what to show.
        EventBus.getDefault().post(new ValueHolder(imgUrl));
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void openInSystemBrowser(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A plain VIEW intent lets the system choose a browser or another handler for the
                // url.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    // If no installed app can handle the Uri, the exception is printed and the
                    // call ends without any message to the user.
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void webkitEnterFullscreen(final String url) {
        LogUtils.logError("JSBrige","webkitEnterFullscreen:"+url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.startPlayVideoFullScreen(activity, url);
            }
        });
    }

    /**
     * Answers a TimedFlag post by calling the page's exitFullSreen with name, timestamp and
     * enabled as three quoted strings, e.g. exitFullSreen('v','1000','true').
     */
    @Subscribe
    public void onEvent(final TimedFlag flag){

        StringBuilder builder = new StringBuilder();
        builder.append("javascript:exitFullSreen('");
        builder.append(flag.name).append("','");
        builder.append(flag.timestamp).append("','");
        builder.append(flag.enabled).append("')");
        // evaluateJavascript exists from API 19, so older WebViews run the same script by loading
        // it as a javascript: URL.
        if(Build.VERSION.SDK_INT >= 19){
            webView.evaluateJavascript(builder.toString(), null);
        }else{
            webView.loadUrl(builder.toString());
        }

    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public boolean getVideoMuteState() {
        // Reports muted when the stored volume is 0 or has never been saved, because 0 is also the
        // default.
        return  PrefsUtil.getInt("video_view_volume", 0) == 0;
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void savePhoto(String base64) {
        // Decoding and saving run on the bridge thread, and only the toast moves to the UI thread.
        if (!ActivityNavigator.isActivityAlive(activity)) return;
        Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity, base64);
        if (bitmap == null) {
            return;
        }
        // 0 means the bitmap was saved
        final int result = ImageUtils.saveBitmapToGallery(activity, bitmap);
         activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast text is chosen by the save result: success text for 0, failure text
                // for any other value.
                ToastUtils.showToast(result == 0 ? "图片保存成功" : "图片保存失败");
            }
        });
    }


    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void share2Wx(final String shareInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getShareBean returns null for malformed JSON, and that value is passed to
                // ShareHelper as it is.
                ShareHelper.ShareContent shareContent = getShareBean(shareInfo);
                ShareHelper.shareWebToWeixin(activity, shareContent);
            }
        });
    }
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void share2Wb(final String shareInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.ShareContent shareContent = getShareBean(shareInfo);
                ShareHelper.shareWebToSina(activity, shareContent);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void share2PYQ(final String shareInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.ShareContent shareContent = getShareBean(shareInfo);
                ShareHelper.shareWebToWeixinCircle(activity, shareContent);
            }
        });

    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void share2QQ(final String shareInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.ShareContent shareContent = getShareBean(shareInfo);
                ShareHelper.shareWebToQq(activity, shareContent);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void share2QZONE(final String shareInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.ShareContent shareContent = getShareBean(shareInfo);
                ShareHelper.shareWebToQzone(activity, shareContent);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareImage2Wx(String imageBase64) {
        // The base64 image is decoded on the bridge thread, and a null bitmap ends the share
        // before any UI work is queued.
        final Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity, imageBase64);
        if (bitmap == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.shareImageToWeixin(activity, bitmap);
            }
        });
    }


    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareImage2PYQ(String imageBase64) {
        final Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity, imageBase64);
        if (bitmap == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.shareImageToWeixinCircle(activity, bitmap);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareImage2QQ(String imageBase64) {
        final Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity, imageBase64);
        if (bitmap == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.shareImageToQq(activity, bitmap);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareImage2QZONE(String imageBase64) {
        final Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity, imageBase64);
        if (bitmap == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.shareImageToQzone(activity, bitmap);
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareIamge2Wb(String imageBase64) {
        final Bitmap bitmap = ImageUtils.decodeBase64Bitmap(activity, imageBase64);
        if (bitmap == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.shareImageToSina(activity, bitmap);
            }
        });
    }

    /**
     * Reads title, content, url and imgurl; optString gives an empty string for any missing key,
     * so only invalid JSON produces null.
     */
    private static ShareHelper.ShareContent getShareBean(String shareInfo) {
        ShareHelper.ShareContent shareContent = null;
        try {
            JSONObject obj = new JSONObject(shareInfo);
            String title = obj.optString("title");
            String content = obj.optString("content");
            String url = obj.optString("url");
            String imgUrl = obj.optString("imgurl");
            shareContent = new ShareHelper.ShareContent(title, content, url, imgUrl, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareContent;
    }
}
