/*
 * Lets the user switch video auto-play on or off. The switch is loaded from the stored value when
 * the screen is built, and every flip is written straight back, so there is no separate save step
 * and readers see the new value on their next call.
 */
package com.gm88.v2.activity;

import android.view.View;

import butterknife.BindView;

import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.view.ShSwitchView;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

/**
 * 视频自动播放设置。开关状态保存在偏好 video_auto_play 中，VideoView / VideoViewInList 通过
 * isAutoPlayEnabled 读取。
 */
public class SetVideoAutoPlayActivity extends BaseActivityV2 {

    private static final String KEY_VIDEO_AUTO_PLAY = "video_auto_play";

    @BindView(R.id.video_auto_play_toggle)
    ShSwitchView videoAutoPlayToggle;

    /**
     * 是否开启了视频自动播放，默认关闭
     */
    public static boolean isAutoPlayEnabled() {
        return PrefsUtil.getBoolean(KEY_VIDEO_AUTO_PLAY, false);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).a(R.color.v2TitleBar).b(true).c(true).init();
        rlDownload.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        setTitleText("视频自动播放");
        // The initial state is set before the listener is attached, so this call cannot reach the
        // listener and write the value back.
        videoAutoPlayToggle.setOn(isAutoPlayEnabled());
        videoAutoPlayToggle.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // The value is written on every change, so SetCommonUseActivity shows the new
                // state when it resumes.
                PrefsUtil.putBoolean(KEY_VIDEO_AUTO_PLAY, isOn);
            }
        });
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_set_video_auto_play;
    }
}
