// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk API): not served / needs Tencent's cloud; keeps messages in memory.
package com.tencent.imsdk;

/** Listeners for the logged-in user's session; TIMManager calls them on login. */
public class TIMUserConfig {
    TIMUserStatusListener userStatusListener;
    TIMConnListener connListener;
    TIMGroupEventListener groupEventListener;
    TIMRefreshListener refreshListener;
    boolean readReceipt;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        this.connListener = listener;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        this.groupEventListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enable) {
        this.readReceipt = enable;
        return this;
    }
}
