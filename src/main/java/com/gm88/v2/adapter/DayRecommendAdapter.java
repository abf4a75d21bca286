/*
 * Shows daily recommendations as cards with a wide image, a tag line, a title and an optional
 * subtitle. Each row's views are found by ButterKnife when the holder is built and are read
 * directly in bindItem.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.DayRecommend;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class DayRecommendAdapter extends BaseRecycleViewAdapter<DayRecommend> {

    /**
     * Image width in pixels: the screen width minus 40dp. On a 1080px-wide screen at density 3
     * this is 1080 - 120 = 960.
     */
    private final int imageWidth;

    public DayRecommendAdapter(Context context, ArrayList<DayRecommend> data) {
        super(context, data);
        // Computed once, so a later change of screen width, such as rotation, does not change the
        // width used for loading.
        imageWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 40);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderDayRecommend(LayoutInflater.from(context).inflate(R.layout.v2_item_today_recommend, parent, false));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, DayRecommend data, int position) {
        // Only this adapter's own holder type is bound; any other holder is skipped.
        if (holder instanceof ViewHolderDayRecommend) {
            ViewHolderDayRecommend vholder = (ViewHolderDayRecommend) holder;
            // Height is 145dp converted on each bind, for example 435px at density 3, and paired
            // with the precomputed width.
            ImageUtils.loadImage(context, vholder.indexItemTodayRecommedImage, data.getImage(), R.drawable.default_info_pic_one_big, imageWidth, DensityUtils.dpToPx(context, 145));

            vholder.indexItemTodayRecommedDate.setText(data.getTag());
            vholder.indexItemTodayRecommedTitle.setText(data.getTitle());
            // An empty or null content hides the subtitle; both branches set visibility because
            // rows are recycled.
            if (!TextUtils.isEmpty(data.getContent())) {
                vholder.indexItemTodayRecommedSubTitle.setVisibility(View.VISIBLE);
                vholder.indexItemTodayRecommedSubTitle.setText(data.getContent());
            } else {
                vholder.indexItemTodayRecommedSubTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The fields are package-private and not final, so the binding class in this package can
     * assign them and clear them on unbind.
     */
    public static class ViewHolderDayRecommend extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_today_recommed_image)
        ImageView indexItemTodayRecommedImage;
        @BindView(R.id.index_item_today_recommed_date)
        TextView indexItemTodayRecommedDate;
        @BindView(R.id.index_item_today_recommed_title)
        TextView indexItemTodayRecommedTitle;
        @BindView(R.id.index_item_today_recommed_subTitle)
        TextView indexItemTodayRecommedSubTitle;

        public ViewHolderDayRecommend(View view) {
            super(view);
            // Fills the fields through the matching _ViewBinding class; any access before this
            // line would find them null.
            ButterKnife.bind(this, view);
        }

    }
}
