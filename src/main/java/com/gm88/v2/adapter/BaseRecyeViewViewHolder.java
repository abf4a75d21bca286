/*
 * ViewHolder that caches child views by id in a SparseArray, so a found view is not looked up
 * again. It offers typed getters and chainable setters over that cache. The typed getters return
 * null when the view is absent or of another class.
 */
package com.gm88.v2.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyeViewViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> viewCache;

    private View rootView;

    public BaseRecyeViewViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.viewCache = new SparseArray<>();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is assigned. A missing id caches null, which reads as a miss, so the search repeats on every
     * call.
     */
    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Does nothing when the id is not a TextView, and returns this so calls can be chained.
     */
    public BaseRecyeViewViewHolder setText2(int viewId, String text) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public BaseRecyeViewViewHolder setImageRes(int viewId, int resId) {
        View view = findView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public BaseRecyeViewViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        // Unlike the other setters there is no type check; an id not found in the layout throws
        // NullPointerException here.
        view.setOnClickListener(listener);
        return this;
    }

    public void setTextColor2(int textId,int colorRes){
        View view = findView(textId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(view.getContext().getResources().getColor(colorRes));
        }
    }

    /**
     * Returns null when the view is absent or not an ImageView, so callers that chain on the
     * result rely on the id matching.
     */
    public ImageView getImageView(int viewId){
        View view = findView(viewId);
        if(view instanceof ImageView){
            return (ImageView) view;
        }
        return null;
    }

    public TextView getTextView(int viewId){
        View view = findView(viewId);
        if(view instanceof TextView){
            return (TextView)view;
        }
        return null;
    }

    public ProgressBar getProgressBar(int viewId){
        View view = findView(viewId);
        if(view instanceof ProgressBar){
            return (ProgressBar) view;
        }
        return null;
    }

    public GridLayout getGridLayout(int viewId){
        View view = findView(viewId);
        if(view instanceof GridLayout){
            return (GridLayout) view;
        }
        return null;
    }
}
