// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, minified names as the app calls them): not served / needs the carriers' service; reports one-click login unavailable.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.e.d_2;
import com.chuanglan.shanyan_sdk.e.e_2;
import com.chuanglan.shanyan_sdk.e.g;
import com.chuanglan.shanyan_sdk.e.h;
import com.chuanglan.shanyan_sdk.f.c_2;

/**
 * The one-click login manager. One-click login needs the carrier's service, so here init, the
 * phone-number prefetch and opening the sign-in page all answer "unavailable" (a code that is
 * none of the success codes), on the main thread after the call; the sign-in page never opens.
 */
public class a_2 {
    /** The code of every answer here. */
    public static final int CODE_UNAVAILABLE = 1023;
    private static final String UNAVAILABLE = "one-click login is not available";
    private static final a_2 INSTANCE = new a_2();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    /** Init. */
    public void a(Context context, String appId, final e_2 listener) {
        handler.post(() -> listener.a(CODE_UNAVAILABLE, UNAVAILABLE));
    }

    /** Fetches the phone number in advance. */
    public void a(final d_2 listener) {
        handler.post(() -> listener.a(CODE_UNAVAILABLE, UNAVAILABLE));
    }

    /** Sets the sign-in page's look (portrait, landscape). */
    public void a(c_2 portrait, c_2 landscape) {
    }

    /** Opens the sign-in page; the sign-in listener is never called, as the page does not open. */
    public void a(boolean autoFinish, final h openListener, g loginListener) {
        handler.post(() -> openListener.a(CODE_UNAVAILABLE, UNAVAILABLE));
    }

    /** Closes the sign-in page (there is none). */
    public void c() {
    }
}
