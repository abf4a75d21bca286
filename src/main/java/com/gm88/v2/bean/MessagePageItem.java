/*
 * Describes one row of a message list, tagged by msg_type and carrying its payload in one of three
 * forms: a SystemMessage, a TIMConversationSub, or plain text with an unread count. Each
 * constructor fills only its own payload plus last_msg_time and msg_type, leaving the other
 * payload fields null, so readers should use the getter that matches how the item was built.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class MessagePageItem implements Serializable {

    //1 系统通知
    public static final int MSG_TYPE_SYSTEM = 1;
    //2 消息推送
    public static final int MSG_TYPE_PUSH = 2;
    //3 IM
    public static final int MSG_TYPE_IM = 3;
    //4 服务
    public static final int MSG_TYPE_SERVICE = 4;

    private SystemMessage systemMessage;
    private TIMConversationSub conversationSub;
    private long last_msg_time;
    private int msg_type;
    private String msgContent;

    /**
     * msg_type is stored as given; nothing checks it against the MSG_TYPE constants or against
     * which payload was passed.
     */
    public MessagePageItem(SystemMessage systemMessage, long last_msg_time, int msg_type) {
        this.systemMessage = systemMessage;
        this.last_msg_time = last_msg_time;
        this.msg_type = msg_type;
    }

    public MessagePageItem(TIMConversationSub conversationSub, long last_msg_time, int msg_type) {
        this.conversationSub = conversationSub;
        this.last_msg_time = last_msg_time;
        this.msg_type = msg_type;
    }

    /**
     * Only this constructor sets not_read_cnt; items built by the other two start at 0 until
     * setNot_read_cnt is called.
     */
    public MessagePageItem(String msgContent, long last_msg_time, int msg_type, int not_read_cnt) {
        this.msgContent = msgContent;
        this.last_msg_time = last_msg_time;
        this.msg_type = msg_type;
        this.not_read_cnt = not_read_cnt;
    }

    public SystemMessage getSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(SystemMessage systemMessage) {
        this.systemMessage = systemMessage;
    }

    public TIMConversationSub getConversationSub() {
        return conversationSub;
    }

    public void setConversationSub(TIMConversationSub conversationSub) {
        this.conversationSub = conversationSub;
    }

    public long getLast_msg_time() {
        return last_msg_time;
    }

    public void setLast_msg_time(long last_msg_time) {
        this.last_msg_time = last_msg_time;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }



    /**
     * Filled only through setLast_msg; no constructor sets it.
     */
    private String last_msg;
    //未读数
    private int not_read_cnt;

    public int getNot_read_cnt() {
        return not_read_cnt;
    }

    public void setNot_read_cnt(int not_read_cnt) {
        this.not_read_cnt = not_read_cnt;
    }
}
