/*
 * Robolectric tests of WebViewActivity and the JSBrige object it registers as "Native": the loaded
 * URL carries the user's token, and page calls set the title, open outside links, play a video
 * full screen, or send a guest to login. No script runs, so tests take the bridge through
 * ShadowWebView and call its methods as the page would. They also drive the WebViewClient's
 * onPageStarted and shouldOverrideUrlLoading by hand. The URL given to onPageStarted decides
 * whether the bridge hands out a token, so it must be called before getToken.
 */
package com.kate4.game.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.PlayVideoFullScreenActivity;
import com.gm88.v2.activity.WebViewActivity;
import com.gm88.v2.activity.user.UserLoginActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.JSBrige;
import com.gm88.v2.view.VideoView;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** A web page in the app: it gets the user's token and reaches the app through the "Native" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {

    @Before
    public void setUp() {
        Jobs.reset();
    }

    @Test
    public void pageCallsTheAppThroughTheBridge() {
        Jobs.loginNewUser(0);
        String url = AppHost.server().baseUrl() + "page/activity";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startWebView(host, "活动", url);
        Activity web = Robolectric.buildActivity(WebViewActivity.class, AppHost.nextStarted(host)).setup().get();
        ShadowWebView page = shadowOf((WebView) Jobs.webView(web));
        String token = UserManager.getInstance().getUserInfo().getToken();
        // The token goes on as a query parameter, e.g. a token abc gives the URL ending in
        // page/activity?token=abc.
        assertEquals(url + "?token=" + token, page.getLastLoadedUrl());

        // what the page's script does: Native.getToken(), Native.setTitle('{"title":…}')
        JSBrige bridge = (JSBrige) page.getJavascriptInterface("Native");
        // Telling the client that the app's own URL has started is what the token check below
        // relies on.
        page.getWebViewClient().onPageStarted((WebView) Jobs.webView(web), page.getLastLoadedUrl(), null);
        assertEquals(token, bridge.getToken());
        JsonObject title = new JsonObject();
        title.addProperty("title", "春季活动");
        bridge.setTitle(title.toString());
        // setTitle takes a JSON string and the title bar is updated on the main thread, hence the
        // wait.
        Jobs.waitFor(() -> "春季活动".equals(((TextView) web.findViewById(R.id.txt_title_v2)).getText().toString()));

        // a link to another site opens in the browser; a page of another site gets no token and no signature
        String other = "https://other.example/page";
        // true means the app takes over this URL; the browser intent it starts carries the URL as
        // its data.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading((WebView) Jobs.webView(web), other));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other, AppHost.nextStarted(web).getDataString());
        page.getWebViewClient().onPageStarted((WebView) Jobs.webView(web), other, null);
        // After a page of another site starts, the token is withheld and getEncrypteParams returns
        // its input unchanged.
        assertNull(bridge.getToken());
        assertEquals("{\"a\":\"1\"}", bridge.getEncrypteParams("{\"a\":\"1\"}"));
    }

    @Test
    public void aGuestFollowingAPagesLinkToTheirOwnPageIsAskedToLogInAndAnUnhandledLinkIsIgnored() {
        AppHost.agreed(); // the terms every user accepts at the first start
        String url = AppHost.server().baseUrl() + "page/activity";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startWebView(host, "活动", url);
        Activity web = Robolectric.buildActivity(WebViewActivity.class, AppHost.nextStarted(host)).setup().get();
        JSBrige bridge = (JSBrige) shadowOf((WebView) Jobs.webView(web)).getJavascriptInterface("Native");

        bridge.jumpByUrl("kate4://app/user?id=self"); // the page's 我的主页 link
        // With no user logged in, the own-page link starts the login screen instead of a profile.
        assertEquals(UserLoginActivity.class.getName(), AppHost.nextStarted(web).getComponent().getClassName());

        // a link no installed app opens leaves the page as it is
        shadowOf(web.getApplication()).checkActivities(true);
        bridge.openInSystemBrowser("market://details?id=com.example.none");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.isFinishing());
    }

    @Test
    public void aPagesMp4VideoPlaysFullScreen() {
        String url = AppHost.server().baseUrl() + "page/activity";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startWebView(host, "活动", url);
        Activity web = Robolectric.buildActivity(WebViewActivity.class, AppHost.nextStarted(host)).setup().get();
        JSBrige bridge = (JSBrige) shadowOf((WebView) Jobs.webView(web)).getJavascriptInterface("Native");

        // what the page's video does on its full-screen button: Native.webkitEnterFullscreen('{"url":…}')
        String video = AppHost.server().baseUrl() + "video/trailer.mp4";
        JsonObject args = new JsonObject();
        args.addProperty("url", video);
        // current gives the position to resume from; 0 starts the video at its beginning.
        args.addProperty("current", 0);
        bridge.webkitEnterFullscreen(args.toString());
        Activity full = Robolectric.buildActivity(PlayVideoFullScreenActivity.class, AppHost.nextStarted(web)).setup().get();
        VideoView player = full.findViewById(R.id.videoView);
        // The full-screen player must be loaded with the exact URL the page passed.
        assertEquals(video, player.player.getCurrentMediaItem().playbackProperties.uri.toString());
    }
}
