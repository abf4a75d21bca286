package com.gm88.game.views;

import android.view.View;

/**
 * Click on a RecyclerView item, with its adapter position.
 */
public interface OnRecyclerItemClickListener {
    void onItemClick(View view, int position);
}
