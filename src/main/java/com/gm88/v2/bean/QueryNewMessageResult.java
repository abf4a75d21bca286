/*
 * Carries seven int counters for new messages: msg_count plus msg_at_cnt, msg_comment_cnt,
 * msg_like_cnt, msg_fav_cnt, msg_attention_cnt and msg_push_cnt. Every counter starts at 0 and
 * changes only through its own setter.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class QueryNewMessageResult implements Serializable{

    /**
     * msg_count is its own field, and nothing here computes it from the other six, so it need not
     * equal their sum.
     */
    private int msg_count;
    private int msg_at_cnt;
    private int msg_comment_cnt;
    private int msg_like_cnt;
    private int msg_fav_cnt;
    private int msg_attention_cnt;
    /**
     * Like the others, a plain int with no range check, so a negative value passes through the
     * setter unchanged.
     */
    private int msg_push_cnt;

    /**
     * Prints all seven counters in declaration order, for logging.
     */
    @Override
    public String toString() {
        return "QueryNewMessageResult{" +
                "msg_count=" + msg_count +
                ", msg_at_cnt=" + msg_at_cnt +
                ", msg_comment_cnt=" + msg_comment_cnt +
                ", msg_like_cnt=" + msg_like_cnt +
                ", msg_fav_cnt=" + msg_fav_cnt +
                ", msg_attention_cnt=" + msg_attention_cnt +
                ", msg_push_cnt=" + msg_push_cnt +
                '}';
    }

    public int getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }

    public int getMsg_at_cnt() {
        return msg_at_cnt;
    }

    public void setMsg_at_cnt(int msg_at_cnt) {
        this.msg_at_cnt = msg_at_cnt;
    }

    public int getMsg_comment_cnt() {
        return msg_comment_cnt;
    }

    public void setMsg_comment_cnt(int msg_comment_cnt) {
        this.msg_comment_cnt = msg_comment_cnt;
    }

    public int getMsg_like_cnt() {
        return msg_like_cnt;
    }

    public void setMsg_like_cnt(int msg_like_cnt) {
        this.msg_like_cnt = msg_like_cnt;
    }

    public int getMsg_fav_cnt() {
        return msg_fav_cnt;
    }

    public void setMsg_fav_cnt(int msg_fav_cnt) {
        this.msg_fav_cnt = msg_fav_cnt;
    }

    public int getMsg_attention_cnt() {
        return msg_attention_cnt;
    }

    public void setMsg_attention_cnt(int msg_attention_cnt) {
        this.msg_attention_cnt = msg_attention_cnt;
    }

    public int getMsg_push_cnt() {
        return msg_push_cnt;
    }

    public void setMsg_push_cnt(int msg_push_cnt) {
        this.msg_push_cnt = msg_push_cnt;
    }
}
