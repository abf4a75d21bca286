// Stand-in for the Getui push SDK (com.igexin.sdk): not served / needs Getui's cloud; delivers in-process to the registered GTIntentService.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The push client, in this process. initialize() gives the install a client id (kept in
 * preferences); once the intent service is registered it gets the pid, the client id and
 * "online". Alias bind / unbind and feedback are answered with command results. Messages reach the
 * service through deliverPayload, the stand-in's entry for what Getui's cloud would push.
 * Callbacks run on the main thread, after the call returns.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_standin";
    // Result codes as the app's result handler reads them.
    private static final String CODE_OK = "0";
    private static final String CODE_PARAM_ERROR = "30002";
    private static final String CODE_CID_LOST = "30005";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicLong seq = new AtomicLong();
    private Context context;
    private String clientId;
    private String alias;
    private Class<? extends GTIntentService> serviceClass;
    private GTIntentService service;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends PushService> userServiceClass) {
        this.context = context.getApplicationContext();
        SharedPreferences prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        announce();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        this.serviceClass = serviceClass;
        this.service = null;
        announce();
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        String code = clientId == null ? CODE_CID_LOST : alias == null || alias.isEmpty() ? CODE_PARAM_ERROR : CODE_OK;
        if (CODE_OK.equals(code)) {
            this.alias = alias;
        }
        commandResult(new BindAliasCmdMessage(nextSn(), code));
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        String code = clientId == null ? CODE_CID_LOST : alias == null || alias.isEmpty() ? CODE_PARAM_ERROR : CODE_OK;
        if (CODE_OK.equals(code) && alias.equals(this.alias)) {
            this.alias = null;
        }
        commandResult(new UnBindAliasCmdMessage(nextSn(), code));
        return true;
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (clientId == null) {
            return false;
        }
        commandResult(new FeedbackCmdMessage("", taskId, String.valueOf(actionId), "ok", System.currentTimeMillis(), clientId));
        return true;
    }

    /**
     * Stand-in entry: delivers a pass-through message with this payload to the registered
     * service's onReceiveMessageData. False when push is not set up (no client id or no service).
     */
    public synchronized boolean deliverPayload(byte[] payload) {
        final GTIntentService target = service();
        if (target == null || clientId == null) {
            return false;
        }
        final GTTransmitMessage msg = new GTTransmitMessage("", "task-" + nextSn(), "msg-" + nextSn(), payload,
                context.getPackageName(), clientId);
        handler.post(() -> target.onReceiveMessageData(context, msg));
        return true;
    }

    /** Stand-in entry: the bound alias, or null. */
    public synchronized String getAlias() {
        return alias;
    }

    private void announce() {
        final GTIntentService target = service();
        if (target == null || clientId == null) {
            return;
        }
        final String cid = clientId;
        final Context ctx = context;
        handler.post(() -> {
            target.onReceiveServicePid(ctx, Process.myPid());
            target.onReceiveClientId(ctx, cid);
            target.onReceiveOnlineState(ctx, true);
        });
    }

    private void commandResult(final GTCmdMessage msg) {
        final GTIntentService target = service();
        if (target == null) {
            return;
        }
        final Context ctx = context;
        handler.post(() -> target.onReceiveCommandResult(ctx, msg));
    }

    private GTIntentService service() {
        if (service == null && serviceClass != null && context != null) {
            try {
                GTIntentService s = serviceClass.newInstance();
                s.attach(context);
                service = s;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + serviceClass.getName(), e);
            }
        }
        return service;
    }

    private String nextSn() {
        return String.valueOf(seq.incrementAndGet());
    }
}
