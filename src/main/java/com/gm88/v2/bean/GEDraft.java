/*
 * Holds one locally saved game-evaluation draft as a plain mutable bean: every field has a getter
 * and a setter and nothing more, so whatever saves or restores the draft fills it and reads it
 * field by field, and the values come back exactly as they were set.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 游戏评价草稿, kept in the local ge_draft table (LocalDatabases.GEDraftDao). comment_id is set
 * when the draft edits an existing evaluation.
 */
public class GEDraft implements Serializable {
    /**
     * Local row key, an int, while the game and comment ids beside it are strings.
     */
    private int id;
    private String game_id;
    private String game_name;
    /**
     * Name, icon and tags of the game are kept in the draft next to game_id, so the draft carries
     * its own display data.
     */
    private String game_icon;
    private String game_tags;
    private String comment_id;
    private String content;
    /**
     * The score is stored as it is given; no range is checked here.
     */
    private int score;
    /**
     * Seconds since the epoch.
     */
    private long update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getGame_tags() {
        return game_tags;
    }

    public void setGame_tags(String game_tags) {
        this.game_tags = game_tags;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
