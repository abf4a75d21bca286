// Stand-in for Umeng share / third-party sign-in (com.umeng.socialize): not served / needs the vendors' apps and clouds; shares through the system, sign-in reports it is unavailable.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
