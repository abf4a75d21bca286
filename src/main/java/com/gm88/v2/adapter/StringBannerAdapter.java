/*
 * Image banner pager whose items are image URLs. Each page loads its image and tags it with its
 * item index. Clicking a page opens an animated image preview of every item, starting at the
 * clicked one.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.Kate4ViewPager;
import com.kate4.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class StringBannerAdapter extends Kate4ViewPager.Kate4ViewPagerAdapter<String> implements View.OnClickListener {

    public StringBannerAdapter(Context context, ArrayList<String> items, boolean needInfiniteNumber) {
        super(context, items, needInfiniteNumber);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getItemType's result is the index into items used both to load the image and as the
        // preview start, so it must stay within 0 to items.size() - 1.
        int itemType = getItemType(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_v2, container, false);

        final ImageView imageView = (ImageView) view.findViewById(R.id.item_banner_v2_iv);
        ImageUtils.loadImage(container.getContext(),imageView,items.get(itemType),R.drawable.default_info_pic_one,0,0);
        // The tag holds the item index, which onClick passes on as the preview's start index.
        imageView.setTag(R.id.tag_index, itemType);
        imageView.setOnClickListener(this);

        // As the PagerAdapter contract requires, the page is added to the container and the view
        // itself is returned as the page key.
        container.addView(view);
        return view;
    }
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.tag_index);
        ArrayList<ImageItem>previews=new ArrayList<>();
        // The preview list keeps the order of items, so the tagged index points at the same image
        // in the preview.
        for (String item : items) {
            ImageItem imageItem=new ImageItem();
            imageItem.path=item;
            previews.add(imageItem);
        }
        ActivityNavigator.startImagePreviewWithAnimation((Activity) context, previews, position, v);
    }
}
