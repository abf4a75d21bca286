/*
 * Connects VideoViewInList's five annotated fields to views found under a source view and wires
 * the play and mute buttons to their handlers, with repeated fast taps filtered out. unbind
 * reverses this: it clears the fields, detaches both click listeners and refuses to run twice. The
 * one-argument constructor uses the target view itself as the root to search.
 */
package com.gm88.v2.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class VideoViewInList_ViewBinding implements Unbinder {
  private VideoViewInList target;

  /**
   * Kept only so that unbind can remove the mute button's listener; the next field does the same
   * for the play button.
   */
  private View view2131297804;

  private View view2131297237;

  @UiThread
  public VideoViewInList_ViewBinding(VideoViewInList target) {
    this(target, target);
  }

  @UiThread
  public VideoViewInList_ViewBinding(final VideoViewInList target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws when a required id is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.videoPicture = Utils.findRequiredViewAsType(source, R.id.video_picture, "field 'videoPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_media_controller_mute, "field 'videoMediaControllerMute' and method 'onMuteClick'");
    target.videoMediaControllerMute = Utils.castView(view, R.id.video_media_controller_mute, "field 'videoMediaControllerMute'", ImageView.class);
    view2131297804 = view;
    // Clicks pass through Butter Knife's debouncing listener, which drops rapid repeat taps before
    // they reach onMuteClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    target.videoRl = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    view2131297237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.videoProgressbar = Utils.findRequiredViewAsType(source, R.id.video_progressbar, "field 'videoProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewInList target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPicture = null;
    target.videoMediaControllerMute = null;
    target.videoRl = null;
    target.play = null;
    target.videoProgressbar = null;

    // Listeners are cleared before the references are dropped so the views no longer call back
    // into the target.
    view2131297804.setOnClickListener(null);
    view2131297804 = null;
    view2131297237.setOnClickListener(null);
    view2131297237 = null;
  }
}
