/*
 * Plays a video full screen from a JSON argument string giving url, start time, duration and
 * blockId. checkBundle reads these before initData starts playback at the given point. On back it
 * posts a TimedFlag event with the original JSON, the player's position and whether it was
 * playing, then releases the player and finishes.
 */
package com.gm88.v2.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.gm88.game.event.TimedFlag;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.view.VideoView;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoFullScreenActivity extends BaseActivityV2 {

    String url;
    long currentPosition;
    long duration;
    @BindView(R.id.videoView)
    VideoView videoView;
    private String jsonArgs;
    private String blockId;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // The JSON text comes under the bundle key "STRING" and is kept whole, to be sent back in
        // the event on exit.
        jsonArgs = bundle.getString("STRING");
        try {
            JSONObject jsonObject = new JSONObject(jsonArgs);
            url = jsonObject.optString("url");
            // Seconds are turned into milliseconds. The multiply happens before the cast, so 12.7
            // becomes 12700. A missing key gives NaN, which casts to 0.
            currentPosition = (long) (jsonObject.optDouble("current") * 1000L);
            duration = (long) (jsonObject.optDouble("duration") * 1000L);
            blockId = jsonObject.optString("blockId");
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that isn't valid JSON returns false here without calling the base check.
            return false;
        }
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
        super.initData();
        videoView.setVideoUrl(url);
        // The view already fills the screen here, so its fullscreen control is hidden.
        videoView.hideFullscreenControl();
        // Starts at the millisecond position read in checkBundle; 0 starts from the beginning.
        videoView.playAt(currentPosition);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_video_fullscreen;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Position and play state are read before release, which comes next.
        long position = videoView.player.getCurrentPosition();
        boolean isPlaying = videoView.player.isPlaying();
        EventBus.getDefault().post(new TimedFlag(jsonArgs, position, isPlaying));
        if (videoView != null) {
            videoView.release();
        }
        // The activity ends through finish alone; super.onBackPressed is not called.
        finish();
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }
}
