/*
 * Connects a VideoView's twelve annotated fields to views found under a source view, and routes
 * clicks from six of them to a single onViewClicked(View) handler. Because all six clicks go to
 * the same method, the target must tell them apart by the view it is given. unbind nulls every
 * field, detaches the six listeners and refuses to run twice. The one-argument constructor uses
 * the target view itself as the root to search.
 */
package com.gm88.v2.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class VideoView_ViewBinding implements Unbinder {
  private VideoView target;

  /**
   * One field for each clickable view, kept only so that unbind can remove that view's listener.
   */
  private View viewVideoPicture;

  private View viewVideoClose;

  private View viewVideoPlay;

  private View viewVideoMediaControllerMute;

  private View viewVideoMediaControllerList;

  private View viewVideoMediaControllerTimeFullscreen;

  @UiThread
  public VideoView_ViewBinding(VideoView target) {
    // Searches inside the target view itself.
    this(target, target);
  }

  @UiThread
  public VideoView_ViewBinding(final VideoView target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up first and cast afterwards; the quoted text names both the
    // field and the method so that a missing id produces a clear error.
    view = Utils.findRequiredView(source, R.id.video_picture, "field 'videoPicture' and method 'onViewClicked'");
    target.videoPicture = Utils.castView(view, R.id.video_picture, "field 'videoPicture'", ImageView.class);
    viewVideoPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can branch on which control was tapped; the
        // five listeners below do the same.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_close, "field 'videoClose' and method 'onViewClicked'");
    target.videoClose = Utils.castView(view, R.id.video_close, "field 'videoClose'", ImageView.class);
    viewVideoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and type-checked in one step.
    target.videoProgressbar = Utils.findRequiredViewAsType(source, R.id.video_progressbar, "field 'videoProgressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.video_play, "field 'videoPlay' and method 'onViewClicked'");
    target.videoPlay = Utils.castView(view, R.id.video_play, "field 'videoPlay'", ImageView.class);
    viewVideoPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_media_controller_mute, "field 'videoMediaControllerMute' and method 'onViewClicked'");
    target.videoMediaControllerMute = Utils.castView(view, R.id.video_media_controller_mute, "field 'videoMediaControllerMute'", ImageView.class);
    viewVideoMediaControllerMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoMediaControllerTime = Utils.findRequiredViewAsType(source, R.id.video_media_controller_time, "field 'videoMediaControllerTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_media_controller_list, "field 'videoMediaControllerList' and method 'onViewClicked'");
    target.videoMediaControllerList = Utils.castView(view, R.id.video_media_controller_list, "field 'videoMediaControllerList'", TextView.class);
    viewVideoMediaControllerList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seek bar and duration text are bound with no listener here; any behaviour they have must
    // be wired up by the target itself.
    target.videoMediaControllerTimeProgress = Utils.findRequiredViewAsType(source, R.id.video_media_controller_time_progress, "field 'videoMediaControllerTimeProgress'", SeekBar.class);
    target.videoMediaControllerDuration = Utils.findRequiredViewAsType(source, R.id.video_media_controller_duration, "field 'videoMediaControllerDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_media_controller_time_fullscreen, "field 'videoMediaControllerTimeFullscreen' and method 'onViewClicked'");
    target.videoMediaControllerTimeFullscreen = Utils.castView(view, R.id.video_media_controller_time_fullscreen, "field 'videoMediaControllerTimeFullscreen'", ImageView.class);
    viewVideoMediaControllerTimeFullscreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoMediaController = Utils.findRequiredViewAsType(source, R.id.video_media_controller, "field 'videoMediaController'", LinearLayout.class);
    target.videoRl = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field in the target is null, so any target code that still
    // touches them will see null.
    target.videoPicture = null;
    target.videoClose = null;
    target.videoProgressbar = null;
    target.videoPlay = null;
    target.videoMediaControllerMute = null;
    target.videoMediaControllerTime = null;
    target.videoMediaControllerList = null;
    target.videoMediaControllerTimeProgress = null;
    target.videoMediaControllerDuration = null;
    target.videoMediaControllerTimeFullscreen = null;
    target.videoMediaController = null;
    target.videoRl = null;

    // Each listener is removed before its reference is dropped so the views no longer call back
    // into the target.
    viewVideoPicture.setOnClickListener(null);
    viewVideoPicture = null;
    viewVideoClose.setOnClickListener(null);
    viewVideoClose = null;
    viewVideoPlay.setOnClickListener(null);
    viewVideoPlay = null;
    viewVideoMediaControllerMute.setOnClickListener(null);
    viewVideoMediaControllerMute = null;
    viewVideoMediaControllerList.setOnClickListener(null);
    viewVideoMediaControllerList = null;
    viewVideoMediaControllerTimeFullscreen.setOnClickListener(null);
    viewVideoMediaControllerTimeFullscreen = null;
  }
}
