// Stand-in for Umeng share / third-party sign-in (com.umeng.socialize): not served / needs the vendors' apps and clouds; shares through the system, sign-in reports it is unavailable.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party sign-in. It is not rebuilt here: getPlatformInfo reports start, then an error
 * saying sign-in with that platform is unavailable. No account data is ever made up.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 0, new UnsupportedOperationException(platform + " sign-in is not available"));
    }

    /** Sign-in answers at once, so there is no result to pick up here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is held per activity. */
    public void release() {
    }
}
