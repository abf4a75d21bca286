/*
 * Hosts a three-tab pager with follow, recommend and zone pages, rebuilt in initView and opened on
 * the middle tab. The tab listener keeps the three child fragments in step. Choosing the recommend
 * tab makes its posts list editable and turns likes off in the zone page, and choosing the zone
 * tab does the reverse. Leaving tab 1 posts an empty TokenHolder. Hide and show are routed to
 * onPause and onResume, whose paused and resumed flags let each transition run only once.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gm88.game.event.IndexHolder;
import com.gm88.game.event.TokenHolder;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentCommunityV3 extends BaseV4Fragment {

    @BindView(R.id.rangking_tabs)
    TabLayout mTabLayout;


    public ArrayList<Fragment> fragments;
    @BindView(R.id.viewpager_info)
    ViewPager viewpagerInfo;
    String[] tabTitles;

    private FragmentPagerAdapterV2 pagerAdapter;



    /**
     * Guard flags so that repeated pause or resume calls, coming from both the lifecycle and
     * onHiddenChanged, do their work once per transition.
     */
    protected boolean paused;
    protected boolean resumed;


    public FragmentCommunityV3(){
        // The order of these titles must match the order of the fragments added in initView,
        // because tab positions index into both.
        tabTitles = new String[3];
        tabTitles[0] = "关注";
        tabTitles[1] = "推荐";
        tabTitles[2] = "专区";
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        setRetainInstance(true);

        // Old children are removed synchronously with commitNow before the adapter is rebuilt, so
        // fragments kept from an earlier view are not left attached beside the new ones.
        if (getChildFragmentManager().getFragments() != null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                getChildFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }



        // Positions 0, 1 and 2 are cast back to these exact types in the tab listener.
        fragments = new ArrayList<>();
        fragments.add(new FragmentRecommendForum());
        fragments.add(FragmentPostsListInCommunityV3.newInstance());
        fragments.add(FragmentRecommendForumCommunityV3.newInstance());

        pagerAdapter = new FragmentPagerAdapterV2(getChildFragmentManager(), tabTitles, fragments);
        viewpagerInfo.setAdapter(pagerAdapter);


        mTabLayout.setupWithViewPager(viewpagerInfo);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Every tab except the recommend one clears the token by posting an empty
                // TokenHolder.
                if (tab.getPosition() != 1) {
                    EventBus.getDefault().post(new TokenHolder(""));
                }
                if(tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem) {
                    ((CornerMarkTabItem)tab.getCustomView()).setSelectedStyle();

                    // Only the follow tab gets a refresh, and only when its tab carries a
                    // CornerMarkTabItem view.
                    if(tab.getPosition() == 0) {
                        ((FragmentRecommendForum)fragments.get(0)).refreshIfNeeded();
                    }
                }

                if(tab.getPosition() == 0){
                    UStatisticsUtil.onEvent("COMMUNITY_TAB_ATTENTION");
                }else if(tab.getPosition() == 1){
                    UStatisticsUtil.onEvent("COMMUNITY_TAB_RECOMMEND");
                    ((FragmentPostsListInCommunityV3) fragments.get(1)).setAdapterEditable(true);
                    ((FragmentRecommendForumCommunityV3) fragments.get(2)).setLikeEnabled(false);//专区
                }else if(tab.getPosition() == 2){
                    UStatisticsUtil.onEvent("COMMUNITY_TAB_FORUM");
                    ((FragmentPostsListInCommunityV3) fragments.get(1)).setAdapterEditable(false);
                    ((FragmentRecommendForumCommunityV3) fragments.get(2)).setLikeEnabled(true);//专区
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if(tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem) {
                    ((CornerMarkTabItem)tab.getCustomView()).setUnselectedStyle();
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after setupWithViewPager, which creates one tab per adapter title, so getTabAt
        // finds a tab for each index from 0 to 2.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            CornerMarkTabItem item = new GameCateTabItem(getActivity());
            item.setTextSize(15);
            item.setTabTitle(tabTitles[i]).
                    setTabColors(R.color.v2_text_color_third,R.color.v2_text_color_first);
            tab.setCustomView(item);
        }

        // Because this selection happens after the custom views are set, the listener styles tab 1
        // as selected and the previous tab as unselected, and the recommend-tab setup runs at
        // start.
        mTabLayout.getTabAt(1).select();


    }

    @Subscribe
    public void onEvent(IndexHolder indexHolder) {
        // Lets other code switch tabs by position; the index is expected to be 0 to 2.
        mTabLayout.getTabAt(indexHolder.index).select();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_v3;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onHiddenChanged|hidden="+hidden);

        // Fragments switched by show and hide get no lifecycle pause or resume, so the hidden
        // state is routed to the same handlers.
        if(hidden) {
            onPause();
        } else {
            onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // super.onPause always runs; the flag only keeps the TokenHolder post from repeating.
        if(paused) return;
        EventBus.getDefault().post(new TokenHolder(""));
        paused = true;
        resumed = false;
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onResume|isHidden="+isHidden());
        // A hidden fragment still receives onResume from its host; returning here keeps it marked
        // as paused until it is shown.
        if(isHidden()) return;
        if(resumed) return;
        resumed = true;
        paused = false;
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onResume");


    }


}
