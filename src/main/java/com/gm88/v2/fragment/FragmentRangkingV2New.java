/*
 * Shows ranking lists in tabs. The tab set comes from a system config that is fetched from the
 * server each time the view is created, and if that request fails, an error panel with a retry
 * action replaces the tabs. When the config arrives, setupTabs builds one FragmentRangkingGameList
 * page for each configured ranking entry, binds the TabLayout to the ViewPager and gives each tab
 * a styled custom view. A selectTab request that comes before any tabs exist is held in
 * pendingType, and a RANKING_SHOW report that comes before the config exists is held in
 * pendingAction. onHiddenChanged routes hide and show into onPause and onResume, and the paused
 * and resumed flags keep each transition from running twice.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.SystemConfig;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class FragmentRangkingV2New extends BaseV4Fragment {


    @BindView(R.id.rangking_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager_info)
    ViewPager viewpagerInfo;
    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.tv_state_unusual)
    TextView tvStateUnusual;
    @BindView(R.id.btn_state_unusual)
    TextView btnStateUnusual;
    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;
    @BindView(R.id.layout_unusual_state)
    View layoutUnusualState;
    /**
     * Set only from a successful config response. reportRankShow and selectTab index its ranking
     * list, so they depend on it being non-null.
     */
    private SystemConfig systemConfig;
    /**
     * Together with resumed, this makes onPause and onResume idempotent, because both run from the
     * lifecycle and again from onHiddenChanged; each transition sets one flag and clears the
     * other.
     */
    private boolean paused;
    private boolean resumed;
    private FragmentPagerAdapterV2 pagerAdapter;
    /**
     * Holds at most one deferred action, because a later onResume overwrites it; applyConfig runs
     * it once after the tabs are built.
     */
    private Runnable pendingAction;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_rangking_v2;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        loadConfig();
    }

    private void loadConfig() {
        // The parameters are built for the "system.config" call and sent with the config request.
        Map<String, String> params = AppUtils.buildAuthParams("system.config");
        ApiClient2.getInstance().getSystemConfig(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object object) {
                applyConfig((SystemConfig) object);
            }

            private void applyConfig(SystemConfig config) {
                // A null response leaves the screen as it is and keeps any pendingAction queued
                // for a later load.
                if (config == null) {
                    return;
                }
                // Stored before setupTabs runs, because the pendingType branch there and the
                // deferred report both read systemConfig.
                systemConfig = config;
                showContent();
                setupTabs(config);

                // Runs after setupTabs so that reportRankShow finds real tabs and a selected
                // position; clearing it stops a later reload from reporting again.
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The superclass handler runs first, then the tabs and pager are swapped for the
                // error panel.
                showError();
            }
        }, params);
    }

    private void showContent() {
        layoutUnusualState.setVisibility(View.GONE);
        viewpagerInfo.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
    }

    private void showError() {
        viewpagerInfo.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        layoutUnusualState.setVisibility(View.VISIBLE);
        // The error config's action re-requests the config; tapping anywhere on the panel runs it,
        // and the button retries separately through onbtn_state_unusualViewClicked.
        final EmptyPageConfig emptyPage = EmptyPageConfig.getErrorDefault(new Runnable() {
            @Override
            public void run() {
                loadConfig();
            }
        });
        llStateUnusual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyPage.getAction().run();
            }
        });
        // Each part of the panel is shown only when the config supplies it: an image id above 0,
        // and hint or button text that is not empty.
        if (emptyPage.getImgResId()>0) {
            imgStateUnusual.setVisibility(View.VISIBLE);
            imgStateUnusual.setImageResource(emptyPage.getImgResId());
        }else {
            imgStateUnusual.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(emptyPage.getHint())) {
            tvStateUnusual.setVisibility(View.VISIBLE);
            tvStateUnusual.setText(emptyPage.getHint());
        }else {
            tvStateUnusual.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(emptyPage.getBtnText())) {
            btnStateUnusual.setVisibility(View.VISIBLE);
            btnStateUnusual.setText(emptyPage.getBtnText());
        }else {
            btnStateUnusual.setVisibility(View.GONE);
        }
    }


    private void setupTabs(final SystemConfig config) {
        // Titles, tabs and pages share one index, so position j refers to the same ranking entry
        // everywhere in this method and in the listener.
        String[] titles = new String[config.getRankings_tab().size()];
        // Clears tabs from an earlier load, because each successful retry calls setupTabs again.
        mTabLayout.removeAllTabs();
        ArrayList<Fragment> list = new ArrayList<>();
        for (int j = 0; j < config.getRankings_tab().size(); j++) {
            titles[j] = config.getRankings_tab().get(j).getName();

            mTabLayout.addTab(mTabLayout.newTab().setText(titles[j]));
            list.add(FragmentRangkingGameList.newInstance(config.getRankings_tab().get(j).getType()));
        }
        // A limit equal to the page count keeps every ranking page alive once it is created, so
        // switching tabs does not rebuild them.
        viewpagerInfo.setOffscreenPageLimit(config.getRankings_tab().size());
        pagerAdapter = new FragmentPagerAdapterV2(getChildFragmentManager(), titles, list);
        viewpagerInfo.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom views must
        // be attached after this call, or they would be lost.
        mTabLayout.setupWithViewPager(viewpagerInfo);
        // Each tab gets a GameCateTabItem with 12-size text, using the third text color when
        // unselected and the first when selected.
        for (int j = 0; j < config.getRankings_tab().size(); j++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(j);
            CornerMarkTabItem gameCateTabItem = new GameCateTabItem(getActivity());
            gameCateTabItem.setTextSize(12);
            gameCateTabItem.setTabTitle(titles[j]).setTabColors(R.color.v2_text_color_third, R.color.v2_text_color_first);
            tabAt.setCustomView(gameCateTabItem);
        }
        ViewUtils.setTabWidthByView(mTabLayout, true);
        // The pager is moved here without a scroll animation, the tab styles are swapped, and
        // RANKING_SHOW is sent with the type and name of the selected entry, including for
        // selections made in code by selectTab.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpagerInfo.setCurrentItem(tab.getPosition(), false);
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem) {
                    ((CornerMarkTabItem) tab.getCustomView()).setSelectedStyle();
                }
                UStatisticsUtil.onEvent("RANKING_SHOW", config.getRankings_tab().get(tab.getPosition()).getType(), "rank", config.getRankings_tab().get(tab.getPosition()).getName());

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

        // A type asked for before the tabs existed is applied here, and an unknown type falls back
        // to index 0. Tab 0 is already selected by setupWithViewPager before the listener is
        // attached, so its style is set directly; selecting it again would only reach
        // onTabReselected.
        if (pendingType != null) {
            int index = indexOfType(systemConfig, pendingType);
            mTabLayout.getTabAt(index).select();
            ((CornerMarkTabItem) mTabLayout.getTabAt(index).getCustomView()).setSelectedStyle();
            pendingType = null;
        } else {
            ((CornerMarkTabItem) mTabLayout.getTabAt(0).getCustomView()).setSelectedStyle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug("LifeCircle", getClass().getSimpleName() + "|onHiddenChanged|hidden=" + hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (paused) {
            return;
        }
        paused = true;
        resumed = false;
        LogUtil.debug("LifeCircle", getClass().getSimpleName() + "|onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("LifeCircle", getClass().getSimpleName() + "|onResume|isHidden=" + isHidden());
        // A hidden fragment still gets lifecycle resumes, and these are skipped so that a hidden
        // tab is not reported as shown.
        if (isHidden()) {
            return;
        }
        if (resumed) {
            return;
        }
        resumed = true;
        paused = false;
        UStatisticsUtil.onEvent("HOME_TAB_RANK");
        LogUtil.debug("LifeCircle", getClass().getSimpleName() + "|onResume");
        // Without a config there is no tab to report, so the RANKING_SHOW report waits in
        // pendingAction until applyConfig.
        if (systemConfig == null) {
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    reportRankShow();
                }
            };
        } else {
            reportRankShow();
        }
    }

    private void reportRankShow() {
        // Requires tabs built from systemConfig, because the selected tab position indexes that
        // same ranking list.
        UStatisticsUtil.onEvent("RANKING_SHOW", systemConfig.getRankings_tab().get(mTabLayout.getSelectedTabPosition()).getType(), "rank", systemConfig.getRankings_tab().get(mTabLayout.getSelectedTabPosition()).getName());
    }

    /**
     * Returns the first entry whose type equals the argument, or 0 when none matches. For example,
     * asking for a type missing from the list selects the first tab.
     */
    private int indexOfType(SystemConfig config, String type) {
        for (int i = 0; i < config.getRankings_tab().size(); i++) {
            if (config.getRankings_tab().get(i).getType().equals(type)) {
                return i;
            }
        }
        return 0;
    }

    private String pendingType;

    /**
     * Stores the type first so that setupTabs can apply it if no tabs exist yet. When the target
     * tab is already selected, select() does not reach onTabSelected, so RANKING_SHOW is sent here
     * instead, and every request yields one report.
     */
    public void selectTab(String type) {
        pendingType = type;

        if (mTabLayout == null || mTabLayout.getTabCount() == 0) {
            return;
        }
        int index = indexOfType(systemConfig, pendingType);
        if (mTabLayout.getSelectedTabPosition() == index){
            UStatisticsUtil.onEvent("RANKING_SHOW", systemConfig.getRankings_tab().get(index).getType(), "rank", systemConfig.getRankings_tab().get(index).getName());
        }
        mTabLayout.getTabAt(index).select();
        // Cleared so that a later setupTabs does not jump back to this type.
        pendingType = null;
    }

    @OnClick(R.id.btn_state_unusual)
    public void onbtn_state_unusualViewClicked() {
        loadConfig();
    }
}
