/*
 * Spaces the items of a StaggeredGridLayoutManager list. Each item that does not span the full
 * width gets half the horizontal spacing on both sides and the vertical spacing below it.
 * Full-span items return early with no offset, and items under other layout managers get none.
 */
package com.gm88.v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecycleViewStageredGridDivider extends RecyclerView.ItemDecoration {
        int horizontalSpacing;
        int verticalSpacing;

        public RecycleViewStageredGridDivider(int verticalSpacing, int horizontalSpacing) {
            this.verticalSpacing = verticalSpacing;
            this.horizontalSpacing = horizontalSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // The column comes from the item's layout params, which record where the manager
                // placed it. Staggered items do not fill columns in adapter order.
                int spanIndex = layoutParams.getSpanIndex();

                if (layoutParams.isFullSpan()) {
                    return;
                }
                if (horizontalSpacing > 0) {
                    // All three column cases set the same halves. With spacing 20, every column
                    // gets 10 on the left and 10 on the right, so neighbours are 20 apart and each
                    // outer edge gets 10.
                    if (spanIndex % layoutManager.getSpanCount() == 0) {
                        outRect.left = horizontalSpacing / 2;
                        outRect.right = horizontalSpacing / 2;
                    } else if (spanIndex % layoutManager.getSpanCount() == (layoutManager.getSpanCount() - 1)) {
                        outRect.left = horizontalSpacing / 2;
                        outRect.right = horizontalSpacing / 2;
                    } else {
                        outRect.right = horizontalSpacing / 2;
                        outRect.left = horizontalSpacing / 2;
                    }

                }
                if (verticalSpacing > 0) {
                        // Spacing goes below every item, including the last item in each column.
                        outRect.bottom = verticalSpacing;
                }
            }
        }
    }
