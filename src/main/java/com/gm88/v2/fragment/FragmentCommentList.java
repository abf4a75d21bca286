/*
 * Shows a paged list of the replies under one comment of a post, fetched with the
 * forum.postcomment_list call using the comment id, post id and sort order given at creation. The
 * base list fragment drives loading through loadPage and its dataLoader, and each fetched page is
 * also broadcast on the EventBus before it is shown. Tapping a reply posts that PostComment on the
 * EventBus, a "replydetailrefresh" string event reloads from the start, and profile changes to
 * name, title or avatar redraw the rows. setOrder swaps the order sent with every request and then
 * reloads.
 */
package com.gm88.v2.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsCommnetAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.PostComment;
import com.gm88.v2.view.SpacesItemDecoration;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentCommentList extends BaseListFragment<PostComment> {


    /**
     * 评论id
     */
    private String commentId;
    private String postId;

    public final String className = getClass().getName();

    /**
     * Sent as the order parameter of each request; it starts as "asc" until setOrder changes it.
     */
    private String order = "asc";
    private PostComment comment;


    /**
     * Sets the fields directly on the new instance rather than through an arguments Bundle;
     * comment is handed to the adapter when the adapter is first created.
     */
    public static FragmentCommentList newInstance(String id,String postId, PostComment comment) {

        FragmentCommentList fragmentCommentList = new FragmentCommentList();
        fragmentCommentList.commentId = id;
        fragmentCommentList.postId = postId;
        fragmentCommentList.comment = comment;

        return fragmentCommentList;
    }


    /**
     * The new order only takes effect through the refresh, because loadPage reads this field on
     * each request.
     */
    public void setOrder(String order) {
        this.order = order;
        dataLoader.refresh();
    }

    @Override
    public BaseRecycleViewAdapter<PostComment> createAdapter() {
        // Built once, so later calls return the same adapter along with its click listener and
        // data.
        if(adapter == null)
        {
            adapter = new PostsCommnetAdapter(getActivity(), new ArrayList<>(), comment);

            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    PostComment item = (PostComment) data;
                    postCommentSelected(view, item, position);
                }

                public void postCommentSelected(View view, PostComment selectedComment, int position) {
                    EventBus.getDefault().post(selectedComment);
                }
            });
        }
        return adapter;
    }

    @Override
    protected void initView(View view2, Bundle savedInstanceState) {
        super.initView(view2, savedInstanceState);
        addItemDecoration(new SpacesItemDecoration(1));
        setListBackgroundColor(Color.parseColor("#F8F8F6"));
        recyclerView.setPadding(0,0,0,0);
    }

    @Override
    public void loadPage(final int offset, int pageSize) {

        Map<String, String> params = AppUtils.buildAuthParams("forum.postcomment_list");

        params.put("comment_id", "" + commentId);
        params.put("post_id", postId);
        params.put("order", order);
        params.put("offset", "" + offset);
        params.put("limitsize", "" + pageSize);

        ApiClient2.getInstance().getPostCommentPage(new ActivitySubscriber(getActivity()){

            @Override
            public void onNext(Object o) {
                onPageLoaded((PageList<PostComment>) o);
            }

            public void onPageLoaded(PageList<PostComment> pageList) {
                // Posting the page before setPageData lets other subscribers see every loaded
                // page, first or later, as it arrives.
                EventBus.getDefault().post(pageList);
                dataLoader.setPageData(pageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Passes true for every failure, whatever the offset of the failed request.
                dataLoader.loadFailed(true);
            }
        },params);
    }


    @Subscribe
    public void onEvent(String action) {
        if(action.equals("replydetailrefresh")) {
            dataLoader.refresh();
        }
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter filter) {

        // Only the fields shown in a reply row trigger a full redraw; other profile changes are
        // ignored.
        if (filter.fields.contains("name")
                || filter.fields.contains("title")
                || filter.fields.contains("avatar")
                ) {
            adapter.notifyDataSetChanged();
        }
    }







    @Override
    public EmptyPageConfig createEmptyPageConfig(int pageIndex) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }
}
