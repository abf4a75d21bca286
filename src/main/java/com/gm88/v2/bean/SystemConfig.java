/*
 * Gathers settings into one Serializable object: keyword and forum strings, service ids, a
 * launch_screen string, an int app_icon, lists of HotKeyWord, TabBean and AdPlan, and one
 * FloatBall. It only stores values. Every field has a getter and setter, and nothing is derived or
 * checked, so each value stays null or 0 until it is set.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SystemConfig implements Serializable {


    private String keywords;
    private String forum_help;
    private String forum_build;
    private String forum_idea;
    /**
     * service_id, offcial_service_ids and game_service_ids are single strings. The class does not
     * split or parse them, so any list format inside them is left to the code that reads them.
     */
    private String service_id;
    private String offcial_service_ids;
    private String game_service_ids;
    private String launch_screen;

    /**
     * An int, unlike the string settings, and no constants here give its values a meaning.
     */
    private int app_icon;

    /**
     * hot_keywords, hot_cates and hot_tags share the HotKeyWord element type, so the same code can
     * handle any of the three lists.
     */
    private ArrayList<HotKeyWord> hot_keywords;
    private ArrayList<HotKeyWord> hot_cates;
    private ArrayList<HotKeyWord> hot_tags;
    private ArrayList<TabBean> rankings_tab;
    /**
     * ad_plans and rankings_tab, like the other lists, are stored by reference and must hold
     * Serializable elements for Java serialization of this object to succeed.
     */
    private ArrayList<AdPlan> ad_plans;
    /**
     * A single nested object that stays null until setFloating_ball is called; toString prints
     * null in that case.
     */
    private FloatBall floating_ball;

    /**
     * Leaves out offcial_service_ids, game_service_ids and app_icon, and prints each list through
     * its elements' own toString.
     */
    @Override
    public String toString() {
        return "SystemConfig{" +
                "keywords='" + keywords + '\'' +
                ", forum_help='" + forum_help + '\'' +
                ", forum_build='" + forum_build + '\'' +
                ", forum_idea='" + forum_idea + '\'' +
                ", service_id='" + service_id + '\'' +
                ", hot_keywords=" + hot_keywords +
                ", hot_cates=" + hot_cates +
                ", hot_tags=" + hot_tags +
                ", rankings_tab=" + rankings_tab +
                ", launch_screen='" + launch_screen + '\'' +
                ", ad_plans=" + ad_plans +
                ", floating_ball=" + floating_ball +
                '}';
    }

    public String getForum_help() {
        return forum_help;
    }

    public void setForum_help(String forum_help) {
        this.forum_help = forum_help;
    }

    public String getForum_build() {
        return forum_build;
    }

    public void setForum_build(String forum_build) {
        this.forum_build = forum_build;
    }

    public String getForum_idea() {
        return forum_idea;
    }

    public void setForum_idea(String forum_idea) {
        this.forum_idea = forum_idea;
    }

    public ArrayList<HotKeyWord> getHot_keywords() {
        return hot_keywords;
    }

    public ArrayList<HotKeyWord> getHot_cates() {
        return hot_cates;
    }

    public void setHot_cates(ArrayList<HotKeyWord> hot_cates) {
        this.hot_cates = hot_cates;
    }

    public void setHot_keywords(ArrayList<HotKeyWord> hot_keywords) {
        this.hot_keywords = hot_keywords;
    }

    public ArrayList<HotKeyWord> getHot_tags() {
        return hot_tags;
    }

    public void setHot_tags(ArrayList<HotKeyWord> hot_tags) {
        this.hot_tags = hot_tags;
    }

    public ArrayList<TabBean> getRankings_tab() {
        return rankings_tab;
    }

    public void setRankings_tab(ArrayList<TabBean> rankings_tab) {
        this.rankings_tab = rankings_tab;
    }

    public String getLaunch_screen() {
        return launch_screen;
    }

    public void setLaunch_screen(String launch_screen) {
        this.launch_screen = launch_screen;
    }

    public ArrayList<AdPlan> getAd_plans() {
        return ad_plans;
    }

    public void setAd_plans(ArrayList<AdPlan> ad_plans) {
        this.ad_plans = ad_plans;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public FloatBall getFloating_ball() {
        return floating_ball;
    }

    public void setFloating_ball(FloatBall floating_ball) {
        this.floating_ball = floating_ball;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getOffcial_service_ids() {
        return offcial_service_ids;
    }

    public void setOffcial_service_ids(String offcial_service_ids) {
        this.offcial_service_ids = offcial_service_ids;
    }

    public String getGame_service_ids() {
        return game_service_ids;
    }

    public void setGame_service_ids(String game_service_ids) {
        this.game_service_ids = game_service_ids;
    }

    public int getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(int app_icon) {
        this.app_icon = app_icon;
    }

}
