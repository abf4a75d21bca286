/*
 * Lists topics in a two-column grid and opens a topic's detail page on tap. The base list activity
 * chooses offset and limit and calls loadPage. The server page, or a failure, is handed to
 * dataLoader, and createEmptyPageConfig supplies the picture and text shown when there are no
 * rows.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.Topic2Adapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Topic;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 专题列表（topic.get_list），两列封面，点击进入专题详情。
 */
public class TopicList2Activity extends BaseListActivity<Topic> {

    @BindView(R.id.rightTitle)
    TextView rightTitle;

    @Override
    public void initView() {
        super.initView();
        rlDownload.setVisibility(View.GONE);
        // rightTitle is bound here only so it can be hidden.
        rightTitle.setVisibility(View.GONE);
        setTitleText("专题");
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(activity, 2);
    }

    @Override
    public BaseRecycleViewAdapter<Topic> createAdapter() {
        // The adapter is created once and reused; later calls return the same adapter with its
        // click listener already set.
        if (adapter == null) {
            adapter = new Topic2Adapter(activity, new ArrayList<Topic>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Topic>() {
                @Override
                public void onItemClick(View v, Topic topic, int position) {
                    ActivityNavigator.startGameTopicDetail(activity, topic.getTopic_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public void loadPage(int offset, int limit) {
        // The request carries the API method name plus the paging values as strings, e.g. offset
        // 20 and limit 10 become offset="20" and limitsize="10".
        Map<String, String> params = AppUtils.buildAuthParams("topic.get_list");
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limit);
        ApiClient2.getInstance().getTopicPage(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                // The callback hands back Object; getTopicPage must deliver a PageList<Topic> for
                // this cast to hold.
                dataLoader.setPageData((PageList<Topic>) o);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first for the subscriber's own handling, then the loader is
                // marked as failed.
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }
}
