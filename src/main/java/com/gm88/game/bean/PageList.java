/*
 * Wraps one page of T results with the extra blocks a page can carry: title, row count, template
 * id, banners, a ranking banner, a top game, official and top forums, the user's own comment, and
 * user gold and total price figures. Only result depends on T; every other field has a fixed type,
 * so one class serves lists of any item type while the side blocks stay the same.
 */
package com.gm88.game.bean;

import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.InfoBanner;
import com.gm88.v2.bean.RangkingBanner;

import java.io.Serializable;
import java.util.ArrayList;

public class PageList<T> implements Serializable {
    private String               title;
    /**
     * user_gold and total_price are strings here, while BnUserInfoV2 holds user_gold as an int.
     */
    private String               user_gold;
    private String               total_price;
    /**
     * Kept apart from result, so it need not equal result.size(); reads 0 until set.
     */
    private int                  rows;
    private int                  template_id;
    /**
     * Null until setResult is called, so check for null as well as empty before iterating.
     */
    private ArrayList<T>         result;
    private ArrayList<InfoBanner> banner;
    private RangkingBanner       banner_ranking;
    private GameV2               top_game;
    private ArrayList<Bbs>       official_forums;
    private GameEvaluate         my_comment;
    private ArrayList<Bbs>       top_forums;

    public PageList() {
    }

    @Override
    public String toString() {
        // Leaves out official_forums, top_forums, my_comment, user_gold and total_price.
        return "PageList{" + "title='" + title + '\'' + ", rows=" + rows + ", template_id=" + template_id + ", result=" + result + ", banner=" + banner + ", banner_ranking=" + banner_ranking
                + ", top_game=" + top_game + '}';
    }

    public int getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public ArrayList<InfoBanner> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<InfoBanner> banner) {
        this.banner = banner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show in this page.
     */
    public ArrayList<T> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen through getResult.
     */
    public void setResult(ArrayList<T> result) {
        this.result = result;
    }

    public RangkingBanner getBanner_ranking() {
        return banner_ranking;
    }

    public void setBanner_ranking(RangkingBanner banner_ranking) {
        this.banner_ranking = banner_ranking;
    }

    public GameV2 getTop_game() {
        return top_game;
    }

    public void setTop_game(GameV2 top_game) {
        this.top_game = top_game;
    }

    public ArrayList<Bbs> getOfficial_forums() {
        return official_forums;
    }

    public void setOfficial_forums(ArrayList<Bbs> official_forums) {
        this.official_forums = official_forums;
    }

    public GameEvaluate getMy_comment() {
        return my_comment;
    }

    public String getUser_gold() {
        return user_gold;
    }

    public void setUser_gold(String user_gold) {
        this.user_gold = user_gold;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setMy_comment(GameEvaluate my_comment) {
        this.my_comment = my_comment;
    }

    public ArrayList<Bbs> getTop_forums() {
        return top_forums;
    }

    public void setTop_forums(ArrayList<Bbs> top_forums) {
        this.top_forums = top_forums;
    }
}
