/*
 * Shows game categories fetched from the server as one tab row (tabLayout), each tab backed by a
 * GameListFragemnt, with a second row (tabLayout2) of three sort options that apply to the visible
 * list. initView starts loadCategories. On success, handleCategories puts an "all" entry in front
 * of the list, stores it in categories, adds the sort tabs and then calls initData. getTabTitles
 * and createFragments read categories, so getTabTitles returns null until a load succeeds. Both
 * tab rows' selection handlers map tabLayout2's position through getSortType and push that sort
 * string to the fragment of the selected category tab, so the list follows whichever row changed.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.bean.AllCategory;
import com.gm88.v2.bean.Category;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class GameCateTabActivity extends TabLayoutActivity2 {

    @BindView(R.id.tabLayout2)
    TabLayout tabLayout2;
    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;
    /**
     * The order must match getSortType: position 0 is "hot", 1 is "new_arrival" and 2 is "score".
     * handleCategories adds one tabLayout2 tab per title, in this order.
     */
    private String[] sortTitles = new String[]{"默认排序", "最新上架", "评分最高"};

    /**
     * Null until a load succeeds; after that, index 0 is the locally built "all" entry with
     * cate_id "0".
     */
    private ArrayList<Category> categories;
    /**
     * May be null. It is looked up with indexOf, so preselection depends on Category equality with
     * the entries in the loaded list.
     */
    private Category selectedCategory;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        selectedCategory = (Category) bundle.getSerializable("BEAN");
        return super.checkBundle(bundle);
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public String[] getTabTitles() {
        // Categories are loaded asynchronously, so there are no titles before the first successful
        // response.
        if (categories == null) {
            return null;
        }
        String[] titles = new String[categories.size()];
        for (int i = 0; i < categories.size(); i ++) {
            titles[i] = categories.get(i).getName();
        }

        return titles;
    }


    @Override
    public int getTabTextSize() {
        return 12;
    }

    @Override
    public CornerMarkTabItem createCornerMarkTabItem() {
        LogUtil.debugMessage("getCornerMarkTabItem");
        // Also called in handleCategories to build each sort tab in tabLayout2.
        return new GameCateTabItem(this);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // One fragment per category, in the same order as getTabTitles. Each starts with "hot",
        // which is getSortType(0), matching the first sort tab.
        for (Category category : categories) {
            fragments.add(GameListFragemnt.newInstance(category, "hot"));
        }

        return fragments;
    }

    @Override
    protected void initData() {
        super.initData();
        // Tab widths are adjusted only once there are categories to show.
        if (!CollectionUtils.isEmpty(categories)) {
            ViewUtils.setTabWidthByView(tabLayout, true);
            ViewUtils.setTabWidthByView(tabLayout2, true);
        }
        if (selectedCategory != null && !CollectionUtils.isEmpty(categories)) {
            // Gives -1 when the passed category is not in the loaded list, and then no tab is
            // preselected.
            int index = categories.indexOf(selectedCategory);

            LogUtil.debugMessage("initPageView  " + index);

            if (index != -1) {
                // Selection waits 100 ms and checks tabLayout again inside the runnable, because
                // the view may be unbound before the delayed call runs.
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tabLayout != null) {
                            tabLayout.getTabAt(index).select();
                        }
                    }
                }, 100);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cate_tab;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("全部分类");
        layoutTitle.setBackgroundResource(R.color.white);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        rlDownload.setVisibility(View.VISIBLE);
        rlMessage.setVisibility(View.VISIBLE);
        // The request is asynchronous. The tabLayout2 listener below is registered before any sort
        // tab exists, because the tabs are only added in the response callback.
        loadCategories();

        tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast works because handleCategories gives every tabLayout2 tab a custom view
                // created by createCornerMarkTabItem.
                CornerMarkTabItem tabItem = (CornerMarkTabItem)tabLayout2.getTabAt(tab.getPosition()).getCustomView();
                tabItem.setSelectedStyle();

                String sortType = getSortType(tab.getPosition());

                // Before fragments exist, a sort tab change only updates its style.
                if (CollectionUtils.isEmpty(fragments)) {
                    return;
                }

                // The fragment is chosen by the selected category tab, not by the sort tab's
                // position.
                Fragment fragment = fragments.get(tabLayout.getSelectedTabPosition());

                if (fragment instanceof GameListFragemnt) {
                    ((GameListFragemnt) fragment).setSortOrder(sortType);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CornerMarkTabItem tabItem = (CornerMarkTabItem)tabLayout2.getTabAt(tab.getPosition()).getCustomView();
                tabItem.setUnselectedStyle();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });
    }


    public void loadCategories() {
        Map<String, String> params = AppUtils.buildAuthParams("game.get_cate");

        ApiClient2.getInstance().getAllCategory(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object result) {
                handleCategories((AllCategory) result);
            }

            @Override
            public void onError(Throwable e) {
                // Shows the error state. Tapping its image calls loadCategories again through
                // onViewClicked.
                llStateUnusual.setVisibility(View.VISIBLE);
            }

            public void handleCategories(AllCategory data) {
                llStateUnusual.setVisibility(View.GONE);
                Category category = new Category();
                category.setCate_id("0");
                category.setName("全部");

                // Inserting at index 0 makes "all" the first tab. For example, a server list [A,
                // B] becomes tabs [all, A, B].
                data.getCate_list().add(0, category);

                categories = data.getCate_list();

                for (String title : sortTitles) {
                    CornerMarkTabItem cornerMarkTabItem = createCornerMarkTabItem();
                    cornerMarkTabItem.setTextSize(12);
                    cornerMarkTabItem.setTabTitle(title).setTabColors(R.color.v2_text_color_third, R.color.v2_text_color_first);
                    tabLayout2.addTab(tabLayout2.newTab().setCustomView(cornerMarkTabItem));
                }

                // Runs only after categories and the sort tabs exist, so the base setup and tab
                // preselection see a complete list.
                initData();
            }
        }, params);
    }

    /**
     * When the category changes, brings the new fragment's sort in line with tabLayout2. For
     * example, if "score" (position 2) is selected and the new fragment still has "hot", it gets
     * setSortOrder("score"). If the sort already matches, setSortOrder is not called.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);

        Fragment fragment = fragments.get(tabLayout.getSelectedTabPosition());

        if (fragment instanceof GameListFragemnt) {
            GameListFragemnt listFragemnt = (GameListFragemnt) fragment;

            String sortType = listFragemnt.getSortOrder();

            String orderType = getSortType(tabLayout2.getSelectedTabPosition());

            if (!sortType.equals(orderType)) {
                listFragemnt.setSortOrder(orderType);
            }
        }
    }

    @OnClick(R.id.img_state_unusual)
    public void onViewClicked() {
        // Rapid repeated taps are ignored.
        if (ClickUtil.isFastClick()) {
            return;
        }

        loadCategories();
    }

    /**
     * Positions outside 0 to 2 give an empty string. This includes -1, which
     * getSelectedTabPosition returns when no tab is selected.
     */
    private String getSortType(int position) {
        String sortType = "";
        switch (position) {
            case 0:
                sortType = "hot";
                break;
            case 1:
                sortType = "new_arrival";
                break;
            case 2:
                sortType = "score";
                break;
        }

        return sortType;
    }
}
