/*
 * Shows a swipeable full-screen preview of the image list held by the base class, and keeps the
 * title's "n of total" counter in step with the pager. The delete button is always hidden. The
 * save button appears only when the launching intent sets "extra_need_save". Leaving by the back
 * key or the back button returns the image list with result code 1005. A single tap on an image
 * slides the top bar out or back in.
 */
package com.gm88.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.FileUtils;
import com.kate4.game.R;
import com.lzy.imagepicker.ui.ImagePreviewBaseActivity;

public class ImagePreviewActivity extends ImagePreviewBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView mBtnRemove = (ImageView) findViewById(R.id.btn_del);
        mBtnRemove.setOnClickListener(this);
        mBtnRemove.setVisibility(View.GONE);
        // Defaults to false, so a caller that doesn't set this extra gets no save button.
        boolean needSaveView = getIntent().getBooleanExtra("extra_need_save", false);
        if (needSaveView) {
            ImageView mBtnSave = (ImageView) findViewById(R.id.btn_save);
            mBtnSave.setOnClickListener(this);
            mBtnSave.setVisibility(View.VISIBLE);
        }

        topBar.findViewById(R.id.btn_back).setOnClickListener(this);
        //初始化当前页面的状态
        mTitleCount.setText(getString(R.string.ip_preview_image_count, mCurrentPosition + 1, mImageItems.size()));
        //滑动ViewPager的时候，更新当前图片的位置描述文本
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The position is stored so other code in the base class reading mCurrentPosition
                // sees the page now shown.
                mCurrentPosition = position;
                mTitleCount.setText(getString(R.string.ip_preview_image_count, mCurrentPosition + 1, mImageItems.size()));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animation resources means no transition animation plays for this
        // screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil.isFastClick returns true, the click is dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_del) {

        } else if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_save) {
            // The pager's current item is the index into mImageItems, so the file saved is the one
            // on screen.
            FileUtils.saveImage(this, mImageItems.get(mViewPager.getCurrentItem()).path);
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The list goes back under "extra_image_items" with code 1005, so the caller's
        // onActivityResult can read it there.
        intent.putExtra("extra_image_items", mImageItems);
        setResult(1005, intent);
        finish();
        super.onBackPressed();
    }


    /**
     * 单击时，切换顶部栏的显示
     */
    @Override
    public void onImageSingleTap() {
        // The animation is set before visibility changes, so the change plays top_out when hiding
        // and top_in when showing.
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_out));
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_in));
            topBar.setVisibility(View.VISIBLE);
        }
    }

}
