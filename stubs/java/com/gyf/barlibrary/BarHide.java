// Stand-in for gyf ImmersionBar (com.gyf.barlibrary): not served; a small working replacement that styles the status bar of an activity or dialog window.
package com.gyf.barlibrary;

public enum BarHide {
    /** Hides the status bar and the navigation bar. */
    FLAG_HIDE_BAR
}
