/*
 * Hosts one web page in a WebView with a progress bar, a title and a more menu. checkBundle takes
 * the title, URL and optional ActivityBean from the launch bundle. initData then configures the
 * WebView, attaches a JSBrige as the page's Native object, appends the signed-in user's token to
 * the URL and loads it. The WebViewClient keeps navigation on the first URL's host and hands http
 * links on other hosts to the system browser, while the chrome client drives the title and the
 * progress bar. Back steps through page history before closing, and resume and login-change events
 * call into the page's JavaScript.
 */
package com.gm88.v2.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.event.WebReloadEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.util.JSBrige;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.window.WebViewMoreWindow;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;

import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends BaseActivityV2 {

    private String title;
    private String url;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    private ActivityBean activityBean;
    private JSBrige jsBridge;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // Returns false when either STRING (title) or STRING1 (url) is absent. An empty title
        // still passes and lets the page's own title show. A missing BEAN leaves activityBean
        // null, and it is passed on as is to WebViewMoreWindow.
        title = bundle.getString("STRING");
        url = bundle.getString("STRING1");
        activityBean = (ActivityBean) bundle.getSerializable("BEAN");
        if (title == null || url == null) {
            return false;
        }
        return super.checkBundle(bundle);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown, and the bridge is released afterwards
        // only if initData created it.
        webView.destroy();
        super.onDestroy();
        if (jsBridge != null) {
            jsBridge.destory();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
        rightTitleIv.setVisibility(View.VISIBLE);
        rightTitleIv.setImageResource(R.drawable.ic_more);
    }

    @Override
    public void goBack() {
        // Each back press pops one page of history; the activity finishes only when no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is always consumed here, so it takes the same history-first path
        // as the title bar's back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRightTitleIvClick(View v) {
        super.onRightTitleClick(v);
        WebViewMoreWindow.show(activity, v, activityBean);
    }

    @Override
    protected void initData() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        webView.setPadding(0, 0, 0, 0);

//扩大比例的缩放
        webView.getSettings().setUseWideViewPort(true);
//自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " kate4/Android/" + CommonUtils.getVersionName(activity));
        webView.getSettings().setBlockNetworkImage(false);
        // Mixed content mode is set only above LOLLIPOP (API 21), so a device on API 21 skips it
        // and API 22 and later get LOAD_NORMAL.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.LOAD_NORMAL);
        }
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The bridge is exposed to page scripts under the name Native. It is added before loadUrl
        // so that the first page already sees it.
        jsBridge = new JSBrige(activity, webView);
        webView.addJavascriptInterface(jsBridge, "Native");
        // trustedHost comes from the URL as passed in, before the token is appended, and later
        // navigations are compared against it.
        jsBridge.trustedHost = Uri.parse(url).getHost();
        if (UserManager.getInstance().getUserInfo() != null) {
            // Uses & when the URL already has a query and ? otherwise: page?id=1 becomes
            // page?id=1&token=T, and page becomes page?token=T. When signed out, the URL loads
            // with no token.
            url += (url.contains("?") ? "&" : "?") + "token=" + UserManager.getInstance().getUserInfo().getToken();
        }
        webView.loadUrl(url);
        LogUtil.debugTagged(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Callbacks can arrive after the activity is finishing or destroyed, so views are
                // touched only while it is still alive.
                if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {

                    String webTitle = view.getTitle();
                    // The bundle title wins over the document title. An empty bundle title falls
                    // back to the page's title, and if both are empty the current title stays.
                    if (!TextUtils.isEmpty(title)) {
                        setTitleText(title);
                    } else if (!TextUtils.isEmpty(webTitle)) {
                        setTitleText(webTitle);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // pageHost is updated on every page start, even while finishing, because it is
                // stored on the bridge rather than on a view.
                jsBridge.pageHost = Uri.parse(url).getHost();
                if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {

                    progressBar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that does not start with http is swallowed; the prefix also matches
                // https. Returning true means the WebView does not load it.
                if (!url.startsWith("http")){
                    // 拦截非http协议链接
                    return true;
                }
                if (!TextUtils.equals(Uri.parse(url).getHost(), jsBridge.trustedHost)) {
                    // A link to another site opens in the system browser, away from the Native bridge.
                    jsBridge.openInSystemBrowser(url);
                    return true;
                }
                // The host matches trustedHost, so returning false lets the WebView load the page
                // in place.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String titleMsg) {
                super.onReceivedTitle(view, titleMsg);

                if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Uses the same precedence as onPageFinished, so a page title that arrives
                    // early does not replace a title supplied in the bundle.
                    if (!TextUtils.isEmpty(title)) {
                        setTitleText(title);
                    } else if (!TextUtils.isEmpty(titleMsg)) {
                        setTitleText(titleMsg);
                    }

                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);

                if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                    // newProgress runs from 0 to 100 and goes straight to the bar, which
                    // onPageFinished hides.
                    progressBar.setProgress(newProgress);
                }

            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onResume() {
        super.onResume();
        // Each time the activity resumes, runs the page's onActivityResume behind an if on that
        // name; the result is ignored.
        webView.evaluateJavascript("javascript:if(onActivityResume){onActivityResume()}", null);
    }

    @Subscribe
    public void onEvent(WebReloadEvent event1) {
        // Reloads whatever page is showing now, which is not necessarily the first URL.
        webView.reload();
    }

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEvent(LoginStateChangedEvent event1) {
        // Tells the page that the signed-in user changed by calling its global onUserChange. The
        // URL and its token are not rebuilt.
        webView.evaluateJavascript("javascript:onUserChange()", null);
    }

}
