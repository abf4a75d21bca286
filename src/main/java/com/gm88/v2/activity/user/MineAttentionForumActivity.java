/*
 * Loads the user's followed forums in pages and shows them under a header that holds the pinned
 * forums and the follow count. Only the first page (offset 0) updates the header. That page also
 * records whether pinned forums exist, and showState later reads this to keep the header visible
 * when no other forum is listed. The title button toggles editMode and passes it to the adapter.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MineAttentionForumAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我关注的专区：头部是置顶专区（top_forums），下面是其余关注的专区。右上角"编辑"切换到
 * 置顶 / 取消置顶模式。
 */
public class MineAttentionForumActivity extends BaseListActivity<Bbs> {

    private boolean editMode = false;
    /**
     * Set from the first page's reply and read by showState.
     */
    private boolean hasTopForums = false;

    @Override
    public void initView() {
        super.initView();
        rlDownload.setVisibility(View.GONE);
        setTitleText("关注的专区");
        setRightTitleText("编辑");
    }

    @Override
    public BaseRecycleViewAdapter<Bbs> createAdapter() {
        if (adapter == null) {
            adapter = new MineAttentionForumAdapter(activity, new ArrayList<Bbs>());
            adapter.setHeaderLayout(R.layout.header_mine_attention_forum);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Bbs>() {
                @Override
                public void onItemClick(View v, Bbs bbs, int position) {
                    ActivityNavigator.startBbs(activity, bbs.getForum_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public void onRightTitleClick(View view) {
        editMode = !editMode;
        setRightTitleText(editMode ? "完成" : "编辑");
        ((MineAttentionForumAdapter) adapter).setEditMode(editMode);
    }

    @Override
    public void loadPage(final int offset, int limit) {
        Map<String, String> params = AppUtils.buildAuthParams("user.my_follow_list");
        // A logged-out user sends an empty user_id rather than none.
        params.put("user_id", UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().getUserInfo().getUid() : "");
        params.put("type", "forum");
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limit);
        ApiClient2.getInstance().getBbsPage(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                onForumsLoaded((PageList<Bbs>) o);
            }

            void onForumsLoaded(PageList<Bbs> pageList) {
                // 置顶专区和关注数只随第一页更新
                if (offset == 0 && pageList != null) {
                    // A missing pinned list is treated as empty, so the adapter never receives
                    // null.
                    ArrayList<Bbs> topForums = pageList.getTop_forums() != null ? pageList.getTop_forums() : new ArrayList<Bbs>();
                    // The flag and the header data are set before the page reaches the loader, so
                    // any state shown afterwards sees the new flag. The count given to the header
                    // is rows plus pinned forums; for example, 8 rows and 2 pinned give 10.
                    hasTopForums = !CollectionUtils.isEmpty(topForums);
                    ((MineAttentionForumAdapter) adapter).setTopForums(topForums);
                    ((MineAttentionForumAdapter) adapter).setAttentionCount(pageList.getRows() + topForums.size());
                }
                dataLoader.setPageData(pageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The loader is told of the failure after the subscriber's own handling.
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Override
    public void showState(int state) {
        // 只有置顶专区时列表头部仍要显示
        if (state == 1 && hasTopForums) {
            // With pinned forums present, state 1 is replaced by hiding the state view, so the
            // header stays on screen.
            hideState();
            return;
        }
        super.showState(state);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty, "关注列表空空的", "去专区逛逛", EmptyPageConfig.getHomeRunnable(3));
    }
}
