/*
 * Shows a cover picture inside a list item and, on demand, plays a video over it with ExoPlayer.
 * setVideoUrl and setPicUrl set the content. startPlayback, or a tap on the play button, lazily
 * creates the player and its PlayerView and prepares a media source built from the URL. The view
 * then registers on EventBus, and each started view posts a TokenHolder so other instances with a
 * different URL stop. Player state callbacks fade the cover out when playback is ready and back in
 * on end or error, and release tears the player down. The mute choice lives in the
 * "video_view_volume" preference, and XML attributes can fix an aspect ratio and round the
 * corners.
 */
package com.gm88.v2.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.TokenHolder;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.activity.SetVideoAutoPlayActivity;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoViewInList extends LinearLayout implements AnalyticsListener {

    /**
     * A null or empty value means there is no video: the play button is hidden and playback never
     * starts.
     */
    public String videoUrl;
    String picUrl;

    public SimpleExoPlayer player;
    public PlayerView playerView;
    @BindView(R.id.video_picture)
    ImageView videoPicture;
    @BindView(R.id.video_media_controller_mute)
    ImageView videoMediaControllerMute;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.video_progressbar)
    ProgressBar videoProgressbar;
    /**
     * Mirrors the "video_view_volume" preference, where 0 means muted, and is refreshed whenever a
     * URL is set or the player is initialised.
     */
    private boolean muted = true;

    /**
     * These flags stop a second animator from starting while one of the same kind is already
     * running; each animator's listener clears its flag on end or cancel.
     */
    private boolean fadingIn;
    private boolean fadingOut;
    private ObjectAnimator fadeOutAnimator;
    private ObjectAnimator fadeInAnimator;

    private int extraDimension = 0;
    private int topLeftRadius = 0;
    private int bottomLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomRightRadius = 0;
    /**
     * Height-to-width ratio; any value of 0 or below leaves measuring to the parent.
     */
    private float aspectRatio = -1f;

    public VideoViewInList(Context context) {
        super(context);
        initView(context);
    }

    public VideoViewInList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Reads positions in the VideoViewInList styleable array: 0 is the aspect ratio, 1
        // bottom-left, 2 top-left, 3 bottom-right and 4 top-right radius, and 5 the extra
        // dimension; these must follow the styleable's declared order.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.VideoViewInList, 0, 0);
        aspectRatio = a.getFloat(0, -1f);
        extraDimension = a.getDimensionPixelSize(5, 0);
        topLeftRadius = a.getDimensionPixelSize(2, 0);
        bottomLeftRadius = a.getDimensionPixelSize(1, 0);
        topRightRadius = a.getDimensionPixelSize(4, 0);
        bottomRightRadius = a.getDimensionPixelSize(3, 0);
        a.recycle();
    }

    public VideoViewInList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.VideoViewInList, defStyleAttr, 0);
        aspectRatio = a.getFloat(0, -1f);
        extraDimension = a.getDimensionPixelSize(5, 0);
        topLeftRadius = a.getDimensionPixelSize(2, 0);
        bottomLeftRadius = a.getDimensionPixelSize(1, 0);
        topRightRadius = a.getDimensionPixelSize(4, 0);
        bottomRightRadius = a.getDimensionPixelSize(3, 0);
        a.recycle();
    }

    public VideoViewInList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView(context);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.VideoViewInList, defStyleAttr, defStyleRes);
        aspectRatio = a.getFloat(0, -1f);
        extraDimension = a.getDimensionPixelSize(5, 0);
        topLeftRadius = a.getDimensionPixelSize(2, 0);
        bottomLeftRadius = a.getDimensionPixelSize(1, 0);
        topRightRadius = a.getDimensionPixelSize(4, 0);
        bottomRightRadius = a.getDimensionPixelSize(3, 0);
        a.recycle();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * A non-empty URL refreshes the mute icon from the stored preference and shows the play
     * button. An empty URL tears down any existing player and hides its view, so a recycled list
     * item does not keep playing an old video.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;

        if (!TextUtils.isEmpty(videoUrl)) {
            // Any nonzero stored value counts as unmuted.
            muted = PrefsUtil.getInt("video_view_volume", 0) == 0;
            videoMediaControllerMute.setImageResource(
                    muted ? R.drawable.ic_video_mute_off : R.drawable.ic_video_mute_on);
            play.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.GONE);
            if (null != playerView) {
                release();
                playerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the cover at screen width by 200dp and fades it in, so a newly bound item shows its
     * picture even if a video was visible before.
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        ImageUtils.loadImage(getContext(), videoPicture, picUrl, R.drawable.default_info_pic_one_big,
                DensityUtils.getScreenWidth(getContext()), DensityUtils.dpToPx(getContext(), 200));
        fadeIn();
    }

    private void initView(Context context) {
        // Lets onDraw run for this layout, which is where the rounded-corner clip is applied.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.video_inlist, this);
        // Fills the @BindView fields and click handlers; it must run before any bound view is
        // touched, which is why every constructor calls initView first.
        ButterKnife.bind(this);
    }

    /**
     * Reuses an existing player, or builds one that plays when ready and reports its state back to
     * this view. It then applies the stored volume and finds or creates the PlayerView inside
     * videoRl.
     */
    private void initPlayer() {
        if (null == player) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            player.setPlayWhenReady(true);
            player.addAnalyticsListener(this);
        }
        muted = PrefsUtil.getInt("video_view_volume", 0) == 0 ;
        videoMediaControllerMute.setImageResource(
                muted ? R.drawable.ic_video_mute_off : R.drawable.ic_video_mute_on);

        // The stored preference is used directly as the volume: 0 is silent and 1 is full volume.
        player.setVolume((float) PrefsUtil.getInt("video_view_volume", 0));
        // A PlayerView left in videoRl is reused only while it still has this id; release clears
        // the id so a view that is being removed is not picked up again.
        playerView = videoRl.findViewById(R.id.exo_video_view);
        if (playerView == null) {
            playerView = new PlayerView(getContext());
            playerView.setId(R.id.exo_video_view);
            // Inserted at index 0 so it is drawn beneath videoRl's other children.
            videoRl.addView(playerView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            playerView.setUseController(false);
            playerView.setPlayer(player);
            playerView.setResizeMode(2);

        }
    }

    /**
     * Called when the player state changes.
     */
    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        LogUtil.debugMessage("exoplayer|onPlayerStateChanged:" + playbackState + "," + playWhenReady);
        // In ExoPlayer, state 2 is buffering, 3 is ready and 4 is ended. Ready hides the spinner
        // and fades the cover out to reveal the video, and ended fades the cover back and shows
        // the play button.
        switch (playbackState) {
            case 2:
                videoProgressbar.setVisibility(View.VISIBLE);
                break;
            case 3:
                videoProgressbar.setVisibility(View.GONE);
                fadeOut();
                break;
            case 4:
                showPicture();
                videoProgressbar.setVisibility(View.GONE);
                play.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Called when the player reports an error.
     */
    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        // Restores the idle look, with the play button and cover shown, before releasing the
        // player, so the next tap starts from a fresh player.
        LogUtil.debugMessage("exoplayer|onPlayerError:" + error.toString());
        videoProgressbar.setVisibility(GONE);
        play.setVisibility(VISIBLE);
        fadeIn();
        release();
    }


    /**
     * Ends any running fade-in first so the two fades never overlap. It returns early if the cover
     * is already transparent, and the fadingOut flag keeps repeated ready callbacks from
     * restarting the animation.
     */
    private void fadeOut() {
        if (fadeInAnimator != null && fadeInAnimator.isRunning()){
            fadeInAnimator.end();
        }
        if (videoPicture.getAlpha() == 0.0F){
            return;
        }
        if (!fadingOut) {
            fadingOut = true;
            // Always animates from full opacity, whatever the current alpha is.
            fadeOutAnimator = ObjectAnimator.ofFloat(videoPicture, "alpha",1f ,0f);
            fadeOutAnimator.setDuration(500);
            fadeOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    fadingOut = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    fadingOut = false;

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    fadingOut = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            fadeOutAnimator.setInterpolator(new FastOutLinearInInterpolator());

            fadeOutAnimator.start();
        }
    }

    /**
     * Mirror of fadeOut: it ends a running fade-out, which jumps the cover to alpha 0, then
     * animates from 0.2 to 1 unless the cover is already fully opaque.
     */
    private void fadeIn() {
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()){
            fadeOutAnimator.end();
        }
        if (videoPicture.getAlpha() == 1.0F){
            return;
        }
        if (!fadingIn) {
            fadingIn = true;
            fadeInAnimator = ObjectAnimator.ofFloat(videoPicture, "alpha",0.2f ,1f);
            fadeInAnimator.setDuration(500);
            fadeInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    fadingIn = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    fadingIn = false;

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    fadingIn = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            fadeInAnimator.setInterpolator(new LinearOutSlowInInterpolator());

            fadeInAnimator.start();
        }
    }

    private void showPicture() {
        fadeIn();
    }

    /**
     * Returns a data source factory for the player, without a transfer listener.
     *
     * @param useBandwidthMeter not used.
     * @return A DataSource factory suitable for the player.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return createDataSourceFactory(null);
    }

    /**
     * Creates a DataSource.Factory, optionally using the provided transfer listener.
     */
    public DataSource.Factory createDataSourceFactory(@Nullable DefaultBandwidthMeter listener) {
        // The same optional bandwidth meter is handed to both the default and the HTTP factory.
        return new DefaultDataSourceFactory(
                getContext(),
                listener,
                buildHttpDataSourceFactory(listener));
    }

    /**
     * Create {@link DefaultHttpDataSourceFactory} for player.
     *
     * @param listener optional transfer listener, may be {@code null}.
     * @return {@link DefaultHttpDataSourceFactory}.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(
            @Nullable DefaultBandwidthMeter listener) {
        // The string is passed as the HTTP user agent.
        return new DefaultHttpDataSourceFactory("exo_video_view", listener);
    }

    /**
     * Creates a media source for the given URI and optional extension.
     *
     * @param uri The media source URI.
     * @param extension The media source extension; when empty the type is inferred from the URI.
     * @return A new media source for the URI and extension.
     */
    public MediaSource buildMediaSource(Uri uri, @Nullable String extension) {
        // With no extension the type is read from the URI; otherwise a dot is prefixed so the
        // extension is read as a file suffix. Type 0 builds DASH, 1 SmoothStreaming, 2 HLS and
        // C.TYPE_OTHER (4) a progressive source. Any other type throws IllegalStateException.
        int type =  TextUtils.isEmpty(extension)
                ? Util.inferContentType(uri)
                :Util.inferContentType(".".concat(extension));
        switch (type) {
            case 0:
                return new DashMediaSource.Factory(buildDataSourceFactory(false)).createMediaSource(uri);
            case 1:
                SsMediaSource.Factory ssFactory = new SsMediaSource.Factory(buildDataSourceFactory(false));
                ssFactory.createMediaSource(uri);
                return ssFactory.createMediaSource(uri);
            case 2:
                return new HlsMediaSource.Factory(buildDataSourceFactory(false)).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(buildDataSourceFactory(false)).createMediaSource(uri);
            default:
                {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * With needNetTip false, as on a user tap, playback starts regardless of the setting; with
     * true it starts only when auto-play is enabled. Registering on EventBus lets this view hear
     * TokenHolder events from other instances.
     */
    public void startPlayback(boolean needNetTip) {
        if (TextUtils.isEmpty(videoUrl)) {
            EventBus.getDefault().unregister(this);
            return;
        }
        if (SetVideoAutoPlayActivity.isAutoPlayEnabled() || !needNetTip) {
            play.setVisibility(GONE);
            initPlayer();
            // Set again because a reused player may have been paused through pausePlayback.
            player.setPlayWhenReady(true);
            MediaSource source = buildMediaSource(Uri.parse(videoUrl), null);
            // Prepares a new source on every call, so playback starts over from the beginning.
            player.prepare(source);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Returns the view to its idle state: it shows the play button only when there is a URL, hides
     * the spinner, starts the cover fading in and then frees the player.
     */
    public void stopPlayback() {
        if (player != null) player.stop();
        if (!TextUtils.isEmpty(videoUrl)) {
            play.setVisibility(VISIBLE);
        }
        videoProgressbar.setVisibility(GONE);
        showPicture();
        release();
    }

    /**
     * Ending the animators jumps them to their final alpha. The analytics listener is removed
     * before the player is released so no callbacks reach this view afterwards, and nulling the
     * player makes the next initPlayer build a new one.
     */
    public void release() {
        LogUtil.debugMessage("exoplayer|destoty:");
        if (fadeInAnimator != null && fadeInAnimator.isRunning())
            fadeInAnimator.end();
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning())
            fadeOutAnimator.end();
        if (null != player) {
            player.removeAnalyticsListener(this);
            player.release();
            player = null;
        }
        if (null != playerView) {
            playerView.getOverlayFrameLayout().removeAllViews();
            // The old view loses its id at once, so initPlayer will not find and reuse it, and it
            // is removed from videoRl after 500 ms.
            final PlayerView oldView = playerView;
            oldView.setId(View.NO_ID);
            videoRl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoRl.removeView(oldView);
                }
            }, 500);
        }
        videoProgressbar.setVisibility(GONE);
        // Stops TokenHolder delivery until startPlayback registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the prepared player so that resumePlayback continues from the same position.
     */
    public void pausePlayback() {
        if (null != player) {
            player.setPlayWhenReady(false);
        }
        if (null != playerView) {
            playerView.onPause();
        }
    }

    public void resumePlayback() {
        if (null != player) {
            player.setPlayWhenReady(true);
        }
        if (null != playerView) {
            playerView.onResume();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only an exact width with a positive ratio changes the height. For example, a width of
        // 1080 with no padding and a ratio of 0.5625 gives (int)(607.5 + 0.5) = 608 as an exact
        // height.
        if (widthMode == MeasureSpec.EXACTLY && aspectRatio > 0.0F) {
            width -= this.getPaddingLeft() + this.getPaddingRight();
            int height = (int)((float)width * this.aspectRatio + 0.5F) + this.getPaddingTop() + this.getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Starts playback even when auto-play is off, then announces this URL so other registered
     * instances stop; this view ignores its own event because the token matches.
     */
    @OnClick(R.id.play)
    public void onViewClicked() {
        startPlayback(false);
        EventBus.getDefault().post(new TokenHolder(videoUrl));
    }

    @OnClick(R.id.video_media_controller_mute)
    public void onMuteClick() {
        if (null == player)
            return;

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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenHolder holder) {
        // Stop when another video starts playing.
        if (!holder.token.equals(videoUrl) && !TextUtils.isEmpty(videoUrl)) {
            stopPlayback();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any single positive radius turns clipping on.
        if(topLeftRadius > 0 | bottomLeftRadius > 0 | topRightRadius > 0 | bottomRightRadius > 0 ){
            Path path = buildCornerPath(topLeftRadius, bottomLeftRadius, topRightRadius, bottomRightRadius);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * Radii go in x,y pairs in the order top-left, top-right, bottom-right, bottom-left, as
     * Path.addRoundRect expects; corners left at 0 stay square. The rectangle uses the current
     * size, so the path is rebuilt on every draw.
     */
    private Path buildCornerPath(int topLeft, int bottomLeft, int topRight, int bottomRight) {
        Path path = new Path();
        float[] radius = new float[8];
        if (topLeft > 0){
            radius[0] = topLeft;
            radius[1] = topLeft;
        }
        if (topRight > 0){
            radius[2] = topRight;
            radius[3] = topRight;
        }
        if (bottomRight > 0){
            radius[4] = bottomRight;
            radius[5] = bottomRight;
        }
        if (bottomLeft > 0){
            radius[6] = bottomLeft;
            radius[7] = bottomLeft;
        }

        path.addRoundRect(new RectF((float) 0, (float) 0, (float) getWidth(), (float) getHeight()),
                radius, Path.Direction.CW);
        return path;
    }
}
