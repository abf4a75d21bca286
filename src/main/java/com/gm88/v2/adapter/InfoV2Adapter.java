/*
 * Lists news entries, each with a title, like and view counts, a relative time and a thumbnail
 * image. The base adapter calls createItemViewHolder and bindItem for each row. No header content
 * is bound.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.game.views.DFImgAndTxtView;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.InfoV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.DateTimeUtil;
import com.kate4.game.R;

import java.util.ArrayList;

public class InfoV2Adapter extends BaseRecycleViewAdapter<InfoV2> {

    private final int iconSize;
    private final int imageWidth;
    private Category category;
    private int position;

    public InfoV2Adapter(Context context, ArrayList<InfoV2> items) {
        super(context, items);
        // Thumbnail edge of 60dp in pixels, used as both the width and the height of the image
        // request.
        iconSize = DensityUtils.dpToPx(context, 60);
        imageWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context,40);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets layout params from the
        // RecyclerView, which adds the row itself.
        return new ViewHolderInfoV2(LayoutInflater.from(context).inflate(R.layout.info_recycler_item_pic_one_v2, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder v, InfoV2 item, int position) {
        // The instanceof check leaves any holder type this adapter did not create unbound.
        if(v instanceof ViewHolderInfoV2){
            ViewHolderInfoV2 viewHolder  = (ViewHolderInfoV2) v;
            viewHolder.getTextView(R.id.txt_news_title).setText(item.getTitle());
            DFImgAndTxtView mLikeCount = (DFImgAndTxtView) viewHolder.findView(R.id.df_news_likecount);
            // Appending an empty string turns the count into text, so it shows as a plain number
            // without formatting.
            mLikeCount.setTxtContent(item.getLike_cnt()+"");
            DFImgAndTxtView mReadCount = (DFImgAndTxtView) viewHolder.findView(R.id.df_news_readcount);
            mReadCount.setTxtContent(item.getView_cnt()+"");
            TextView mNewsDetailTime = viewHolder.getTextView(R.id.txt_news_time);
            // getTime is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic;
            // for example, 3,000,000 s becomes 3,000,000,000 ms, beyond the int maximum of
            // 2,147,483,647.
            String timeStr = DateTimeUtil.formatRelativeTime(item.getTime() * 1000L);
            mNewsDetailTime.setText(timeStr);

            ImageUtils.loadImage(context, viewHolder.getImageView(R.id.img_info_default)
                    ,item.getImage(),R.drawable.default_game_icon,iconSize,iconSize);
        }
    }

    /**
     * Holder with no fields of its own. Views are found by id through the base holder's getters on
     * each bind.
     */
    public static class ViewHolderInfoV2 extends BaseRecyeViewViewHolder{

        public ViewHolderInfoV2(View view) {
            super(view);
        }
    }
}
