/*
 * Spaces the items of a GridLayoutManager list through offsets only, with no drawing.
 * Horizontally, the first column gets half the spacing on its right, the last column half on its
 * left, and middle columns half on each side. Vertically, every row after the first gets
 * verticalSpacing above it. Items under other layout managers get no offset.
 */
package com.gm88.v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewGridDivider extends RecyclerView.ItemDecoration {
        int horizontalSpacing;
        int verticalSpacing;

        public RecycleViewGridDivider(int verticalSpacing, int horizontalSpacing) {
            this.verticalSpacing = verticalSpacing;
            this.horizontalSpacing = horizontalSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                int position = parent.getChildLayoutPosition(view);
                if (horizontalSpacing > 0) {
                    // The column is the layout position modulo the span count, which holds only
                    // when every item spans one column. Example with 3 spans and spacing 20:
                    // column 0 gets right 10, column 1 gets left 10 and right 10, and column 2
                    // gets left 10.
                    if (position % layoutManager.getSpanCount() == 0) {
                        outRect.right = horizontalSpacing / 2;
                    } else if (position % layoutManager.getSpanCount() == (layoutManager.getSpanCount() - 1)) {
                        outRect.left = horizontalSpacing / 2;
                    } else {
                        outRect.right = horizontalSpacing / 2;
                        outRect.left = horizontalSpacing / 2;
                    }

                }
                if (verticalSpacing > 0) {
                    // Positions below spanCount form the first row, which gets no space above it.
                    if (position >= layoutManager.getSpanCount()) {
                        outRect.top = verticalSpacing;
                    }
                }
            }
        }
    }
