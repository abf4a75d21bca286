/*
 * Shows a four-page swipeable guide of images and leads into the main screen. initData fills the
 * pager through UserGuidePagerAdapter, links the GuideIndicator to it and listens for page
 * changes, so that the last page swaps the indicator for the gotoMain button. Either gotoMain or
 * jump2Next clears the isFirstRunForGuide preference, opens the main screen with this intent's
 * data Uri and finishes this activity.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.adapter.UserGuidePagerAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.GuideIndicator;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

import java.util.ArrayList;

public class UserGuideActivity extends BaseActivityV2 {
    @BindView(R.id.viewPages)
    ViewPager viewPages;
    @BindView(R.id.gotoMain)
    ImageView gotoMain;
    @BindView(R.id.jump2Next)
    TextView jump2Next;
    @BindView(R.id.viewPagesIndicator)
    GuideIndicator viewPagesIndicator;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_user_guide;
    }

    @Override
    public void initView() {
        // 沉浸式状态栏设置
        ImmersionBar.with(this)
                .a(R.color.color_lucency)
                .b(true)
                .c(false)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        // The order of these drawables is the page order, and the listener below relies on there
        // being four; adding or removing one means changing the index 3 check.
        ArrayList<Integer> resDatas = new ArrayList<>();
        resDatas.add(R.drawable.bg_user_guide_1);
        resDatas.add(R.drawable.bg_user_guide_2);
        resDatas.add(R.drawable.bg_user_guide_3);
        resDatas.add(R.drawable.bg_user_guide_4);
        UserGuidePagerAdapter userGuidePagerAdapter = new UserGuidePagerAdapter(activity, resDatas);
        viewPages.setAdapter(userGuidePagerAdapter);
        viewPagesIndicator.bindViewPager(viewPages, false);
        viewPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the fourth and last page, so gotoMain appears there and the dots
                // hide. Any earlier page restores the dots and hides the button, including a swipe
                // back from the last page.
                if (position == 3) {
                    gotoMain.setVisibility(View.VISIBLE);
                    viewPagesIndicator.setVisibility(View.GONE);
                } else {
                    gotoMain.setVisibility(View.GONE);
                    viewPagesIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.gotoMain, R.id.jump2Next})
    public void onViewClicked(View view) {
        // Both buttons run the same steps, so skipping the guide and finishing it end the same
        // way.
        switch (view.getId()) {
            case R.id.gotoMain:
                PrefsUtil.putBoolean("isFirstRunForGuide", false);
                // getIntent().getData() is passed on, possibly null, so whatever Uri started this
                // activity reaches the main screen. overridePendingTransition comes after the
                // start call so that the fade-out applies to this transition.
                ActivityNavigator.startMainWithUri(activity, getIntent().getData());
                overridePendingTransition(0, R.anim.fade_out_activity);
                finish();
                break;
            case R.id.jump2Next:
                PrefsUtil.putBoolean("isFirstRunForGuide", false);
                ActivityNavigator.startMainWithUri(activity, getIntent().getData());
                overridePendingTransition(0, R.anim.fade_out_activity);
                finish();
                break;
        }
    }
}
