/*
 * Presenter behind a game detail screen. loadData requests a game's details through ApiClient2
 * with "game.info" auth parameters, keeps the result and passes it to the DetailView, unless its
 * status is "0", when it toasts that the game is off the shelf and only hides loading.
 * handleDetail decides how to launch: H5 games start in the view with or without a sid, while
 * other games are queued in DownloadManager unless status is "2", the package is installed, or a
 * local record for the game id exists. getGameDetail returns the last loaded detail, or null
 * before any response.
 */
package com.gm88.game.ui.presenter;

import com.gm88.game.ActionHandler;
import com.gm88.game.SampleApplication;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.core.ChannelReader;
import com.gm88.game.ui.detail.DetailView;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.ConfigPrefs;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.GameDetail;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.ToastUtils;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;

import java.util.Map;

public class GamePresenter implements ActionHandler {
    private static final String TAG = "com.gm88.game.ui.a.b.a";
    private DetailView view;
    GameDetail gameDetail;

    public GamePresenter(DetailView view) {
        this.view = view;
    }

    @Override
    public void loadData(Object... args) {
        Map<String, String> params = AppUtils.buildAuthParams("game.info");
        // args[0] must be the game id as a String; it is also written back onto the returned
        // detail.
        params.put("id",(String)args[0]);
        ApiClient2.getInstance().getGameDetail(new ActivitySubscriber() {
            @Override
            public void onNext(Object o) {
                onDetail((GameDetail) o);
            }

            public void onDetail(final GameDetail gameDetail){
                gameDetail.setGame_id((String)args[0]);
                // Stored even for an off-shelf game, so getGameDetail sees it though showDetail is
                // not called.
                GamePresenter.this.gameDetail=gameDetail;
                if(gameDetail.getGame_status().equals("0")){
                    LogUtils.logInfo(TAG,"游戏处于下架状态。。。GameID:"+ gameDetail.getTitle());
                    ToastUtils.showToast("该游戏已下架");
                    view.hideLoading();
                    return;
                }
                view.showDetail(gameDetail);
            }

            @Override
            public void onError(Throwable e) {
                // Base handling runs first, then loading is hidden so the view does not stay in
                // its loading state.
                super.onError(e);
                view.hideLoading();
            }
        },params);
    }

    @Override
    public void loadMore(Object... args) {

    }

    public void handleDetail(GameDetail gameDetail) {
        if(gameDetail.isH5Game()){
            // The sid path needs both a channel sid other than "-1" and ConfigPrefs reporting the
            // bound sid usable; if either fails, startH5GameWithoutSid is used.
            if(!ChannelReader.getSid(SampleApplication.getAppContext()).equals("-1")&&ConfigPrefs.isBindSidUseful(SampleApplication.getAppContext())){
                LogUtils.logVerbose(TAG, "bind sid, and sid is useful......................");
                view.startH5Game(gameDetail);
            }else{
                view.startH5GameWithoutSid(gameDetail);
            }
        }else {
            if((gameDetail.getGame_status().equals("2"))){
                return;
            }
            //已安装无需下载
            if(AppUtils.isPackageInstalled(SampleApplicationLike.getApplicationContent(),gameDetail.getPackage_name())){
                return;
            }

            //待下载中不需要重新下载
            if(LocalDatabases.GameDao.getGame(SampleApplicationLike.getApplicationContent(),gameDetail.getGame_id())==null){
                DownloadInfo tmpInfo = new DownloadInfo();
                tmpInfo.setGameId(gameDetail.getGame_id());
                tmpInfo.setGameIconUrl(gameDetail.getImage());
                tmpInfo.setGameName(gameDetail.getTitle());
                tmpInfo.setGamePackagename(gameDetail.getPackage_name());
                tmpInfo.setGameType(gameDetail.getGame_type());
                tmpInfo.setGameContent(gameDetail.getGame_desc());
                tmpInfo.setGroupName(gameDetail.getGroup_name());
                tmpInfo.setGroupId(gameDetail.getGroup_id());
                DownloadManager.getInstance(SampleApplication.getAppContext()).startDownload(tmpInfo);
            }
        }
    }

    public GameDetail getGameDetail(){
        return gameDetail;
    }

}
