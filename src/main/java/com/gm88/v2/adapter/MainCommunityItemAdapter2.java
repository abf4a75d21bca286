/*
 * Renders a community feed of IndexBlock sections, each containing a nested horizontal, vertical
 * or grid list. getItemType turns each block's type string into its hashCode, or into the hashCode
 * of "empty" for certain blocks with no data. createItemViewHolder maps those codes back to one of
 * three holders, and bindItem picks the inner layout manager and adapter from the block type.
 * exposureEnabled decides on each bind whether a row's statistics layout is tracked or cancelled.
 * Follow changes reported to this adapter by its FollowPresenter update the fan counts in
 * user_list blocks and redraw every row.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ViewUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.kate4.game.R;

import java.util.ArrayList;

public class MainCommunityItemAdapter2 extends BaseRecycleViewAdapter<IndexBlock> implements FlagCallback {
    public static final int VIEW_TYPE_FIRST = 318;
    public static final int VIEW_TYPE_SECOND = 319;
    private FollowPresenter presenter;
    /**
     * Starts false, so no exposure statistics are recorded until setExposureEnabled(true) is
     * called.
     */
    private boolean exposureEnabled;
    /**
     * Passed unchanged to every onEventWhenShowInCommunity call in bindItem.
     */
    private int sourceType;

    public MainCommunityItemAdapter2(Context context, ArrayList<IndexBlock> list, int source) {
        super(context, list);
        // The context must be an Activity. This cast, and the ones in openActivityItem and onUserFollowChanged,
        // throw ClassCastException otherwise.
        presenter = new FollowPresenter((Activity) context, this);
        sourceType = source;
    }

    @Override
    protected int getItemType(int position) {
        // Empty liked_forum, history_forum or hot_activity blocks collapse to "empty".hashCode(),
        // which matches no branch in createItemViewHolder, so they get EmptyViewHolder. For
        // example, a history_forum block whose data is empty shows nothing. Other types keep their
        // own code even when empty, and a null type throws NullPointerException.
        if (((getData2().get(position).getType().equals("liked_forum") ||
                getData2().get(position).getType().equals("history_forum")) ||
                getData2().get(position).getType().equals("hot_activity"))
                && CollectionUtils.isEmpty(getData2().get(position).getData())) {
            return "empty".hashCode();
        }
        return getData2().get(position).getType().hashCode();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View types are string hash codes, so each check hashes the same literal that getItemType
        // hashed.
        if (viewType == "hot_activity".hashCode()) {
            return new ViewHolderHotActivity(LayoutInflater.from(context).inflate(R.layout.v2_community_item_recycleview, parent, false));
        }
        // Both holders inflate the same layout; they differ only in how bindItem fills them.
        if (viewType == "history_forum".hashCode() ||
                viewType == "horizontal_forum".hashCode() ||
                viewType == "table_forum".hashCode() ||
                viewType == "liked_forum".hashCode() ||
                viewType == "recommend_forum".hashCode() ||
                viewType == "official_forum".hashCode() ||
                viewType == "recommend_more".hashCode()) {
            return new ViewHolderHistoryForum(LayoutInflater.from(context).inflate(R.layout.v2_community_item_recycleview, parent, false));
        }

        // Reached for "empty", user_list and any type not listed above.
        return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_index_item_empty, parent, false));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, IndexBlock item, int pos) {
        final IndexBlock block = getData2().get(pos);
        // The tag and the statistics calls use item, while every other step reads block from
        // getData2() at pos.
        viewHolder.itemView.setTag(item.getBlock_id());
        //最热活动
        if (viewHolder instanceof ViewHolderHotActivity) {
            ViewHolderHotActivity holder = (ViewHolderHotActivity) viewHolder;
            ViewUtils.setBlockTitle(block, holder.indexItemTitleLl, holder.indexItemTitle);
            holder.indexItemMore.setTextColor(Color.parseColor("#434343"));
            // The count is formatted into the index_activity_cnt string and shown as HTML in the
            // "more" slot; its colour is reset on each bind.
            HtmlUtils.setHtmlText(String.format(context.getResources().getString(R.string.index_activity_cnt), block.getActivity_cnt()), holder.indexItemMore);
            // A new layout manager and adapter are built on every bind, so a recycled holder drops
            // the list it showed before.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.indexItemRecycleView.setItemAnimator(new DefaultItemAnimator());
            holder.indexItemRecycleView.setLayoutManager(linearLayoutManager);
            ActivityHAdapter activityHAdapter = new ActivityHAdapter(context, block.getData());
            activityHAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {
                    openActivityItem(v, (IndexItem) item, position);
                }

                public void openActivityItem(View view, IndexItem item, int position) {
                    // The event name uses a 1-based position: a click on position 0 logs
                    // COMMUNITY_HOT_ACTIVITY_1_CLICK.
                    UStatisticsUtil.onEvent("COMMUNITY_HOT_ACTIVITY_" + (position + 1) + "_CLICK", item.getId(), "activity", item.getTitle());
                    ActivityNavigator.openActivityDetail((Activity) context, item, view);
                }
            });
            holder.indexItemRecycleView.setAdapter(activityHAdapter);

            // Each bind either starts tracking for the row's root layout or cancels it, so a
            // recycled holder follows the current flag.
            if (exposureEnabled) {
                UStatisticsUtil.onEventWhenShowInCommunity(holder.kate4StatisticsLayout, item, pos, -1, sourceType);
            }else{
                UStatisticsUtil.cancelStatistic(holder.kate4StatisticsLayout);
            }

        }
        //历史浏览、推荐论坛、版块、我关注的论坛
        else if (viewHolder instanceof ViewHolderHistoryForum) {
            ViewHolderHistoryForum holder = (ViewHolderHistoryForum) viewHolder;
            ViewUtils.setBlockTitle(block, holder.indexItemTitleLl, holder.indexItemTitle);
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The inner list does not take part in nested scrolling with its parent.
            holder.recyclerView.setNestedScrollingEnabled(false);

            //历史浏览、版块
            if (block.getType().equals("history_forum") ||
                    block.getType().equals("horizontal_forum") ||
                    block.getType().equals("liked_forum")) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holder.recyclerView.setAdapter(new BbsAdapterInIndex(context, block.getData(), 1));
            }
            //推荐论坛
            else if (block.getType().equals("recommend_forum")) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                holder.recyclerView.setAdapter(new BbsVerticalAdapter(context, block.getData(), "COMMUNITY_RECOMMEND_FORUM"));
            }
            //官方论坛
            else if (block.getType().equals("official_forum")) {
                // Four-column grid; recommend_more below uses the same layout but a different
                // event name.
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                holder.recyclerView.setAdapter(new IndexItemGridAdapter(context, block.getData(), "COMMUNITY_OFFICIAL_FORUM"));
            }
            //推荐分类
            else if (block.getType().equals("recommend_more")) {
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                holder.recyclerView.setAdapter(new IndexItemGridAdapter(context, block.getData(), "COMMUNITY_RECOMMEND_MORE_FORUM"));
            }

            //推荐版块
            else if (block.getType().equals("table_forum")) {
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                holder.recyclerView.setAdapter(new BbsAdapterInIndex(context, block.getData(), 3));
            }
            //版块、关注论坛、推荐论坛显示查看更多
            if (block.getType().equals("horizontal_forum") || block.getType().equals("liked_forum") || block.getType().equals("recommend_forum")) {
                holder.indexItemMore.setVisibility(View.VISIBLE);
                holder.indexItemMore.setText("查看更多");
                // moreClick reads the block back from this tag to decide where to navigate.
                holder.indexItemMore.setTag(R.id.tag_obj, block);
                holder.indexItemMoreIv.setVisibility(View.VISIBLE);
            } else {
                holder.indexItemMore.setVisibility(View.GONE);
                holder.indexItemMoreIv.setVisibility(View.GONE);
            }

            if (exposureEnabled) {
                UStatisticsUtil.onEventWhenShowInCommunity(holder.kate4StatisticsLayout, item, pos, -1, sourceType);
            }else{
                UStatisticsUtil.cancelStatistic(holder.kate4StatisticsLayout);
            }
        }
    }

    public void setExposureEnabled(boolean exposureEnabled) {
        this.exposureEnabled = exposureEnabled;
        // Rebinds every row so the new flag takes effect in bindItem right away.
        notifyDataSetChanged();
    }

    public static class ViewHolderHotActivity extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;
        @BindView(R.id.index_item_recycleView)
        RecyclerView indexItemRecycleView;

        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout kate4StatisticsLayout;

        public ViewHolderHotActivity(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.index_item_more)
        public void moreClick(View view) {
            // Returns early when ClickUtil reports a fast click; this guard applies on top of the
            // binding's debouncing.
            if (ClickUtil.isFastClick()) {
                return;
            }
            UStatisticsUtil.onEvent("COMMUNITY_HOT_ACTIVITY_MORE_CLICK");
            ActivityNavigator.startActivityTabPager(ViewUtils.findActivity(view));
        }
    }

    public static class ViewHolderHistoryForum extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;
        @BindView(R.id.index_item_recycleView)
        RecyclerView recyclerView;

        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout kate4StatisticsLayout;

        public ViewHolderHistoryForum(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.index_item_more)
        public void moreClick(View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            // The tag is set in bindItem only when the link is visible, so every click finds a
            // block here. liked_forum opens the followed-forum list, and any other type opens the
            // forum list with "sort_cnt".
            IndexBlock block = ((IndexBlock) view.getTag(R.id.tag_obj));
            if (block.getType().equals("liked_forum")) {
                ActivityNavigator.startMineAttentionForum(ViewUtils.findActivity(view));
            } else {
                ActivityNavigator.startBbsList(ViewUtils.findActivity(view), "sort_cnt");
            }
            // The click event is recorded only for recommend_forum, after navigation has started.
            if (block.getType().equals("recommend_forum")) {
                UStatisticsUtil.onEvent("COMMUNITY_RECOMMEND_FORUM_MORE_CLICK");
            }

        }

    }

    /**
     * 未匹配类型的空占位
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onUserFollowChanged(final String userId, final boolean isFav, int postion) {
        Activity act = (Activity) context;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IndexBlock block : getData2()) {
                    if (block.getType().equals("user_list")) {
                        for (IndexItem item : block.getData()) {
                            if (item.getUser_id().equals(userId)) {
                                if (isFav) {
                                    item.setFans_cnt(item.getFans_cnt() + 1);
                                } else {
                                    item.setFans_cnt(item.getFans_cnt() - 1);
                                }
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Game, stop and forum follow events leave this adapter's data unchanged.
     */
    @Override
    public void onGameFollowChanged(String userId, boolean isFav, int postion) {

    }

    @Override
    public void onStop(String userId, boolean isFav, int postion) {

    }

    @Override
    public void onForumFollowChanged(String userId, boolean isFav, int postion) {

    }
}
