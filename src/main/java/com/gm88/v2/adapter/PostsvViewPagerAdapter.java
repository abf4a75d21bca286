/*
 * Feeds a ViewPager with banner pages, one per IndexItem. Each page is inflated when the pager
 * asks for it, shows the item's first image scaled to a fixed banner size, and opens the post
 * detail when tapped. destroyItem removes the same view that instantiateItem added, because that
 * view is the page key.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;

import java.util.List;

public class PostsvViewPagerAdapter extends PagerAdapter {

    private List<IndexItem> items;
    private Context context;
    private int itemWidth;
    private int itemHeight;

    public PostsvViewPagerAdapter(Context context, List<IndexItem> items) {
        this.items = items;
        this.context = context;
        // The banner spans the screen minus 32dp of side margin. Its height is 43% of that width:
        // 1080 px at density 3 gives a width of 984 and a height of (int) 423.12 = 423.
        itemWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 32);
        itemHeight = (int) (itemWidth * 0.43);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.
                from(container.getContext()).
                inflate(R.layout.item_info_banner_v2, container, false);
        RoundImageView bannerItemIv = view.findViewById(R.id.item_banner_v2_iv);
        bannerItemIv.setDefaultRound(DensityUtils.dpToPx(container.getContext(), 4));
        view.findViewById(R.id.item_banner_v2_tv).setVisibility(View.GONE);
        // The image field may hold several comma-separated URLs, and only the first is shown:
        // "a,b" loads "a".
        ImageUtils.loadImage(container.getContext(), bannerItemIv, items.get(position).getImage().split(",")[0], R.drawable.default_info_pic_one, itemWidth, itemHeight);
        view.setTag(R.id.tag_obj, items.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activity is recorded before the fast-click guard, so even throttled taps mark
                // the user active.
                ViewUtils.markUserActive();
                if (ClickUtil.isFastClick()) return;
                IndexItem item = (IndexItem) v.getTag(R.id.tag_obj);
                // Casts the constructor's context, so that context must be an Activity.
                ActivityNavigator.openPostDetailById((Activity) context, item.getPosts_id());
            }
        });
        // The page must be added to the container here. destroyItem undoes this with removeView on
        // the returned object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
