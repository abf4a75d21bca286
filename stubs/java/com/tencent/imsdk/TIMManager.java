// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk API): not served / needs Tencent's cloud; keeps messages in memory.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messaging service, kept in this process's memory: every user's conversations, the login
 * state and the message listeners. Callbacks arrive on the main thread, after the call returns.
 * One user is logged in at a time; messages sent to another user wait in that user's
 * conversations until they log in.
 */
public class TIMManager {
    static final int ERR_NOT_INITIALIZED = 1;
    static final int ERR_NOT_LOGGED_IN = 2;
    static final int ERR_INVALID_PARAM = 3;
    static final int ERR_BLOCKED = 4;

    private static final String TAG = "TIMManager";
    private static final TIMManager INSTANCE = new TIMManager();
    private static Handler mainHandler;

    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private volatile String loginUser;
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /** owner -> (type:peer -> conversation), in the order the conversations were opened. */
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TIMSdkConfig config) {
        this.sdkConfig = config;
        log("init");
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Logs the user in (after init, with a non-empty id and signature); the signature is not checked further here. */
    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        if (sdkConfig == null) {
            post(() -> callBack.onError(ERR_NOT_INITIALIZED, "sdk not initialized"));
            return;
        }
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> callBack.onError(ERR_INVALID_PARAM, "identifier or userSig is empty"));
            return;
        }
        loginUser = identifier;
        TIMFriendshipManager.getInstance().profileOf(identifier);
        log("login " + identifier);
        final TIMUserConfig config = userConfig;
        post(() -> {
            callBack.onSuccess();
            if (config != null && config.connListener != null) {
                config.connListener.onConnected();
            }
            if (config != null && config.refreshListener != null) {
                config.refreshListener.onRefresh();
                config.refreshListener.onRefreshConversation(getConversationList());
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        log("logout " + loginUser);
        loginUser = null;
        post(callBack::onSuccess);
    }

    /** The logged-in user's identifier, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    /** The logged-in user's conversation with peer; it shows in the list once it holds a message. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String owner = loginUser;
        if (owner == null) {
            return new TIMConversation(null, type, peer);
        }
        return conversationOf(owner, type, peer);
    }

    /** The logged-in user's conversations that hold messages, latest message first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        String owner = loginUser;
        if (owner == null || !conversations.containsKey(owner)) {
            return list;
        }
        for (TIMConversation conversation : conversations.get(owner).values()) {
            if (conversation.hasMessages()) {
                list.add(conversation);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMsg().timestamp(), a.getLastMsg().timestamp()));
        return list;
    }

    /** Drops the logged-in user's conversation with peer and its messages. */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        String owner = loginUser;
        if (owner == null || !conversations.containsKey(owner)) {
            return false;
        }
        TIMConversation conversation = conversations.get(owner).remove(key(type, peer));
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    /**
     * Stand-in entry for what Tencent's cloud would deliver: a message from sender to receiver is
     * stored in the receiver's conversation (unread) and, when the receiver is logged in, handed
     * to the message listeners. Refused (false) when the receiver has the sender on its blacklist.
     */
    public boolean deliver(String sender, String receiver, TIMMessage msg) {
        if (TIMFriendshipManager.getInstance().isBlocked(receiver, sender)) {
            return false;
        }
        msg.setSender(sender);
        msg.prepareElements();
        TIMConversation conversation;
        synchronized (this) {
            conversation = conversationOf(receiver, TIMConversationType.C2C, sender);
        }
        TIMMessage copy = msg.copyForReceiver(conversation);
        conversation.receive(copy);
        if (receiver.equals(loginUser)) {
            notifyNewMessage(copy);
        }
        return true;
    }

    // --- used by the other classes of this stand-in ---

    synchronized TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        TIMConversation conversation = own.get(key(type, peer));
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            own.put(key(type, peer), conversation);
        }
        return conversation;
    }

    /** Hands one message to the listeners, in the order they were added, until one answers true. */
    void notifyNewMessage(TIMMessage msg) {
        final List<TIMMessage> batch = Collections.singletonList(msg);
        post(() -> {
            for (TIMMessageListener listener : messageListeners) {
                if (listener.onNewMessages(batch)) {
                    break;
                }
            }
        });
    }

    static void post(Runnable r) {
        synchronized (TIMManager.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    private static String key(TIMConversationType type, String peer) {
        return type + ":" + peer;
    }

    private void log(String text) {
        if (sdkConfig != null && sdkConfig.isLogPrint()) {
            Log.d(TAG, text);
        }
    }
}
