// Stand-in for the ipaynow payment plugin (com.ipaynow.plugin): not served / needs the payment service; a billing stand-in that answers unpaid.
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

/**
 * The payment plugin. Nothing can be paid here: pay() answers "01" (failed, unpaid) on the main
 * thread after the call. Only a test's own call to setResultForTest makes it answer otherwise.
 */
public class IpaynowPlugin {
    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private static String testRespCode;
    private static String testErrorCode;
    private static String testRespMsg;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ReceivePayResult receiver;

    private IpaynowPlugin() {
    }

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    public IpaynowPlugin init(Activity activity) {
        return this;
    }

    /** Skips the plugin's check of the device; there is none here. */
    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payInfo) {
        final ReceivePayResult target = receiver;
        if (target == null) {
            return;
        }
        final ResponseParams result = new ResponseParams();
        synchronized (IpaynowPlugin.class) {
            if (testRespCode != null) {
                result.respCode = testRespCode;
                result.errorCode = testErrorCode;
                result.respMsg = testRespMsg;
            } else {
                result.respCode = "01";
                result.errorCode = "";
                result.respMsg = "payment is not available";
            }
        }
        handler.post(() -> target.onIpaynowTransResult(result));
    }

    /** For tests only: the answer of later pay() calls; a null respCode restores "unpaid". */
    public static synchronized void setResultForTest(String respCode, String errorCode, String respMsg) {
        testRespCode = respCode;
        testErrorCode = errorCode;
        testRespMsg = respMsg;
    }
}
