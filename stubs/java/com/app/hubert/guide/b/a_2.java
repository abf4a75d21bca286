// Stand-in for the NewbieGuide library (com.app.hubert.guide, minified names as the app calls them): not served; a small working guide overlay.
package com.app.hubert.guide.b;

import android.view.View;

import com.app.hubert.guide.a.d_2;

import java.util.ArrayList;
import java.util.List;

/** One guide page: its layout, the views it highlights, whether a tap anywhere moves on. */
public class a_2 {
    public final List<b_2> highLights = new ArrayList<>();
    public int layoutRes;
    public boolean everywhereCancelable = true;
    public d_2 onLayoutInflatedListener;

    public static a_2 a() {
        return new a_2();
    }

    /** Highlights a view with a plain rectangle. */
    public a_2 a(View view) {
        return a(view, b_2.a_2.ROUND_RECTANGLE, 0);
    }

    /** Highlights a view with the given shape and corner radius (px). */
    public a_2 a(View view, b_2.a_2 shape, int round) {
        highLights.add(new b_2(view, shape, round));
        return this;
    }

    /** The page's layout. */
    public a_2 a(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** A tap anywhere moves to the next page (or ends the guide on the last one). */
    public a_2 a(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public a_2 a(d_2 listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }
}
