// Stand-in for Umeng share / third-party sign-in (com.umeng.socialize): not served / needs the vendors' apps and clouds; shares through the system, sign-in reports it is unavailable.
package com.umeng.socialize.bean;

/** The platforms, each with the package of its app. */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
