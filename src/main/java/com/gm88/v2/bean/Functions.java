/*
 * Serializable model of a menu function entry. It is either a leaf with a title, a drawable
 * resource id, a red-dot flag and a link, or a group with a title and child Functions. handleClick
 * logs a statistics event named after the title and, if a link is set, passes the link to
 * UriRouter for navigation. isExpand holds the expanded state of a group.
 */
package com.gm88.v2.bean;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.UriRouter;

import java.io.Serializable;
import java.util.ArrayList;

public class Functions implements Serializable {
    /**
     * A public field that is also reached through isExpand and setExpand; both paths read and
     * write the same value.
     */
    public boolean isExpand = false;

    private String title;
    private int resId;
    private ArrayList<Functions> functions;

    private boolean showRedPoint;
    private String link;
    private String icon;
    private String icon_img;


    /**
     * Leaf constructor; functions stays null.
     */
    public Functions(String title, int resId, boolean showRedPoint, String link) {
        this.title = title;
        this.resId = resId;
        this.showRedPoint = showRedPoint;
        this.link = link;
    }

    /**
     * Group constructor; resId stays 0, showRedPoint false and link null, so handleClick on a
     * group only logs the event.
     */
    public Functions(String title,ArrayList<Functions> functions) {
        this.title =title;
        this.functions = functions;
    }


    public void handleClick(Context context){
        // Routing needs an Activity, so a null or non-activity context returns here and nothing is
        // logged.
        if (context==null|| (context instanceof Activity)==false){
            return;
        }
        // The event id is the title appended to FUNCTION_CLICK_, so the title Settings gives
        // FUNCTION_CLICK_Settings; the event is recorded even when link is empty.
        UStatisticsUtil.onEventFile(context,"FUNCTION_CLICK_"+title,link, "other",title,null);
        if (!TextUtils.isEmpty(link)){
            UriRouter.routeUrl((Activity) context,link);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Functions> getFunctions() {
        return functions;
    }

    public void setFunctions(ArrayList<Functions> functions) {
        this.functions = functions;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
