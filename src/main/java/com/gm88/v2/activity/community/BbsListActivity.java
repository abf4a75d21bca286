/*
 * Lists all forums page by page, with a header area and a search entry in the title bar. The
 * optional STRING extra is an order key. It is sent with each forum.get_list request and passed to
 * the forum search screen. The first page also asks for configured forums and gives the official
 * ones to the adapter's top section before the loader gets the page. Tapping a forum opens its
 * forum home screen.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.BbsAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class BbsListActivity extends BaseListActivity<Bbs> {

    private String orderBy;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // May be null or empty; in that case loadPage sends no order_by.
        orderBy = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
        super.initView();

        ImmersionBar.with(this)
                .a(R.color.white)
                .b(true)
                .c(true)
                .init();

        layoutTitle.setBackgroundResource(R.color.white);
        // Hides the download entry in the base title bar and shows the search layout instead.
        rlDownload.setVisibility(View.GONE);

        llRightLayoutSearch.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_right_layout_search)
    public void onRightLayoutSearchClick(View view) {

        // Forum search is opened with the same order key this list was started with.
        ActivityNavigator.startSearchBbs(activity, orderBy);

    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("全部专区");
    }

    @Override
    public BaseRecycleViewAdapter<Bbs> createAdapter() {
        // Built once with the header layout; later calls return the same adapter and listener.
        if (adapter == null) {
            adapter = new BbsAdapter(activity, new ArrayList<Bbs>(), 2);
            adapter.setHeaderLayout(R.layout.header_bbs_list);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    openForum(view, (Bbs) item, position);
                }

                public void openForum(View view, Bbs forum, int position) {
                    ActivityNavigator.startBbs(BbsListActivity.this.activity, forum.getForum_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public void loadPage(final int offset, int limit) {
        Map<String, String> map = AppUtils.buildAuthParams("forum.get_list");

        map.put("offset", offset + "");
        map.put("limitsize", limit + "");
        if (!TextUtils.isEmpty(orderBy)) {
            map.put("order_by", orderBy);
        }
        // Only the first page asks for configured forums: for example, offset 0 sends
        // need_config_bbs=1 and offset 20 does not.
        if (offset == 0) {
            map.put("need_config_bbs", "1");
        }

        ApiClient2.getInstance().getBbsPage(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object event) {
                onPageLoaded((PageList<Bbs>) event);
            }

            public void onPageLoaded(final PageList<Bbs> forums) {
                // offset is final so the callback can read it. Only a first-page response replaces
                // the top forums; later pages leave them as they are.
                if (offset == 0) {
                    ((BbsAdapter) BbsListActivity.this.adapter).setTopBbs(forums.getOfficial_forums());
                }
                BbsListActivity.this.dataLoader.setPageData(forums);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the subscriber's own error handling, the loader is told that this page
                // failed.
                BbsListActivity.this.dataLoader.loadFailed(true);
            }

        }, map);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int loadingTypeConfig) {
        // Same empty-page image and text whatever loadingTypeConfig is.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }
}
