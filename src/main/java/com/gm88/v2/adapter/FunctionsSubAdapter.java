/*
 * Fills one cell of a function grid with a title, an icon and an optional red-dot marker.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.Functions;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;

import java.util.ArrayList;

public class FunctionsSubAdapter extends BaseRecycleViewAdapter<Functions> {

    public FunctionsSubAdapter(Context context, ArrayList<Functions> data) {
        super(context, data);
    }

    @Override
    protected final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderBillV2(LayoutInflater.from(context).inflate(R.layout.item_function_sub, parent, false));
    }

    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, final Functions data, final int position) {
        if (holder instanceof ViewHolderBillV2) {
            ViewHolderBillV2 viewHolder = (ViewHolderBillV2) holder;
            viewHolder.getTextView(R.id.functions_title).setText(data.getTitle());
            // Icon sources are tried in this order: a remote icon_img URL loaded at 18 dp square,
            // then a drawable looked up by the icon name, then the item's resId. An item with only
            // resId set goes straight to the last branch.
            if (!TextUtils.isEmpty(data.getIcon_img())) {
                ImageUtils.loadImage(context, viewHolder.getImageView(R.id.functions_icon), data.getIcon_img(), 0, DensityUtils.dpToPx(context, 18), DensityUtils.dpToPx(context, 18));
            } else if (!TextUtils.isEmpty(data.getIcon())) {
                viewHolder.getImageView(R.id.functions_icon).setImageResource(CommonUtils.getDrawableId(context, data.getIcon()));
            } else {
                viewHolder.getImageView(R.id.functions_icon).setImageResource(data.getResId());
            }

            // The red dot is hidden with GONE rather than INVISIBLE.
            viewHolder.findView(R.id.functions_red_point).setVisibility(data.isShowRedPoint() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected final void bindHeader(BaseHeaderViewHolder holder) {

    }

    public static class ViewHolderBillV2 extends BaseRecyeViewViewHolder {

        public ViewHolderBillV2(View itemView) {
            super(itemView);
        }
    }
}
