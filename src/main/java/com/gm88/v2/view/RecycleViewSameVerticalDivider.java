package com.gm88.v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the list full spacing at both outer edges and spacing between items.
 */
public class RecycleViewSameVerticalDivider extends RecyclerView.ItemDecoration {
        int spacing;

        public RecycleViewSameVerticalDivider(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                int position = parent.getChildAdapterPosition(view);
                // The adapter must be set.
                int total = parent.getAdapter().getItemCount();
                // For example, with spacing 20 the first item gets 20 above, the last gets 20
                // below, and neighbours meet with 10 + 10. A single item takes this branch, so it
                // gets 20 below as well.
                if(position==0){
                    outRect.top = spacing;
                    outRect.bottom = total == 1 ? spacing : spacing/2;
                }else if(position==total-1){
                    outRect.bottom = spacing;
                    outRect.top = spacing/2;
                }else{
                    outRect.bottom = spacing/2;
                    outRect.top = spacing/2;
                }

            }
        }
    }
