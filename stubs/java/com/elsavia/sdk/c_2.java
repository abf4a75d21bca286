// Stand-in for the GISM analytics SDK under com.elsavia.sdk (minified names as GismSdkHelper calls them): not served; plain analytics stand-in that records nothing outside.
package com.elsavia.sdk;

/** A session start: c_2.a().a(flag).a(sessionId).b(); c_2.e() starts an event. */
public class c_2 {
    boolean flag;
    String sessionId;

    public static c_2 a() {
        return new c_2();
    }

    public static com.elsavia.sdk.b.b_2.a_2 e() {
        return new com.elsavia.sdk.b.b_2.a_2();
    }

    public c_2 a(boolean flag) {
        this.flag = flag;
        return this;
    }

    public c_2 a(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public c_2 b() {
        return this;
    }
}
