/*
 * Base for the rounding strategies, holding the target view and the corner radius, stored as a
 * float.
 */
package com.gm88.v2.view.round;

import android.view.View;

public abstract class RoundStrategy implements RoundHandler {

    protected float radius = 0;
    protected View view;

    public RoundStrategy(View view, int radius) {
        this.view = view;
        this.radius = radius;
    }


}
