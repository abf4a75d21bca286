/*
 * Serves a caller-built list of views as ViewPager pages. addPage appends a view and returns the
 * adapter for chaining. instantiateItem attaches a page and returns the view itself as its key,
 * which isViewFromObject then matches by identity.
 */
package com.gm88.game.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ADViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    public ADViewPagerAdapter addPage(View view) {
        if (views == null) views = new ArrayList<>();
        views.add(view);
        return this;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the page only when it has no parent, since adding a view that is still attached
        // would throw.
        if (views.get(position).getParent()==null){
            container.addView(views.get(position));
        }
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view stored at the position rather than the passed object.
        container.removeView(views.get(position));
    }


}
