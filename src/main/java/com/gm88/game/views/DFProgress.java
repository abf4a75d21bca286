/*
 * Game action button built on a ProgressBar: it draws a centred label over the fill, and
 * setShowInfo picks both by checking H5, reservation, paid, and download or install state in that
 * order. onClick walks the same states and performs the matching action: opening an H5 page or
 * reservation dialog, paying, downloading, pausing, unzipping, installing or opening the game.
 * setGameInfo or setGameInfoWithSize binds the game, finds its download record and registers a
 * DownloadManager2 observer that pushes new records into the view. While attached, the view also
 * takes EventBus reservation and click events for its game. Its context is cast to Activity
 * throughout.
 */
package com.gm88.game.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.gm88.game.activitys.H5GamesActivity;
import com.gm88.game.event.MessageHolder;
import com.gm88.game.event.NameHolder;
import com.gm88.game.event.UrlHolder;
import com.gm88.game.toolbar.ToolbarManager;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.StatCallback;
import com.gm88.v2.window.CancelOrderGameWindow;
import com.gm88.v2.window.OrderGameWindow;
import com.gm88.v2.window.PayWindow;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.ToastUtils;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.ActivityDownloadListener;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadStatus;
import com.jalravex.utils.unzip.UnzipManager;
import com.jalravex.utils.unzip.UnzipTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * 游戏进度条。
 */
public class DFProgress extends ProgressBar implements View.OnClickListener {
    private static final String TAG = DFProgress.class.getSimpleName();
    public static final int INFO_MODE_DEFAULT = 0;
    public static final int INFO_MODE_SIZE = 1;
    /**
     * INFO_MODE_SIZE makes the paused label also show the percentage, and the running label the
     * percentage and speed.
     */
    private int infoMode = INFO_MODE_DEFAULT;
    private GameDetail gameDetail;
    /**
     * Local download record for the game; null means none exists yet, and onClick then creates one
     * or opens an installed copy.
     */
    private DownloadInfo downloadTask;

    private Context context;
    private String text;
    private Paint paint;
    private OrderGameWindow orderWindow;
    /**
     * Called with 0 before a click on a game in reservation status is handled.
     */
    private StatCallback actionCallback;
    /**
     * Copied into download records and the reservation dialog arguments; defaults to 1.
     */
    private int location = 1;

    public DFProgress(Context context) {
        super(context);
        initView(context);
    }

    public DFProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DFProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null) {
            return;
        }
        Rect bounds = new Rect();
        this.paint.getTextBounds(text, 0, text.length(), bounds);
        // Centres the text by its measured bounds: width 200 with bounds centre x 30 gives x = 70;
        // bounds centre y is negative above the baseline, so height 40 with centre y -5 puts the
        // baseline at 25.
        int x = getWidth() / 2 - bounds.centerX();
        int y = getHeight() / 2 - bounds.centerY();
        canvas.drawText(text, x, y, this.paint);
    }

    public void setTextColor(int color) {
        this.paint.setColor(color);
    }

    private void initView(Context context) {
        this.context = context;
        this.paint = new Paint();
        this.paint.setColor(getContext().getResources().getColor(R.color.white));
        this.paint.setTextSize(getResources().getDimension(R.dimen.text_size_12));
        // Starts full at 100 of 100, so the bar looks filled until a state lowers it.
        setMax(100);
        setProgress(100);
        setOnClickListener(this);
    }

    public void setGameInfo(GameDetail gameDetail) {
        // A null game is ignored, leaving any previous binding in place.
        if (gameDetail == null) return;
        bindGame(gameDetail, INFO_MODE_DEFAULT, null);
        registerDownloadListener();
    }

    public void setGameInfoWithSize(GameDetail gameDetail) {
        if (gameDetail == null) return;
        bindGame(gameDetail, INFO_MODE_SIZE, null);
        registerDownloadListener();
    }

    private void bindGame(GameDetail gameDetail, int mode, String text) {
        this.gameDetail = gameDetail;
        // Prefers the record carried on the detail, otherwise looks it up in the local database by
        // game id; null means the game has no record.
        this.downloadTask = gameDetail == null ? null : gameDetail.downloadInfo == null ? LocalDatabases.GameDao.getGame(context, gameDetail.getGame_id()) : gameDetail.downloadInfo;
        // The record takes this view's location at bind time, so setLocation must come before
        // binding to affect it.
        if (this.downloadTask != null) this.downloadTask.setLocation(location);
        this.infoMode = mode;
        setShowInfo(text);
    }

    @Override
    public void onClick(View v) {
        // H5 games (type 2) open in H5GamesActivity with the download URL and skip every other
        // state.
        if(this.gameDetail != null && this.gameDetail.getGame_type() == 2){//h5游戏
            UStatisticsUtil.onEvent("GAME_START_PLAY", gameDetail.getGame_id(), "game", gameDetail.getGame_name());
            H5GamesActivity.start(context, gameDetail.getDown_url(), gameDetail.getImage(),null);
            return;
        }
        // Status "2" is the reservation flow: a reserved game offers cancellation; otherwise the
        // user must be logged in and a hint-manager config must exist before the order dialog
        // opens.
        if (gameDetail != null && gameDetail.getGame_status() != null && gameDetail.getGame_status().equals("2")) {
            if(actionCallback != null)actionCallback.onResult(0);
            if (gameDetail.isHas_subscribe()) {
                // 取消预约
                CancelOrderGameWindow window = new CancelOrderGameWindow((Activity) getContext(), gameDetail.getGame_name(), gameDetail.getImage(), new CancelOrderGameWindow.OnActionListener() {
                    @Override
                    public void onAction(String action) {
                        // On success the flag is cleared and a MessageHolder with the game id is
                        // posted, so every attached DFProgress for the same game resets its label.
                        Map<String, String> params = AppUtils.buildAuthParams("game.cancel_game_order");
                        params.put("game_id", gameDetail.getGame_id());
                        ApiClient2.getInstance().postObject(new ActivitySubscriber((Activity) getContext()) {
                            @Override
                            public void onNext(Object o) {
                                ToastUtils.showToast("已取消预约");
                                gameDetail.setHas_subscribe(false);
                                setShowInfo(null);
                                EventBus.getDefault().post(new MessageHolder(gameDetail.getGame_id()));
                            }
                        }, params);
                    }
                });
                // Requires the context to be a BaseActivityV2, whose content root anchors the
                // popup.
                window.getPopupWindow().showAtLocation(((BaseActivityV2) getContext()).getContentRoot(), Gravity.BOTTOM, 0, 0);
                return;
            }
            // 未登录登录
            if (!UserManager.getInstance().isLoggedIn()) {
                ActivityNavigator.refreshLoginState((Activity) getContext());
                return;
            }
            // Without a loaded config the click does nothing.
            if (WechatHintManager.getInstance().getConfig() == null) return;
            // Kept in a field so the NameHolder and MessageHolder handlers can dismiss it.
            orderWindow = new OrderGameWindow();
            Bundle bundle = new Bundle();
            bundle.putString("STRING", gameDetail.getGame_id());
            bundle.putString("STRING1", gameDetail.getGame_name());
            bundle.putInt("INTEGER", location);
            orderWindow.setArguments(bundle);
            orderWindow.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "order");
            return;
        }
        if (gameDetail == null) return;
        // Paid games with pay state 1 and a positive fee need a login and a verified identity
        // before the pay window opens.
        if (gameDetail.getPay_states() == 1 && gameDetail.getFees() > 0) {
            // 未登录登陆
            if (!UserManager.getInstance().isLoggedIn()) {
                ActivityNavigator.refreshLoginState((Activity) getContext());
                return;
            }
            // 未实名认证
            if (!UserManager.getInstance().hasIdentity()) {
                // start set name authentication
                ActivityNavigator.startSetRealName((Activity) getContext());
                return;
            }
            // 付费弹窗
            PayWindow.show((Activity) getContext(), gameDetail, new StatCallback<Integer>() {
                // Result 0 marks the game paid (state 2) and calls onClick again, which now passes
                // the pay branch and goes on to download; any other result changes nothing.
                @Override
                public void onResult(Integer integer) {
                    // 付费成功 状态改变
                    if (integer.intValue() == 0) {
                        // 设置状态
                        gameDetail.setPay_states(2);
                        // 设置文字
                        setShowInfo("");
                        // 走下载流程
                        onClick(DFProgress.this);
                    }
                }
            });
            return;
        }
        // Index 0 is used below as installed and index 1 as an update being available for the
        // detail's version code.
        boolean[] installedVersion = AppUtils.checkInstalledVersion(getContext(),
            gameDetail.getPackage_name(), NumberUtils.parseIntSafe(gameDetail.getVersionCode()));
        if (downloadTask == null) {
            // Installed and current: open the app, show the toolbar and log a play event instead
            // of downloading.
            if (!installedVersion[1] && installedVersion[0]) {
                CommonUtils.openInstalledApp(getContext(), gameDetail.getPackage_name());
                ToolbarManager.showToolbar(gameDetail.getImage(), null, gameDetail.getPackage_name(), gameDetail.getGame_id());
                UStatisticsUtil.onEvent("GAME_START_PLAY", gameDetail.getGame_id(), "game", gameDetail.getGame_name());
                return;
            }
            // Otherwise a new record is built from the detail, flagged as an update when index 1
            // is set, and handed to DownloadManager.
            downloadTask = new DownloadInfo();
            downloadTask.setGameId(gameDetail.getGame_id());
            downloadTask.setGameIconUrl(gameDetail.getImage());
            downloadTask.setGameName(gameDetail.getTitle());
            downloadTask.setGamePackagename(gameDetail.getPackage_name());
            downloadTask.setGameType(gameDetail.getGame_type());
            downloadTask.setGameContent(gameDetail.getGame_desc());
            downloadTask.setGroupName(gameDetail.getGroup_name());
            downloadTask.setGroupId(gameDetail.getGroup_id());
            downloadTask.setLocation(location);
            downloadTask.setIsUpdate(installedVersion[1] ? 1 : 0);
            downloadTask.setVersion_code(gameDetail.getVersionCode());
            downloadTask.setVersion_name(gameDetail.getVersion());
            DownloadManager.getInstance(context).startDownload(downloadTask);
        } else {
            if (downloadTask == null) return;
            // With an existing record, the game status picks the action, matching the label
            // setShowInfo shows for that status.
            switch (downloadTask.getGameStatus()) {
                case 10:
                    // Status 10: a paused download resumes; DOWNLOAD_ING, DOWNLOAD_START or
                    // DOWNLOAD_BEFORE pauses; any other download status, such as DOWNLOAD_FAILED,
                    // starts it again.
                    if (downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
                        DownloadManager.getInstance(getContext()).startDownload(downloadTask);
                    } else if (downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING ||
                            downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_START ||
                            downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                        DownloadManager.getInstance(getContext()).pauseDownload(downloadTask);
                    } else {
                        DownloadManager.getInstance(getContext()).startDownload(downloadTask);
                    }
                    break;
                case 11:
                    // Stand-alone games are unzipped before install: a click during UNZIP_START is
                    // ignored, UNZIP_COMPLETE installs, and any other status submits a new unzip
                    // task.
                    if (downloadTask.isStandAloneGame()) {
                        switch (downloadTask.getDownloadStatus()) {
                            case UNZIP_START:
                                break;
                            case UNZIP_COMPLETE:
                                CommonUtils.installApk(getContext(), downloadTask);
                                break;
                            default:
                                // 解压
                                UnzipTask unzipTask = new UnzipTask(downloadTask);
                                UnzipManager.getInstance().submit(unzipTask);
                        }
                    } else {
                        CommonUtils.installApk(getContext(), downloadTask);
                    }
                    break;
                case 12:
                    // Status 12 opens the installed app, shows the toolbar and logs a play event.
                    CommonUtils.openInstalledApp(context, downloadTask.getGamePackagename());
                    ToolbarManager.showToolbar(downloadTask.getGameIconUrl(), null, downloadTask.getGamePackagename(), downloadTask.getGameId());
                    UStatisticsUtil.onEvent("GAME_START_PLAY", downloadTask.getGameId(), "game", downloadTask.getGameName());
                    break;
                case 14:
                    // Status 14 restarts the download with the same record.
                    DownloadManager.getInstance(context).startDownload(downloadTask);
                    break;
                default:
                    LogUtils.logVerbose(TAG, "GameStatus: .....:" + downloadTask.getGameStatus());
            }
        }
    }

    private void setShowInfo(String text) {
        // Fill defaults to full; a reserved game and a starting download empty it, and a live
        // download uses its percentage.
        int progress = 100;
        if (gameDetail != null && 2 == gameDetail.getGame_type()) {
            this.text = "\u8fdb\u5165";
        } else if (this.gameDetail != null && gameDetail.getGame_status() != null && "2".equals(gameDetail.getGame_status())) {
            if (!this.gameDetail.isHas_subscribe()) {
                this.text = "\u9884\u7ea6";
            } else {
                this.text = "\u53d6\u6d88\u9884\u7ea6";
                progress = 0;
            }
        } else if (this.gameDetail != null && gameDetail.getPay_states() == 1 && gameDetail.getPayFees() > 0) {
            this.text = "\u00a5 " + NumberUtils.formatHundredths(gameDetail.getPayFees());
        } else {
            // Only this branch re-enables the view.
            setEnabled(true);
            if (this.downloadTask == null) {
                // With no record, the label reflects the installed version unless the caller
                // passed non-empty text.
                setShowSizeInfo(text);
            } else {
                // The cast truncates, so 42.7 percent gives progress 42.
                progress = (int) this.downloadTask.getDownloadPercent();
                LogUtil.debugWithTag(TAG, this.downloadTask.getGameName() + "GameStatus:" + this.downloadTask.getGameStatus());
                LogUtil.debugWithTag(TAG, this.downloadTask.getGameName() + "progress:" + this.downloadTask.getDownloadPercent());
                LogUtil.debugWithTag(TAG, this.downloadTask.getGameName() + "getDownloadStatus:" + this.downloadTask.getDownloadStatus());
                // Game statuses other than 10, 11, 12 and 14 keep the previous label.
                switch (this.downloadTask.getGameStatus()) {
                    case 10: // 下载状态
                        // In INFO_MODE_SIZE the paused label adds the one-decimal percentage, and
                        // the running label adds the percentage and speed.
                        if (this.downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
                            this.text = this.infoMode == INFO_MODE_DEFAULT ?
                                    "\u7ee7 \u7eed" :
                                    "\u7ee7\u7eed(\u5df2\u6682\u505c  " + NumberUtils.formatOneDecimal(this.downloadTask.getDownloadPercent()) + "%)";
                        } else if (this.downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_START || downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                            this.text = "\u7b49\u5f85\u4e2d";
                            progress = 0;
                        } else if (this.downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
                            this.text = this.infoMode == INFO_MODE_DEFAULT ?
                                    "\u6682 \u505c" :
                                    "\u6682\u505c(" + NumberUtils.formatOneDecimal(this.downloadTask.getDownloadPercent()) + "%  " + this.downloadTask.getSpeed() + ")";
                        } else if (this.downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
                            this.text = "\u91cd \u8bd5";
                        } else if (this.downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                            setShowSizeInfo(text);
                            progress = 100;
                        }
                        break;
                    case 11: // 下载完成(安装状态)
                        if (this.downloadTask.isStandAloneGame()) {
                            setUnzipInfo();
                        } else {
                            this.text = "\u5b89\u88c5";
                        }
                        // Install, open and failed states all show a full bar.
                        progress = 100;
                        break;
                    case 12: // 下载安装成功 -(打开状态)
                        this.text = "\u6253 \u5f00";
                        progress = 100;
                        break;
                    case 14: // 下载失败(下载后安装失败)
                        this.text = "\u91cd \u8bd5";
                        progress = 100;
                        break;
                }
            }
        }
        setProgress(progress);
        // setProgress clamps to 0..100 and redraws only on change, so invalidate repaints a new
        // label when the fill stays the same; a clamped value such as 120 fails the check and
        // skips it.
        if(getProgress() == progress) invalidate();
    }

    /**
     * For stand-alone games, DOWNLOAD_COMPLETE and UNZIP_FAILED share one label, UNZIP_START has
     * its own, UNZIP_COMPLETE reuses the normal install label, and any other status keeps the
     * previous label.
     */
    private void setUnzipInfo(){
        switch (this.downloadTask.getDownloadStatus()) {
            case DOWNLOAD_COMPLETE:
            case UNZIP_FAILED:
                this.text = "\u89e3\u538b";
                break;
            case UNZIP_START:
                this.text = "\u89e3\u538b\u4e2d";
                break;
            case UNZIP_COMPLETE:
                this.text = "\u5b89\u88c5";
                break;
        }
    }

    private void setShowSizeInfo(String text) {
        // gameDetail must be non-null; the update flag is checked before the installed flag, so an
        // outdated installed copy gets the download_update string, and non-empty caller text
        // replaces any of the three defaults.
        boolean[] installedVersion = AppUtils.checkInstalledVersion(getContext(),
                gameDetail.getPackage_name(), NumberUtils.parseIntSafe(gameDetail.getVersionCode()));
        if (installedVersion[1]) {
            this.text = TextUtils.isEmpty(text) ? this.context.getResources().getString(R.string.download_update) : text;
        } else if (installedVersion[0]) {
            this.text = TextUtils.isEmpty(text) ? "\u542f \u52a8" : text;
        } else {
            this.text = TextUtils.isEmpty(text) ? "\u83b7 \u53d6" : text;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so EventBus events reach the view between attach and
        // detach.
        EventBus.getDefault().register(this);
    }

    private void registerDownloadListener() {
        // Needs an Activity context and a bound gameDetail, whose id keys the observer.
        DownloadManager2.getInstance().addObserver(new ActivityDownloadListener((Activity) getContext(), gameDetail.getGame_id()) {
            @Override
            public void notifyDownload(DownloadInfo downloadInfo) {
                String gameId = downloadInfo.getGameId();
                // Incoming records match the bound game's id, or the stored record's id when no
                // game is bound; a pay-success event marks the game paid and refreshes the label.
                if ("EVENT_PAY_SUCCESS".equals(downloadInfo.getEventName())
                    && gameId.equals(DFProgress.this.gameDetail != null ? DFProgress.this.gameDetail.getGame_id() : DFProgress.this.downloadTask != null ? DFProgress.this.downloadTask.getGameId() : "")) {
                    //设置状态
                    DFProgress.this.gameDetail.setPay_states(2);
                    //设置文字
                    setShowInfo(null);
                } else if (gameId != null
                    && gameId.equals(DFProgress.this.gameDetail != null ? DFProgress.this.gameDetail.getGame_id() : DFProgress.this.downloadTask != null ? DFProgress.this.downloadTask.getGameId() : "")) {
                    // Any other matching record replaces the stored one, so later clicks act on
                    // the latest status.
                    DFProgress.this.downloadTask = downloadInfo;
                    LogUtils.logVerbose(TAG, "onReceive" + downloadInfo.toString());
                    setShowInfo(null);
                    // A failure, either status 14 or status 10 with DOWNLOAD_FAILED, also toasts
                    // the record's mark text.
                    if ((DFProgress.this.downloadTask.getGameStatus() == 14)
                        || (DFProgress.this.downloadTask.getGameStatus() == 10
                        && DFProgress.this.downloadTask.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED)) {
                        ToastUtils.showToast(DFProgress.this.downloadTask.getMark());
                    }
                }
            }
        });
    }

    /**
     * Any NameHolder closes an open order dialog, even one for another game; a matching game id
     * marks the game reserved and refreshes the label.
     */
    @Subscribe
    public void onEvent(NameHolder holder) {
        if (this.orderWindow != null) {
            this.orderWindow.dismiss();
            this.orderWindow = null;
        }
        if (gameDetail != null && gameDetail.getGame_id().equals(holder.name)) {
            gameDetail.setHas_subscribe(true);
            setShowInfo(null);
        }
    }

    /**
     * Same as the NameHolder handler, except a matching game id marks the game not reserved; the
     * cancel request in onClick posts this event.
     */
    @Subscribe
    public void onEvent(MessageHolder holder) {
        if (this.orderWindow != null) {
            this.orderWindow.dismiss();
            this.orderWindow = null;
        }
        if (gameDetail != null && gameDetail.getGame_id().equals(holder.message)) {
            gameDetail.setHas_subscribe(false);
            setShowInfo(null);
        }
    }

    /**
     * The url field is compared with the game id, and a match runs the same logic as a tap.
     */
    @Subscribe
    public void onEvent(UrlHolder urlHolder) {
        if (gameDetail != null && urlHolder.url.equals(gameDetail.getGame_id())) {
            onClick(this);
        }
    }

    /**
     * Only reservation-status clicks invoke it, always with 0.
     */
    public void setActionCallBack(StatCallback actionCallBack) {
        this.actionCallback = actionCallBack;
    }

    /**
     * Affects records bound or created afterwards and the order dialog, so call it before
     * setGameInfo for the bound record to carry it.
     */
    public void setLocation(int location) {
        this.location = location;
    }
}
