package com.gm88.game.event;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Posted when an evaluation list page has loaded, with the activity and fragment it belongs to and
 * the list's total row count.
 */
public class EvaluateListLoadedEvent {

    public Activity activity;
    public Fragment fragment;
    public int count;

    public EvaluateListLoadedEvent(Activity activity, Fragment fragment, int count) {
        this.activity = activity;
        this.fragment = fragment;
        this.count = count;
    }
}
