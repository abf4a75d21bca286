/*
 * Holds one locally saved post draft as a plain mutable bean: each field has a getter and a setter
 * and nothing else, so the draft is filled and read back field by field, with no checks on any
 * value.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 帖子草稿, kept in the local posts_draft table (LocalDatabases.PostsDraftDao). post_id is set when
 * the draft edits a published post.
 */
public class PostsDraft implements Serializable {
    /**
     * Local row key, an int, while the post, forum and game ids beside it are strings.
     */
    private int id;
    private String post_id;
    private String post_type;
    private String forum_id;
    /**
     * The forum is kept in the draft both by id and by name, so the draft carries its own display
     * text.
     */
    private String forum_name;
    private String game_id;
    private String title;
    private String content;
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

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
