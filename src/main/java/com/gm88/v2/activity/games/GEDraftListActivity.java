/*
 * Shows the drafts kept in the local database and returns the one tapped to the caller. Each load
 * reads all drafts at once and hands them to the data loader, and a DraftChangedEvent reloads the
 * list. Tapping a row ends the activity with RESULT_OK and the draft under the "BEAN" extra.
 */
package com.gm88.v2.activity.games;

import android.content.Intent;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.DraftChangedEvent;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GEDraftAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GEDraft;
import com.kate4.game.R;
import com.jalravex.utils.database.LocalDatabases;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe 草稿箱
 */

public class GEDraftListActivity extends BaseListActivity<GEDraft> {


    @Override
    public BaseRecycleViewAdapter<GEDraft> createAdapter() {
        // Built once, so a later call returns the same adapter and click listener.
        if (adapter == null) {
            adapter = new GEDraftAdapter(activity, new ArrayList<>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GEDraft>() {
                @Override
                public void onItemClick(View v, GEDraft bean, int position) {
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
        // Every load reads all drafts from the local database, ignoring offset and limit. A null
        // result becomes an empty page, so setPageData always runs and the empty page can show.
        ArrayList<GEDraft> datas = LocalDatabases.GEDraftDao.getAllDrafts(activity);
        PageList<GEDraft> pageList = new PageList<>();
        if (datas == null) {
            pageList.setRows(0);
            pageList.setResult(new ArrayList<GEDraft>());
        } else {
            pageList.setRows(datas.size());
            pageList.setResult(datas);
        }
        dataLoader.setPageData(pageList);
    }

    @Override
    public void initView() {
        super.initView();
        // Hides the download entry inherited from the base list screen.
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("草稿箱");
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        // The same empty page is used for every state.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Subscribe
    public void onEvent(DraftChangedEvent event) {
        // Reloads through the data loader, which reads the database again.
        dataLoader.refresh();
    }
}
