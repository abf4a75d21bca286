/*
 * Shows a list of game categories whose first entry is a fixed ranking page, and swaps a content
 * pane between one cached child fragment per category id. initView builds that fixed entry, the
 * ranking fragment and the sort, size and sub-category filter options, and loadCategories then
 * appends the server's categories behind it. selectCategory hides the previous page, shows or
 * creates the next one, and resets the filter bar, which is only shown for non-ranking categories.
 * The three filter buttons share one grid popup whose meaning is set by filterMode, and each pick
 * is forwarded to the current category's list fragment. Calls to showCategory and showRank that
 * arrive before the list is ready are kept pending.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.activity.games.GameListFragemnt;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.CanChooseAdapter;
import com.gm88.v2.adapter.GameCateAdapter;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.AllCategory;
import com.gm88.v2.bean.CanChooseBean;
import com.gm88.v2.bean.Category;
import com.gm88.v2.util.CollectionUtils;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentFindV3New extends BaseV4Fragment{

    @BindView(R.id.gameCategories)
    RecyclerView gameCategories;
    private GameCateAdapter categoryAdapter;
    @BindView(R.id.gameCateContent)
    FrameLayout content;
    @BindView(R.id.filterSortTv)
    TextView filterSortTv;
    @BindView(R.id.filterSortIv)
    ImageView filterSortIv;
    @BindView(R.id.filterSort)
    LinearLayout filterSort;
    @BindView(R.id.filterSizeTv)
    TextView filterSizeTv;
    @BindView(R.id.filterSizeIv)
    ImageView filterSizeIv;
    @BindView(R.id.filterSize)
    LinearLayout filterSize;
    @BindView(R.id.filterCateTv)
    TextView filterCateTv;
    @BindView(R.id.filterCateIv)
    ImageView filterCateIv;
    @BindView(R.id.filterCate)
    LinearLayout filterCate;
    @BindView(R.id.filtersLl)
    LinearLayout filtersLl;
    @BindView(R.id.filtersDivier)
    View filtersDivier;

    /**
     * Current picks of the three filters. Null means the default, and resetFilters sets all three
     * back to null whenever another list category is selected.
     */
    private CanChooseBean sortChoice;
    private CanChooseBean cateChoice;
    private CanChooseBean sizeChoice;
    /**
     * One adapter serves all three filter popups, and onClick swaps its contents according to
     * filterMode.
     */
    private CanChooseAdapter filterAdapter;
    @BindView(R.id.filtersRv)
    RecyclerView filtersRv;
    @BindView(R.id.filtersWindow)
    LinearLayout filtersWindow;

    boolean initialized = false;
    /**
     * The checked entry of the category list; its cate_id is the key of the visible page in
     * fragmentsByCateId.
     */
    Category currentCategory;
    ArrayList<Category> categories = new ArrayList<Category>();
    /**
     * Child fragments already created, keyed by cate_id, so that returning to a category shows the
     * same page instead of a new one; key "0" holds the ranking fragment.
     */
    HashMap<String,BaseV4Fragment> fragmentsByCateId = new HashMap<>();
    ArrayList<CanChooseBean> sizeOptions = new ArrayList<>();
    ArrayList<CanChooseBean> sortOptions = new ArrayList<>();

    /**
     * Category requested through showCategory before the category list had laid out any rows;
     * loadCategories retries it once its response arrives.
     */
    private Category pendingCategory = null;
    /**
     * Ranking tab keyword requested through showRank before rankFragment existed; initView hands
     * it on.
     */
    private String pendingRankKeyword;
    /**
     * Synthetic first option of the sub-category popup, with id "0", which refreshFilterViews
     * treats as no sub-category filter.
     */
    private Category allCategory;

    private FragmentRangkingV2New rankFragment;

    @Override
    protected void initView(View view, Bundle bundle) {
        // Size ids run from "-1", the no-size-filter default that refreshFilterViews shows
        // unhighlighted, up to "5". The lists are cleared first so that a repeated initView does
        // not duplicate entries.
        sizeOptions.clear();
        sizeOptions.add(new CanChooseBean("-1","全部大小"));
        sizeOptions.add(new CanChooseBean("0","50M以下"));
        sizeOptions.add(new CanChooseBean("1","50-100M"));
        sizeOptions.add(new CanChooseBean("2","100-200M"));
        sizeOptions.add(new CanChooseBean("3","200-500M"));
        sizeOptions.add(new CanChooseBean("4","500M-1G"));
        sizeOptions.add(new CanChooseBean("5","1G以上"));


        sortOptions.clear();
        // Sort ids are passed to the list fragment as its sort order; "hot" is the default,
        // matching the order new list fragments start with in selectCategory.
        sortOptions.add(new CanChooseBean("hot","默认排序"));
        sortOptions.add(new CanChooseBean("new_arrival","最新上架"));
        sortOptions.add(new CanChooseBean("score","评分最高"));

        allCategory = new Category();
        allCategory.setCate_id("0");
        allCategory.setName("全部类型");

        // The filter popup lays out its options in a three-column grid.
        filtersRv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        filterAdapter = new CanChooseAdapter(getActivity(),new ArrayList<CanChooseBean>());
        filtersRv.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<CanChooseBean>() {
            @Override
            public void onItemClick(View view, CanChooseBean item, int pos) {
                // filterMode tells which button opened the popup: 1 sort, 2 sub-category, 3 size.
                // The pick is stored and forwarded to the current category's cached fragment, cast
                // to GameListFragemnt as selectCategory stores for ids other than "0";
                // refreshFilterViews then updates the labels and closes the popup.
                if(filterMode == 1){
                    sortChoice = item;
                    ((GameListFragemnt) fragmentsByCateId.get(currentCategory.getCate_id())).setSortOrder(sortChoice.getId());
                }
                if(filterMode == 2){
                    cateChoice = item;
                    ((GameListFragemnt) fragmentsByCateId.get(currentCategory.getCate_id())).setSubCategory(item);
                }
                if(filterMode == 3){
                    sizeChoice = item;
                    ((GameListFragemnt) fragmentsByCateId.get(currentCategory.getCate_id())).setSize(item);
                }
                refreshFilterViews();
            }
        });

        // The ranking entry comes first in categories, uses cate_id "0" and starts checked, so the
        // page opens on the ranking view; refreshRank and showRank rely on it staying at index 0.
        Category starCate = new Category();
        starCate.setCate_id("0");
        starCate.setName("排行");
        starCate.checked = true;
        categories.clear();
        categories.add(starCate);
        rankFragment = new FragmentRangkingV2New();
        fragmentsByCateId.put(starCate.getCate_id(),rankFragment);

        currentCategory = starCate;
        UStatisticsUtil.onEvent("HOME_TAB_RANK");

        // The ranking page is added to the activity's fragment manager rather than to a child
        // manager, which is why onDestroyView removes the cached pages explicitly.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.gameCateContent,rankFragment).show(rankFragment).commitAllowingStateLoss();

        // A keyword from showRank that arrived before this view existed is applied now that
        // rankFragment has been created.
        if(!TextUtils.isEmpty(pendingRankKeyword)){
            rankFragment.selectTab(pendingRankKeyword);
        }

        gameCategories.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoryAdapter = new GameCateAdapter(getActivity(),categories);
        gameCategories.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Category>() {
            @Override
            public void onItemClick(View view, Category item, int pos) {
               selectCategory(item,pos);
            }
        });
        // Appends the server categories behind the ranking entry once the request returns.
        loadCategories();
    }

    /**
     * Switches the content pane to the page for item; re-selecting the checked entry does nothing.
     * Otherwise one transaction hides the old page and shows the new one, creating and caching the
     * new page on first use. The filter bar is then reset for list categories or hidden for the
     * ranking entry.
     */
    private void selectCategory(Category item, int pos) {
        if(item.checked){
            return;
        }
        BaseV4Fragment lastFragment = fragmentsByCateId.get(currentCategory.getCate_id());

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        if(lastFragment!=null){
            fragmentTransaction.hide(lastFragment);
        }

        // Only one entry may be checked, and the adapter redraws from these flags.
        for (Category cate:categories
             ) {
            cate.checked = false;
        }
        item.checked = true;
        categoryAdapter.notifyDataSetChanged();
        BaseV4Fragment newFragmentFromCache = fragmentsByCateId.get(item.getCate_id());
        if(newFragmentFromCache!=null){
            // A cached page may exist without having been added, so it is added before being
            // shown.
            if(!newFragmentFromCache.isAdded()){
                fragmentTransaction.add(R.id.gameCateContent,newFragmentFromCache);
            }
            fragmentTransaction.show(newFragmentFromCache).commitAllowingStateLoss();
        }else{
            // With no cached page, id "0" gets a new ranking fragment and any other id a list
            // fragment that starts in "hot" order.
            if(item.getCate_id()=="0"){
                rankFragment = new FragmentRangkingV2New();
                fragmentTransaction.add(R.id.gameCateContent, rankFragment).show(rankFragment).commitAllowingStateLoss();
                fragmentsByCateId.put("0",rankFragment);
            }else{
                GameListFragemnt listFragemnt = GameListFragemnt.newInstance(item,"hot", true);
                fragmentTransaction.add(R.id.gameCateContent,listFragemnt).show(listFragemnt).commitAllowingStateLoss();
                fragmentsByCateId.put(item.getCate_id(),listFragemnt);
            }
        }
        currentCategory = item;

        // A newly shown list page starts with no filters, so this bar and a cached list fragment's
        // own filters are both cleared.
        if(currentCategory.getCate_id()!="0"){
            filtersLl.setVisibility(View.VISIBLE);
            filtersDivier.setVisibility(View.VISIBLE);
            //重置筛选条件
            resetFilters();
            if(newFragmentFromCache!=null&&newFragmentFromCache instanceof  GameListFragemnt){
                ((GameListFragemnt)newFragmentFromCache).resetFilters();
            }

            // Without sub-categories the sub-category button is greyed out, loses its arrow and is
            // made unclickable, so its popup is not opened with only the "all" option.
            if(currentCategory != null && CollectionUtils.isEmpty(currentCategory.getSub())){
                filterCate.setClickable(false);
                filterCateTv.setTextColor(getActivity().getResources().getColor(R.color.v2_text_color_third));
                filterCateIv.setVisibility(View.INVISIBLE);
            }else{
                filterCate.setClickable(true);
                filterCateTv.setTextColor(getActivity().getResources().getColor(R.color.v2_text_color_first));
                filterCateIv.setVisibility(View.VISIBLE);
            }
        }else{
            // The ranking page has no filters, so the bar, the divider and any open popup are
            // hidden.
            filtersLl.setVisibility(View.GONE);
            filtersDivier.setVisibility(View.GONE);
            filtersWindow.setVisibility(View.GONE);
        }
    }

    /**
     * Clears all three picks and the popup mode, then redraws the labels through
     * refreshFilterViews.
     */
    private void resetFilters() {
        sortChoice = null;
        cateChoice = null;
        sizeChoice = null;
        filterMode = 0;
        filterSortIv.setImageResource(R.drawable.ic_filter_gray);
        filterCateIv.setImageResource(R.drawable.ic_filter_gray);
        filterSizeIv.setImageResource(R.drawable.ic_filter_gray);
        filtersWindow.setVisibility(View.GONE);
        refreshFilterViews();
    }

    /**
     * Redraws the three filter labels from the current picks and closes the popup. A pick is shown
     * by name in the primary color unless it is null or the default for its filter (sort "hot",
     * sub-category "0", size "-1"), in which case the default label appears in the normal text
     * color. Example: picking size "2" shows that option's name highlighted, and picking "-1"
     * again restores the default label.
     */
    private void refreshFilterViews() {
        filterSortIv.setImageResource(R.drawable.ic_filter_gray);
        filterSizeIv.setImageResource(R.drawable.ic_filter_gray);
        filterCateIv.setImageResource(R.drawable.ic_filter_gray);

        filtersWindow.setVisibility(View.GONE);

        //处于过滤状态时，显示所选项并高亮文字
        if(sortChoice!=null&&sortChoice.getId() !="hot"){
            filterSortTv.setText(sortChoice.getName());
            filterSortTv.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }else{
            filterSortTv.setText("默认排序");
            filterSortTv.setTextColor(getActivity().getResources().getColor(R.color.v2_text_color_first));
        }
        if(cateChoice!=null&&cateChoice.getId()!="0"){
            filterCateTv.setText(cateChoice.getName());
            filterCateTv.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }else{
            filterCateTv.setText("全部类型");
            filterCateTv.setTextColor(getActivity().getResources().getColor(R.color.v2_text_color_first));
        }
        if(sizeChoice!=null&&sizeChoice.getId()!="-1"){
            filterSizeTv.setText(sizeChoice.getName());
            filterSizeTv.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }else{
            filterSizeTv.setText("全部大小");
            filterSizeTv.setTextColor(getActivity().getResources().getColor(R.color.v2_text_color_first));
        }
    }



    /**
     * Requests the category list with auth parameters built for "game.get_cate". Results are
     * appended after the ranking entry at index 0, and a category requested earlier through
     * showCategory is applied after the adapter is refreshed.
     */
    public void loadCategories() {
        Map<String, String> map = AppUtils.buildAuthParams("game.get_cate");
        ApiClient2.getInstance().getAllCategory(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object res) {
                AllCategory data = (AllCategory) res;
                categories.addAll(data.getCate_list());
                categoryAdapter.notifyDataSetChanged();

                if(pendingCategory!=null){
                    showCategory(pendingCategory);
                }

            }

        },map);
    }

    /**
     * Re-runs the ranking page's onResume, but only while the ranking entry at index 0 is the
     * checked one; FragmentFindV4 calls this when its first tab is selected.
     */
    public void refreshRank() {
        if(rankFragment!=null&&categories.get(0).checked){
            rankFragment.onResume();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragemnt_find_v3;
    }

    /**
     * Click handler for the three filter buttons and the popup backdrop. While the popup is open,
     * any of these clicks only closes it and greys the arrows. Otherwise the popup opens, the
     * pressed button's arrow is highlighted, filterMode is set, and the grid is filled with that
     * filter's options together with the current picks.
     */
    @OnClick({R.id.filterSort,R.id.filterSize,R.id.filterCate,R.id.filtersWindow})
    public void onClick(View view){
        if(filtersWindow.getVisibility()==View.VISIBLE){
            filterSortIv.setImageResource(R.drawable.ic_filter_gray);
            filterSizeIv.setImageResource(R.drawable.ic_filter_gray);
            filterCateIv.setImageResource(R.drawable.ic_filter_gray);
            filterMode = 0;
            filtersWindow.setVisibility(View.GONE);
            return;
        }else{
            filtersWindow.setVisibility(View.VISIBLE);
        }
        switch (view.getId()){
            case R.id.filterSort:
                filterSortIv.setImageResource(R.drawable.ic_filter_primary);
                filterSizeIv.setImageResource(R.drawable.ic_filter_gray);
                filterCateIv.setImageResource(R.drawable.ic_filter_gray);
                filterMode = 1;
                filterAdapter.setSelection(filterMode,sortChoice,cateChoice,sizeChoice);
                filterAdapter.setData(sortOptions,true);
                break;
            case R.id.filterCate:
                filterSortIv.setImageResource(R.drawable.ic_filter_gray);
                filterSizeIv.setImageResource(R.drawable.ic_filter_gray);
                filterCateIv.setImageResource(R.drawable.ic_filter_primary);
               filterMode = 2;
                filterAdapter.setSelection(filterMode, sortChoice, cateChoice, sizeChoice);
                // Sub-category options are rebuilt on each open from the current category's subs,
                // with allCategory placed first; with subs A and B the grid shows allCategory, A,
                // B.
                ArrayList<CanChooseBean> cateOptions = new ArrayList<CanChooseBean>();
                for(Category sub:currentCategory.getSub()){
                    cateOptions.add(sub);
                }
                //首项为全部类型
                cateOptions.add(0, allCategory);
                filterAdapter.setData(cateOptions,true);
                break;
            case R.id.filterSize:
                filterSortIv.setImageResource(R.drawable.ic_filter_gray);
                filterSizeIv.setImageResource(R.drawable.ic_filter_primary);
                filterCateIv.setImageResource(R.drawable.ic_filter_gray);
                filterMode = 3;
                filterAdapter.setSelection(filterMode,sortChoice,cateChoice,sizeChoice);
                filterAdapter.setData(sizeOptions,true);
                break;
            // Resets the mode and hides the popup when the backdrop is the clicked view.
            case R.id.filtersWindow:
                filterMode = 0;
                filtersWindow.setVisibility(View.GONE);
        }

    }

    /**
     * Selects category if the list already shows rows, matching it in the adapter's data with
     * indexOf; nothing happens when it is absent. Before any rows exist, the category is kept in
     * pendingCategory for loadCategories.
     */
    public void showCategory(Category category) {
        if(gameCategories!=null&&gameCategories.getChildCount()>0){
            int index = categoryAdapter.getData2().indexOf(category);
            if(index>=0){
                selectCategory(categoryAdapter.getData2().get(index),index);
                gameCategories.scrollToPosition(index);
            }
            pendingCategory = null;
        }else{
            pendingCategory = category;
        }
    }

    /**
     * Switches to the ranking entry at index 0 if the list has rows. It then opens the keyword's
     * tab on rankFragment, or stores the keyword for initView when rankFragment does not exist
     * yet.
     */
    public void showRank(String keyword) {
        if(gameCategories!=null&&gameCategories.getChildCount()>0){
            selectCategory(categoryAdapter.getData2().get(0),0);
            gameCategories.scrollToPosition(0);
        }

        if(rankFragment==null){
            pendingRankKeyword = keyword;
        }else{
            rankFragment.selectTab(keyword);
        }
    }

    //筛选模式：1排序 2类型 3大小
    private int filterMode;


    /**
     * The cached pages live in the activity's fragment manager, so they are removed here when this
     * view goes. The isDestroyed check avoids starting a transaction on a manager that is already
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if(!fm.isDestroyed()){
            FragmentTransaction transaction = fm.beginTransaction();
            for(BaseV4Fragment fragment:fragmentsByCateId.values()){
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        fragmentsByCateId.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This only drops the cached references. onDestroyView removes the fragments from the
        // fragment manager.
        fragmentsByCateId.clear();
    }
}
