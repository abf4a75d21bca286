/*
 * Shows the post drafts saved on the device and returns the tapped draft to whoever started this
 * screen. loadPage reads every draft from the local database in one go and hands the list to
 * dataLoader as a single page. A PostsDraftChangedEvent makes the loader refresh, so the list is
 * read again.
 */
package com.gm88.v2.activity.community;

import android.content.Intent;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.PostsDraftChangedEvent;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsDraftAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.PostsDraft;
import com.kate4.game.R;
import com.jalravex.utils.database.LocalDatabases;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe 帖子草稿箱，选中的草稿以 "BEAN" 返回给编辑器
 */
public class PostsDraftListActivity extends BaseListActivity<PostsDraft> {

    @Override
    public BaseRecycleViewAdapter<PostsDraft> createAdapter() {
        if (adapter == null) {
            adapter = new PostsDraftAdapter(activity, new ArrayList<PostsDraft>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<PostsDraft>() {
                @Override
                public void onItemClick(View v, PostsDraft bean, int position) {
                    // setResult is called only here, so leaving by back sets no result and the
                    // caller receives RESULT_CANCELED.
                    Intent data = new Intent();
                    data.putExtra("BEAN", bean);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
        return adapter;
    }

    @Override
    public void loadPage(int offset, int limit) {
        // 草稿都在本地数据库，一次读出全部
        ArrayList<PostsDraft> datas = LocalDatabases.PostsDraftDao.getAllDrafts(activity);
        PageList<PostsDraft> pageList = new PageList<>();
        // A null read becomes an empty page with rows 0, so the loader always gets a list.
        if (datas == null) {
            pageList.setRows(0);
            pageList.setResult(new ArrayList<PostsDraft>());
        } else {
            // rows equals the number of drafts, e.g. 3 drafts give rows 3 with all 3 in the
            // result.
            pageList.setRows(datas.size());
            pageList.setResult(datas);
        }
        dataLoader.setPageData(pageList);
    }

    @Override
    public void initView() {
        super.initView();
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("草稿箱");
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Subscribe
    public void onEvent(PostsDraftChangedEvent event) {
        // 删除草稿后重新读取
        dataLoader.refresh();
    }
}
