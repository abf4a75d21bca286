/*
 * A custom LinearLayout that inflates a video card with a cover picture, a play button and a
 * control bar, and plays a URL through an ExoPlayer shown in a PlayerView it creates on first
 * play. setVideoUrl stores the URL, registers the view on EventBus and either starts playback
 * through the same path as a play-button tap or waits with the play button shown. The player's
 * state callbacks drive the buffering spinner, the cover fade, the seek bar range and a one-second
 * Rx timer that refreshes the position. Touches show the controls, and a Handler message hides
 * them after a delay. Fullscreen moves this view into the activity's content root in landscape,
 * and switchToSmallMode moves it back. EventBus events supply the quality list and the chosen
 * quality, which caps the video bitrate through the track selector. release() frees the player,
 * and the released flag turns late player callbacks into no-ops.
 */
package com.gm88.v2.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.TitleHolder;
import com.gm88.game.event.SearchState;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.activity.SetVideoAutoPlayActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.video.HlsConfig;
import com.gm88.v2.view.video.VideoUrl;
import com.gm88.v2.window.VideoPlayListChooseWindow;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.kate4.game.R;

import com.jalravex.utils.LogUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SeekBar.OnSeekBarChangeListener for user seeking and AnalyticsListener for player
 * events; initPlayer attaches both and release removes the player listener.
 */
public class VideoView extends LinearLayout implements SeekBar.OnSeekBarChangeListener, AnalyticsListener {

    @BindView(R.id.video_close)
    ImageView videoClose;
    @BindView(R.id.video_play)
    ImageView videoPlay;
    @BindView(R.id.video_picture)
    ImageView videoPicture;
    @BindView(R.id.video_progressbar)
    ProgressBar videoProgressbar;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;


    /**
     * Null until the first initPlayer and set back to null by release; showControls,
     * onStopTrackingTouch, stopPlayback and the mute toggle dereference it without a check, so
     * they expect initPlayer to have run.
     */
    public SimpleExoPlayer player;
    /**
     * Kept across plays: initPlayer first looks it up by id inside videoRl and only creates one if
     * none is found.
     */
    public PlayerView playerView;
    /**
     * Built together with the player; onEvent(TitleHolder) changes its maximum video bitrate to
     * switch quality.
     */
    private DefaultTrackSelector trackSelector;
    private Observer<Long> progressSubscriber;
    /**
     * Held so stopProgressTimer can unsubscribe the running interval; at most one is live because
     * startProgressTimer stops the old one first.
     */
    private Subscription progressSubscription;
    /**
     * Returned by VideoPlayListChooseWindow.show; hideControls and switchToSmallMode dismiss it if
     * it is showing.
     */
    private PopupWindow qualityPopup;


    @BindView(R.id.video_media_controller_mute)
    ImageView videoMediaControllerMute;
    @BindView(R.id.video_media_controller_time)
    TextView videoMediaControllerTime;
    @BindView(R.id.video_media_controller_time_progress)
    SeekBar videoMediaControllerTimeProgress;
    @BindView(R.id.video_media_controller_duration)
    TextView videoMediaControllerDuration;
    @BindView(R.id.video_media_controller_list)
    TextView videoMediaControllerList;

    @BindView(R.id.video_media_controller_time_fullscreen)
    public ImageView videoMediaControllerTimeFullscreen;
    @BindView(R.id.video_media_controller)
    LinearLayout videoMediaController;

    /**
     * Read by every play path to build the media source, and compared with the keyword of incoming
     * SearchState events.
     */
    public String videoUrl;
    String picUrl;
    /**
     * Starts from the "video_view_volume" preference (0 means muted), and the mute button writes 0
     * or 1 back so the next VideoView opens in the same state.
     */
    private boolean muted = true;
    /**
     * Last known position in the player's time units; updateProgress writes it on each tick and
     * onStopTrackingTouch on each seek. It is reset to 0 by initPlayer and on playback end and set
     * to -1 by stopPlayback, and the touch listener shows controls only while it is above 0.
     */
    private int resumePosition;
    /**
     * Keyed by quality name, as in qualityNames; filled by onEvent(SearchState).
     */
    private HashMap<String, VideoUrl> qualityUrls;
    private ArrayList<String> qualityNames;
    private String currentQuality;
    private ArrayList<Point> qualitySizes;//记录清晰度尺寸
    public boolean smallMode = true;//true 为小屏，false为全屏
    /**
     * Set by onEvent(SearchState); decides whether the quality list button appears when entering
     * fullscreen.
     */
    private boolean qualityAvailable;
    public boolean backOnClose = false;//关闭时，是返回上一个页面，还是切换到小屏


    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A null or empty URL tears down the view: it unregisters from EventBus, drops the touch
     * listener, hides the controls and, if a PlayerView exists, releases the player and hides that
     * view.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        if (!TextUtils.isEmpty(videoUrl)) {
            //播放自动的时候自动播放
            if (SetVideoAutoPlayActivity.isAutoPlayEnabled()) {
                // Runs the play-button branch of onViewClicked, so with no player yet this goes
                // through initPlayer and prepare exactly as a user tap would.
                onViewClicked(videoPlay);
            } else {
                videoMediaController.setVisibility(GONE);
                videoPlay.setVisibility(View.VISIBLE);
            }

            // The isRegistered check keeps register from being called again when setVideoUrl is
            // called repeatedly.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            EventBus.getDefault().unregister(this);

            setOnTouchListener(null);
            videoMediaController.setVisibility(GONE);
            videoPlay.setVisibility(GONE);

            if (playerView != null) {
                release();
                playerView.setVisibility(GONE);
            }


        }

    }

    /**
     * 隐藏全屏控制
     */
    public void hideFullscreenControl() {
        // Also sets backOnClose, so the close button calls onBackPressed and showControls shows
        // the close button even in small mode.
        videoMediaControllerTimeFullscreen.setVisibility(View.GONE);
        backOnClose = true;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        // The cover is requested at screen width by 230 dp, with the default picture used as the
        // placeholder.
        ImageUtils.loadImage(getContext(), videoPicture, picUrl, R.drawable.default_info_pic_one_big, DensityUtils.getScreenWidth(getContext()), DensityUtils.dpToPx(getContext(), 230));
    }

    private void init(Context context) {
        // Inflation must come before ButterKnife.bind, which looks up the bound fields by id in
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.video, this);
        muted = PrefsUtil.getInt("video_view_volume", 0) == 0;

        ButterKnife.bind(this);
        // Set only after bind, because the image field is null until then.
        videoMediaControllerMute.setImageResource(muted ? R.drawable.ic_video_mute_off : R.drawable.ic_video_mute_on);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && player != null) {
            showControls(1.5f);
        }
        return true;
    }

    private void initPlayer() {
        // The listener runs before onTouchEvent and returns false so onTouchEvent still runs. On a
        // tap delivered to this view, DOWN schedules a 5 s hide and then onTouchEvent reschedules
        // 1.5 s. UP reaches only the listener, so the last schedule is 5 s.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (resumePosition > 0)
                    showControls(5f);
                return false;
            }
        });
        this.resumePosition = 0;
        // An existing player is reused, and the released flag is cleared only when a new player is
        // built.
        if (player == null) {
            released = false;
            trackSelector = new DefaultTrackSelector();
            player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).build();
            player.setPlayWhenReady(true);
            // The stored preference is 0 or 1, so the new player starts either silent or at full
            // volume, matching the mute icon.
            player.setVolume((float) PrefsUtil.getInt("video_view_volume", 0));
            player.addAnalyticsListener(this);

        }
        playerView = videoRl.findViewById(R.id.exo_video_view);
        if (playerView == null) {
            playerView = new PlayerView(getContext());
            playerView.setBackgroundResource(R.color.v2_text_color_first);
            playerView.setId(R.id.exo_video_view);
            // Inserted at index 0 so the video is drawn beneath the cover, buttons and control bar
            // that videoRl already holds.
            videoRl.addView(playerView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            playerView.setUseController(false);
            playerView.setPlayer(player);
            playerView.setResizeMode(2);
        }
        // Attached again on every call because release may have replaced the player since this
        // PlayerView was created.
        playerView.setPlayer(player);
        playerView.setVisibility(VISIBLE);
        // The seek bar listener is attached here, so drags before the first play have no effect on
        // the player.
        videoMediaControllerTimeProgress.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        // Once release has run, late callbacks must not touch views or the nulled player.
        if (released) return;
        LogUtil.debugMessage("exoplayer|onPlayerStateChanged:" + playbackState + "," + playWhenReady);
        switch (playbackState) {
            // State 2 is ExoPlayer's buffering, 3 ready, 4 ended; state 1 (idle) falls through
            // untouched.
            case 2://缓冲中
                videoProgressbar.setVisibility(VISIBLE);
                break;
            // Runs on every transition to ready, including after a seek, so the range and labels
            // are refreshed and the timer is restarted each time.
            case 3://开始播放
                videoProgressbar.setVisibility(GONE);
                hidePicture();
                // The seek bar counts in units of 1000 of the player's time values, the same scale
                // updateProgress and onStopTrackingTouch convert with; a getDuration() of 95,500
                // gives a max of 95.
                videoMediaControllerTimeProgress.setMax((int) (player.getDuration() / 1000));
                updateProgress(false);
                showControls(1.5f);
                startProgressTimer();
                break;
            case 4://播放结束
                showPlayButton();
                resumePosition = 0;
                // Playback ending in fullscreen returns the view to its original parent in
                // portrait.
                if (!smallMode)
                    switchToSmallMode();
                stopProgressTimer();
                break;
        }
    }


    @Override
    public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        LogUtil.debugMessage("exoplayer|onTracksChanged:" + trackGroups.length + "," + trackSelections.length);
    }


    @Override
    public void onMetadata(EventTime eventTime, Metadata metadata) {
        LogUtil.debugMessage("exoplayer|onMetadata:" + metadata.toString());
    }

    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        // After an error the player stays allocated; ExoPlayer drops to idle, so the next play tap
        // takes the rebuild branch instead of resume.
        if (released) return;
        LogUtil.debugMessage("exoplayer|onPlayerError:" + error.toString());
        videoProgressbar.setVisibility(GONE);
        videoMediaController.setVisibility(GONE);
        videoPlay.setVisibility(VISIBLE);
        videoPlay.setImageResource(R.drawable.video_play1);
        showPicture();
    }


    //隐藏封面
    private boolean picFadeInActive;
    private ObjectAnimator fadeInAnimator;

    /**
     * Fades the cover out to reveal the video. Any running fade back in is cancelled first so the
     * two animators do not fight over alpha.
     */
    private void hidePicture() {
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning())
            fadeOutAnimator.cancel();
        // Already hidden: just keep the invisible cover from opening the image preview.
        if (videoPicture.getAlpha() == 0) {
            videoPicture.setEnabled(false);
            videoPicture.setClickable(false);
            return;
        }
        // The flag stops a second fade from starting while one runs; each new fade starts from
        // full opacity whatever the current alpha is.
        if (!picFadeInActive) {
            picFadeInActive = true;
            fadeInAnimator = ObjectAnimator.ofFloat(videoPicture, "alpha", 1f, 0f);
            fadeInAnimator.setDuration(500);
            fadeInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    picFadeInActive = true;
                    // Taps stop opening the preview as soon as the fade begins.
                    videoPicture.setEnabled(false);
                    videoPicture.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    picFadeInActive = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    picFadeInActive = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            fadeInAnimator.setInterpolator(new FastOutLinearInInterpolator());
            fadeInAnimator.start();
        }
    }

    private boolean picFadeOutActive;
    private ObjectAnimator fadeOutAnimator;

    /**
     * Mirror of hidePicture: it cancels the fade-out and fades the cover back from 0.2 to full
     * opacity, enabling clicks at the start so the cover opens the preview again.
     */
    private void showPicture() {
        if (fadeInAnimator != null && fadeInAnimator.isRunning())
            fadeInAnimator.cancel();
        if (videoPicture.getAlpha() == 1.0) {
            videoPicture.setEnabled(true);
            videoPicture.setClickable(true);
            return;
        }
        if (!picFadeOutActive) {
            picFadeOutActive = true;
            fadeOutAnimator = ObjectAnimator.ofFloat(videoPicture, "alpha", 0.2f, 1f);
            fadeOutAnimator.setDuration(500);
            fadeOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    picFadeOutActive = true;
                    videoPicture.setEnabled(true);
                    videoPicture.setClickable(true);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    picFadeOutActive = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    picFadeOutActive = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            fadeOutAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            fadeOutAnimator.start();
        }
    }

    private void startProgressTimer() {
        // Stopping first keeps a repeated ready state from leaving two intervals updating the bar.
        stopProgressTimer();
        progressSubscriber = new ProgressSubscriber(this);
        // every second on the main thread
        progressSubscription = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
    }

    /**
     * Safe to call when no timer was started; both fields may be null.
     */
    private void stopProgressTimer() {
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        if (progressSubscriber != null) {
            progressSubscriber = null;
        }
    }

    /**
     * Static and holding only a WeakReference, so the running interval does not keep the view
     * reachable; ticks after the view is collected are dropped.
     */
    static class ProgressSubscriber implements Observer {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {
            onTick((Long) o);
        }

        WeakReference<VideoView> viewRef;

        public ProgressSubscriber(VideoView view) {
            viewRef = new WeakReference<VideoView>(view);
        }

        /**
         * The tick count itself is ignored; each tick only re-reads the player position.
         */
        public void onTick(Long tick) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateProgress(false);
            }
        }
    }

    /**
     * 展示所有控制条
     */
    public void showControls(float delay) {
        // The close button appears in fullscreen, or in small mode when backOnClose is set.
        if (!smallMode || backOnClose)
            videoClose.setVisibility(View.VISIBLE);
        videoPlay.setVisibility(View.VISIBLE);
        // The icon reflects the current state: pause while playing, play otherwise.
        videoPlay.setImageResource(player.isPlaying() ? R.drawable.video_pause : R.drawable.video_play1);
        if (videoMediaController != null) {
            videoMediaController.setVisibility(View.VISIBLE);
        }
        // Removing pending message 100 first makes each touch restart the hide countdown instead
        // of stacking hides; a delay of 1.5 becomes 1,500 ms. After release the handler is null
        // and nothing is scheduled.
        if (delay > 0 && messageHandler != null) {
            messageHandler.removeMessages(100);
            messageHandler.sendEmptyMessageDelayed(100, (long) (delay * 1000));
        }
    }

    /**
     * 隐藏所有的控制条
     */
    public void hideControls() {
        if (videoMediaController != null) {
            videoMediaController.setVisibility(View.GONE);
        }
        videoClose.setVisibility(View.GONE);
        videoPlay.setVisibility(View.GONE);

        // The quality popup is anchored to the control bar, so it is closed together with it.
        if (qualityPopup != null && qualityPopup.isShowing())
            qualityPopup.dismiss();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, normally the
     * UI thread; message 100 is the delayed hide that showControls posts.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                hideControls();
            }
        }
    };

    /**
     * With showControl true (user dragging) only the labels follow the thumb and the player is not
     * read for position. For example, a thumb at 42 shows 42,000 as the time. With false the
     * player position drives everything: 42,700 sets the bar to 42 and is stored in
     * resumePosition.
     */
    private void updateProgress(boolean showControl) {
        long position;
        if (showControl) {
            position = videoMediaControllerTimeProgress.getProgress() * 1000;
        } else {
            this.resumePosition = (int) player.getCurrentPosition();
            position = player.getCurrentPosition();
            // Integer division truncates, so the bar moves in whole steps of 1000.
            videoMediaControllerTimeProgress.setProgress((int) (position / 1000));
        }
        videoMediaControllerTime.setText(DateTimeUtil.formatShortTime(position));
        videoMediaControllerDuration.setText(DateTimeUtil.formatShortTime(player.getDuration()));
    }


    /**
     * Used on playback end and stopPlayback: the play icon and the cover come back and the control
     * bar goes away.
     */
    private void showPlayButton() {
        videoMediaController.setVisibility(GONE);
        videoPlay.setVisibility(VISIBLE);
        videoPlay.setImageResource(R.drawable.video_play1);
        showPicture();
    }

    private DataSource.Factory createDataSourceFactory(boolean preferExtensionDecoders) {
        // Every source built by buildMediaSource uses a DefaultDataSourceFactory with no bandwidth
        // meter.
        return createDefaultDataSourceFactory(null);
    }


    public DataSource.Factory createDefaultDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // DefaultDataSourceFactory serves file, asset and content URIs itself and hands http and
        // https URIs to the HTTP factory below.
        return new DefaultDataSourceFactory(getContext(), bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // "exo_video_view" is sent as the user agent of every HTTP request.
        return new DefaultHttpDataSourceFactory("exo_video_view", bandwidthMeter);
    }

    public MediaSource buildMediaSource(Uri uri, String overrideExtension) {

        // With no override the type comes from the URI, e.g. a path ending in .m3u8 is HLS; an
        // override such as "mpd" is turned into ".mpd" and inferred as DASH.
        int type =
                TextUtils.isEmpty(overrideExtension)
                        ? Util.inferContentType(uri)
                        : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case 0://DASH
                return new DashMediaSource.Factory(createDataSourceFactory(false)).createMediaSource(uri);
            case 1://SmoothStreaming
                SsMediaSource.Factory ssMediaSource = new SsMediaSource.Factory(createDataSourceFactory(false));
                ssMediaSource.createMediaSource(uri);
                return ssMediaSource.createMediaSource(uri);
            case 2://HLS
                HlsMediaSource.Factory hlsMediaSource = new HlsMediaSource.Factory(createDataSourceFactory(false));
                // HLS sources use the extractor factory from HlsConfig.DEFAULT instead of
                // ExoPlayer's default one.
                hlsMediaSource.setExtractorFactory(HlsConfig.DEFAULT);
                return hlsMediaSource.createMediaSource(uri);
            case C.TYPE_OTHER://其他
                return new ProgressiveMediaSource.Factory(createDataSourceFactory(false)).createMediaSource(uri);
            default:
                // Any other type (RTSP is 3 in this ExoPlayer) throws.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }


    @OnClick({R.id.video_play, R.id.video_picture, R.id.video_close,
            R.id.video_media_controller_time_fullscreen, R.id.video_media_controller_mute,
            R.id.video_media_controller_list})
    public void onViewClicked(View view) {
        // The close, fullscreen and list cases cast getContext() to Activity, so the view must be
        // inflated with an Activity context.
        switch (view.getId()) {
            case R.id.video_close:
                if (backOnClose)
                    ((Activity) getContext()).onBackPressed();
                else
                    switchToSmallMode();
                break;
            case R.id.video_play:
                // A playing player is paused; otherwise the button hides and playback starts by
                // one of three routes depending on the player's state.
                if (player != null && player.isPlaying()) {
                    pause();
                    videoPlay.setImageResource(R.drawable.video_play1);
                } else {
                    videoPlay.setVisibility(GONE);
                    if (player != null) {
                        // A playback state of 4 (ended) or 1 (idle) rebuilds the media source from
                        // videoUrl instead of resuming.
                        if (player.getPlaybackState() == 4 || player.getPlaybackState() == 1) {
                            MediaSource mediaSource = buildMediaSource(Uri.parse(videoUrl), null);
                            player.setPlayWhenReady(true);
                            player.prepare(mediaSource);
                        } else
                            resume();
                    } else {
                        // First play: initPlayer builds the player with playWhenReady already
                        // true, so preparing the source is enough to start.
                        initPlayer();
                        MediaSource mediaSource = buildMediaSource(Uri.parse(videoUrl), null);
                        player.prepare(mediaSource);
                    }
                }

                break;
            case R.id.video_picture:
                // Opens the preview screen with a single image item pointing at the cover URL.
                ArrayList<com.lzy.imagepicker.bean.ImageItem> imageItems = new ArrayList<>();
                com.lzy.imagepicker.bean.ImageItem imageItem = new com.lzy.imagepicker.bean.ImageItem();
                imageItem.path = picUrl;
                imageItems.add(imageItem);
                ActivityNavigator.startImagePreviewWithAnimation(ViewUtils.findActivity(view), imageItems, 0, null);
                break;
            case R.id.video_media_controller_mute:
                // Toggles between volume 0 and full volume and stores 0 or 1 so init and
                // initPlayer restore the same state next time.
                if (muted) {
                    player.setVolume(1.0F);
                    PrefsUtil.putInt("video_view_volume", 1);
                    muted = false;
                    videoMediaControllerMute.setImageResource(R.drawable.ic_video_mute_on);
                } else {
                    player.setVolume(0.0F);
                    PrefsUtil.putInt("video_view_volume", 0);
                    muted = true;
                    videoMediaControllerMute.setImageResource(R.drawable.ic_video_mute_off);
                }
                break;
            case R.id.video_media_controller_list:
                qualityPopup = VideoPlayListChooseWindow.show((Activity) getContext(), currentQuality, view, qualityNames);
                break;
            case R.id.video_media_controller_time_fullscreen:
                // The view must have a parent here; that parent is remembered so switchToSmallMode
                // can put the view back.
                if (smallMode) {
                    originalParent = (ViewGroup) getParent();
                    ((ViewGroup) getParent()).removeView(this);

                    ViewGroup rootContent = ((Activity) getContext()).findViewById(android.R.id.content);

                    rootContent.addView(this);
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // The quality list button shows only in fullscreen, and only after a
                    // SearchState event enabled it.
                    if (qualityAvailable)
                        videoMediaControllerList.setVisibility(View.VISIBLE);
                    smallMode = false;
                    videoClose.setVisibility(VISIBLE);
                } else {
                    switchToSmallMode();
                }
                break;
        }
    }

    /**
     * Requires originalParent, which only entering fullscreen sets and release clears. addView
     * without an index places the view after the parent's existing children.
     */
    public void switchToSmallMode() {
        LogUtil.debugMessage("exoplayer|switchToSmallMode:");
        ((ViewGroup) getParent()).removeView(this);
        originalParent.addView(this);
        videoMediaControllerList.setVisibility(View.GONE);
        videoClose.setVisibility(View.GONE);
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        smallMode = true;
        if (qualityPopup != null && qualityPopup.isShowing())
            qualityPopup.dismiss();
    }


    private ViewGroup originalParent;

    /**
     * Starts a fresh playback at the given position through initPlayer, reusing the player if one
     * exists.
     */
    public void playAt(long position) {
        videoPlay.setVisibility(View.GONE);
        initPlayer();
        MediaSource mediaSource = buildMediaSource(Uri.parse(videoUrl), null);
        // A position of 0 or less skips the seekTo call before the source is set.
        if (position > 0)
            player.seekTo(position);
        // resetPosition false keeps the seek position set above, and resetState true clears the
        // previous source's state.
        player.prepare(mediaSource, false, true);
    }

    public void stopPlayback() {
        // stop moves the player to idle, so the next play tap rebuilds the source from videoUrl.
        player.stop();
        // -1 keeps the touch listener from showing controls until progress updates write a real
        // position again.
        this.resumePosition = -1;
        showPlayButton();
    }

    /**
     * Set by release and cleared when initPlayer builds a new player; the state and error
     * callbacks check it first.
     */
    private boolean released;

    public void release() {
        // The timer and both fades stop first so no tick or animation touches the view after
        // teardown.
        released = true;
        LogUtil.debugMessage("exoplayer|destoty:");
        stopProgressTimer();
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning())
            fadeOutAnimator.cancel();
        if (fadeInAnimator != null && fadeInAnimator.isRunning())
            fadeInAnimator.cancel();
        originalParent = null;
        if (player != null) {
            // The listener is removed before release() so this view gets no further player
            // callbacks.
            player.removeAnalyticsListener(this);
            player.release();
            player = null;
        }
        // With the handler gone, showControls skips scheduling any hide.
        messageHandler = null;
        if (playerView != null)
            playerView.getOverlayFrameLayout().removeAllViews();
        // Paired with the registration in setVideoUrl; a later setVideoUrl registers again if
        // needed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Pausing only clears playWhenReady, so the player keeps its position and buffered data for
     * resume.
     */
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        if (playerView != null) {
            playerView.onPause();
        }
    }

    public void resume() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        if (playerView != null) {
            playerView.onResume();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        LogUtils.logError("videoView", "onProgressChanged");
        // Only user drags update the labels; the timer's own setProgress calls arrive with the
        // flag false and are ignored.
        if (b)
            updateProgress(b);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtils.logError("videoView", "onStartTrackingTouch");
        // Stopping the ticks keeps the thumb from jumping back to the player position during a
        // drag.
        stopProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtils.logError("videoView", "onStopTrackingTouch");
        // The bar counts thousands of the player's time units, so progress 42 seeks to 42,000. The
        // timer restarts only when the state callback next reports ready.
        player.seekTo((long) (seekBar.getProgress() * 1000));
        this.resumePosition = seekBar.getProgress() * 1000;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchState event) {
        // Only events whose keyword equals this view's URL apply, so other VideoViews on the same
        // bus ignore them.
        if (event.keyword.equals(videoUrl) && videoUrl != null) {
            // A null history disables quality switching for this URL.
            if (event.history == null) {
                LogUtil.debugMessage("清晰度切换不可用");
                qualityAvailable = false;
            } else {
                LogUtil.debugMessage("清晰度切换可用");
                qualitySizes = new ArrayList<>();
                for (String item : event.history) {
                    int width, height;
                    height = NumberUtils.parseIntSafe(item.replace("p", ""));
                    // Each entry is a height with a trailing "p" and a 16:9 width derived from it:
                    // "720p" gives height 720 and width 16 × 720 / 9 = 1280.
                    width = (int) ((16 * height) * 1.0 / 9);
                    qualitySizes.add(new Point(width, height));
                }
                qualityAvailable = true;
                this.qualityNames = event.history;
                currentQuality = event.sortOrder;
                qualityUrls = event.tabCache;
                // The selected quality is shown upper-cased, so "720p" appears as "720P".
                videoMediaControllerList.setText(event.sortOrder.toUpperCase());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleHolder event) {
        if (qualityNames != null && qualityUrls != null) {
            if (qualityNames.indexOf(event.title) == -1)
                return;
            VideoUrl item = qualityUrls.get(event.title);

            LogUtil.debugMessage("exoplayer|选择:" + event.title);
            LogUtil.debugMessage("exoplayer|对应地址:" + item.toString());
            if (TextUtils.isEmpty(item.url))
                return;

            // Quality is switched by capping the track selector's maximum video bitrate at that
            // entry's bitrate, not by loading a different URL, so trackSelector must exist from an
            // earlier initPlayer.
            DefaultTrackSelector.Parameters parameters = trackSelector.getParameters().buildUpon().setMaxVideoBitrate(item.bitrate).build();
            trackSelector.setParameters(parameters);
            currentQuality = event.title;

            videoMediaControllerList.setText(event.title.toUpperCase());
        }
    }
}
