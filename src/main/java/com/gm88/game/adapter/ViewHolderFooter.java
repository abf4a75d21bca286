package com.gm88.game.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the "loading more" footer row at the end of a list.
 */
public class ViewHolderFooter extends RecyclerView.ViewHolder {

    public ViewHolderFooter(View itemView) {
        super(itemView);
    }
}
