/*
 * Shows groups of functions, each as a title above a nested four-column grid. A group with more
 * than eight entries gets an expand toggle. Collapsed, it shows only the first eight; expanded, it
 * shows all of them. The toggle flips the group's isExpand flag and rebinds that row. Rebinding
 * either creates the nested adapter the first time or refreshes its data.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.Functions;
import com.gm88.v2.view.RecycleViewGridDivider;
import com.kate4.game.R;

import java.util.ArrayList;

public class FunctionsAdapter extends BaseRecycleViewAdapter<Functions> {

    public FunctionsAdapter(Context context, ArrayList<Functions> data) {
        super(context, data);
    }

    @Override
    protected final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderBillV2(LayoutInflater.from(context).inflate(R.layout.item_function, parent, false));
    }

    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, final Functions data, final int position) {
        if (holder instanceof ViewHolderBillV2) {
            ViewHolderBillV2 viewHolder = (ViewHolderBillV2) holder;
            RecyclerView mRecyclerView = (RecyclerView) viewHolder.findView(R.id.functionsWithItem);
            // Stops the inner grid from scrolling on its own inside the outer list and from taking
            // focus on touch.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setFocusableInTouchMode(false);

            // Example: with 11 functions the toggle shows, its arrow is at 0° while collapsed and
            // 8 cells appear; expanded, the arrow turns 180° and all 11 appear. With exactly 8 the
            // toggle is hidden.
            if (data.getFunctions().size() > 8) {
                viewHolder.findView(R.id.expand_ll).setVisibility(View.VISIBLE);
                if (data.isExpand) {
                    viewHolder.getImageView(R.id.expand_iv).setRotation(180);
                } else {
                    viewHolder.getImageView(R.id.expand_iv).setRotation(0);
                }
                viewHolder.findView(R.id.expand_ll).setOnClickListener(onExpandClickListener);
                // The group and its row position are stored on the toggle view itself, because
                // onExpandClickListener is one shared instance for all rows.
                viewHolder.findView(R.id.expand_ll).setTag(R.id.tag_obj, data);
                viewHolder.findView(R.id.expand_ll).setTag(R.id.tag_index, position);
            } else {
                viewHolder.findView(R.id.expand_ll).setVisibility(View.GONE);
            }

            ArrayList<Functions> currentSubData;

            // subList is only a view of the list, so the first eight entries are copied into a new
            // ArrayList to match the sub-adapter's ArrayList parameter.
            if (data.getFunctions().size() > 8 && !data.isExpand) {
                currentSubData = new ArrayList<>();
                currentSubData.addAll(data.getFunctions().subList(0, 8));
            } else {
                currentSubData = data.getFunctions();
            }

            viewHolder.getTextView(R.id.title).setText(data.getTitle());
            // The layout manager, divider and adapter are set up only on the first bind. A
            // recycled row reuses them, which avoids stacking a new divider decoration on every
            // bind.
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                mRecyclerView.addItemDecoration(new RecycleViewGridDivider(DensityUtils.dpToPx(context, 8), 0));
                FunctionsSubAdapter subAdapter = new FunctionsSubAdapter(context, currentSubData);
                // Each cell's click is passed to that Functions item's own handleClick.
                subAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Object item, int itemPosition) {
                        ((Functions) item).handleClick(context);
                    }
                });
                mRecyclerView.setAdapter(subAdapter);
            } else {
                ((FunctionsSubAdapter) mRecyclerView.getAdapter()).setData(currentSubData, true);
            }

        }
    }

    @Override
    protected final void bindHeader(BaseHeaderViewHolder holder) {

    }

    /**
     * Flipping isExpand changes the shared data object, and notifyItemChanged rebinds the row so
     * the arrow and cell count follow.
     */
    View.OnClickListener onExpandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Functions functions = (Functions) v.getTag(R.id.tag_obj);
            int position = (int) v.getTag(R.id.tag_index);
            functions.isExpand = !functions.isExpand;
            notifyItemChanged(position);
        }
    };

    public static class ViewHolderBillV2 extends BaseRecyeViewViewHolder {

        public ViewHolderBillV2(View itemView) {
            super(itemView);
        }
    }
}
