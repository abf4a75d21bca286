package com.gm88.game.bean;

import com.gm88.v2.bean.GameV2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专题详情 (topic.info): name, description, banner image, background colour and its games.
 */
public class BnTopicInfo implements Serializable {
    private String topic_name;
    private String topic_desc;
    private String image;
    /**
     * A colour string for Color.parseColor, e.g. "#ff333333"; may be empty.
     */
    private String bg_color;
    private ArrayList<GameV2> games;

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public String getImage() {
        return image;
    }

    public String getBg_color() {
        return bg_color;
    }

    public ArrayList<GameV2> getGames() {
        return games;
    }
}
