/*
 * Holder for the adapter's header row. onBindViewHolder tells it apart from item holders by
 * instanceof and sends it to bindHeader.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class BaseHeaderViewHolder extends BaseRecyeViewViewHolder {


    public BaseHeaderViewHolder(View rootView) {
        super(rootView);
    }

    public static BaseHeaderViewHolder inflate3(Context context, int layoutId) {
        // No parent is passed, so the root's XML layout params are not applied; BbsAdapter sets
        // them itself in bindHeader.
        View rootView = LayoutInflater.from(context).inflate(layoutId, null);
        return new BaseHeaderViewHolder(rootView);
    }
}
