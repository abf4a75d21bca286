// Stand-in for the NewbieGuide library (com.app.hubert.guide, minified names as the app calls them): not served; a small working guide overlay.
package com.app.hubert.guide;

import android.app.Activity;
import android.view.View;

import com.app.hubert.guide.b.a_2;

import java.util.ArrayList;
import java.util.List;

/** Builds a guide over an activity: b_2.a(activity), then anchor, label, pages, listener, b() to show. */
public class b_2 {
    private final Activity activity;
    private View anchor;
    private String label = "";
    private boolean alwaysShow;
    private final List<a_2> pages = new ArrayList<>();
    private com.app.hubert.guide.a.b_2 listener;

    private b_2(Activity activity) {
        this.activity = activity;
    }

    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    /** The view the guide is laid over (a view group, e.g. the window's decor view). */
    public b_2 a(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** The guide's name: without alwaysShow a guide of a given name is shown once. */
    public b_2 a(String label) {
        this.label = label;
        return this;
    }

    public b_2 a(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public b_2 a(a_2 page) {
        pages.add(page);
        return this;
    }

    public b_2 a(com.app.hubert.guide.a.b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the first page; answers the guide's controller. */
    public com.app.hubert.guide.core.b_2 b() {
        View target = anchor != null ? anchor : activity.getWindow().getDecorView();
        com.app.hubert.guide.core.b_2 controller =
                new com.app.hubert.guide.core.b_2(activity, target, label, alwaysShow, pages, listener);
        controller.show();
        return controller;
    }
}
