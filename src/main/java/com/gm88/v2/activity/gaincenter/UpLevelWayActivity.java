/*
 * Shows a fixed screen titled "升级捷径" from the activity_v2_uplevelway layout: initView hides
 * rlDownload and tints the title bar. Because shouldSetStatusBar returns true, it always applies
 * an ImmersionBar setup using the v2TitleBar color.
 */
package com.gm88.v2.activity.gaincenter;

import android.view.View;

import com.gm88.v2.base.BaseActivityV2;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

public class UpLevelWayActivity extends BaseActivityV2 {


    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        setTitleText("升级捷径");
        if (shouldSetStatusBar()) {
            ImmersionBar.with(this)
                    .a(R.color.v2TitleBar)
                    .b(true)
                    .c(true)
                    .init();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_uplevelway;
    }
}
