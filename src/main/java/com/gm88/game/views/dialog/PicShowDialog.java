/*
 * Full-screen dialog that pages through images with a ViewPager. Callers add image URIs,
 * optionally pick a start page with setCurrentPosition, and then show the dialog; onCreate
 * inflates the layout, attaches the adapter and jumps to that page. The adapter builds one
 * scalable image view per URI as soon as images are added and starts a Glide load into it. It then
 * hands those same prebuilt views to the pager. A single tap on any image dismisses the dialog.
 */
package com.gm88.game.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.gm88.game.views.DFScaleImageView;
import com.kate4.game.R;
import com.jalravex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏显示图片
 */
public class PicShowDialog extends Dialog {
    private static final String TAG = "com.gm88.game.views.dialog.a";
    private ViewPager viewPager;
    private Context context;
    /**
     * Page shown first. It is read only once, when onCreate builds the views, so a change made
     * after the dialog is shown has no effect.
     */
    private int currentPosition = 0;
    private PicPagerAdapter adapter;
    private int imageCount;

    public PicShowDialog(Context context) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;

        adapter = new PicPagerAdapter(this.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pic_show, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setContentView(view);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);   // 设置当前选定的条目
    }

    public PicShowDialog addImages(List<String> imageUris) {
        // Each call appends to the adapter's pages and returns this, which allows chaining.
        adapter.addImages(imageUris);
        imageCount = imageUris.size();
        return this;
    }

    public PicShowDialog addImage(String imageUri) {
        List<String> urls = new ArrayList<>();
        urls.add(imageUri);
        addImages(urls);
        return this;
    }

    public PicShowDialog setCurrentPosition(int position) {
        // The range check counts pages already added, so images must be added first. With 3
        // images, 2 is accepted while 3 or -1 are ignored and the old position is kept; 0 also
        // fails the check but equals the default.
        if (position > 0 && position < adapter.getCount()) {
            currentPosition = position;
        }
        return this;
    }

    /**
     * Owns the page views: pager position n is the nth URI added, counted across all addImages
     * calls.
     */
    private class PicPagerAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<>();

        public PicPagerAdapter(Context context) {

        }

        public void addImages(List<String> imageUrls) {
            // Null or empty input only logs and adds nothing.
            if (imageUrls == null || imageUrls.size() <= 0) {
                LogUtils.logInfo(TAG, "set data list is null...");
                return;
            }

            for(String imageUri : imageUrls) {
                DFScaleImageView imageView = new DFScaleImageView(context);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Glide is asked for 16-bit RGB_565 bitmaps, which take half the memory of
                // ARGB_8888 and carry no alpha.
                Glide.with(context).load(imageUri).format(DecodeFormat.PREFER_RGB_565).into(imageView);
                views.add(imageView);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are created up front and reused, so the pager only adds and removes them. The
            // tap listener is set again each time a page is instantiated.
            DFScaleImageView view = (DFScaleImageView) views.get(position);
            container.addView(view);
            view.setSingleTapListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    }
}
