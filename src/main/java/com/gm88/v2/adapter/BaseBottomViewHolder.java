/*
 * Holder for the adapter's single trailing bottom row. Its own class lets onBindViewHolder route
 * it to bindBottom by instanceof.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class BaseBottomViewHolder extends BaseRecyeViewViewHolder {


    public BaseBottomViewHolder(View rootView) {
        super(rootView);
    }

    public static BaseBottomViewHolder inflate2(Context context, int layoutId) {
        // Inflated with no parent, so the XML root's layout params are dropped; bindBottom sets
        // match-parent width and wrap-content height afterwards.
        View rootView = LayoutInflater.from(context).inflate(layoutId, null);
        return new BaseBottomViewHolder(rootView);
    }
}
