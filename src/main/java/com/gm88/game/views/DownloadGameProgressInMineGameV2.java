/*
 * Shows a game's download progress bar inside this layout and drives an action button, plus size,
 * state, network-icon and red-dot views that the host passes in, through reservation, payment,
 * download, pause, unzip, install and launch. The host hands over those views through the setters,
 * then calls setGameV2 or setDownloadInfo. setGameV2 either shows the reservation button for game
 * status "2" or loads the local record and sends it through setDownloadInfo. setDownloadInfo
 * registers one download listener; its callbacks replace the held record for the same game id and
 * call refreshView, which maps the game and download status codes to texts, colours and
 * visibility. Clicks reach performAction, which branches on the same codes, and while attached the
 * view receives EventBus reservation events.
 */
package com.gm88.game.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;

import com.gm88.game.SampleApplication;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.DownloadTaskHolder;
import com.gm88.game.event.MessageHolder;
import com.gm88.game.event.NameHolder;
import com.gm88.game.toolbar.ToolbarManager;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.EventRegistry;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.NetworkEvent;
import com.gm88.v2.view.StatCallback;
import com.gm88.v2.window.CancelOrderGameWindow;
import com.gm88.v2.window.OrderGameWindow;
import com.gm88.v2.window.PayWindow;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.DeviceUtils;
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

public class DownloadGameProgressInMineGameV2 extends LinearLayout implements View.OnClickListener, StatCallback<NetworkEvent> {
    private static final String TAG = "DownloadGameProgressInMineGameV2";
    private TextView actionButton;
    private TextView sizeInfo;
    private TextView stateInfo;
    private ImageView networkIcon;
    private ProgressBar progressBar;
    /**
     * The record being shown; null means no download exists for this game yet, which sends clicks
     * and labels down the gameV2-based paths.
     */
    DownloadInfo downloadInfo;
    /**
     * Percent shown on the bar, in the 0 to 100 range set in initView; refreshView forces it to
     * 100 for finished, installed and unzip states.
     */
    private int progress;
    /**
     * statusText and actionText keep their last values between refreshView calls, so a branch that
     * does not assign one leaves the earlier text in place.
     */
    private String statusText;
    private String actionText;
    private GameV2 gameV2;
    /**
     * Kept so that the NameHolder handler can dismiss the reservation dialog once a reservation
     * event arrives.
     */
    private OrderGameWindow orderWindow;
    /**
     * Only compared against USE_IN_ORDER, which makes a launch from an installed record also
     * report the launch to the server.
     */
    private String useIn;
    /**
     * Created once and added to DownloadManager2 observers; later setDownloadInfo and
     * resetDownload calls only change the game id it follows.
     */
    private ActivityDownloadListener taskListener;
    public static final String USE_IN_ORDER = "USE_IN_ORDER";
    public static final String USE_IN_UPDATE = "USE_IN_UPDATE";
    public static final String USE_IN_DOWNLOAD = "USE_IN_DOWNLOAD";
    private View redPoint;

    /**
     * Each constructor calls initView, so progressBar exists before any setter or refresh runs.
     */
    public DownloadGameProgressInMineGameV2(Context context) {
        super(context);
        initView(context);
    }

    public DownloadGameProgressInMineGameV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownloadGameProgressInMineGameV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Adopts a record, or null, and relabels everything. It mirrors the record into gameV2, drops
     * installed records, and makes sure the download listener is registered and following the
     * right game id.
     */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        if (gameV2 != null) {
            gameV2.downloadInfo = downloadInfo;
        }
        // A record with game status 12 is removed from the local database and discarded, so the
        // label then comes from a live check of the installed package instead of the stored
        // record.
        if (downloadInfo != null && downloadInfo.getGameStatus() == 12) {
            LocalDatabases.GameDao.delete(getContext(), downloadInfo, false);
            this.downloadInfo = null;
        }
        // With no record the progress view is hidden and the button text is worked out from gameV2
        // alone. This branch calls actionButton without a null check, so setCooperationView must
        // run first.
        if (this.downloadInfo == null) {
            setVisibility(GONE);
            if (gameV2 != null) {
                // A game with pay_states 1 and a fee above zero shows its price instead of an
                // install label, matching the payment gate in performAction.
                if (gameV2.getPay_states() == 1 && gameV2.getPayFees() > 0) {
                    actionButton.setText("¥ " + NumberUtils.formatHundredths(gameV2.getPayFees()));
                } else {
                    boolean[] status = AppUtils.checkInstalledVersion(getContext(), gameV2.getPackage_name(),
                            NumberUtils.parseIntSafe(gameV2.getVersion_code()));
                    // Element 1 of the installed-version check takes precedence and gives the
                    // update label; element 0 alone gives the launch label; neither gives the get
                    // label.
                    if (status[1]) {
                        actionButton.setText("更 新");
                    } else if (status[0]) {
                        actionButton.setText("启 动");
                    } else {
                        actionButton.setText("获 取");
                    }
                }
                if (sizeInfo != null) {
                    sizeInfo.setVisibility(View.GONE);
                }

                if (stateInfo != null) {
                    stateInfo.setVisibility(View.GONE);
                }

                if (networkIcon != null) {
                    networkIcon.setVisibility(View.GONE);
                }
                actionButton.setBackgroundResource(R.drawable.bg_primary_corner20);
                actionButton.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            // Tags the record with location 2, the same value performAction sets on records it
            // creates, before rendering it.
            this.downloadInfo.setLocation(2);
            refreshView();
        }
        if (taskListener == null) {
            createTaskListener();
            DownloadManager2.getInstance().addObserver(taskListener);
        } else {
            // Follows gameV2's id first, then the record's id, then an empty string when neither
            // is present.
            taskListener.setGameId(gameV2 != null ? gameV2.getGame_id() : (this.downloadInfo != null ? this.downloadInfo.getGameId() : ""));
        }
    }

    private void createTaskListener() {
        // The listener is bound to the activity found from this view and starts out following the
        // same id chain used in setDownloadInfo.
        taskListener = new ActivityDownloadListener(ViewUtils.findActivity(this),
                gameV2 != null ? gameV2.getGame_id() : (downloadInfo != null ? downloadInfo.getGameId() : "")) {

            @Override
            public void notifyDownload(final DownloadInfo downloadInfo) {
                LogUtil.debugTagged("DownloadTaskManager update" + downloadInfo.getGameId() + "~" + taskListener.toString() + "~" + downloadInfo.getDownloadStatus());
                // Only an update whose game id equals the held record's id is taken. With no
                // record held, the id is compared to an empty string, so updates are ignored until
                // a record is set.
                if (downloadInfo != null && downloadInfo.getGameId().equals(DownloadGameProgressInMineGameV2.this.downloadInfo != null ? DownloadGameProgressInMineGameV2.this.downloadInfo.getGameId() : "")) {
                    // The incoming object replaces the held record, so later clicks act on the
                    // newest status rather than on a stale copy.
                    DownloadGameProgressInMineGameV2.this.downloadInfo = downloadInfo;
                    refreshView();
                }
            }
        };
    }

    /**
     * gameV2 and its game status must be non-null. Status "2" puts the button in reservation mode
     * and skips the download record entirely; any other status loads the stored record, possibly
     * null, into setDownloadInfo.
     */
    public void setGameV2(GameV2 gameV2) {
        this.gameV2 = gameV2;
        if (gameV2.getGame_status().equals("2")) {
            refreshReserveButton();
        } else {
            this.setDownloadInfo(LocalDatabases.GameDao.getGame(getContext(), gameV2.getGame_id()));
        }
    }

    private void initView(Context context) {
        // Inflates the layout straight into this LinearLayout and keeps only the progress bar; the
        // maximum of 100 matches the integer percent written by refreshView.
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.v2_download_game_progress_view_in_mine_game,
                this).findViewById(R.id.progress);
        progressBar.setMax(100);
    }
    /**
     * The button lives outside this view. Its clicks are routed to onClick, and setDownloadInfo
     * writes to it unguarded, so it should be set before any game or record is passed in.
     */
    public void setCooperationView(TextView textView) {
        actionButton = textView;
        if (actionButton != null) {
            actionButton.setOnClickListener(this);
        }
    }
    /**
     * refreshView writes to sizeInfo, stateInfo and networkIcon without null checks whenever a
     * record exists, so these three must be supplied before a non-null record arrives.
     */
    public void setSizeInfo(TextView sizeInfo) {
        this.sizeInfo = sizeInfo;
    }
    /**
     * Stored as the network icon that onResult swaps between Wi-Fi, mobile and no image.
     */
    public void setDateType(ImageView dateType) {
        this.networkIcon = dateType;
    }
    public void setStateInfo(TextView stateInfo) {
        this.stateInfo = stateInfo;
    }
    @Override
    public void onClick(View view) {
        // Fast repeated taps are dropped, so one tap cannot start and then pause a download at
        // once.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (view.equals(actionButton)) {
            performAction();
        }
    }

    /**
     * Handles a tap according to the state last rendered. It covers reserve or cancel for status
     * "2" games, then the payment gate, install check and download start when no record exists,
     * and otherwise the action for the record's game status. The casts require the context to be
     * an activity, an AppCompatActivity for the order dialog and a BaseActivityV2 for the cancel
     * popup.
     */
    private void performAction() {
        if (gameV2 != null && gameV2.getGame_status().equals("2")) {
            if (!UserManager.getInstance().isLoggedIn()) {
                ActivityNavigator.refreshLoginState((Activity) getContext());
            } else {
                if (!gameV2.isReserved()) {
                    // Without the WeChat hint config the tap does nothing and no order dialog
                    // opens.
                    if (WechatHintManager.getInstance().getConfig() == null) {
                        return;
                    }

                    // The dialog gets the game id, the name and the integer 2 under the keys it
                    // reads; the field keeps it so a later NameHolder event can close it.
                    orderWindow = new OrderGameWindow();
                    Bundle bundle = new Bundle();
                    bundle.putString("STRING", gameV2.getGame_id());
                    bundle.putString("STRING1", gameV2.getGame_name());
                    bundle.putInt("INTEGER", 2);
                    orderWindow.setArguments(bundle);
                    orderWindow.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "order");
                } else {
                    // Confirming in the cancel popup posts game.cancel_game_order for this game.
                    // On success it clears the reserved flag and broadcasts a MessageHolder, which
                    // every attached instance showing this game uses to redraw its reserve button.
                    new CancelOrderGameWindow((Activity) getContext(), gameV2.getGame_name(), gameV2.getIcon(), new CancelOrderGameWindow.OnActionListener() {
                        @Override
                        public void onAction(String action) {
                            Map<String, String> header = AppUtils.buildAuthParams("game.cancel_game_order");
                            header.put("game_id", gameV2.getGame_id());
                            ApiClient2.getInstance().postObject(new ActivitySubscriber((Activity) getContext()) {
                                @Override
                                public void onNext(Object response) {
                                    ToastUtils.showToast("已取消预约");
                                    gameV2.setReserved(false);
                                    EventBus.getDefault().post(new MessageHolder(gameV2.getGame_id()));

                                }
                            }, header);
                        }
                    }).getPopupWindow().showAtLocation(((BaseActivityV2) getContext()).getContentRoot(), Gravity.BOTTOM,
                            0, DensityUtils.dpToPx(getContext(), 31));
                }
            }
        } else {
            // No record yet: the view acts on gameV2 alone and returns at the end of this block,
            // never reaching the status switch below.
            if (downloadInfo == null && gameV2 != null) {
                if (gameV2.getPay_states() == 1 && gameV2.getPayFees() > 0) {
                    if (!UserManager.getInstance().isLoggedIn()) {
                        ActivityNavigator.refreshLoginState((Activity) getContext());
                    } else if (!UserManager.getInstance().hasIdentity()) {
                        ActivityNavigator.startSetRealName((Activity) getContext());
                    } else {
                        // After a successful payment (state 0) pay_states becomes 2, so the price
                        // gate no longer matches. setDownloadInfo then relabels the button, and
                        // performAction re-enters and continues to the install check.
                        PayWindow.show((Activity) getContext(), gameV2, new StatCallback<Integer>() {
                            @Override
                            public void onResult(Integer payState) {
                                if (payState == 0) {
                                    gameV2.setPay_states(2);
                                    setDownloadInfo(downloadInfo);
                                    performAction();
                                }
                            }
                        });
                    }
                    return;
                }
                boolean[] status = AppUtils.checkInstalledVersion(getContext(), gameV2.getPackage_name(),
                        NumberUtils.parseIntSafe(gameV2.getVersion_code()));
                // A download starts when an update exists or the package is not installed;
                // otherwise the installed game is launched.
                if (status[1] || !status[0]) {
                    gameV2.setStartUpdate(true);
                    if (redPoint != null) {
                        redPoint.setVisibility(GONE);
                    }
                    AppUpdateManager.updateUpdateFlag();
                    // The new record is held in the field before startDownload, so listener
                    // updates for this game id match from the first callback onward.
                    downloadInfo = new DownloadInfo();
                    downloadInfo.setGameId(gameV2.getGame_id());
                    downloadInfo.setGameIconUrl(gameV2.getIcon());
                    downloadInfo.setGameName(gameV2.getGame_name());
                    downloadInfo.setGamePackagename(gameV2.getPackage_name());
                    downloadInfo.setGameType(gameV2.getGame_type());
                    downloadInfo.setGameContent(gameV2.getGame_desc());
                    downloadInfo.setGroupName(gameV2.getGroup_name());
                    downloadInfo.setGroupId(gameV2.getGroup_id());
                    downloadInfo.setLocation(2);
                    // isUpdate is 1 only when the installed-version check reported an update.
                    downloadInfo.setIsUpdate(status[1] ? 1 : 0);
                    downloadInfo.setVersion_code(gameV2.getVersion_code());
                    downloadInfo.setVersion_name(gameV2.getVersion());
                    DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                } else {
                    // The first launch stores a per-game preference under "start_hint_" plus the
                    // game id, hides the red dot and refreshes the app-wide start hint flag; later
                    // launches skip this.
                    if (!gameV2.isStartHint()) {
                        PrefsUtil.putBoolean("start_hint_" + gameV2.getGame_id(), true);
                        gameV2.setStartHint(true);
                        if (redPoint != null) {
                            redPoint.setVisibility(GONE);
                        }
                        AppUpdateManager.updateStartHintFlag();
                    }
                    CommonUtils.openInstalledApp(getContext(), gameV2.getPackage_name());
                    ToolbarManager.showToolbar(gameV2.getIcon(), null, gameV2.getPackage_name(), gameV2.getGame_id());
                    UStatisticsUtil.onEvent("GAME_START_PLAY", gameV2.getGame_id(),
                            "game", gameV2.getGame_name());
                }
                return;
            }
            if (downloadInfo == null) {
                return;
            }
            // Statuses other than 10, 11, 12 and 14 only log. The inner branches mirror the labels
            // refreshView chose for the same status.
            switch (downloadInfo.getGameStatus()) {
                case 10:
                    // A paused download resumes. A queued or starting one is left alone, a running
                    // one is paused, and any other state, such as failed, restarts.
                    if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
                        DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                        return;
                    }
                    if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START ||
                            downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                        return;
                    } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
                        DownloadManager.getInstance(getContext()).pauseDownload(downloadInfo);
                    } else
                        DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                    break;
                case 11:
                    // Stand-alone games pass through an unzip step: a finished unzip installs, a
                    // running unzip ignores the tap, and any other state, including a finished
                    // download or a failed unzip, submits a new unzip task.
                    if (downloadInfo.isStandAloneGame()) {
                        switch (downloadInfo.getDownloadStatus()) {
                            case UNZIP_COMPLETE:
                                CommonUtils.installApk(getContext(), downloadInfo);
                                break;
                            case UNZIP_START: //解压中的时候点击解压到哪里去呢？
                                break;
                            default: {
                                UnzipTask task = new UnzipTask(downloadInfo);
                                UnzipManager.getInstance().submit(task);
                            }
                            break;
                        }
                    } else {
                        CommonUtils.installApk(getContext(), downloadInfo);
                    }
                    break;
                case 12:
                    CommonUtils.openInstalledApp(getContext(), downloadInfo.getGamePackagename());
                    ToolbarManager.showToolbar(downloadInfo.getGameIconUrl(), null, downloadInfo.getGamePackagename(), downloadInfo.getGameId());
                    UStatisticsUtil.onEvent("GAME_START_PLAY", downloadInfo.getGameId(),
                            "game", downloadInfo.getGameName());
                    // Only with USE_IN_ORDER does a launch also post user.save_launch_game; both
                    // the response and any error are ignored.
                    if (USE_IN_ORDER.equals(useIn)) {
                        Map<String, String> header = AppUtils.buildAuthParams("user.save_launch_game");
                        header.put("game_id", downloadInfo.getGameId());
                        ApiClient2.getInstance().postObject(new ActivitySubscriber((Activity) getContext()) {
                            @Override
                            public void onNext(Object response) {
                                // 不作处理
                            }

                            @Override
                            public void onError(Throwable t) {
                            }
                        }, header);
                    }
                    break;
                // Status 14 retries by starting the same record again.
                case 14:
                    DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                    break;
                default:
                    LogUtils.logVerbose(TAG, "GameStatus: .....:" + downloadInfo.getGameStatus());
            }
        }
    }

    /**
     * Derives status text, button text, colours, progress and visibility from the held record,
     * then writes them at the end. The defaults are white text on the primary background, and
     * branches override them.
     */
    private void refreshView() {
        int textColor = R.color.white;
        int bg = R.drawable.bg_primary_corner20;
        int sizeTextColor = R.color.v2_text_color_909090;
        if (downloadInfo == null) {
            // A null record shows the error text but still falls through to the final writes,
            // keeping the last progress and button text.
            this.statusText = "未知错误";
        } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_CANCEL) {
            // A cancelled download resets the view through setDownloadInfo(null), which hides it
            // and relabels the button from gameV2, and then returns before the final writes.
            setDownloadInfo(null);
            return;
        } else {
            // The percent is truncated, so 42.9 shows as 42.
            progress = (int) downloadInfo.getDownloadPercent();
            LogUtil.debugWithTag(TAG, downloadInfo.getGameName() + "GameStatus:" + downloadInfo.getGameStatus());
            LogUtil.debugWithTag(TAG, downloadInfo.getGameName() + "getDownloadStatus:" + downloadInfo.getDownloadStatus());
            int event_start = downloadInfo.getEvent_start();
            // Event start 2 with status 11 checks whether the package is already installed at the
            // record's version code. If it is, the record is promoted to status 12, saved,
            // broadcast and then deleted. If the package is missing or the version code does not
            // parse, the exception is caught and the record is left unchanged. Because the status
            // is updated in place, the switch below then takes the status 12 branch.
            if (event_start == 2 && downloadInfo.getGameStatus() == 11) {
                try {
                    long totalVersion = PackageInfoCompat.getLongVersionCode(getContext().getPackageManager().getPackageInfo(downloadInfo.getGamePackagename(), 0));
                    if (totalVersion == Long.parseLong(downloadInfo.getVersion_code())) {
                        downloadInfo.setEvent_start(1);
                        downloadInfo.setGameStatus(12);
                        LocalDatabases.GameDao.update(getContext(), downloadInfo);
                        DownloadManager2.getInstance().postUpdate(downloadInfo, false);
                        DownloadManager2.getInstance().removeSaved(downloadInfo);
                        UStatisticsUtil.onEvent("GAME_INSTALL_COMPLETE", downloadInfo.getGameId(), "game",
                                downloadInfo.getGameName());
                        EventBus.getDefault().post(new DownloadTaskHolder(downloadInfo));
                        LocalDatabases.GameDao.delete(getContext(), downloadInfo, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The whole component is visible only while downloading or failed with some progress;
            // statuses 11 and 12 and unknown statuses hide it and leave only the external views.
            switch (downloadInfo.getGameStatus()) {
                case 10:
                    // Paused, queued and failed downloads hide the speed and network icon; only an
                    // active download shows the size fraction, the speed text and the network
                    // icon.
                    if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
                        statusText = "暂停中";
                        actionText = "继 续";
                        sizeInfo.setVisibility(View.VISIBLE);
                        stateInfo.setVisibility(View.GONE);
                        networkIcon.setVisibility(View.GONE);
                    } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START ||
                            downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                        bg = R.drawable.bg_primary_dark_corner20;
                        statusText = downloadInfo.getGroupName();
                        actionText = "等待中";
                        sizeInfo.setVisibility(View.VISIBLE);
                        stateInfo.setVisibility(View.GONE);
                        networkIcon.setVisibility(View.GONE);
                    } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING) {
                        statusText = downloadInfo.getCurrentSizeStr() + "/" + downloadInfo.getTotalSizeStr();
                        networkIcon.setVisibility(View.VISIBLE);
                        actionText = "暂 停";
                        sizeInfo.setVisibility(View.VISIBLE);
                        networkIcon.setVisibility(View.VISIBLE);
                        stateInfo.setVisibility(View.VISIBLE);
                        stateInfo.setText(downloadInfo.getSpeed());
                    } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED) {
                        statusText = "下载失败";
                        actionText = "重 试";
                        sizeInfo.setVisibility(View.VISIBLE);
                        networkIcon.setVisibility(View.GONE);
                        stateInfo.setVisibility(View.GONE);
                    } else {
                        statusText = downloadInfo.getGroupName();
                        sizeInfo.setVisibility(View.VISIBLE);
                        networkIcon.setVisibility(View.GONE);
                        stateInfo.setVisibility(View.GONE);
                    }
                    // A download still at 0 percent keeps the progress view hidden; for example, a
                    // queued task shows only the button's waiting label.
                    setVisibility(progress > 0 ? VISIBLE : GONE);
                    if (redPoint != null) {
                        redPoint.setVisibility(GONE);
                    }
                    break;
                case 11:
                    if (downloadInfo.isStandAloneGame()) {
                        // The unzip helper sets only texts, progress and the icon, so the
                        // background and colours stay at the defaults set above.
                        setUnzipState(R.drawable.bg_primary_corner20, R.color.white, R.color.v2_text_color_909090);
                    } else {
                        statusText = "下载完成";
                        actionText = "安 装";
                        progress = 100;
                        // The red dot appears only when a downloaded game is ready to install,
                        // here or in setUnzipState.
                        if (redPoint != null) {
                            redPoint.setVisibility(VISIBLE);
                        }
                        // The ready-to-install state uses an outlined button with primary-coloured
                        // text, including the size text, unlike the filled style used elsewhere.
                        bg = R.drawable.bg_white_corner20_primary_stroke;
                        textColor = R.color.colorPrimary;
                        sizeTextColor = R.color.colorPrimary;
                    }
                    setVisibility(GONE);
                    sizeInfo.setVisibility(View.VISIBLE);
                    networkIcon.setVisibility(View.GONE);
                    stateInfo.setVisibility(View.GONE);
                    break;
                case 12:
                    if (redPoint != null) {
                        redPoint.setVisibility(GONE);
                    }
                    networkIcon.setVisibility(GONE);
                    statusText = "已安装";
                    actionText = "启 动";
                    progress = 100;
                    setVisibility(GONE);
                    sizeInfo.setVisibility(View.VISIBLE);
                    networkIcon.setVisibility(View.GONE);
                    stateInfo.setVisibility(View.GONE);
                    break;
                case 14:
                    // Rendered like a failed download in status 10, which matches the restart
                    // action performAction takes for status 14.
                    statusText = "下载失败";
                    actionText = "重 试";
                    sizeInfo.setVisibility(View.VISIBLE);
                    networkIcon.setVisibility(View.GONE);
                    stateInfo.setVisibility(View.GONE);
                    setVisibility(progress > 0 ? VISIBLE : GONE);
                    if (redPoint != null) {
                        redPoint.setVisibility(GONE);
                    }
                    break;
                default:
                    statusText = downloadInfo.getGroupName();
                    sizeInfo.setVisibility(View.VISIBLE);
                    networkIcon.setVisibility(View.GONE);
                    stateInfo.setVisibility(View.GONE);
                    setVisibility(GONE);
                    if (redPoint != null) {
                        redPoint.setVisibility(GONE);
                    }
            }
        }

        // Shared writes for every path except a cancel. The button is null-checked here, although
        // sizeInfo is not.
        progressBar.setProgress(progress);
        sizeInfo.setText(statusText);
        sizeInfo.setTextColor(getResources().getColor(sizeTextColor));
        if (actionButton != null) {
            actionButton.setText(actionText);
            actionButton.setBackgroundResource(bg);
            actionButton.setTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * Maps the unzip-related download status of a stand-alone game to texts and full progress. A
     * finished download and a failed unzip both show the failed-unzip text and an unzip button,
     * and any status not listed keeps the earlier texts.
     */
    private void setUnzipState(int bg, int textColor, int sizeTextColor) {
        switch (downloadInfo.getDownloadStatus()) {
            case UNZIP_COMPLETE:
                statusText = "解压完成";
                actionText = "安装";
                progress = 100;
                networkIcon.setVisibility(View.GONE);
                if (redPoint != null) {
                    redPoint.setVisibility(VISIBLE);
                }
                break;
            case UNZIP_START:
                statusText = "开始解压";
                actionText = "解压中";
                progress = 100;
                networkIcon.setVisibility(View.GONE);
                break;
            case DOWNLOAD_COMPLETE:
                statusText = "解压失败";
                actionText = "解压";
                progress = 100;
                networkIcon.setVisibility(View.GONE);
                break;
            case UNZIP_FAILED:
                statusText = "解压失败";
                actionText = "解压";
                progress = 100;
                networkIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Draws only the reservation state; with no button it does nothing. A reserved game gets a
     * transparent background and muted text, otherwise the filled primary style.
     */
    private void refreshReserveButton() {
        if (actionButton == null) {
            return;
        }
        if (gameV2.isReserved()) {
            actionButton.setBackgroundResource(R.color.color_lucency);
            actionButton.setText("已预约");
            actionButton.setTextColor(getResources().getColor(R.color.v2_text_color_third));
        } else {
            actionButton.setBackgroundResource(R.drawable.bg_primary_corner20);
            actionButton.setText("预 约");
            actionButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here pairs with the registration in onAttachedToWindow, so detached views
        // stop receiving reservation events.
        super.onDetachedFromWindow();
        EventRegistry.getInstance(SampleApplicationLike.getApplicationContent()).unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus refuses a second registration of the same subscriber, so registering only here,
        // paired with unregistering on detach, keeps the calls balanced across reattachment.
        EventRegistry.getInstance(SampleApplicationLike.getApplicationContent()).register(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(NameHolder nameHolder) {
        // Any NameHolder closes a pending order dialog, even when it names another game; only a
        // matching game id then marks the game reserved and redraws.
        if (orderWindow != null) {
            orderWindow.dismiss();
            orderWindow = null;
        }
        if (gameV2 == null || !gameV2.getGame_id().equals(nameHolder.name)) {
            return;
        }
        if (gameV2 != null) {
            gameV2.setReserved(true);
        }
        refreshReserveButton();
    }

    @Subscribe
    public void onEvent(MessageHolder messageHolder) {
        // Sent by the cancel flow in performAction; a matching id clears the reserved flag and
        // redraws the button.
        if (gameV2 == null || !gameV2.getGame_id().equals(messageHolder.message)) {
            return;
        }
        if (gameV2 != null) {
            gameV2.setReserved(false);
        }
        refreshReserveButton();
    }

    public void setUseIn(String useIn) {
        this.useIn = useIn;
    }

    /**
     * Drops the record without redrawing or hiding anything. The listener is pointed back at
     * gameV2's id, so gameV2 must be set when a listener exists, and updates are ignored until a
     * new record is held, because notifyDownload compares against the now-missing record.
     */
    public void resetDownload() {
        this.downloadInfo = null;
        if (taskListener != null) {
            taskListener.setGameId(gameV2.getGame_id());
        }
    }

    @Override
    public void onResult(NetworkEvent networkEvent) {
        // The network type is read on each event, whatever the event holds. Wi-Fi shows the Wi-Fi
        // icon, no network clears the image with resource 0, and any other type shows the
        // mobile-data icon.
        int type = DeviceUtils.getNetworkType2(SampleApplication.getAppContext());
        if (networkIcon == null) {
            return;
        }
        if (type == DeviceUtils.NET_WIFI) {
            networkIcon.setImageResource(R.drawable.ic_wifi);
        } else if (type == DeviceUtils.NET_NONE) {
            networkIcon.setImageResource(0);
        } else {
            networkIcon.setImageResource(R.drawable.ic_mobal_date);
        }
    }

    /**
     * Optional badge view; every use is null-checked, so leaving it unset is allowed.
     */
    public void setRedPoint(View redPoint) {
        this.redPoint = redPoint;
    }
}
