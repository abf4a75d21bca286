package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 首页悬浮球 (SystemConfig.floating_ball): shown when if_show is 1, opens link.
 */
public class FloatBall implements Serializable {
    private int if_show;
    private String pic;
    private String link;

    public int getIf_show() {
        return if_show;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
