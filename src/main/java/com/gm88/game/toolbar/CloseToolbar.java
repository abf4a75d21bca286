/*
 * Overlay drop target shown while the floating button is dragged; it inflates a close icon and
 * reports that icon's screen bounds for FloatWindowView's overlap test.
 */
package com.gm88.game.toolbar;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kate4.game.R;

public class CloseToolbar extends LinearLayout {

    private RelativeLayout bgLayout;
    private ImageView closeIcon;
    public static int defaultWidth;
    public static int defaultHeight;
    private static String TAG = CloseToolbar.class.toString();

    public CloseToolbar(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.toolbar_close_bg, this);
        closeIcon = (ImageView) findViewById(R.id.iv_float_window_close_bg);
    }

    protected void setHighlighted(boolean yes) {
    }

    /**
     * Builds the bounds from the icon's screen top-left and its size; e.g. an icon at (100, 1800)
     * sized 120 by 120 gives (100, 1800, 220, 1920). Before layout, width and height are 0.
     */
    protected Rect getRect() {
        int[] location = {0, 0};
        closeIcon.getLocationOnScreen(location);
        int height = closeIcon.getHeight();
        int width = closeIcon.getWidth();
        return new Rect(location[0], location[1], location[0] + width, location[1] + height);
    }
}
