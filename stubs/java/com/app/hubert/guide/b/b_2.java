// Stand-in for the NewbieGuide library (com.app.hubert.guide, minified names as the app calls them): not served; a small working guide overlay.
package com.app.hubert.guide.b;

import android.view.View;

/** A view left clear of the guide's dim background, with the shape of the hole. */
public class b_2 {
    /** Shape of the hole. */
    public enum a_2 {
        ROUND_RECTANGLE
    }

    public final View view;
    public final a_2 shape;
    public final int round;

    b_2(View view, a_2 shape, int round) {
        this.view = view;
        this.shape = shape;
        this.round = round;
    }
}
