/*
 * Serializable holder for the fp string that ChannelReader fills by parsing the channel entry's
 * JSON.
 */
package com.gm88.game.core;

import java.io.Serializable;

/**
 * @Title: 渠道信息
 * @Package com.gm88.game.core
 */
public class ChannelInfo implements Serializable {

    private String fp;

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }
}
