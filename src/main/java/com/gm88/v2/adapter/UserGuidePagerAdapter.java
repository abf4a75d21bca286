/*
 * Pages through a list of drawable resource ids, showing one center-cropped image per page. Each
 * page view is created on demand, added to the pager and returned as its own key. isViewFromObject
 * checks that key by identity, and destroyItem removes the view.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class UserGuidePagerAdapter extends PagerAdapter {

    private ArrayList<Integer> imageIds;

    public UserGuidePagerAdapter(Context context,ArrayList<Integer> imageIds) {
        this.imageIds=imageIds;
    }

    @Override
    public int getCount() {
        // Page count follows the list size, so the list must not be null.
        return imageIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, final int position) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide, parent, false);
        ImageView imageView=convertView.findViewById(R.id.item_banner_v2_iv);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.loadResourceImage(parent.getContext(),imageView,imageIds.get(position));
        // The resource id is kept on the page under tag_obj.
        convertView.setTag(R.id.tag_obj,imageIds.get(position));
        parent.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
