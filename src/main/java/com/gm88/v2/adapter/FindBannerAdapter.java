/*
 * Shows the image banners of one home-page block as pages of a ViewPager and opens each banner's
 * link when it is tapped. The constructor fixes one pixel size that every banner image is loaded
 * at. instantiateItem builds each page, and its click handler routes the link and then reports the
 * tap with the block and the data index.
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
import com.gm88.v2.view.Kate4ViewPager;
import com.kate4.game.R;

public class FindBannerAdapter extends Kate4ViewPager.Kate4ViewPagerAdapter<IndexItem> {

    /**
     * Screen width minus 40 dp: for example, 1080 px minus 120 px (if 40 dp converts to 120 px)
     * gives 960 px. bannerHeight is a fixed 198 dp.
     */
    private final int bannerWidth;
    private final int bannerHeight;
    private IndexBlock block;
    private final int statIndex;

    public FindBannerAdapter(Context context, IndexBlock block, int statIndex, boolean loopMode) {
        super(context, block.getData(), loopMode);
        this.block = block;
        this.bannerWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 40);
        this.bannerHeight = DensityUtils.dpToPx(context, 198);
        this.statIndex = statIndex;
    }

    /**
     * Inflates a new page for every call and resolves the data index once. The click handler then
     * uses that same index for the image, the link and the statistic.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // pager position -> index in the data list
        final int index = getItemType(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_find_banner_v2, container, false);

        ImageView iv = (ImageView) view.findViewById(R.id.item_banner_v2_iv);
        ImageUtils.loadImage(container.getContext(), iv, items.get(index).getImageUrl(), R.drawable.default_info_pic_one, bannerWidth, bannerHeight);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores a tap that ClickUtil judges too close to the previous one, so a double
                // tap does not open the link twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // Items with an empty or null link do nothing when tapped, and no statistic is
                // recorded for them.
                if (!TextUtils.isEmpty(items.get(index).getLink())) {
                    // The page view's context is cast to Activity, so the pager must sit in an
                    // Activity context.
                    UriRouter.routeUrl((Activity) v.getContext(), items.get(index).getLink());
                    items.get(index).onStat(block, statIndex, index, "FIND");
                }
            }
        });

        // The page has to be added to the container here, and the same view is returned as the
        // page's key object.
        container.addView(view);
        return view;
    }

}
