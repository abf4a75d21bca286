// Stand-in for the GISM analytics SDK under com.elsavia.sdk (minified names as GismSdkHelper calls them): not served; plain analytics stand-in that records nothing outside.
package com.elsavia.sdk;

import android.app.Application;

/** The SDK's settings: b_2.a(application).a(appId).b(appName).c(channel).a(). */
public class b_2 {
    final Application application;
    String appId;
    String appName;
    String channel;

    private b_2(Application application) {
        this.application = application;
    }

    public static b_2 a(Application application) {
        return new b_2(application);
    }

    public b_2 a(String appId) {
        this.appId = appId;
        return this;
    }

    public b_2 b(String appName) {
        this.appName = appName;
        return this;
    }

    public b_2 c(String channel) {
        this.channel = channel;
        return this;
    }

    public b_2 a() {
        return this;
    }
}
