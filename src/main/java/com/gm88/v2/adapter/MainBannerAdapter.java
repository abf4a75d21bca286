/*
 * Supplies banner pages for Kate4ViewPager from one IndexBlock. Each page is an image that routes
 * its link on tap and records a click statistic. The block's data list and the circular flag go to
 * the base adapter, which provides items and getItemType.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4ViewPager;
import com.kate4.game.R;

public class MainBannerAdapter extends Kate4ViewPager.Kate4ViewPagerAdapter<IndexItem> {
    private final int imageWidth;
    private final int imageHeight;
    /**
     * Position of the block in its parent list, distinct from the page position passed to
     * instantiateItem.
     */
    private final int position;
    private IndexBlock block;
    public MainBannerAdapter(Context context, IndexBlock block, int position, boolean circular){
        super(context,block.getData(),circular);
        this.block = block;
        imageWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context,40);
        imageHeight = DensityUtils.dpToPx(context,198);
        this.position = position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // getItemType turns the pager position into the index into items. All lookups below, for
        // the image, link and statistic, use realPosition rather than the pager position.
        int realPosition = getItemType(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_v2, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_banner_v2_iv);
        ImageUtils.loadImage(container.getContext(), imageView, items.get(realPosition).getImageUrl(),
                R.drawable.default_info_pic_one, imageWidth, imageHeight);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activity is marked before the fast-click check, so even a dropped repeat tap
                // counts as user activity.
                ViewUtils.markUserActive();
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // An item without a link does nothing on tap and records no statistic.
                if (!TextUtils.isEmpty(items.get(realPosition).getLink())) {
                    UriRouter.routeUrl((Activity) v.getContext(), items.get(realPosition).getLink());
                    // MainBannerAdapter.this.position is the block position, because the parameter
                    // named position shadows the field.
                    items.get(realPosition).onStat(block,MainBannerAdapter.this.position,realPosition,"INDEX");
                }
            }
        });
        // The page is added to the container, and the view itself is returned as the page key.
        container.addView(view);
        return view;
    }
}
