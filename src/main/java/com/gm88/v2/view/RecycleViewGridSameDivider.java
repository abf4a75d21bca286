/*
 * Gives every item in a GridLayoutManager list half the spacing on both left and right, so
 * neighbouring columns end up a full spacing apart and the outer edges get half. Items after the
 * first row also get the full spacing above them. Zero or negative spacing, or another layout
 * manager, adds no offset.
 */
package com.gm88.v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewGridSameDivider extends RecyclerView.ItemDecoration {
        private int spacing;

        public RecycleViewGridSameDivider(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                int position = parent.getChildLayoutPosition(view);
                if (spacing > 0) {
                    outRect.right = spacing / 2;
                    outRect.left = spacing / 2;
                    // The first spanCount layout positions form the top row, assuming one-column
                    // items.
                    if (position >= layoutManager.getSpanCount()) {
                        outRect.top = spacing;
                    }
                }
            }
        }
    }
