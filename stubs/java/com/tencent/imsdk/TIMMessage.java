// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk API): not served / needs Tencent's cloud; keeps messages in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A message. A new message is from the logged-in user (until setSender says otherwise) and is
 * Sending until its conversation sends it. The copy kept for the receiver shares the message id.
 */
public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong();

    private String msgId;
    private String sender;
    private final List<TIMElem> elements = new ArrayList<>();
    private String customStr = "";
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private long timestamp;
    private TIMConversation conversation;
    private boolean read;

    public TIMMessage() {
        msgId = System.currentTimeMillis() + "-" + SEQ.incrementAndGet();
        sender = TIMManager.getInstance().getLoginUser();
        timestamp = System.currentTimeMillis() / 1000L;
    }

    /** Adds a part; answers 0 when added, 1 for a null part. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr == null ? "" : customStr;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender == null ? "" : sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /** True when the logged-in user sent it. */
    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public void getSenderProfile(final TIMValueCallBack<TIMUserProfile> callBack) {
        if (sender == null || sender.isEmpty()) {
            TIMManager.post(() -> callBack.onError(TIMManager.ERR_INVALID_PARAM, "message has no sender"));
            return;
        }
        final TIMUserProfile profile = TIMFriendshipManager.getInstance().profileOf(sender);
        TIMManager.post(() -> callBack.onSuccess(profile));
    }

    // --- used by TIMConversation ---

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    boolean isRead() {
        return read;
    }

    void setRead(boolean read) {
        this.read = read;
    }

    /** Prepares image parts for sending. */
    void prepareElements() {
        for (TIMElem elem : elements) {
            if (elem instanceof TIMImageElem) {
                ((TIMImageElem) elem).fillImageList();
            }
        }
    }

    /** The copy stored in the receiver's conversation: same id, sender, time and parts, sent and unread. */
    TIMMessage copyForReceiver(TIMConversation receiverConversation) {
        TIMMessage copy = new TIMMessage();
        copy.msgId = msgId;
        copy.sender = sender;
        copy.customStr = customStr;
        copy.timestamp = timestamp;
        copy.status = TIMMessageStatus.SendSucc;
        copy.conversation = receiverConversation;
        for (TIMElem elem : elements) {
            copy.elements.add(elem instanceof TIMImageElem ? ((TIMImageElem) elem).copyForReceiver() : elem);
        }
        return copy;
    }
}
