/*
 * Keeps a process-wide cache of the non-system installed packages and uses it to ask the server
 * which installed games have updates, keeping the results in three static flags. Background
 * threads fill the package list and replace the whole list reference rather than editing it in
 * place. checkAppsUpdate drives the flow: fetchInstalledApps supplies the packages, the server
 * reply becomes gameList, and preference keys and download records decide hasStartHint and
 * hasUpdate. Each flag change is announced by posting UpdateFlagsChangedEvent on the default
 * EventBus. The update methods for the start-hint and update flags recompute one flag later from
 * gameList, so they need a completed check first.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.GameListHolder;
import com.gm88.game.event.UpdateFlagsChangedEvent;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.view.StatCallback;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.DownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新工具类
 *
 */

public class AppUpdateManager {
    /**
     * Non-system packages from the last completed scan. It stays empty until the first background
     * load finishes, and every writer replaces it rather than mutating it.
     */
    static List<PackageInfo> installedPackages = new ArrayList<>();
    /**
     * True when at least one game the server marked as updatable has neither a started-update
     * preference nor a download record.
     */
    public static boolean hasUpdate;
    public static boolean hasStartHint; //是否有游戏启动提示
    public static boolean hasDownloading; //是否有游戏下载任务
    /**
     * Server game list from the last successful update check; null until then.
     */
    public static ArrayList<GameV2> gameList;

    /**
     * Returns the cache without forcing a rescan; a scan starts only when the cache is empty.
     */
    public static List<PackageInfo> getInstalledApps(Context context) {
        return loadInstalledApps(context, false);
    }

    /**
     * Returns the cache as it stands at the call, not the result of the scan it may start. On the
     * very first call the thread has not finished, so the empty list comes back and the filtered
     * list only shows up on later calls. Use fetchInstalledApps when the caller must wait for the
     * data.
     */
    public static List<PackageInfo> loadInstalledApps(final Context context, boolean refresh) {
        if (refresh || CollectionUtils.isEmpty(installedPackages)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    PackageManager packageManager = context.getPackageManager();
                    List<PackageInfo> packageInfos = packageManager
                            .getInstalledPackages(0);
                    Iterator<PackageInfo> iterator = packageInfos.iterator();
                    while (iterator.hasNext()) {
                        PackageInfo pkg = iterator.next();
                        if (AppUtils.isSystemPackage(pkg)) { //避免可能在删除元素的时候迭代器遗漏
                            iterator.remove();
                        }

                    }
                    installedPackages = packageInfos;
                }
            }.start();
        }

        return (List<PackageInfo>) installedPackages;
    }

    /**
     * Works like loadInstalledApps but delivers the list through the callback. After a rescan the
     * callback runs on the worker thread once the cache is replaced; otherwise it runs immediately
     * on the caller's thread with the cached list.
     */
    public static void fetchInstalledApps(final Context context, boolean refresh, @NonNull final StatCallback callback) {
        if (refresh || CollectionUtils.isEmpty(installedPackages)) {

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    PackageManager packageManager = context.getPackageManager();
                    List<PackageInfo> packageInfos = packageManager
                            .getInstalledPackages(0);
                    Iterator<PackageInfo> iterator = packageInfos.iterator();
                    while (iterator.hasNext()) {
                        PackageInfo pkg = iterator.next();
                        if (AppUtils.isSystemPackage(pkg)) { //避免可能在删除元素的时候迭代器遗漏
                            iterator.remove();
                        }

                    }
                    installedPackages = packageInfos;
                    callback.onResult((List<PackageInfo>) installedPackages);
                }
            }.start();
        } else {
            callback.onResult((List<PackageInfo>) installedPackages);
        }
    }

    /**
     * Drops one package by building a filtered copy and swapping the reference, so a list a caller
     * already holds does not change under it. Only the first entry with a matching name is
     * removed, and an unknown name leaves the cache as it was. An empty cache has nothing to edit,
     * so a full rescan is started instead.
     */
    public static void removeInstalledApp(Context context, String packageName) {
        if (!CollectionUtils.isEmpty(installedPackages)) {
            List<PackageInfo> copy = new ArrayList<>(installedPackages);
            int index = -1;
            for (int i = 0; i < copy.size(); i++) {
                if (copy.get(i).packageName.equals(packageName)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                copy.remove(index);
                installedPackages = copy;
            }
        } else {
            loadInstalledApps(context, true);
        }

    }

    /*
     * 检测已安装游戏的更新
     */
    public static void checkAppsUpdate(final Context context, boolean refresh) {
        // The callback may run on a worker thread, so everything below, including the network
        // request, starts from there.
        fetchInstalledApps(context, refresh, new StatCallback<List<PackageInfo>>() {
            @Override
            public void onResult(List<PackageInfo> installedPackages) {
                if(CollectionUtils.isEmpty(installedPackages)) {
                    // Posting even with no packages lets listeners refresh with the current flags.
                    EventBus.getDefault().post(new UpdateFlagsChangedEvent());
                    return;
                }
                JSONArray packages = new JSONArray();
                ArrayList<PackageInfo> datas = new ArrayList<>();
                datas.addAll(installedPackages);
                for (PackageInfo pkg : datas) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("packageName", pkg.packageName);
                        // Numbers are sent as strings, so versionCode 12 becomes "12".
                        obj.put("versionCode", "" + pkg.versionCode);
                        obj.put("installTime", "" + pkg.firstInstallTime);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    packages.put(obj);
                }
                Map<String, String> params = AppUtils.buildAuthParams("game.check_apps_update");
                params.put("apps", packages.toString());
                DeviceUtils.addDeviceIds(context, params);
                // The subscriber gets the context only when it is an Activity; otherwise null is
                // passed.
                ApiClient2.getInstance().postGameList(new ActivitySubscriber(context instanceof Activity ? (Activity) context : null) {
                    @Override
                    public void onNext(Object o) {
                        updateGames((ArrayList<GameV2>) o);
                    }

                    // Derives both flags from the reply before publishing them. A game needs a
                    // start hint while its "start_hint_<game id>" preference is false, and the
                    // app's own package is left out. A game counts as updatable when the server
                    // marks it so, the "<game id>_<version code>" preference is unset and no
                    // download record exists; with a record the update is marked as started
                    // instead. For example, game 7 at version 30 is checked against key "7_30".
                    public void updateGames(ArrayList<GameV2> games) {
                        boolean hasStartHint = false;
                        for (GameV2 app : games) {
                            if (isSelfPackage(app.getPackage_name())) { //跳过本应用
                                continue;
                            }
                            boolean startedHint = PrefsUtil.getBoolean("start_hint_" + app.getGame_id(), false);
                            if (!startedHint) {
                                hasStartHint = true;
                            }
                            app.setStartHint(startedHint);
                        }
                        boolean hasUpdate = false;
                        for (GameV2 app : games) {
                            if (app.isUpdate()) {
                                boolean startUpdate = PrefsUtil.getBoolean(app.getGame_id() + "_" + app.getVersion_code(), false);
                                if (!startUpdate) {
                                    DownloadInfo task = LocalDatabases.GameDao.getGame(SampleApplicationLike.getApplicationContent(), app.getGame_id());
                                    if (task == null) {
                                        hasUpdate = true;
                                    }
                                    app.setStartUpdate(task != null);
                                }
                            }
                        }
                        // The list and flags are stored before the events are posted, so handlers
                        // read the new values.
                        AppUpdateManager.gameList = games;
                        AppUpdateManager.hasStartHint = hasStartHint;
                        AppUpdateManager.hasUpdate = hasUpdate;
                        EventBus.getDefault().post(new GameListHolder(games));
                        EventBus.getDefault().post(new UpdateFlagsChangedEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the old flags stay, but listeners are still told to refresh.
                        EventBus.getDefault().post(new UpdateFlagsChangedEvent());
                    }
                }, params);
            }
        });
        // Runs right after the fetch is started, not after the server reply, since it depends only
        // on the local download cache.
        updateDownloadingFlag();

    }

    /**
     * Returns false for a null name, because equals is called on the app's own package name.
     */
    private static boolean isSelfPackage(String pkg) {
        String selfPkg = SampleApplicationLike.getApplicationContent().getPackageName();
        return selfPkg.equals(pkg);
    }

    /**
     * Recomputes the hint flag from the startHint values stored on gameList, without reading
     * preferences again. gameList must already be set, because iterating a null list throws
     * NullPointerException.
     */
    public static void updateStartHintFlag() {
        boolean hasStartHint = false;
        for (GameV2 app : gameList) {
            if (isSelfPackage(app.getPackage_name())) { //跳过本应用
                continue;
            }
            if (!app.isStartHint()) {
                hasStartHint = true;
            }
        }
        AppUpdateManager.hasStartHint = hasStartHint;
        EventBus.getDefault().post(new UpdateFlagsChangedEvent());
    }

    /**
     * Repeats the update rule of checkAppsUpdate over the stored gameList. It reads the
     * preferences and download records again, so an update that has just been started clears the
     * flag.
     */
    public static void updateUpdateFlag() {
        boolean hasUpdate = false;
        for (GameV2 app : gameList) {
            if (app.isUpdate()) {
                boolean startUpdate = PrefsUtil.getBoolean(app.getGame_id() + "_" + app.getVersion_code(), false);
                if (!startUpdate) {
                    DownloadInfo task = LocalDatabases.GameDao.getGame(SampleApplicationLike.getApplicationContent(), app.getGame_id());
                    if (task == null) {
                        hasUpdate = true;
                    }
                    app.setStartUpdate(task != null);
                }
            }
        }
        AppUpdateManager.hasUpdate = hasUpdate;
        EventBus.getDefault().post(new UpdateFlagsChangedEvent());
    }
    /**
     * Sets hasDownloading when any cached download record has status 11, stopping at the first
     * match; an empty cache gives false.
     */
    public static void updateDownloadingFlag() {
        boolean hasDownload = false;
        for (String game_id : LocalDatabases.GameDao.gameCache.keySet()) {
            DownloadInfo t =  LocalDatabases.GameDao.gameCache.get(game_id);
            if(t.getGameStatus() == 11) { //11：下载中
                hasDownload = true;
                break;
            }
        }
        AppUpdateManager.hasDownloading = hasDownload;
        EventBus.getDefault().post(new UpdateFlagsChangedEvent());
    }
}
