/*
 * Hosts the game manager's tabbed pager: download, update and installed lists for everyone, plus a
 * fourth tab when a user is logged in. initView builds titles and child fragments from the same
 * login check and wires them into a ViewPager and TabLayout with custom tab views. It then checks
 * installed apps: the device's packages are reported to the server, and the answer is split
 * between the update and installed fragments and stored in static AppUpdateManager fields. When no
 * packages are found or the request fails, those fragments get a sort type instead. Pause and
 * resume, including hide and show, are guarded by two flags, and each real resume broadcasts a
 * CodeHolder.
 */
package com.gm88.v2.activity.gamemanager;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.CodeHolder;
import com.gm88.game.event.GameListHolder;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.gm88.v2.view.StatCallback;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.g;
import com.kate4.game.R;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.DownloadInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineGameManagerFragment extends BaseV4Fragment {
    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.dividerLine)
    @Nullable
    protected View dividerLine;

    protected String[] tabTitles;
    protected ArrayList<Fragment> fragments;
    private FragmentPagerAdapterV2 pagerAdapter;
    /**
     * paused and resumed make onPause and onResume act once per transition, since onHiddenChanged
     * also calls them.
     */
    protected boolean paused;
    protected boolean resumed;

    /**
     * Index of the tab selected at start, 2 being the third tab, which exists whether there are
     * three or four tabs.
     */
    int defaultTab = 2;

    public String[] getTabTitles() {
        // Title count and order must stay in step with createFragments, which uses the same login
        // check.
        if (UserManager.getInstance().isLoggedIn()) {
            return new String[]{"游戏下载", "游戏更新", "已安装", "已预约"};
        } else {
            return new String[]{"游戏下载", "游戏更新", "已安装"};
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Order matters: titles and fragments must exist before setupTabs builds the pager adapter
        // from them.
        tabTitles = getTabTitles();
        createFragments();
        setupTabs();
        checkInstalledApps(false);
    }


    private void setupTabs() {
        // Tabs added here are replaced when setupWithViewPager repopulates the layout from the
        // adapter, which is why the custom views are attached only afterwards.
        tabLayout.removeAllTabs();
        for (String tab : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }

        // The offscreen limit equals the tab count, so every page fragment is created and kept at
        // once.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new FragmentPagerAdapterV2(getChildFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Replaces each tab's view with a GameCateTabItem at text size 12; its look is switched by
        // the listener below.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            CornerMarkTabItem tabItem = new GameCateTabItem(getActivity());
            tabItem.setTextSize(12);
            tabItem.setTabTitle(tabTitles[i]).setTabColors(R.color.v2_text_color_third,
                    R.color.v2_text_color_first);
            tabAt.setCustomView(tabItem);
        }
        ViewUtils.setTabWidthByView(tabLayout, true);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false jumps to the page without a scroll animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem) {
                    ((CornerMarkTabItem) tab.getCustomView()).setSelectedStyle();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem) {
                    ((CornerMarkTabItem) tab.getCustomView()).setUnselectedStyle();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selected after the listener is attached, so the default tab both moves the pager and
        // gets its selected style.
        tabLayout.getTabAt(defaultTab).select();
    }

    public void createFragments() {
        fragments = new ArrayList<>();
        fragments.add(MineDownloadGameFragemnt.newInstance());
        fragments.add(MineGameUpdateFragemnt.newInstance());
        fragments.add(MineInstalledGameFragemnt.newInstance());
        if (UserManager.getInstance().isLoggedIn()) {
            fragments.add(MineOrderGameFragemnt.newInstance());
        }
    }

    /**
     * fetchAllGameInfoOnError is passed through unchanged: initView passes false, and the
     * permission and activity-result paths pass true.
     */
    private void checkInstalledApps(final boolean fetchAllGameInfoOnError) {
        AppUpdateManager.fetchInstalledApps(getActivity(), fetchAllGameInfoOnError, new StatCallback<List<PackageInfo>>() {
            @Override
            public void onResult(final List<PackageInfo> packages) {
                final FragmentActivity activity = getActivity();
                // The fragment may be detached by the time packages arrive; without an activity
                // nothing is done.
                if (activity == null) return;
                // The rest runs on the UI thread because it updates the child fragments.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray appInfos = new JSONArray();
                        for (android.content.pm.PackageInfo ai : packages) {
                            // This app's own package is left out of the report.
                            if (ai.packageName.equals(activity.getPackageName())) continue;
                            JSONObject json = new JSONObject();
                            // Each entry holds strings, e.g. a package with versionCode 12 becomes
                            // {"packageName":…, "versionCode":"12", "installTime":…}. A
                            // JSONException leaves the entry partly filled but it is still added.
                            try {
                                json.put("packageName", ai.packageName);
                                json.put("versionCode", "" + ai.versionCode);
                                json.put("installTime", "" + ai.firstInstallTime);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            appInfos.put(json);
                        }
                        LogUtil.debug("getPackageInfoAll", appInfos.toString());
                        // The server is asked only when at least one other package was found.
                        if (appInfos.length() > 0) {
                            Map<String, String> params = AppUtils.buildAuthParams("game.check_apps_update");
                            params.put("apps", appInfos.toString());
                            ApiClient2.getInstance().postGameList(new ActivitySubscriber<ArrayList<GameV2>>(activity) {
                                @Override
                                public void onNext(ArrayList<GameV2> gameList) {
                                    // hasStartHint ends true if any returned game lacks a true
                                    // start_hint_<id> flag; e.g. flags true and false give true.
                                    // Each game also carries its own flag.
                                    boolean hasStartHint = false;
                                    for (GameV2 game : gameList) {
                                        boolean isStartGame = PrefsUtil.getBoolean("start_hint_" + game.getGame_id(), false);
                                        if (!isStartGame) hasStartHint = true;
                                        game.setStartHint(isStartGame);
                                    }
                                    // Results overwrite the static AppUpdateManager fields from
                                    // any earlier check.
                                    AppUpdateManager.gameList = gameList;
                                    AppUpdateManager.hasStartHint = hasStartHint;
                                    updateFragments(gameList, packages);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // On failure both lists get sort type 2 instead of games.
                                    markFragmentsError();
                                }
                            }, params);
                        } else {
                            // No packages found: both lists get sort type 1 when g.a() and g.b()
                            // are both false, and sort type 4 otherwise.
                            if (!g.a() && !g.b()) {
                                for (Fragment f : fragments) {
                                    if (f instanceof MineInstalledGameFragemnt) {
                                        ((MineInstalledGameFragemnt) f).setSortType(1);
                                    } else if (f instanceof MineGameUpdateFragemnt) {
                                        ((MineGameUpdateFragemnt) f).setSortType(1);
                                    }
                                }
                            } else {
                                for (Fragment f : fragments) {
                                    if (f instanceof MineInstalledGameFragemnt) {
                                        ((MineInstalledGameFragemnt) f).setSortType(4);
                                    } else if (f instanceof MineGameUpdateFragemnt) {
                                        ((MineGameUpdateFragemnt) f).setSortType(4);
                                    }
                                }
                            }
                        }

                    }
                });

            }
        });
    }

    /**
     * Only the installed and update fragments react; other fragments in the list are left alone.
     */
    private void markFragmentsError() {
        for (Fragment f : fragments) {
            if (f instanceof MineInstalledGameFragemnt) {
                ((MineInstalledGameFragemnt) f).setSortType(2);
            } else if (f instanceof MineGameUpdateFragemnt) {
                ((MineGameUpdateFragemnt) f).setSortType(2);
            }
        }
    }

    /**
     * Splits one server list between two fragments. The installed tab gets every named game,
     * latest install first. The update tab gets games flagged as updatable that are not skipped
     * for their current version.
     */
    private void updateFragments(ArrayList<GameV2> gameList, List<PackageInfo> packages) {
        for (Fragment f : fragments) {
            if (f instanceof MineInstalledGameFragemnt) {
                ArrayList<GameV2> installedGames = new ArrayList<>();
                // Games without a name are left out. For the rest, the install time is filled in
                // from packages using the game's package name before sorting.
                for (GameV2 g : gameList) {
                    if (!TextUtils.isEmpty(g.getGame_name())) {
                        installedGames.add(g);
                        g.setInstallTime(g.getPackage_name(), packages);
                    }
                }
                // Sorts descending by install time, e.g. 100, 300, 200 becomes 300, 200, 100;
                // equal times keep their order because Collections.sort is stable.
                Collections.sort(installedGames, new Comparator<GameV2>() {
                    @Override
                    public int compare(GameV2 g1, GameV2 g2) {
                        if (g1.getInstallTime() > g2.getInstallTime()) {
                            return -1;
                        } else if (g1.getInstallTime() < g2.getInstallTime()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }

                });
                // Here g is the imported class again, since the loop variable is out of scope. An
                // empty server list with g.b() true gives sort type 4; otherwise the possibly
                // empty sorted list is set.
                if (gameList.size() == 0 && g.b()) {
                    ((MineInstalledGameFragemnt) f).setSortType(4);
                } else {
                    ((MineInstalledGameFragemnt) f).setGames(installedGames);
                }

            } else if (f instanceof MineGameUpdateFragemnt) {
                ArrayList<GameV2> updatableGames = new ArrayList<>();
                ArrayList<GameV2> allGames = new ArrayList<>();
                boolean hasUpdate = false;
                for (GameV2 g : gameList) {
                    // A true preference under "<game id>_<version code>" excludes that update for
                    // that version only, so a newer version code appears again.
                    if (g.isUpdate() && !PrefsUtil.getBoolean(g.getGame_id() + "_" + g.getVersion_code(), false)) {
                        // A local download record marks the update as started; only games without
                        // one make hasUpdate true.
                        DownloadInfo downloadInfo = LocalDatabases.GameDao.getGame(SampleApplicationLike.getApplicationContent(), g.getGame_id());
                        if (downloadInfo == null) hasUpdate = true;
                        g.setStartUpdate(downloadInfo != null);
                        updatableGames.add(g);
                    }
                    // allGames is used only in the empty check below.
                    if (!TextUtils.isEmpty(g.getGame_name())) {
                        allGames.add(g);
                    }
                }
                // The static flag is overwritten on every call, including with false when nothing
                // new is pending.
                AppUpdateManager.hasUpdate = hasUpdate;

                // Sort type 4 applies only when nothing is updatable, no game is named and g.b()
                // is true.
                if (updatableGames.size() == 0 && g.b() && allGames.size() == 0) {
                    ((MineGameUpdateFragemnt) f).setSortType(4);
                } else {
                    ((MineGameUpdateFragemnt) f).setGames(updatableGames);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and grant results are not inspected; the install-packages permission is
        // checked directly instead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REQUEST_INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED) {

            checkInstalledApps(true);
        } else {
            // Not granted: depending on g.a() or g.b(), opens a permission screen by component
            // name with request code 1000. With neither, nothing further happens.
            if (g.a()) {
                Intent intent = new Intent();
                ComponentName comp = ComponentName.unflattenFromString("com.miui.securitycenter/com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", getActivity().getPackageName());
                intent.setComponent(comp);
                startActivityForResult(intent, 1000);
            } else if (g.b()) {
                Intent intent = new Intent();
                intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity"));
                startActivityForResult(intent, 1000);
            }

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from that screen reruns the check whatever the result code.
        if (requestCode == 1000) {
            checkInstalledApps(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_manager;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug("LifeCircle", getClass().getSimpleName() + "|onHiddenChanged|hidden=" + hidden);
        // Hiding and showing map to onPause and onResume, so they count as lifecycle transitions.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // super.onPause has already run; the flag only stops the bookkeeping from repeating, e.g.
        // a hide followed by the real onPause.
        if (paused) return;

        paused = true;
        resumed = false;
        LogUtil.debug("LifeCircle", getClass().getSimpleName() + "|onPause");


    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("LifeCircle", getClass().getSimpleName() + "|onResume|isHidden=" + isHidden());
        // A hidden fragment does not count as resumed, and a second onResume without an onPause in
        // between is ignored.
        if (isHidden()) return;

        if (resumed) return;

        resumed = true;
        paused = false;
        LogUtil.debug("LifeCircle", getClass().getSimpleName() + "|onResume");
        // Each real resume broadcasts CodeHolder(0), on which MineDownloadGameFragemnt reloads its
        // list.
        EventBus.getDefault().post(new CodeHolder(0));


    }

    @Subscribe
    public void onEvent(GameListHolder g) {
        // The parameter g shadows the imported class. A null list is ignored; otherwise the lists
        // are rebuilt with a fresh read of installed apps.
        if (g.games == null) return;
        updateFragments(g.games, AppUpdateManager.getInstalledApps(getActivity()));
    }

}
