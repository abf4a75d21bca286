/*
 * Shows download progress for one game and drives an action button, owned by the caller, that
 * reserves, buys, downloads, pauses, unzips, installs or launches the game. A caller first hands
 * in game data through setGameV2 or setIndexItem. These wrap it in a GameItem and then either
 * render the reservation state or load the stored DownloadInfo from the local database.
 * setDownloadInfo and updateViews turn the game status and download status into a label, colors,
 * progress, and the visibility of this bar and of two caller-supplied view groups. A listener
 * registered with DownloadManager2 pushes later updates for the same game id. Clicks go through
 * handleActionClick, which branches on the same states, and reservation changes arrive as EventBus
 * events while the view is attached.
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

import com.gm88.game.SampleApplication;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.activitys.H5GamesActivity;
import com.gm88.game.event.MessageHolder;
import com.gm88.game.event.NameHolder;
import com.gm88.game.toolbar.ToolbarManager;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.EventRegistry;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.callback.TabSwitcher;
import com.gm88.v2.util.ActivityNavigator;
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

/**
 * Implements StatCallback<NetworkEvent> so network notifications can switch the wifi/mobile icon
 * in onResult. The action button is not part of this layout. The no-download branch of
 * setDownloadInfo writes to it directly, so setCooperationView must be called before game data is
 * set.
 */
public class DownloadGameProgressV2 extends LinearLayout implements View.OnClickListener, StatCallback<NetworkEvent> {
    /**
     * Current download record for the game. It is null when nothing is stored, when the game is
     * installed, or when the game is in reservation state. Listener callbacks replace it, and
     * handleActionClick creates it when a download starts.
     */
    DownloadInfo downloadInfo;
    private ImageView dateTypeView;
    private ProgressBar progressBar;
    private OrderGameWindow orderWindow;
    private ActivityDownloadListener downloadListener;
    private TextView sizeInfoView;
    private TextView stateInfoView;
    private TextView cooperationView;
    private TabSwitcher recommendGameView;
    /**
     * These display values are kept as fields between updateViews calls, so a branch that does not
     * assign one (for example an unhandled download sub-status) keeps showing the previous value.
     */
    private int progressPercent;
    private String actionText;
    private String stateText;
    /**
     * When false, the button's background and text color are left to the caller and only its text
     * is changed.
     */
    private boolean needChangeCooperationStyle = true;
    /**
     * Created on the first set call and refilled with setGame or setIndexItem afterwards. Most
     * methods dereference it without a check, so game data must be set before clicks or download
     * updates are handled.
     */
    private GameItem gameInfo;
    private static final String TAG = DownloadGameProgressV2.class.getSimpleName();
    /**
     * Caller-supplied groups: the first is hidden while the progress bar shows or the download has
     * finished, and the second is shown only once a download reaches status 11.
     */
    private View[] hideViewsWhenDownload;
    private View[] showViewsWhenFinished;

    /**
     * Every constructor funnels into initViews, so the child views exist as soon as the view is
     * built.
     */
    public DownloadGameProgressV2(Context context) {
        super(context);
        initViews(context);
    }

    public DownloadGameProgressV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DownloadGameProgressV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public DownloadGameProgressV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Raw-typed callback that receives onResult(1) the first time an IndexItem-backed game's
     * button is clicked.
     */
    private StatCallback statCallback;

    public void setStatCallBack(StatCallback callBack){
        this.statCallback = callBack;
    }
    /**
     * Entry point for a new download record. A null record renders the idle button, a non-null one
     * goes through updateViews, and in both cases the shared listener ends up registered for the
     * current game id.
     */
    private void setDownloadInfo(DownloadInfo temp){
        downloadInfo = temp;
        LogUtil.debug(TAG,"setDownloadInfo"+(downloadInfo!=null?downloadInfo.getGameName():""));
        // Status 12 marks an installed game. Its database row is deleted and the record dropped,
        // so the label then comes from the installed-version check instead.
        if (downloadInfo != null && downloadInfo.getGameStatus() == 12) {
            LocalDatabases.GameDao.delete(getContext(), downloadInfo, false);
            downloadInfo = null;
        }
        // With no record the bar hides and the label comes from the game itself. Game type 2 shows
        // enter. A pay state of 1 with a positive fee shows the price formatted by
        // formatHundredths. Otherwise the installed package decides.
        if (downloadInfo == null) {
            gameInfo.setDownloadInfo(null);
            setShowViewsGone();
            setHideViewsVisible();
            setVisibility(GONE);
            if(gameInfo != null && gameInfo.getGameType() == 2){
                cooperationView.setText("进 入");
            } else if(gameInfo.getPayStates() == 1 && gameInfo.getFees() > 0) {
                cooperationView.setText("¥ " +  NumberUtils.formatHundredths(gameInfo.getFees()));
            } else {
                if(gameInfo != null){
                    // The two flags are read as [0] installed and [1] update needed. The update
                    // check runs first, so an installed but older package shows the update label
                    // rather than launch.
                    boolean[] result = AppUtils.checkInstalledVersion(getContext(), gameInfo.getPackageName(), NumberUtils.parseIntSafe(gameInfo.getVersionCode()));
                    if (result[1]) {
                        cooperationView.setText("更新");
                    } else {
                        if (result[0])
                            cooperationView.setText("启 动");
                        else
                            cooperationView.setText("获 取");
                    }
                }else{
                    cooperationView.setText("获 取");
                }


            }

            // This branch always applies the solid primary style, because an idle button has no
            // waiting, outlined or coloured variant.
            if (needChangeCooperationStyle) {
                cooperationView.setBackgroundResource(R.drawable.bg_primary_corner20);
                cooperationView.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            downloadInfo.setLocation(2);
            if (gameInfo != null) {
                gameInfo.setDownloadInfo(downloadInfo);
            }
            updateViews();
        }
        // Only one listener is registered per view. Later calls just retarget it to the current
        // game id, which keeps updates flowing when the view is given another game.
        if (downloadListener == null) {
            createDownloadListener();
            DownloadManager2.getInstance().addObserver(downloadListener);

        }else{
            downloadListener.setGameId(gameInfo.getGameId());
        }
    }
    /**
     * The listener is bound to the activity found from this view, and every notification is
     * filtered against the game id held in gameInfo at the time it arrives.
     */
    private void createDownloadListener(){
        downloadListener = new ActivityDownloadListener(ViewUtils.findActivity(this), gameInfo.getGameId()) {
            @Override
            public void notifyDownload(DownloadInfo data) {
                // A pay-success event for this game sets pay state 2 and re-renders through
                // setDownloadInfo with the existing record, so the price label gives way to the
                // download or launch label.
                if (data != null && "EVENT_PAY_SUCCESS".equals(data.getEventName()) &&data.getGameId().equals(gameInfo.getGameId())) {
//                    支付成功 再次调用
                    gameInfo.setPayStates(2);
                    DownloadGameProgressV2.this.setDownloadInfo(downloadInfo);
                    return;
                }
                // Null data or updates for other games are ignored; a matching update replaces the
                // record and re-renders.
                if (data == null || !data.getGameId().equals(gameInfo.getGameId())) {
                    return;
                }
                downloadInfo = data;
                updateViews();
                // && binds tighter than ||, so the toast shows the record's mark text for any
                // status 14, but for status 10 only when the download failed.
                if (downloadInfo != null && (downloadInfo.getGameStatus() ==  14 ||
                        downloadInfo.getGameStatus() == 10 &&
                                downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED))
                    ToastUtils.showToast(downloadInfo.getMark());
            }
        };
    }
    /**
     * Game status "2" (not yet open for testing) renders the reservation button. Any other status
     * looks up the stored download for this game id and renders it.
     */
    public void setGameV2(GameV2 game){
        if(gameInfo==null){
            gameInfo = new GameItem(game);
        }else{
            gameInfo.setGame(game);
        }
        if(gameInfo.getGameStatus().equals("2")){//未开测
            updateReserveState();
        }else{
            setDownloadInfo(LocalDatabases.GameDao.getGame(getContext(),gameInfo.getGameId()));
        }
    }
    /**
     * Same flow as setGameV2, for IndexItem data.
     */
    public void setIndexItem(IndexItem game){
        if(gameInfo==null){
            gameInfo = new GameItem(game);
        }else{
            gameInfo.setIndexItem(game);
        }
        if(gameInfo.getGameStatus().equals("2")){//未开测
            updateReserveState();
        }else{
            setDownloadInfo(LocalDatabases.GameDao.getGame(getContext(),gameInfo.getGameId()));
        }
    }

    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.v2_download_game_progress_view, this);
        sizeInfoView = root.findViewById(R.id.sizeInfo);
        stateInfoView = root.findViewById(R.id.stateInfo);
        dateTypeView = root.findViewById(R.id.dateType);
        progressBar = root.findViewById(R.id.progress);
        // The maximum is fixed at 100, so every progress value set later is a whole percentage.
        progressBar.setMax(100);
    }

    /**
     * This view becomes the click listener of the caller's button; passing null leaves no button
     * attached.
     */
    public void setCooperationView(TextView mActionText) {
        this.cooperationView = mActionText;
        if (cooperationView != null) {
            cooperationView.setOnClickListener(this);
        }
    }

    /**
     * The switcher is told to select the game's tab whenever a fresh download is started from this
     * button.
     */
    public void setRecommendGameView(TabSwitcher recommendGameView) {
        this.recommendGameView = recommendGameView;
    }

    public void setNeedChangeCooperationViewStyle(boolean needChange) {
        this.needChangeCooperationStyle = needChange;
    }

    @Override
    public void onClick(View v) {
        // The statistic fires at most once per IndexItem, tracked by the item's isClicked flag. It
        // runs before the fast-click guard, so even a rejected rapid tap is counted.
        if(gameInfo!=null && gameInfo.getIndexItem()!=null &&  !gameInfo.getIndexItem().isClicked){
            if(statCallback!=null){
                statCallback.onResult(1);
            }
            gameInfo.getIndexItem().isClicked = true;
        }
        if (ClickUtil.isFastClick()) {
            return;
        }

        if(v.equals(cooperationView)) {
            handleActionClick();
        }
    }

    /**
     * Checks run in the same priority as rendering: reservation state first, then H5 games, then
     * unpaid games with a fee, then the download states.
     */
    private void handleActionClick() {
        if(gameInfo==null){
            return;
        }
        if(gameInfo.getGameStatus().equals("2")){
            // Reserving or cancelling needs a logged-in user; otherwise the login flow starts and
            // the click ends.
            if (!UserManager.getInstance().isLoggedIn()) {
                ActivityNavigator.refreshLoginState((Activity) getContext());
                return;
            }

            if (!gameInfo.isReserved()) {
                // If no WeChat hint config has been loaded, the click does nothing.
                if (WechatHintManager.getInstance().getConfig() == null)
                    return;
                // Kept in a field so onEvent(NameHolder) can dismiss the window once a reservation
                // arrives.
                orderWindow = new OrderGameWindow();
                Bundle bundle = new Bundle();
                bundle.putString("STRING", gameInfo.getGameId());
                bundle.putString("STRING1", gameInfo.getGameName());
                bundle.putInt("INTEGER", 2);
                orderWindow.setArguments(bundle);
                // The window is shown only when ActivityNavigator reports the host activity as
                // valid.
                if(ActivityNavigator.isActivityValid((AppCompatActivity) getContext()))
                    orderWindow.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "order");
            } else {
                // Cancelling goes through a confirmation popup. On success, the local flag is
                // cleared and a MessageHolder is posted, and onEvent(MessageHolder) in every
                // attached instance showing this game then re-renders its button.
                new CancelOrderGameWindow((Activity) getContext(), gameInfo.getGameName(), gameInfo.getIcon(), new CancelOrderGameWindow.OnActionListener() {
                    @Override
                    public void onAction(String type) {
                        Map<String, String> params = AppUtils.buildAuthParams("game.cancel_game_order");
                        params.put("game_id", gameInfo.getGameId());
                        ApiClient2.getInstance().postObject(new ActivitySubscriber((Activity) getContext()) {
                            @Override
                            public void onNext(Object o) {
                                ToastUtils.showToast("已取消预约");
                                gameInfo.setReserved(false);
                                EventBus.getDefault().post(new MessageHolder(gameInfo.getGameId()));
                            }
                        }, params);

                    }
                }).getPopupWindow().showAtLocation(((BaseActivityV2) getContext()).getContentRoot(), Gravity.BOTTOM, 0, 0);
            }
        }else {
            // Game type 2 opens H5GamesActivity with the download link and icon; no download
            // record is involved.
            if (gameInfo.getGameType() == 2) {
                H5GamesActivity.start(getContext(), gameInfo.getDownLink(), gameInfo.getIcon(), null);
                return;
            }
            // Games with pay state 1 and a fee require login and then a real-name identity. After
            // a payment callback of 0, pay state becomes 2, the view re-renders, and the click is
            // replayed, which now reaches the download path.
            if (gameInfo.getPayStates() == 1 && gameInfo.getFees() > 0) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState((Activity) getContext());
                    return;
                }
                if (!UserManager.getInstance().hasIdentity()) {
                    ActivityNavigator.startSetRealName((Activity) getContext());
                    return;
                }
                // The pay window receives the GameV2 when present, otherwise the IndexItem.
                PayWindow.show((Activity) getContext(), gameInfo.getGameV2()!=null?gameInfo.getGameV2():gameInfo.getIndexItem(), new StatCallback<Integer>() {
                    @Override
                    public void onResult(Integer failed) {
                        if(failed==0){
                            gameInfo.setPayStates(2);
                            DownloadGameProgressV2.this.setDownloadInfo(downloadInfo);
                            handleActionClick();
                        }
                    }
                });
                return;
            }
            // With no record, a game that needs an update or is not installed gets a fresh
            // DownloadInfo filled from the game data. An installed, current game is launched
            // instead, with the toolbar and a play statistic.
            if (downloadInfo == null) {
                boolean[] result = AppUtils.checkInstalledVersion(getContext(), gameInfo.getPackageName(), NumberUtils.parseIntSafe(gameInfo.getVersionCode()));
                if (result[1]) {
                    downloadInfo = new DownloadInfo();
                } else {
                    if (result[0]) {
                        CommonUtils.openInstalledApp(getContext(), gameInfo.getPackageName());
                        ToolbarManager.showToolbar(gameInfo.getIcon(), null, gameInfo.getPackageName(), gameInfo.getGameId());
                        UStatisticsUtil.onEvent("GAME_START_PLAY", gameInfo.getGameId(), "game", gameInfo.getGameName());
                        return;
                    } else
                        downloadInfo = new DownloadInfo();
                }
                downloadInfo.setGameId(gameInfo.getGameId());
                downloadInfo.setGameIconUrl(gameInfo.getIcon());
                downloadInfo.setGameName(gameInfo.getGameName());
                downloadInfo.setGamePackagename(gameInfo.getPackageName());
                downloadInfo.setGameType(gameInfo.getGameType());
                downloadInfo.setGameContent(gameInfo.getGameDesc());
                downloadInfo.setGroupName(gameInfo.getGroupName());
                downloadInfo.setGroupId(gameInfo.getGroupId());
                downloadInfo.setLocation(2);
                // isUpdate is 1 only when the version check flagged an update, for example an
                // installed version code 5 against a listed 7.
                downloadInfo.setIsUpdate(result[1] ? 1 : 0);
                downloadInfo.setVersion_code(gameInfo.getVersionCode());
                downloadInfo.setVersion_name(gameInfo.getVersion());
                // The record is attached to gameInfo before starting; later progress reaches this
                // view only through the listener.
                gameInfo.setDownloadInfo(downloadInfo);
                DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                if (recommendGameView != null) {
                    recommendGameView.selectTab(downloadInfo.getGameId());
                }
                return;
            }
            // Status codes match updateViews: 10 downloading, 11 downloaded, 12 installed, 14
            // failed.
            switch (downloadInfo.getGameStatus()) {
                case 10://下载中的逻辑
                    // A paused download resumes, a running one pauses, and a queued one (START or
                    // BEFORE) is left alone. Any other sub-status, such as failed, restarts.
                    if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
                        DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                    } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START
                            || downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                        // 等待中，不做处理
                    } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING){
                        DownloadManager.getInstance(getContext()).pauseDownload(downloadInfo);
                    } else {
                        DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                    }
                    break;
                case 11://下载完成的逻辑
                    // Stand-alone games must be unzipped first. At UNZIP_COMPLETE the APK
                    // installs; in any other sub-status a new unzip task is submitted, so tapping
                    // after an unzip failure retries it.
                    if (downloadInfo.isStandAloneGame()) {
                        switch (downloadInfo.getDownloadStatus()) {
                            case UNZIP_COMPLETE:
                                CommonUtils.installApk(getContext(), downloadInfo);
                                break;
                                default:
                                    UnzipTask task = new UnzipTask(downloadInfo);
                                    UnzipManager.getInstance().submit(task);
                                    break;
                        }
                    }else {
                        CommonUtils.installApk(getContext(), downloadInfo);
                    }
                    break;
                case 12://游戏安装完成的逻辑
                    CommonUtils.openInstalledApp(getContext(), downloadInfo.getGamePackagename());
                    ToolbarManager.showToolbar(downloadInfo.getGameIconUrl(), null, downloadInfo.getGamePackagename(), downloadInfo.getGameId());
                    UStatisticsUtil.onEvent("GAME_START_PLAY", downloadInfo.getGameId(), "game", downloadInfo.getGameName());
                    break;
                case 14://下载失败的逻辑
                    DownloadManager.getInstance(getContext()).startDownload(downloadInfo);
                    break;
                default :
                    // Other status values only produce a verbose log entry.
                    LogUtils.logVerbose(TAG, "GameStatus: .....:" + downloadInfo.getGameStatus());
            }
        }
    }

    /**
     * Recomputes the label, colors, progress and visibility. The colors start at the solid primary
     * style and each branch overrides only what differs; everything is written to the views at the
     * end.
     */
    private void updateViews() {
        int bgRes = R.drawable.bg_primary_corner20;
        int textColorRes = R.color.white;
        int stateTextColorRes = R.color.v2_text_color_909090;

        // A pending payment takes priority. Only the price label changes, and progress and state
        // text keep their earlier values.
        if(gameInfo.getPayStates() == 1 && gameInfo.getFees() > 0) {
            actionText = "¥ " + NumberUtils.formatHundredths(gameInfo.getFees());
        } else if (downloadInfo == null) {
            stateText = "未知错误";
        } else {
            // A cancelled download clears the record through setDownloadInfo(null), which renders
            // the idle button, and then returns before the end-of-method writes.
            if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_CANCEL) {
                setDownloadInfo(null);
                gameInfo.setDownloadInfo(null);
                return;
            }
            gameInfo.setDownloadInfo(downloadInfo);
            // The percent is truncated, for example 42.9 becomes 42.
            progressPercent = (int) downloadInfo.getDownloadPercent();
            LogUtil.debugWithTag(TAG,downloadInfo.getGameName()+"GameStatus:"+downloadInfo.getGameStatus());
            LogUtil.debugWithTag(TAG,downloadInfo.getGameName()+"getDownloadStatus:"+downloadInfo.getDownloadStatus());
            switch (downloadInfo.getGameStatus()) {
                case 10://下载中的逻辑
                    if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_PUSE) {
                        stateText = "暂停中";
                        actionText = "继 续";
                        dateTypeView.setVisibility(GONE);
                    } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START
                            || downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE) {
                        stateText = "等待中";
                        actionText = "等待中";
                        dateTypeView.setVisibility(GONE);
                        bgRes = R.drawable.bg_primary_dark_corner20;
                    } else if (downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_ING){
                        stateText = downloadInfo.getSpeed();
                        dateTypeView.setVisibility(VISIBLE);
                        actionText = "暂 停";
                        stateTextColorRes = R.color.colorPrimary;
                    }else if(downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_FAILED){
                        stateText = "下载失败";
                        actionText = "重 试";
                        dateTypeView.setVisibility(GONE);
                    } else {
                        dateTypeView.setVisibility(GONE);
                    }

                    // A queued download still at 0 % keeps the bar hidden and the caller's views
                    // shown, so only the waiting label changes. Every other downloading case shows
                    // the bar and hides both groups.
                    if ((downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_START
                            || downloadInfo.getDownloadStatus() == DownloadStatus.DOWNLOAD_BEFORE)
                            && progressPercent == 0) {
                        setShowViewsGone();
                        setHideViewsVisible();
                        setVisibility(GONE);
                    } else {
                        setShowViewsGone();
                        setHideViewsGone();
                        setVisibility(VISIBLE);
                    }
                    break;
                // bgRes and textColorRes are passed to updateUnzipState by value. Its changes
                // cannot return, so stand-alone games keep the default primary style, while normal
                // games get the outlined install style.
                case 11://下载完成的逻辑
                    if (downloadInfo.isStandAloneGame()) {
                        updateUnzipState(bgRes,textColorRes,stateTextColorRes);
                    }else {
                        stateText = "下载完成";
                        actionText = "安 装";
                        progressPercent = 100;
                        dateTypeView.setVisibility(GONE);
                        bgRes = R.drawable.bg_white_corner20_primary_stroke;
                        textColorRes = R.color.colorPrimary;
                    }
                    setHideViewsGone();
                    setShowViewsVisible();
                    setVisibility(GONE);
                    break;
                case 12://游戏安装完成的逻辑
                    dateTypeView.setVisibility(GONE);
                    stateText = "已安装";
                    actionText = "启 动";
                    progressPercent = 100;
                    setShowViewsGone();
                    setHideViewsVisible();
                    setVisibility(GONE);
                    break;
                // A failure with some progress keeps the bar visible with retry. A failure at 0 %
                // hides the bar and clears the state text, but the button still reads retry.
                case 14://下载失败的逻辑
                    dateTypeView.setVisibility(GONE);
                    if(progressPercent>0) {
                        stateText = "下载失败";
                        actionText = "重 试";
                        setShowViewsGone();
                        setHideViewsGone();
                        setVisibility(VISIBLE);
                    } else{
                        setShowViewsGone();
                        setHideViewsVisible();
                        setVisibility(GONE);
                        stateText = "";
                        actionText = "重 试";
                    }
                    break;
                default :

            }

        }
        // Reached on every path except the cancel return. With no record, the size text keeps its
        // earlier value.
        progressBar.setProgress(progressPercent);
        if (downloadInfo != null) {
            sizeInfoView.setText(downloadInfo.getCurrentSizeStr() + "/" + downloadInfo.getTotalSizeStr());
        }
        stateInfoView.setTextColor(getResources().getColor(stateTextColorRes));
        stateInfoView.setText(stateText);
        if (cooperationView != null) {
            cooperationView.setText(actionText);
            if (needChangeCooperationStyle) {
                cooperationView.setBackgroundResource(bgRes);
                cooperationView.setTextColor(getResources().getColor(textColorRes));
            }
        }
    }


    /**
     * Maps stand-alone sub-statuses to unzip texts, always at 100 %. DOWNLOAD_COMPLETE gets the
     * same texts as UNZIP_FAILED, so an archive not yet unzipped offers the unzip action. Other
     * sub-statuses leave the earlier texts.
     */
    private void updateUnzipState(int bgRes, int textColorRes,int stateTextColorRes) {
        switch (downloadInfo.getDownloadStatus()) {
            case DOWNLOAD_COMPLETE:
                stateText = "解压失败";
                actionText = "解压";
                progressPercent = 100;
                dateTypeView.setVisibility(GONE);
                break;
            case UNZIP_START:
                stateText = "开始解压";
                actionText = "解压中";
                progressPercent = 100;
                dateTypeView.setVisibility(GONE);
                break;
            case UNZIP_COMPLETE:
                stateText = "解压完成";
                actionText = "安装";
                progressPercent = 100;
                dateTypeView.setVisibility(GONE);
                break;
                //暂时默认为同下载完成
            case UNZIP_FAILED:
                stateText = "解压失败";
                actionText = "解压";
                progressPercent = 100;
                dateTypeView.setVisibility(GONE);
                break;
        }
    }



    /**
     * Drops any download record and retargets the listener. Returns before changing visibility
     * when no button is set; otherwise it hides the bar and shows either the outlined
     * cancel-reservation style or the solid reserve style, depending on the flag.
     */
    private void updateReserveState() {
        downloadInfo = null;
        if(downloadListener!=null){
            downloadListener.setGameId(gameInfo.getGameId());
        }
        if(cooperationView==null){
            return;
        }
        setShowViewsGone();
        setHideViewsVisible();
        setVisibility(GONE);
        if(gameInfo.isReserved()){
            if (needChangeCooperationStyle) {
                cooperationView.setBackgroundResource(R.drawable.bg_white_corner20_primary_stroke);
                cooperationView.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            cooperationView.setText("取消预约");
        }else{
            if (needChangeCooperationStyle) {
                cooperationView.setBackgroundResource(R.drawable.bg_primary_corner20);
                cooperationView.setTextColor(getResources().getColor(R.color.white));
            }
            cooperationView.setText("预 约");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters from both the application EventRegistry and EventBus, mirroring
        // onAttachedToWindow.
        EventRegistry.getInstance(SampleApplicationLike.getApplicationContent()).unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventRegistry.getInstance(SampleApplicationLike.getApplicationContent()).register(this);
        // Registering only while attached means reservation events reach only views currently in a
        // window.
        EventBus.getDefault().register(this);
    }

    /**
     * Any NameHolder event dismisses an open order window, even one for another game. Only a
     * matching game id marks the game reserved and re-renders.
     */
    @Subscribe
    public void onEvent(NameHolder holder){
        if(orderWindow!=null){
            orderWindow.dismiss();
            orderWindow = null;
        }
        if(gameInfo.getGameId().equals(holder.name)){
            gameInfo.setReserved(true);
            updateReserveState();
        }
    }

    @Subscribe
    public void onEvent(MessageHolder holder){
        // A matching game id clears the reserved flag; the cancel flow in handleActionClick posts
        // this event.
        if(gameInfo.getGameId().equals(holder.message)){
            gameInfo.setReserved(false);
            updateReserveState();
        }
    }

    /**
     * Each call replaces the earlier group. Calling with no views gives an empty array, which the
     * helpers treat as nothing to change.
     */
    public void setNeedHideViewWhenDownload(View... views){
        hideViewsWhenDownload = views;
    }
    public void setNeedShowViewWhenDownloadFinish(View... views){
        showViewsWhenFinished = views;
    }

    /**
     * Each of the four visibility helpers skips a group that was never set.
     */
    private void setHideViewsVisible(){
        if(hideViewsWhenDownload!=null){
            for (View v : hideViewsWhenDownload){
                v.setVisibility(VISIBLE);
            }
        }
    }

    private void setShowViewsVisible(){
        if(showViewsWhenFinished!=null){
            for (View v : showViewsWhenFinished){
                v.setVisibility(VISIBLE);
            }
        }
    }

    private void setShowViewsGone(){
        if(showViewsWhenFinished!=null){
            for (View v : showViewsWhenFinished){
                v.setVisibility(GONE);
            }
        }
    }

    private void setHideViewsGone(){
        if(hideViewsWhenDownload !=null){
            for (View v : hideViewsWhenDownload){
                v.setVisibility(GONE);
            }
        }
    }

    /**
     * The event payload is ignored and the current network type is read instead. Wifi and mobile
     * data get their icons, and no network clears the image with resource 0.
     */
    @Override
    public void onResult(NetworkEvent networkEvent) {
        int type = DeviceUtils.getNetworkType2(SampleApplication.getAppContext());
        if (dateTypeView == null) {
            return;
        }
        if (type == DeviceUtils.NET_WIFI) {
            dateTypeView.setImageResource(R.drawable.ic_wifi);
        } else if (type == DeviceUtils.NET_NONE) {
            dateTypeView.setImageResource(0);
        } else {
            dateTypeView.setImageResource(R.drawable.ic_mobal_date);
        }
    }
}
