/*
 * Abstract DownloadListener that keeps the Activity it was built for, plus a game id and an
 * optional game name, and leaves notifyDownload to subclasses. The two-argument constructor leaves
 * gameName null. The Activity is fixed at construction, while the id and name can be replaced
 * through setters.
 */
package com.jalravex.utils.download;

import android.app.Activity;

public abstract class ActivityDownloadListener  implements DownloadListener {
    private Activity activity;
    private String gameId;
    private String gameName;

    /**
     * 构造方法
     * @param activity
     * @param gameId  下载的游戏ID号
     */
    public ActivityDownloadListener(Activity activity,String gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    /**
     * 构造方法
     * @param activity
     * @param gameId  下载的游戏ID号
     */
    public ActivityDownloadListener(Activity activity,String gameName,String gameId) {
        this.activity = activity;
        this.gameId = gameId;
        this.gameName  =gameName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
