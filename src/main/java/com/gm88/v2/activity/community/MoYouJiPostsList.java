/*
 * Shows a paged list of forum posts fetched from the server and opens a post's detail page when
 * one is tapped. An optional title arrives in the launch bundle and replaces the screen title if
 * present. The base list activity requests pages through loadPage, and the result or failure is
 * passed on to dataLoader.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MoYouJiPostsAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 默游记帖子列表（forum.moyouji）。STRING 为页面标题（链接 /moyoujiHost 的 page_title）。
 */
public class MoYouJiPostsList extends BaseListActivity<Posts> {

    private String pageTitle;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // The title is taken before the base check runs, and the result of that check decides
        // whether the bundle is accepted.
        pageTitle = bundle.getString(ActivityNavigator.KEY_STRING);
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
        super.initView();
        rlDownload.setVisibility(View.GONE);
        // A null or empty title leaves whatever title is already set.
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitleText(pageTitle);
        }
    }

    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        // The adapter is built once; later calls return the same adapter.
        if (adapter == null) {
            adapter = new MoYouJiPostsAdapter(activity, new ArrayList<Posts>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Posts>() {
                @Override
                public void onItemClick(View v, Posts posts, int position) {
                    ActivityNavigator.openPostDetailById(activity, posts.getPosts_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String, String> params = AppUtils.buildAuthParams("forum.moyouji");
        params.put("offset", "" + offset);
        // Paging values are sent as strings, e.g. offset 0 and limit 20 give offset="0" and
        // limitsize="20".
        params.put("limitsize", "" + limit);
        ApiClient2.getInstance().getPostsPage(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                dataLoader.setPageData((PageList<Posts>) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty_post, "暂无记录");
    }
}
