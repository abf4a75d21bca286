package com.gm88.v2.bean;

import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;

/**
 * A reply shown under a game evaluation (GameEvaluate.reply_list). Like the other user beans, the
 * name is resolved through ViewUtils against user_id.
 */
public class GameEvaluateReply implements Serializable {
    private String user_id;
    private String name;
    private String content;
    private boolean deled;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return ViewUtils.getDisplayName(name, user_id);
    }

    public String getContent() {
        return content;
    }

    public boolean isDeled() {
        return deled;
    }
}
