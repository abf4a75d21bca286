/*
 * Layout and radius hooks that a view forwards to its rounding helper.
 */
package com.gm88.v2.view.round;

public interface RoundCallback {

    void onLayout(boolean changed, int left, int top, int right, int bottom);

    void setRadius(float radius);

}
