/*
 * Shows the general settings screen with two rows: one opens the video auto-play setting and the
 * other clears the cache. Both status labels are refreshed in onResume, so a change made on the
 * auto-play screen shows up when the user comes back. Clearing the cache rewrites its label at
 * once.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.ui.set.CacheManager;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

/**
 * 通用设置：视频自动播放、清除缓存。
 */
public class SetCommonUseActivity extends BaseActivityV2 {

    /**
     * The four view fields are filled by SetCommonUseActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.set_video_auto_play)
    RelativeLayout setVideoAutoPlay;
    @BindView(R.id.video_auto_play_state)
    TextView videoAutoPlayState;
    @BindView(R.id.set_clear_cache)
    RelativeLayout setClearCache;
    @BindView(R.id.cache_size)
    TextView cacheSize;

    @Override
    public void initView() {
        ImmersionBar.with(this).a(R.color.v2TitleBar).b(true).c(true).init();
        rlDownload.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        setTitleText("通用设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从自动播放设置页返回时刷新状态
        videoAutoPlayState.setText(SetVideoAutoPlayActivity.isAutoPlayEnabled() ? "已开启" : "已关闭");
        cacheSize.setText(CacheManager.getCacheSize(activity));
    }

    @OnClick({R.id.set_video_auto_play, R.id.set_clear_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_video_auto_play:
                ActivityNavigator.startSetVideoAutoPlay(this);
                break;
            case R.id.set_clear_cache:
                CacheManager.clearCache(activity);
                // The size is read again after clearing, so the label shows what is left rather
                // than the old value.
                cacheSize.setText(CacheManager.getCacheSize(activity));
                ToastUtils.showToast("缓存已清除");
                break;
        }
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_set_common_use;
    }
}
