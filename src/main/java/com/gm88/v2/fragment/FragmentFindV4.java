/*
 * Hosts two pages in a ViewPager under a TabLayout supplied from outside: the category and ranking
 * page first, then a game-sheet page. initTabs builds both pages, fits each tab with a
 * CornerMarkTabItem whose selected style is set by hand, and applies any tab or category requested
 * before the pages existed. Hiding and showing this fragment are mapped to onPause and onResume,
 * and the paused and resumed flags stop repeated calls from running twice. A resume is forwarded
 * only to the page of the selected tab.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.Category;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

import java.util.ArrayList;

public class FragmentFindV4 extends BaseV4Fragment {
    @BindView(R.id.viewpager_info)
    ViewPager viewpagerInfo;


    boolean initialized = false;
    /**
     * The titles also set the page count and the number of custom tab views built in initTabs.
     */
    String []titles = {"排行榜","游戏单"};
    /**
     * Assigned only through setTabLayout, which must run before initView because initTabs uses it
     * at once.
     */
    private TabLayout tabLayout;
    private FragmentPagerAdapterV2 pagerAdapter;
    private FragmentFindV3New categoryFragment;
    private FragmentGameSheetTab sheetFragment;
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

    @Override
    protected void initView(View view, Bundle bundle) {
        initTabs();
    }

    /**
     * Page order matters: index 0 is the category page and index 1 the sheet page, as the tab
     * listener, onResume and selectTab assume.
     */
    private void initTabs() {

        tabLayout.removeAllTabs();
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
        categoryFragment = new FragmentFindV3New();
        fragments.add(categoryFragment);
        // The category fragment has no view yet, so it stores the request itself until its
        // categories have loaded.
        if (pendingCategory != null) {
            categoryFragment.showCategory(pendingCategory);
            pendingCategory = null;
        }

        tabLayout.addTab(tabLayout.newTab().setText(titles[1]));
        sheetFragment = new FragmentGameSheetTab();
        fragments.add(sheetFragment);

        // A limit equal to the page count keeps both pages alive while switching between them.
        viewpagerInfo.setOffscreenPageLimit(titles.length);
        pagerAdapter = new FragmentPagerAdapterV2(getChildFragmentManager(),titles,fragments);
        viewpagerInfo.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpagerInfo);
        // setupWithViewPager creates the tabs from the adapter, so the custom views are fitted
        // afterwards.
        for (int i=0;i<titles.length;i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            CornerMarkTabItem tabItem = new CornerMarkTabItem(getActivity());
            tabItem.setTextSize(15);
            tabItem.setCheckedTextSize(18);
            tabItem.setTabTitle(titles[i]).setTabColors(R.color.v2_text_color_third,R.color.v2_text_color_first);
            tab.setCustomView(tabItem);
        }

        ViewUtils.setTabWidthByView(tabLayout,true);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switches pages without animation; the custom view's style and a page-specific
                // refresh follow each selection.
                viewpagerInfo.setCurrentItem(tab.getPosition(),false);

                if(tab.getCustomView()!=null&&tab.getCustomView() instanceof CornerMarkTabItem){
                    ((CornerMarkTabItem)tab.getCustomView()).setSelectedStyle();
                }
                if(tab.getPosition()==0){
                    categoryFragment.refreshRank();
                }else if(tab.getPosition()==1){
                    sheetFragment.trackTabShow();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    if (tab.getCustomView() instanceof CornerMarkTabItem) {
                        ((CornerMarkTabItem)tab.getCustomView()).setUnselectedStyle();
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A tab requested through selectTab before this point is selected now. Otherwise tab 0 was
        // already selected before the listener was attached, so its selected style is applied by
        // hand.
        if(pendingTab!=0){
            tabLayout.getTabAt(pendingTab).select();
            ((CornerMarkTabItem)tabLayout.getTabAt(pendingTab).getCustomView()).setSelectedStyle();
            pendingTab = 0;
        }else{
            ((CornerMarkTabItem)tabLayout.getTabAt(0).getCustomView()).setSelectedStyle();

        }
    }

    /**
     * Tab index from selectTab that arrived before the pages existed; 0 also means that nothing is
     * pending.
     */
    private int pendingTab;

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragemnt_find_v4;
    }

    /**
     * Hiding pauses and showing resumes, so the page inside gets a refresh when this fragment
     * comes back into view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug("LifeCircle",getClass().getSimpleName()+"|onHiddenChanged|hidden="+hidden);
        if(hidden){
            onPause();
        }else{
            onResume();
        }
    }

    /**
     * Runs from both the lifecycle and onHiddenChanged; the flag turns a second pause without a
     * resume in between into a no-op.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(paused){
            return;
        }
        paused = true;
        resumed = false;
        LogUtil.debug("LifeCircle",getClass().getSimpleName()+"|onPause");
    }

    /**
     * Ignored while hidden or already resumed, so only the first resume after a pause refreshes
     * the visible page.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("LifeCircle",getClass().getSimpleName()+"|onResume|isHidden="+isHidden());
        if(isHidden()){
            return;
        }
        if(resumed){
            return;
        }
        resumed = true;
        paused = false;

        LogUtil.debug("LifeCircle",getClass().getSimpleName()+"|onResume");
        if(tabLayout.getSelectedTabPosition()==0){
            categoryFragment.onResume();
        }else if(tabLayout.getSelectedTabPosition()==1){
            sheetFragment.onResume();
        }
    }

    protected boolean paused;
    protected boolean resumed;

    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Before initTabs has built the pages, the index is stored in pendingTab; afterwards the tab
     * is selected and the listener switches the page.
     */
    public void selectTab(int index) {
        if(sheetFragment==null){
            pendingTab = index;
        }else{
            tabLayout.getTabAt(index).select();
        }
    }

    /**
     * Before initTabs has created the category page, the category is stored and handed on there.
     */
    public void showCategory(Category category) {
        if (categoryFragment == null) {
            pendingCategory = category;
        } else {
            categoryFragment.showCategory(category);
        }
    }

    private Category pendingCategory;


}
