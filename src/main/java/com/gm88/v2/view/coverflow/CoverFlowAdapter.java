/*
 * Serves a fixed list of prebuilt views as pager pages, each page keyed by its own view object,
 * which the pager attaches to and detaches from its container as pages come and go.
 */
package com.gm88.v2.view.coverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a CoverFlowView: one prepared view per page.
 */
public class CoverFlowAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<View> views;

    public CoverFlowAdapter(Context context, ArrayList<View> views) {
        this.context = context;
        // A null list becomes empty, so getCount returns 0 and the pager shows no pages.
        this.views = views != null ? views : new ArrayList<View>();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view object is reused each time its page is created, never rebuilt.
        View view = views.get(position);
        // A view can only have one parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // The view itself is the page key, which isViewFromObject compares by identity.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
