// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk API): not served / needs Tencent's cloud; keeps messages in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation of one user (the owner) with one peer, holding its messages oldest first. A
 * conversation asked for while nobody is logged in has no owner and refuses every operation.
 */
public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public TIMMessage getLastMsg() {
        synchronized (TIMManager.getInstance()) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Received messages not yet marked read. */
    public long getUnreadMessageNum() {
        synchronized (TIMManager.getInstance()) {
            long n = 0;
            for (TIMMessage m : messages) {
                if (!m.isRead()) {
                    n++;
                }
            }
            return n;
        }
    }

    /**
     * Answers up to count stored messages, newest first: the newest ones when lastMsg is null,
     * else the ones older than lastMsg (none when lastMsg is not stored here).
     */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        if (!isOwnerLoggedIn()) {
            TIMManager.post(() -> callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        final List<TIMMessage> page = new ArrayList<>();
        synchronized (TIMManager.getInstance()) {
            int end = lastMsg == null ? messages.size() : indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        TIMManager.post(() -> callBack.onSuccess(page));
    }

    /**
     * Stores the message here and hands a copy to the peer's conversation. It fails when nobody
     * (or another user) is logged in, or when the peer has the sender on its blacklist; a failed
     * message stays here marked SendFail, and sending it again retries it.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        TIMManager manager = TIMManager.getInstance();
        int code = 0;
        String desc = null;
        synchronized (manager) {
            msg.setConversation(this);
            if (!isOwnerLoggedIn()) {
                code = TIMManager.ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else {
                msg.setSender(owner);
                msg.setRead(true);
                msg.setTimestamp(System.currentTimeMillis() / 1000L);
                if (indexOf(msg) < 0) {
                    messages.add(msg);
                }
                if (TIMFriendshipManager.getInstance().isBlocked(peer, owner)) {
                    code = TIMManager.ERR_BLOCKED;
                    desc = "the receiver has the sender on its blacklist";
                }
            }
            if (code != 0) {
                msg.setStatus(TIMMessageStatus.SendFail);
            } else {
                msg.prepareElements();
                msg.setStatus(TIMMessageStatus.SendSucc);
            }
        }
        if (code != 0) {
            final int c = code;
            final String d = desc;
            TIMManager.post(() -> callBack.onError(c, d));
            return;
        }
        if (peer.equals(owner)) {
            // A note to oneself is stored once and delivered as it is.
            manager.notifyNewMessage(msg);
        } else {
            TIMConversation receiverConversation = manager.conversationOf(peer, type, owner);
            TIMMessage copy = msg.copyForReceiver(receiverConversation);
            receiverConversation.receive(copy);
            if (peer.equals(manager.getLoginUser())) {
                manager.notifyNewMessage(copy);
            }
        }
        TIMManager.post(() -> callBack.onSuccess(msg));
    }

    /** Marks received messages read: all of them for null, else those up to and including lastMsg. */
    public void setReadMessage(TIMMessage lastMsg, final TIMCallBack callBack) {
        if (!isOwnerLoggedIn()) {
            if (callBack != null) {
                TIMManager.post(() -> callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            }
            return;
        }
        synchronized (TIMManager.getInstance()) {
            int end = lastMsg == null ? messages.size() - 1 : indexOf(lastMsg);
            for (int i = 0; i <= end; i++) {
                messages.get(i).setRead(true);
            }
        }
        if (callBack != null) {
            TIMManager.post(callBack::onSuccess);
        }
    }

    // --- used by TIMManager ---

    String getOwner() {
        return owner;
    }

    void receive(TIMMessage copy) {
        synchronized (TIMManager.getInstance()) {
            copy.setRead(false);
            messages.add(copy);
        }
    }

    boolean hasMessages() {
        synchronized (TIMManager.getInstance()) {
            return !messages.isEmpty();
        }
    }

    void clear() {
        synchronized (TIMManager.getInstance()) {
            messages.clear();
        }
    }

    private boolean isOwnerLoggedIn() {
        return owner != null && owner.equals(TIMManager.getInstance().getLoginUser());
    }

    private int indexOf(TIMMessage msg) {
        for (int i = 0; i < messages.size(); i++) {
            TIMMessage m = messages.get(i);
            if (m == msg || m.getMsgId().equals(msg.getMsgId())) {
                return i;
            }
        }
        return -1;
    }
}
