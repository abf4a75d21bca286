/*
 * Read-only holder of one article: every field has a getter and none has a setter.
 */
package com.gm88.game.bean;

import com.gm88.v2.bean.GameDetail;

import java.io.Serializable;

/**
 * 资讯详情 (news.info): the article, its counts and the game it is about, if any.
 */
public class BnNewsInfo implements Serializable {
    private String title;
    private String content;
    private String source;
    /**
     * The view and like counts are kept as text, so they must be parsed before doing any
     * arithmetic with them.
     */
    private String view_cnt;
    private boolean liked;
    private String like_cnt;
    private GameDetail game;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getView_cnt() {
        return view_cnt;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public GameDetail getGame() {
        return game;
    }
}
