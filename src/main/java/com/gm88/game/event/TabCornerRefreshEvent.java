/*
 * Carries an Activity, a Fragment and an int count together. clearReferences drops the two UI
 * references and keeps the count.
 */
package com.gm88.game.event;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class TabCornerRefreshEvent {

    public Activity activity;
    public Fragment fragment;
    public int count;

    public TabCornerRefreshEvent(Activity activity, Fragment fragment, int count) {
        this.activity = activity;
        this.fragment = fragment;
        this.count = count;
    }

    /**
     * Nulls both UI references so this object no longer keeps that Activity or Fragment reachable;
     * toString then prints null for them.
     */
    public void clearReferences(){
        this.activity = null;
        this.fragment = null;
    }

    @Override
    public String toString() {
        return "TabCornerMarkeRefreshEvent{" +
                "count=" + count +
                ", fragment=" + fragment +
                ", activity=" + activity +
                '}';
    }
}
