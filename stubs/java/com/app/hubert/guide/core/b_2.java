// Stand-in for the NewbieGuide library (com.app.hubert.guide, minified names as the app calls them): not served; a small working guide overlay.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.b.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A shown guide: a dimmed layer over the anchor with holes at the page's highlighted views and
 * the page's layout on top. a(index) shows a page, d() removes the guide.
 */
public class b_2 {
    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final View anchor;
    private final String label;
    private final boolean alwaysShow;
    private final List<a_2> pages;
    private final com.app.hubert.guide.a.b_2 listener;
    private GuideLayout layout;
    private int current = -1;

    public b_2(Activity activity, View anchor, String label, boolean alwaysShow, List<a_2> pages,
               com.app.hubert.guide.a.b_2 listener) {
        this.activity = activity;
        this.anchor = anchor;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.pages = new ArrayList<>(pages);
        this.listener = listener;
    }

    /** Shows page index; past the last page the guide is removed. */
    public void a(int index) {
        if (layout == null) {
            return;
        }
        if (index < 0 || index >= pages.size()) {
            d();
            return;
        }
        current = index;
        final a_2 page = pages.get(index);
        layout.removeAllViews();
        layout.page = page;
        if (page.layoutRes != 0) {
            View view = LayoutInflater.from(activity).inflate(page.layoutRes, layout, false);
            layout.addView(view);
            if (page.onLayoutInflatedListener != null) {
                page.onLayoutInflatedListener.a(view, this);
            }
        }
        layout.invalidate();
    }

    /** Removes the guide. */
    public void d() {
        if (layout == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
        layout = null;
        if (listener != null) {
            listener.b(this);
        }
    }

    /** Adds the guide over the anchor and shows the first page (once per label unless always shown). */
    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (pages.isEmpty() || (!alwaysShow && prefs.getBoolean(label, false))) {
            return;
        }
        ViewGroup parent = anchor instanceof ViewGroup ? (ViewGroup) anchor : (ViewGroup) anchor.getParent();
        if (parent == null) {
            return;
        }
        prefs.edit().putBoolean(label, true).apply();
        layout = new GuideLayout(activity);
        layout.setOnClickListener(v -> {
            a_2 page = pages.get(current);
            if (page.everywhereCancelable) {
                a(current + 1);
            }
        });
        parent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.a(this);
        }
        a(0);
    }

    /** The dimmed layer; it takes every touch so the screen under it is not clicked. */
    private static class GuideLayout extends FrameLayout {
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        a_2 page;

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            dim.setColor(0xB2000000);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            if (page != null) {
                int[] self = new int[2];
                int[] other = new int[2];
                getLocationInWindow(self);
                for (com.app.hubert.guide.b.b_2 highLight : page.highLights) {
                    highLight.view.getLocationInWindow(other);
                    float left = other[0] - self[0];
                    float top = other[1] - self[1];
                    rect.set(left, top, left + highLight.view.getWidth(), top + highLight.view.getHeight());
                    canvas.drawRoundRect(rect, highLight.round, highLight.round, clear);
                }
            }
            canvas.restoreToCount(save);
            super.onDraw(canvas);
        }
    }
}
