/*
 * Renders the blocks of the find page in a RecyclerView, one row per IndexBlock, choosing the row
 * layout from the block's type string. getItemType turns that string into a view type through
 * hashCode, and createItemViewHolder maps each known hash to a holder class and layout. bindItem
 * dispatches on the holder class and, for game lists, on the exact type string again to pick the
 * inner layout manager and adapter. Unknown types fall through to an empty holder. The more
 * buttons read back the block stored in their tag during binding, so those clicks depend on
 * bindItem having run first.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.CategoryHolder;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleIndicator;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.Kate4ViewPager;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * RecyclerView only reuses a holder for rows of the same view type, and here the view type is the
 * type-string hash. A holder is therefore only rebound to blocks of its own type, which lets
 * bindItem leave per-type state, such as hidden more controls, in place.
 */
public class MainFindItemAdapter2 extends BaseRecycleViewAdapter<IndexBlock> {


    /**
     * The screen width minus 40dp in pixels. For example, if dpToPx returns 120 for 40dp, a 1080
     * px wide screen gives 960.
     */
    private final int itemWidth;

    public MainFindItemAdapter2(Context context, ArrayList<IndexBlock> data) {
        super(context, data);
        itemWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context,40);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        if(viewType == "banner".hashCode()){
            // Banner rows use a holder that looks up its views directly instead of through
            // ButterKnife.
            viewHolder = new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_find_item_large, parent, false));
        }else if(viewType == "entrance_list".hashCode()){
            viewHolder = new ViewHolderEntranceList(LayoutInflater.from(context).inflate(R.layout.v2_find_item_entrance_list, parent, false));
        }else if(viewType == "recommend_game_list".hashCode()
                || viewType == "recommend_vertical_game_list".hashCode()
                || viewType == "game_list".hashCode()
                || viewType == "vertical_game_list".hashCode()
                || viewType == "new_game_list".hashCode()
                || viewType == "horizontal_game_list".hashCode()
                || viewType == "recommend_game_list_bigimg".hashCode()
                || viewType == "comment_list".hashCode()){
            // Eight type strings share this holder and layout. bindItem then picks the inner
            // layout manager and adapter by the exact type string.
            viewHolder = new ViewHolderGameList(LayoutInflater.from(context).inflate(R.layout.v2_find_item_list_game, parent, false));
        }else if(viewType == "recommend_game_list_test".hashCode()){
            // This type uses the same holder class but its own layout. The grid and divider set in
            // bindItem depend on that layout.
            viewHolder = new ViewHolderGameList(LayoutInflater.from(context).inflate(R.layout.v2_find_item_list_game_test, parent, false));
        }else if(viewType == "cate_list".hashCode()){
            viewHolder = new ViewHolderCateList(LayoutInflater.from(context).inflate(R.layout.v2_find_item_cate_list, parent, false));
        }else if(viewType == "recommend_topic_list".hashCode()){
            // Topic rows reuse the game-list layout, so it must carry every id ViewHolderTopicList
            // binds, including item_layout_root, or binding throws.
            viewHolder = new ViewHolderTopicList(LayoutInflater.from(context).inflate(R.layout.v2_find_item_list_game, parent, false));
        } else {
            // Fallback for any type string not listed above, so an unrecognised block still gets a
            // holder and bindItem skips all its branches.
            viewHolder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_index_item_empty, parent, false));
        }
        return viewHolder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, IndexBlock data, int position) {

        // Start of the timing logged at the end; the empty-banner return skips that log line.
        long startTime = System.currentTimeMillis();

        final IndexBlock block = getData2().get(position);

        // The row's plain tag holds the block id. Values set later go under keyed tags such as
        // tag_image_url, so they leave this tag intact.
        holder.itemView.setTag(data.getBlock_id());

        if(holder instanceof BannerViewHolder){

            final BannerViewHolder viewHolder = (BannerViewHolder) holder;

            ViewUtils.setBlockTitle(block, viewHolder.titleLayout, viewHolder.titleText);

            // A banner block with no items hides the whole row and returns before any pager setup.
            if (CollectionUtils.isEmpty(block.getData())) {
                viewHolder.itemView.setVisibility(View.GONE);
                return;
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);

                final FindBannerAdapter bannerAdapter = new FindBannerAdapter(context, block, position,true);

                // Keeps up to as many pages on each side of the current one as there are banners,
                // so swiping does not rebuild them.
                viewHolder.viewPager.setOffscreenPageLimit(block.getData().size());
                viewHolder.viewPager.setAdapter(bannerAdapter);
                viewHolder.viewPager.setTag(R.id.tag_obj, block);
                viewHolder.viewPager.setAutoScroll(true);
                viewHolder.viewPager.setCircle(true);

                viewHolder.viewPager.setOnPageChangeListener(new Kate4ViewPager.OnPageSelectedListener() {
                    @Override
                    public void onPageSelected2(int page, Object data) {
                        // In circular mode the pager reports raw page positions far past the item
                        // count; bannerAdapter.getItemType turns the page into the index passed to
                        // the statistics call.
                        int pos = bannerAdapter.getItemType(page);
                        UStatisticsUtil.onEventWhenShowInFind(context, null, block, position, pos);
                    }
                });
                // Start in the middle so the circular pager can scroll both ways
                viewHolder.viewPager.setCurrentItem(block.getData().size() * 10000 / 2, false);
                // The start page is size times 10000 / 2, which is size times 5000 and a multiple
                // of the item count; for example, 4 banners start at page 20000. Auto-scroll
                // begins only after that page is set.
                viewHolder.viewPager.startAutoScroll();
            }

        }else if(holder instanceof ViewHolderEntranceList){

            ViewHolderEntranceList viewHolder = (ViewHolderEntranceList) holder;

            ViewUtils.setBlockTitle(block, viewHolder.indexItemTitleLl, viewHolder.indexItemTitle);

            // The data list's toString text acts as a fingerprint under tag_image_url. The grid
            // and adapter are rebuilt only when it changes, so two lists with the same text count
            // as unchanged and keep the existing adapter.
            if(!block.getData().toString().equals(viewHolder.itemView.getTag(R.id.tag_image_url))){
                viewHolder.itemView.setTag(R.id.tag_image_url, block.getData().toString());
                // Four entrances per row.
                viewHolder.indexItemRecycleView.setLayoutManager(new GridLayoutManager(context, 4));
                FindEntranceListItemAdapter adapter = new FindEntranceListItemAdapter(context, block, position);
                viewHolder.indexItemRecycleView.setAdapter(adapter);
            }

        }else if(holder instanceof ViewHolderGameList){

            ViewHolderGameList viewHolder = (ViewHolderGameList) holder;

            ViewUtils.setBlockTitle(block, viewHolder.indexItemTitleLl, viewHolder.indexItemTitle);

            // The more button's click handler reads this block back from the tag.
            viewHolder.indexItemMore.setTag(block);

            // A fresh animator replaces the previous one on each bind, so change animations have
            // to be switched off again on this one; the constructor's setting applied only to the
            // animator the view started with.
            viewHolder.indexItemRecycleView.setItemAnimator(new DefaultItemAnimator());
            ((SimpleItemAnimator)viewHolder.indexItemRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);

            // comment_list is the only game-list type that reports no show event here.
            if (!block.getType().equals("comment_list")) {
                UStatisticsUtil.onEventWhenShowInFind(context, viewHolder.itemLayoutRoot, block, position, -1);
            }

            // Vertical types stack items in a vertical list. The other types scroll horizontally,
            // except recommend_game_list_test, which uses a three-column grid.
            if (block.getType().equals("vertical_game_list") ||
                    block.getType().equals("new_game_list") || block.getType().equals("recommend_vertical_game_list")) {
                viewHolder.indexItemRecycleView.setLayoutManager(new LinearLayoutManager(context));
                IndexGameAdapter adapter = new IndexGameAdapter(context, block, position, "FIND");
                viewHolder.indexItemRecycleView.setAdapter(adapter);
            } else if(block.getType().equals("game_list") || block.getType().equals("recommend_game_list") || block.getType().equals("horizontal_game_list")){
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // Lets this nested horizontal list lay out up to 100 items ahead when the outer
                // list prefetches the row.
                manager.setInitialPrefetchItemCount(100);
                viewHolder.indexItemRecycleView.setLayoutManager(manager);
                IndexGameHAdapter adapter = new IndexGameHAdapter(context, block, position, "FIND");
                viewHolder.indexItemRecycleView.setAdapter(adapter);
            }else if(block.getType().equals("recommend_game_list_bigimg")){
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.indexItemRecycleView.setLayoutManager(manager);
                IndexGameAdapterWithBigIma adapter = new IndexGameAdapterWithBigIma(context,block,position,"FIND");
                viewHolder.indexItemRecycleView.setAdapter(adapter);
            }else if(block.getType().equals("recommend_game_list_test")){
                GridLayoutManager manager = new GridLayoutManager(context,3);
                viewHolder.indexItemRecycleView.setLayoutManager(manager);
                // Removing the decoration at index 0 before inserting a new one at index 0 stops
                // repeated binds of a recycled holder from stacking dividers.
                if(viewHolder.indexItemRecycleView.getItemDecorationCount()>0) viewHolder.indexItemRecycleView.removeItemDecorationAt(0);
                viewHolder.indexItemRecycleView.addItemDecoration(new RecycleViewDivider(context, 0, DensityUtils.dpToPx(context,10), context.getResources().getColor(R.color.v2_bg_gray)),0);
                ((LinearLayout.LayoutParams)viewHolder.indexItemRecycleView.getLayoutParams()).leftMargin = 0;
                // The cast above requires the list's parent in the test layout to be a
                // LinearLayout. Passing the same params object back makes the view lay out again
                // with the zero left margin.
                viewHolder.indexItemRecycleView.setLayoutParams(viewHolder.indexItemRecycleView.getLayoutParams());
                IndexGameAdapterWithTest adapter = new IndexGameAdapterWithTest(context,block,position,"FIND");
                viewHolder.indexItemRecycleView.setAdapter(adapter);
            }else if(block.getType().equals("comment_list")){
                // Since a holder is only reused for the same type, hiding these once per bind
                // keeps them hidden, and no branch needs to show them again.
                viewHolder.indexItemMore.setVisibility(View.GONE);
                viewHolder.indexItemMoreIv.setVisibility(View.GONE);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.indexItemRecycleView.setLayoutManager(manager);
                IndexGameCommentAdapter adapter = new IndexGameCommentAdapter(context,block,position);
                viewHolder.indexItemRecycleView.setAdapter(adapter);
            }

        }else if(holder instanceof ViewHolderTopicList){

            ViewHolderTopicList viewHolder = (ViewHolderTopicList) holder;

            ViewUtils.setBlockTitle(block, viewHolder.indexItemTitleLl, viewHolder.indexItemTitle);
            viewHolder.indexItemMore.setTag(block);
            viewHolder.indexItemRecycleView.setItemAnimator(new DefaultItemAnimator());

            // Unlike game lists, topic rows always report a show event.
            UStatisticsUtil.onEventWhenShowInFind(context, viewHolder.itemLayoutRoot, block, position, -1);

            ((SimpleItemAnimator)viewHolder.indexItemRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.indexItemRecycleView.setLayoutManager(manager);
            IndexGameAdapterWithTopic adapter = new IndexGameAdapterWithTopic(context,block,position);
            viewHolder.indexItemRecycleView.setAdapter(adapter);

        }else if(holder instanceof ViewHolderCateList){

            ViewHolderCateList viewHolder = (ViewHolderCateList) holder;

            ViewUtils.setBlockTitle(block, viewHolder.indexItemTitleLl, viewHolder.indexItemTitle);

            viewHolder.indexItemMore.setTag(block);

            // A new CategoryAdapter over the block's data is set on each bind, with no change
            // check like the entrance list's.
            viewHolder.indexItemRecycleView.setAdapter(new CategoryAdapter(context, block.getData()));

            ViewUtils.setGridViewHeight(viewHolder.indexItemRecycleView,3);

        }

        // Logs the title and bind time in milliseconds; for example, a start at 1000 and an end at
        // 1012 logs 12ms.
        LogUtil.debugMessage("FIND item" + data.getTitle() + " 渲染耗时:" + (System.currentTimeMillis() - startTime) + "ms");
    }
    /**
     * Holder for unrecognised types; bindItem has no branch for it, so the row only gets its tag
     * and the log line.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {


        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    // The view type is the hash of the block's type string
    @Override
    protected int getItemType(int position) {
        // The block's type must be non-null or this throws. Two type strings with equal hashes
        // would share one view type and fall into the first matching holder branch.
        return getData2().get(position).getType().hashCode();
    }

    /**
     * Its constructor hides the title row and the more controls; bindItem later passes titleLayout
     * and titleText to ViewUtils.setBlockTitle.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout titleLayout;

        private TextView moreText;

        ImageView moreIcon;

        private TextView titleText;

        Kate4ViewPager viewPager;

        CircleIndicator indicator;

        public BannerViewHolder(View itemView) {

            super(itemView);
            titleLayout = itemView.findViewById(R.id.index_item_title_ll);
            titleLayout.setVisibility(View.GONE);
            moreText = itemView.findViewById(R.id.index_item_more);
            moreText.setVisibility(View.GONE);
            moreIcon = itemView.findViewById(R.id.index_item_more_iv);
            moreIcon.setVisibility(View.GONE);
            titleText = itemView.findViewById(R.id.index_item_title);

            // The casts require these ids to be a Kate4ViewPager and a CircleIndicator in the
            // banner layout.
            viewPager = (Kate4ViewPager) itemView.findViewById(R.id.index_item_vp);
            indicator = (CircleIndicator) itemView.findViewById(R.id.index_banner_indicator);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    public static class ViewHolderListEnd extends RecyclerView.ViewHolder {

        public ViewHolderListEnd(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.list_end)
        public void moreClick(View view) {
            // The fast-click check applies on top of the debouncing listener set by its binding. A
            // click that passes posts a CategoryHolder built with 1 to the default EventBus.
            if (ClickUtil.isFastClick()) return;
            EventBus.getDefault().post(new CategoryHolder(1));
        }
    }

    public static class ViewHolderTopicList extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_recycleView)
        RecyclerView indexItemRecycleView;
        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderTopicList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The inner list does not dispatch nested scroll events to its parent, and touching it
            // does not give it focus.
            indexItemRecycleView.setNestedScrollingEnabled(false);
            indexItemRecycleView.setFocusableInTouchMode(false);
        }

        @OnClick(R.id.index_item_more)
        public void moreClick(View view) {
            if (ClickUtil.isFastClick()) return;
            // The tag is the block set in bindItem. Without it the click does nothing. The
            // topic list is opened without the block.
            if (view.getTag() instanceof IndexBlock) {
                IndexBlock item = (IndexBlock) view.getTag();
                ActivityNavigator.startTopicList(ViewUtils.findActivity(view));
            }
        }
    }

    /**
     * One holder class serves all nine game-list types. bindItem replaces its inner layout manager
     * and adapter on every bind.
     */
    public static class ViewHolderGameList extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_recycleView)
        RecyclerView indexItemRecycleView;
        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderGameList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Same scrolling and focus setup as the topic holder; the animator tweak below is
            // redone in bindItem on the animator that replaces this one.
            indexItemRecycleView.setNestedScrollingEnabled(false);
            indexItemRecycleView.setFocusableInTouchMode(false);

            ((SimpleItemAnimator) indexItemRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        @OnClick(R.id.index_item_more)
        public void moreClick(View view) {
            if (ClickUtil.isFastClick()) return;
            // The tag is the block set in bindItem. Only then is the game list opened for
            // that block.
            if (view.getTag() instanceof IndexBlock) {
                IndexBlock item = (IndexBlock) view.getTag();
                // The block comes from the tag set during binding, so the opened list matches the
                // row that was clicked.
                ActivityNavigator.startGameListByBlock(ViewUtils.findActivity(view), item);
            }
        }
    }

    public static class ViewHolderEntranceList extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_recycleView)
        RecyclerView indexItemRecycleView;
        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;

        public ViewHolderEntranceList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Entrance rows never show a more control, so it is hidden once when the holder is
            // created.
            indexItemMore.setVisibility(View.GONE);
            indexItemMoreIv.setVisibility(View.GONE);
        }
    }

    public static class ViewHolderCateList extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_recycleView)
        GridView indexItemRecycleView;
        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderCateList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.index_item_more)
        public void moreClick(View view) {
            if (ClickUtil.isFastClick()) return;
            // Unlike the game and topic holders, this click ignores the tag set in bindItem and
            // always opens the category tab.
            ActivityNavigator.startGameCateTab(ViewUtils.findActivity(view));
        }
    }
}
