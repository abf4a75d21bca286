// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk API): not served / needs Tencent's cloud; keeps messages in memory.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrint;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        this.logPrint = enable;
        return this;
    }

    boolean isLogPrint() {
        return logPrint;
    }
}
