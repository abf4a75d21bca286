/*
 * Feeds a ViewPager with banner pages, each showing an image and a title from an InfoBanner and
 * opening its link in a web view on tap. instantiateItem inflates a page, adds it to the container
 * and returns the view itself as the page key. destroyItem removes that same view, and
 * isViewFromObject matches by identity, so all three must keep treating the view as the key.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.InfoBanner;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class InfoBannerAdapter extends PagerAdapter {
    private ArrayList<InfoBanner> banners;
    private final int imageWidth;
    private final int imageHeight;
    public InfoBannerAdapter(Context context, ArrayList<InfoBanner> banners){
        this.banners = banners;
        // The image width is the screen width minus 40dp; for example, a 1080px screen where 40dp
        // is 120px gives 960px. The height is a fixed 146dp.
        imageWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context,40);
        imageHeight = DensityUtils.dpToPx(context,146);
    }
    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_v2, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_banner_v2_iv);
        ImageUtils.loadImage(container.getContext(), imageView, banners.get(position).getImage(),
                R.drawable.default_info_pic_one_big, imageWidth, imageHeight);
        TextView textView = (TextView) view.findViewById(R.id.item_banner_v2_tv);
        textView.setText(banners.get(position).getTitle());
        // The listener reads banners.get(position) at tap time, so it uses whatever the list holds
        // at that index then. Fast repeat taps are ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                ActivityNavigator.startWebView((Activity)v.getContext(),"",
                        banners.get(position).getLink());
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so it can be cast and removed directly.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity match works because the page key and the page view are the same object.
        return view == o;
    }
}
