/*
 * Renders the home index as a RecyclerView of blocks. getItemType turns each IndexBlock's type
 * string into a view type with String.hashCode, and createItemViewHolder maps the same hashes to a
 * holder class and layout; unknown types fall through to an empty row. bindItem then dispatches on
 * the holder's class, except that "recommend_entrance" blocks are matched by type string and bound
 * by bindEntranceViewHolder. Binding stores the block and its adapter position as view tags under
 * tag_obj and tag_index. The holders' click handlers read those tags back to navigate and report
 * statistics.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.CategoryHolder;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.UriRouter;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleIndicator;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.Kate4ViewPager;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.StatCallback;
import com.gm88.v2.view.VideoViewInList;
import com.gm88.v2.view.coverflow.CoverFlowAdapter;
import com.gm88.v2.view.coverflow.CoverFlowView;
import com.gm88.v2.view.listener.VideoInListProvider;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on the base adapter for the context field, getData2 and the four hooks overridden below.
 */
public class MainIndexItemAdapter2 extends BaseRecycleViewAdapter<IndexBlock> {
    /**
     * One listener is shared by all three entrance cards of every entrance block. The view id
     * tells which card was tapped, and the IndexItem stored under tag_obj tells what to open.
     */
    View.OnClickListener entranceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            IndexItem tag = (IndexItem) view.getTag(R.id.tag_obj);
            // The user is marked active before the null check, so a tap on a card with no item
            // still counts as activity.
            ViewUtils.markUserActive();
            if (tag == null)
                return;
            // Only the statistics event depends on which card was tapped: card 1 reports the game
            // id and name, while cards 2 and 3 report the link and title.
            if (view.getId() == R.id.entranceRl1) {
                UStatisticsUtil.onEvent("INDEX_ENTRANCE1_CLICK", tag.getGame_id(), "game", tag.getGame_name());
            } else if (view.getId() == R.id.entranceRl2) {
                UStatisticsUtil.onEvent("INDEX_ENTRANCE2_CLICK", tag.getLink(), "other", tag.getTitle());
            } else if (view.getId() == R.id.entranceRl3) {
                UStatisticsUtil.onEvent("INDEX_ENTRANCE3_CLICK", tag.getLink(), "other", tag.getTitle());
            }
            // A game id takes precedence over a link, and an item with neither does nothing after
            // the event. The cast requires the adapter's context to be an Activity.
            if (!TextUtils.isEmpty(tag.getGame_id())) {
                ActivityNavigator.startGameInfo((Activity) context, tag.getGame_id());
            } else if (!TextUtils.isEmpty(tag.getLink())) {
                // A link that already has a query string gets "&", otherwise "?". For example
                // "a/b?x=1" becomes "a/b?x=1&page_title=T" and "a/b" becomes "a/b?page_title=T".
                // The rewritten link is used only for routing, and the item keeps its original link.
                String link;
                if (tag.getLink().indexOf("?") > 0) {
                    link = tag.getLink() + "&page_title=" + tag.getTitle();
                } else {
                    link = tag.getLink() + "?page_title=" + tag.getTitle();
                }
                UriRouter.routeUrl((Activity) context, link);
            }
        }
    };
    /**
     * Width for full-width card images: screen width minus 40dp. On a 1080px screen at density 3,
     * that is 1080 - 120 = 960px.
     */
    private final int cardWidth;
    /**
     * Size of the single-game icon: 60dp, which is 180px at density 3.
     */
    private final int iconSize;
    /**
     * Size of the game icons in the topic cover flow: 100dp, which is 300px at density 3.
     */
    private final int coverSize;

    public MainIndexItemAdapter2(Context context, ArrayList<IndexBlock> indexBlocks) {
        super(context, indexBlocks);
        //设置可见区域宽度
        cardWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 40);
        iconSize = DensityUtils.dpToPx(context, 60);
        coverSize = DensityUtils.dpToPx(context, 100);
    }

    /**
     * Left empty, so any header holder is shown exactly as it was inflated.
     */
    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    /**
     * viewType is the hashCode of a block's type string, as returned by getItemType, so each
     * branch compares against the hash of its own string. For example, a "game" block with data
     * reaches ViewHolderSingleGame.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == "large".hashCode()) {
            return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_index_item_large, parent, false));
        } else if (viewType == "game".hashCode()) {
            return new ViewHolderSingleGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_single_game, parent, false));
        } else if (viewType == "topic_cover".hashCode()) {
            return new ViewHolderTopicCover(LayoutInflater.from(context).inflate(R.layout.view_topic_cover, parent, false));
        } else if (viewType == "topic_recommend".hashCode()) {
            return new ViewHolderTopicRecommed(LayoutInflater.from(context).inflate(R.layout.v2_index_item_topic_recommend, parent, false));
        } else if (viewType == "topic_single".hashCode()) {
            return new ViewHolderTopicSingle(LayoutInflater.from(context).inflate(R.layout.v2_index_item_topic_single, parent, false));
        } else if (viewType == "union_game_list".hashCode()) {
            return new ViewHolderUnionGameList(LayoutInflater.from(context).inflate(R.layout.v2_index_item_union_game_list, parent, false));
        } else if (viewType == "today_recommend".hashCode()) {
            return new ViewHolderTodayRecommend(LayoutInflater.from(context).inflate(R.layout.v2_index_item_today_recommend, parent, false));
        } else if (viewType == "recommend_game_list".hashCode() ||
                viewType == "recommend_vertical_game_list".hashCode() ||
                viewType == "game_list".hashCode() ||
                viewType == "vertical_game_list".hashCode() ||
                viewType == "new_game_list".hashCode() ||
                viewType == "horizontal_game_list".hashCode() ||
                viewType == "recommend_game_list_bigimg".hashCode() ||
                viewType == "recommend_game_list_test_v2".hashCode()) {
            // Eight list types share this layout and holder. bindItem picks the layout manager and
            // inner adapter by the block's type string.
            return new ViewHolderGameList(LayoutInflater.from(context).inflate(R.layout.v2_index_item_list_game, parent, false));
        } else if (viewType == "recommend_game_list_test".hashCode()) {
            // The grid test type uses its own layout but the same holder class and fields.
            return new ViewHolderGameList(LayoutInflater.from(context).inflate(R.layout.v2_index_item_list_game_test, parent, false));
        } else if (viewType == "recommend_entrance".hashCode()) {
            // Entrance blocks use the generic holder. Binding for them is chosen by type string in
            // bindItem, because this holder matches none of the instanceof branches
            // there.
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_index_item_recommend_entrance, parent, false));
        } else if (viewType == "list_end".hashCode()) {
            // The end-of-list row; its only behaviour is the click handled by ViewHolderListEnd.
            return new ViewHolderListEnd(LayoutInflater.from(context).inflate(R.layout.v2_list_end, parent, false));
        } else {
            // Any type not listed above, including "empty", gets a row with no bound content.
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_index_item_empty, parent, false));
        }
    }

    /**
     * Returns the hash of the block's type, except that a "game" block whose data
     * CollectionUtils.isEmpty reports as empty gets the "empty" hash. getType must be non-null,
     * because equals and hashCode are called on it.
     */
    @Override
    protected int getItemType(int position) {
        if (getData2().get(position).getType().equals("game") && CollectionUtils.isEmpty(getData2().get(position).getData())) {
            return "empty".hashCode();
        } else {
            return getData2().get(position).getType().hashCode();
        }
    }

    /**
     * Fills a recycled holder for the block at this position. Every branch first sets the title
     * row with setBlockTitle, then tags, statistics and content.
     */
    @Override
    protected void bindItem(final RecyclerView.ViewHolder holder, final IndexBlock indexBlock, final int position) {
        // Reads the block again from getData2 at this position. The branches below use this copy,
        // while the row tag and the entrance check use the parameter.
        final IndexBlock indexBlock1 = getData2().get(position);
        // The unkeyed tag on the row root holds the block id. The keyed tags set below go on inner
        // views and do not overwrite it.
        holder.itemView.setTag(indexBlock.getBlock_id());
        // Entrance blocks are matched by type because their holder is the generic
        // BaseRecyeViewViewHolder. The cast holds because createItemViewHolder builds that holder
        // for this type.
        if (indexBlock.getType().equals("recommend_entrance")) {
            bindEntranceViewHolder((BaseRecyeViewViewHolder) holder, indexBlock, position);
            return;
        }
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            ViewUtils.setBlockTitle(indexBlock1, viewHolder.titleLayout, viewHolder.titleText);
            // An empty banner block hides the whole row and skips pager setup. The row is made
            // visible again when a later bind has data.
            if (CollectionUtils.isEmpty(indexBlock1.getData())) {
                viewHolder.itemView.setVisibility(View.GONE);
                return;
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
            }

            final MainBannerAdapter adapter = new MainBannerAdapter(context, indexBlock1, position, true);
            // Keeps every banner page alive off screen; with 5 items, the pager holds 5 pages on
            // each side of the current one.
            viewHolder.viewPager.setOffscreenPageLimit(indexBlock1.getData().size());
            viewHolder.viewPager.setAdapter(adapter);
            viewHolder.viewPager.setTag(R.id.tag_obj, indexBlock1);
            viewHolder.viewPager.setAutoScroll(true);
            viewHolder.viewPager.setCircle(true);
            // Each page the pager selects is reported for statistics as the real item index that
            // MainBannerAdapter.getItemType gives for it.
            viewHolder.viewPager.setOnPageChangeListener(new Kate4ViewPager.OnPageSelectedListener() {
                @Override
                public void onPageSelected2(int index, Object o) {
                    // The pager reports a virtual index. getItemType maps it back to the data
                    // item for statistics.
                    int realPosition = adapter.getItemType(index);
                    UStatisticsUtil.onEventWhenShowInIndex(context, null, indexBlock1, position, realPosition);
                }
            });
            // Opens the pager far from page 0: with 3 items it starts at 3 * 10000 / 2 = 15000.
            // The jump runs after setAdapter, and the indicator is bound only after it.
            viewHolder.viewPager.setCurrentItem(indexBlock1.getData().size() * 10000 / 2, false);
            viewHolder.indicator.bindViewPager(viewHolder.viewPager, true);

            // Auto-scroll starts last, once the adapter, start page and indicator are all in
            // place.
            viewHolder.viewPager.startAutoScroll();
        } else if (holder instanceof ViewHolderSingleGame) {
            ViewHolderSingleGame viewHolder = (ViewHolderSingleGame) holder;
            ViewUtils.setBlockTitle(indexBlock1, viewHolder.indexItemTitleLl, viewHolder.indexItemTitle);
            // gotoGameInfo reads these two tags; tag_index must be an Integer for its cast to
            // work.
            viewHolder.gameLayoutRoot.setTag(R.id.tag_obj, indexBlock1);
            viewHolder.gameLayoutRoot.setTag(R.id.tag_index, position);
            // The block is reported as shown with item index 0, whether or not it has data.
            UStatisticsUtil.onEventWhenShowInIndex(context, viewHolder.gameLayoutRoot, indexBlock1, position, 0);
            if (!CollectionUtils.isEmpty(indexBlock1.getData())) {
                // Only the first item of the block is displayed.
                final IndexItem item = indexBlock1.getData().get(0);
                viewHolder.indexItemVideoview.setPicUrl(item.getImage());
                viewHolder.indexItemVideoview.setVideoUrl(item.getVideo_url());
                ImageUtils.loadImage(context, viewHolder.indexItemGameIc, item.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
                viewHolder.indexItemGameName.setText(item.getGame_name());
                viewHolder.indexItemGameDesc.setText(item.getGame_small_desc());
                ViewUtils.addGameTags(context, viewHolder.indexItemGameTags, item.getTagsSpecial());
                viewHolder.actionView.setTag(item.getGame_id());
                // Links the download button to other views: actionView, whose tag is the game id,
                // is its cooperating view. The description and tags hide during a download, and
                // the tags and state info show once it finishes.
                viewHolder.gameDownloadBtn.setCooperationView(viewHolder.actionView);
                viewHolder.gameDownloadBtn.setNeedHideViewWhenDownload(viewHolder.indexItemGameDesc, viewHolder.indexItemGameTags);
                viewHolder.gameDownloadBtn.setNeedShowViewWhenDownloadFinish(viewHolder.indexItemGameTags, viewHolder.indexItemGameStateinfo);

                viewHolder.gameDownloadBtn.setIndexItem(item);

                viewHolder.gameLayoutRoot.setRecommend("INDEX", item);
                viewHolder.gameDownloadBtn.setRecommendGameView(viewHolder.gameLayoutRoot);
                // Every download-state callback records statistics for item 0 of this block, and
                // the state value is ignored.
                viewHolder.gameDownloadBtn.setStatCallBack(new StatCallback<Integer>() {
                    @Override
                    public void onResult(Integer downloadState) {
                        item.onStat(indexBlock1, position, 0, "INDEX");
                    }
                });
            }

        } else if (holder instanceof ViewHolderTopicRecommed) {
            ViewHolderTopicRecommed viewHolder = (ViewHolderTopicRecommed) holder;
            ViewUtils.setBlockTitle(indexBlock1, viewHolder.indexItemTitleLl, viewHolder.indexItemTitle);
            // Topic cards report index 0, and their tags are read by detailClick without a type
            // check, so they must be set before any tap.
            UStatisticsUtil.onEventWhenShowInIndex(context, viewHolder.itemLayoutRoot, indexBlock1, position, 0);
            viewHolder.itemLayoutRoot.setTag(R.id.tag_obj, indexBlock1);
            viewHolder.itemLayoutRoot.setTag(R.id.tag_index, position);
            if (!CollectionUtils.isEmpty(indexBlock1.getData())) {
                final IndexItem item = indexBlock1.getData().get(0);

                //设置宽度
                ImageUtils.loadImage(context, viewHolder.indexItemImage, item.getImage(), R.drawable.default_info_pic_one, cardWidth, DensityUtils.dpToPx(context, 270));
                viewHolder.indexItemTopicTitle.setText(item.getTitle());
                viewHolder.indexItemTopicDesc.setText(item.getContent());

                // Emptied on every bind because holders are recycled; without this, each bind
                // would stack another CoverFlowView in the frame.
                viewHolder.corverFlow.removeAllViews();

                if (!CollectionUtils.isEmpty(item.getGame_list())) {
                    ArrayList<View> views = new ArrayList<View>();
                    // One LayoutParams object is shared by all game views. They are inflated with
                    // a null parent, so they get no params from their layout.
                    RelativeLayout.LayoutParams gameViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    for (int i1 = 0; i1 < item.getGame_list().size(); i1++) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_recommend_game, null);
                        view.setLayoutParams(gameViewParams);
                        ((TextView) view.findViewById(R.id.item_game_name)).setText(item.getGame_list().get(i1).getGame_name());
                        views.add(view);

                        // Each game icon loads at coverSize on both sides, with the default game
                        // icon as placeholder.
                        ImageUtils.loadImage(context, (ImageView) view.findViewById(R.id.item_game_icon), item.getGame_list().get(i1).getIcon(), R.drawable.default_game_icon, coverSize, coverSize);
                    }
                    // A new CoverFlowView is built on every bind and given the inflated game views
                    // through CoverFlowAdapter.
                    CoverFlowView coverFlowView = new CoverFlowView(context);
                    // Neither the cover flow nor its frame clips its children, so covers may draw
                    // beyond their own bounds.
                    coverFlowView.setClipChildren(false);
                    coverFlowView.setAdapter(new CoverFlowAdapter(context, views));
                    viewHolder.corverFlow.setClipChildren(false);
                    viewHolder.corverFlow.addView(coverFlowView);
                }

            }
        } else if (holder instanceof ViewHolderTopicSingle) {
            // Only the title row and the picture of the first item are bound; the card's texts
            // stay as inflated.
            ViewHolderTopicSingle viewHolder = (ViewHolderTopicSingle) holder;
            ViewUtils.setBlockTitle(indexBlock1, viewHolder.indexItemTitleLl, viewHolder.indexItemTitle);
            UStatisticsUtil.onEventWhenShowInIndex(context, viewHolder.itemLayoutRoot, indexBlock1, position, 0);
            viewHolder.itemLayoutRoot.setTag(R.id.tag_obj, indexBlock1);
            viewHolder.itemLayoutRoot.setTag(R.id.tag_index, position);
            if (!CollectionUtils.isEmpty(indexBlock1.getData())) {
                final IndexItem item = indexBlock1.getData().get(0);

                //设置宽度
                ImageUtils.loadImage(context, viewHolder.indexItemImage, item.getImage(), R.drawable.default_info_pic_one, cardWidth, DensityUtils.dpToPx(context, 270));
            }
        } else if (holder instanceof ViewHolderTopicCover) {
            ViewHolderTopicCover viewHolder = (ViewHolderTopicCover) holder;
            ViewUtils.setBlockTitle(indexBlock1, viewHolder.indexItemTitleLl, viewHolder.indexItemTitle);
            UStatisticsUtil.onEventWhenShowInIndex(context, viewHolder.itemLayoutRoot, indexBlock1, position, 0);
            viewHolder.itemLayoutRoot.setTag(R.id.tag_obj, indexBlock1);
            viewHolder.itemLayoutRoot.setTag(R.id.tag_index, position);
            // bindTopic fills the topic title and the seven cover slots from the block's first
            // item.
            viewHolder.bindTopic(context, indexBlock1);
        } else if (holder instanceof ViewHolderUnionGameList) {
            // Loads the block's own image rather than an item's, and does so even when the block
            // has no data.
            ViewHolderUnionGameList viewHolder = (ViewHolderUnionGameList) holder;
            ViewUtils.setBlockTitle(indexBlock1, viewHolder.indexItemTitleLl, viewHolder.indexItemTitle);
            viewHolder.itemLayoutRoot.setTag(R.id.tag_obj, indexBlock1);
            viewHolder.itemLayoutRoot.setTag(R.id.tag_index, position);
            UStatisticsUtil.onEventWhenShowInIndex(context, viewHolder.itemLayoutRoot, indexBlock1, position, 0);
            //设置宽度
            ImageUtils.loadImage(context, viewHolder.indexItemImage, indexBlock1.getImage(), R.drawable.default_info_pic_one, cardWidth, DensityUtils.dpToPx(context, 270));

        } else if (holder instanceof ViewHolderTodayRecommend) {
            // Today's card binds the first item's picture at card width by 142dp, plus three
            // texts.
            ViewHolderTodayRecommend viewHolder = (ViewHolderTodayRecommend) holder;
            ViewUtils.setBlockTitle(indexBlock1, viewHolder.indexItemTitleLl, viewHolder.indexItemTitle);
            UStatisticsUtil.onEventWhenShowInIndex(context, viewHolder.itemLayoutRoot, indexBlock1, position, 0);
            viewHolder.itemLayoutRoot.setTag(R.id.tag_obj, indexBlock1);
            viewHolder.itemLayoutRoot.setTag(R.id.tag_index, position);
            if (!CollectionUtils.isEmpty(indexBlock1.getData())) {
                final IndexItem item = indexBlock1.getData().get(0);

                //设置宽度
                ImageUtils.loadImage(context, viewHolder.indexItemTodayRecommedImage, item.getImage(), R.drawable.default_info_pic_one_big, cardWidth, DensityUtils.dpToPx(context, 142));
                // The date line shows the item's tag field.
                viewHolder.indexItemTodayRecommedDate.setText(item.getTag());
                viewHolder.indexItemTodayRecommedTitle.setText(item.getTitle());
                viewHolder.indexItemTodayRecommedSubTitle.setText(item.getContent());
            }
        } else if (holder instanceof ViewHolderGameList) {
            ViewHolderGameList viewHolder = (ViewHolderGameList) holder;
            ViewUtils.setBlockTitle(indexBlock1, viewHolder.indexItemTitleLl, viewHolder.indexItemTitle);
            // Here the "more" text, not the row root, carries the tags, because moreClick is wired
            // to index_item_more.
            viewHolder.indexItemMore.setTag(R.id.tag_obj, indexBlock1);
            viewHolder.indexItemMore.setTag(R.id.tag_index, position);
            // A new animator is set on every bind with change animations off, so updates to an
            // inner item are not cross-faded.
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
            viewHolder.indexItemRecycleView.setItemAnimator(itemAnimator);

            // Index -1 reports the block as a whole rather than one item.
            UStatisticsUtil.onEventWhenShowInIndex(context, viewHolder.itemLayoutRoot, indexBlock1, position, -1);

            // The three vertical types stack games in a vertical list using IndexGameAdapter.
            if (indexBlock1.getType().equals("vertical_game_list") || indexBlock1.getType().equals("new_game_list") || indexBlock1.getType().equals("recommend_vertical_game_list")) {
                viewHolder.indexItemRecycleView.setLayoutManager(new LinearLayoutManager(context));
                viewHolder.indexItemRecycleView.setAdapter(new IndexGameAdapter(context, indexBlock1, position, "INDEX"));
            } else if (indexBlock1.getType().equals("game_list") || indexBlock1.getType().equals("recommend_game_list") || indexBlock1.getType().equals("horizontal_game_list")) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.indexItemRecycleView.setLayoutManager(layoutManager);
                viewHolder.indexItemRecycleView.setAdapter(new IndexGameHAdapter(context, indexBlock1, position, "INDEX"));
            } else if (indexBlock1.getType().equals("recommend_game_list_bigimg")) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.indexItemRecycleView.setLayoutManager(layoutManager);
                viewHolder.indexItemRecycleView.setAdapter(new IndexGameAdapterWithBigIma(context, indexBlock1, position, "INDEX"));
            } else if (indexBlock1.getType().equals("recommend_game_list_test")) {
                // The grid test type lays the games out in three columns.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                viewHolder.indexItemRecycleView.setLayoutManager(gridLayoutManager);
                // Decoration 0 is removed before the new divider is inserted at index 0, so a
                // recycled holder keeps exactly one divider. The divider is 10dp, which is 30px at
                // density 3.
                if (viewHolder.indexItemRecycleView.getItemDecorationCount() > 0) {
                    viewHolder.indexItemRecycleView.removeItemDecorationAt(0);
                }
                viewHolder.indexItemRecycleView.addItemDecoration(new RecycleViewDivider(context, 0, DensityUtils.dpToPx(context, 10), context.getResources().getColor(R.color.v2_bg_grayf4f5f7)), 0);

                ((LinearLayout.LayoutParams) viewHolder.indexItemRecycleView.getLayoutParams()).leftMargin = 0;
                // Setting the same params again applies the left margin of 0 set just above. That
                // cast requires the inner RecyclerView's parent to be a LinearLayout.
                viewHolder.indexItemRecycleView.setLayoutParams(viewHolder.indexItemRecycleView.getLayoutParams());
                viewHolder.indexItemRecycleView.setAdapter(new IndexGameAdapterWithTest(context, indexBlock1, position, "INDEX"));
            } else if (indexBlock1.getType().equals("recommend_game_list_test_v2")) {
                // Uses the same inner adapter and zero margin as the grid test type, but in one
                // horizontal row and without touching dividers.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                viewHolder.indexItemRecycleView.setLayoutManager(layoutManager);
                ((LinearLayout.LayoutParams) viewHolder.indexItemRecycleView.getLayoutParams()).leftMargin = 0;
                viewHolder.indexItemRecycleView.setLayoutParams(viewHolder.indexItemRecycleView.getLayoutParams());
                viewHolder.indexItemRecycleView.setAdapter(new IndexGameAdapterWithTest(context, indexBlock1, position, "INDEX"));
            }
        }
    }

    /**
     * Binds the three entrance cards from the block's first three items. Card 1 shows a game;
     * cards 2 and 3 show an image with a title.
     */
    private void bindEntranceViewHolder(BaseRecyeViewViewHolder viewHolder, IndexBlock indexBlock, int position) {
        // The block is reported as a whole (-1). The casts require item_layout_root to be a
        // Kate4StatisticsLayout and index_item_title_ll a LinearLayout.
        UStatisticsUtil.onEventWhenShowInIndex(context, (Kate4StatisticsLayout) viewHolder.findView(R.id.item_layout_root), indexBlock, position, -1);
        ViewUtils.setBlockTitle(indexBlock,(LinearLayout) viewHolder.findView(R.id.index_item_title_ll), viewHolder.getTextView(R.id.index_item_title));
        viewHolder.findView(R.id.index_item_more).setVisibility(View.GONE);
        viewHolder.findView(R.id.index_item_more_iv).setVisibility(View.GONE);
        // Card 2 gets its listener before the size check, so it is clickable even when the rest is
        // skipped. The listener then uses whatever tag_obj the view holds.
        viewHolder.findView(R.id.entranceRl2).setOnClickListener(entranceClickListener);
        // Anything other than exactly three items leaves the cards untouched; with 2 or 4 items
        // nothing below runs. getData must be non-null for size to be called.
        if (indexBlock.getData().size() != 3) {
            return;
        }
        // Card 1 gets its title, subtitle, an 84dp icon, the shortened name, the score and a
        // category line.
        IndexItem item = indexBlock.getData().get(0);
        viewHolder.getTextView(R.id.entrance1Title).setText(item.getTitle());
        viewHolder.getTextView(R.id.entrance1SubTitle).setText(item.getSub_title());
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.entrance1Icon), item.getIcon(), R.drawable.default_game_icon, DensityUtils.dpToPx(context, 84), DensityUtils.dpToPx(context, 84));
        // Names longer than 8 characters are cut to 8 and get "...". For example, "ABCDEFGHIJ"
        // becomes "ABCDEFGH...", while an 8-character name stays whole. The game name must
        // be non-null.
        viewHolder.getTextView(R.id.entrance1Name).setText((item.getGame_name().length() > 8 ? item.getGame_name().substring(0, 8) + "..." : item.getGame_name()).trim());
        viewHolder.getTextView(R.id.game_rate).setText(item.getScore());

        // Shows the group name when it is non-empty; otherwise it falls back to the game size
        // text.
        viewHolder.getTextView(R.id.category_name).setText(!TextUtils.isEmpty(item.getGroup_name()) ? item.getGroup_name() : item.getGame_size());

        // The item is stored on the card so entranceClickListener can route the tap to its game.
        viewHolder.findView(R.id.entranceRl1).setTag(R.id.tag_obj, item);
        viewHolder.findView(R.id.entranceRl1).setOnClickListener(entranceClickListener);

        IndexItem item2 = indexBlock.getData().get(1);
        viewHolder.getTextView(R.id.entrance2Title).setText(item2.getTitle());
        viewHolder.getTextView(R.id.entrance2SubTitle).setText(item2.getSub_title());
        // Cards 2 and 3 load their images with width and height 0, and use different placeholders.
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.entrance2Image), item2.getImage(), R.drawable.default_info_pic_one2, 0, 0);
        viewHolder.findView(R.id.entranceRl2).setTag(R.id.tag_obj, item2);
        viewHolder.findView(R.id.entranceRl2).setOnClickListener(entranceClickListener);

        IndexItem item3 = indexBlock.getData().get(2);
        viewHolder.getTextView(R.id.entrance3Title).setText(item3.getTitle());
        viewHolder.getTextView(R.id.entrance3SubTitle).setText(item3.getSub_title());
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.entrance3Image), item3.getImage(), R.drawable.default_info_pic_one, 0, 0);
        viewHolder.findView(R.id.entranceRl3).setTag(R.id.tag_obj, item3);
        viewHolder.findView(R.id.entranceRl3).setOnClickListener(entranceClickListener);
    }

    /**
     * Its views are found with findViewById, not ButterKnife. The title row and both "more" views
     * start out hidden.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        Kate4ViewPager viewPager;
        CircleIndicator indicator;
        ImageView moreIcon;
        private LinearLayout titleLayout;
        private TextView titleText;
        private TextView moreText;

        public BannerViewHolder(View itemView) {
            super(itemView);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.index_item_title_ll);
            titleLayout.setVisibility(View.GONE);
            moreText = (TextView) itemView.findViewById(R.id.index_item_more);
            moreText.setVisibility(View.GONE);
            moreIcon = (ImageView) itemView.findViewById(R.id.index_item_more_iv);
            moreIcon.setVisibility(View.GONE);
            titleText = (TextView) itemView.findViewById(R.id.index_item_title);
            viewPager = (Kate4ViewPager) itemView.findViewById(R.id.index_item_vp);
            indicator = (CircleIndicator) itemView.findViewById(R.id.index_banner_indicator);
        }

    }

    /**
     * Exposes its video view through VideoInListProvider. Its fields are filled by
     * ButterKnife.bind in the constructor.
     */
    public static class ViewHolderSingleGame extends RecyclerView.ViewHolder implements VideoInListProvider {
        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;
        @BindView(R.id.index_item_game_image)
        VideoViewInList
                indexItemVideoview;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.index_item_game_desc)
        TextView indexItemGameDesc;
        @BindView(R.id.index_item_game_tags)
        FlexboxLayout indexItemGameTags;
        @BindView(R.id.game_layout_root)
        Kate4StatisticsLayout gameLayoutRoot;
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_stateinfo)
        TextView indexItemGameStateinfo;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressV2 gameDownloadBtn;
        @BindView(R.id.actionView)
        TextView actionView;
        @BindView(R.id.gameInfoLL)
        LinearLayout gameInfoLL;

        public ViewHolderSingleGame(View view) {
            super(view);
            // ButterKnife.bind has to run first, because the fields used below are null until it
            // fills them.
            ButterKnife.bind(this, view);
            // Pads the info row by 10dp on each side, which is 30px at density 3.
            gameInfoLL.setPadding(DensityUtils.dpToPx(view.getContext(), 10), 0, DensityUtils.dpToPx(view.getContext(), 10), 0);
            indexItemMore.setVisibility(View.GONE);
            indexItemMoreIv.setVisibility(View.GONE);
        }

        @Override
        public VideoViewInList getVideoView() {
            // Returns the same VideoViewInList that bindItem gives the picture and video URLs.
            return indexItemVideoview;
        }

        /**
         * Opens the game page for the block's first item.
         */
        @OnClick(R.id.game_layout_root)
        public void gotoGameInfo(View view) {
            // The user is marked active even for taps that the fast-click check then drops.
            ViewUtils.markUserActive();
            if (ClickUtil.isFastClick())
                return;
            // The instanceof check ignores taps on a card that has not been bound yet. Once it
            // passes, tag_index must be an Integer, as bindItem sets it.
            if (view.getTag(R.id.tag_obj) instanceof IndexBlock) {
                IndexBlock indexBlock = (IndexBlock) view.getTag(R.id.tag_obj);
                int i = (int) view.getTag(R.id.tag_index);

                IndexItem item = indexBlock.getData().get(0);
                ActivityNavigator.startGameInfo(ViewUtils.findActivity(view), item.getGame_id());
                // Statistics are sent only for an item whose isClicked flag is false, while the
                // game page opens in either case.
                if (!item.isClicked)
                    item.onStat(indexBlock, i, 0, "INDEX");
            }
        }
    }

    public static class ViewHolderGameList extends RecyclerView.ViewHolder {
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
        @BindView(R.id.index_item_recycleView)
        RecyclerView indexItemRecycleView;

        public ViewHolderGameList(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Turns off nested scrolling on the inner list, so it does not dispatch nested scrolls
            // to the outer index list.
            indexItemRecycleView.setNestedScrollingEnabled(false);
            // Stops the inner list from taking focus on touch. The cast on the next line needs the
            // current item animator to be a SimpleItemAnimator.
            indexItemRecycleView.setFocusableInTouchMode(false);
            ((SimpleItemAnimator) indexItemRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        /**
         * Opens the full game list for the tagged block and reports it with index -1.
         */
        @OnClick(R.id.index_item_more)
        public void moreClick(View view) {
            ViewUtils.markUserActive();
            if (ClickUtil.isFastClick())
                return;
            if (view.getTag(R.id.tag_obj) instanceof IndexBlock) {
                IndexBlock indexBlock = (IndexBlock) view.getTag(R.id.tag_obj);
                int i = (int) view.getTag(R.id.tag_index);
                ActivityNavigator.startGameListByBlock(ViewUtils.findActivity(view), indexBlock);
                indexBlock.onStat(indexBlock, i, -1, "INDEX");
            }
        }
    }

    public static class ViewHolderTopicRecommed extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;
        @BindView(R.id.index_item_image)
        ImageView indexItemImage;
        @BindView(R.id.index_item_topic_title)
        TextView indexItemTopicTitle;
        @BindView(R.id.index_item_topic_desc)
        TextView indexItemTopicDesc;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;
        @BindView(R.id.corverFlow)
        FrameLayout corverFlow;

        public ViewHolderTopicRecommed(View view) {
            super(view);
            ButterKnife.bind(this, view);
            indexItemMore.setVisibility(View.GONE);
            indexItemMoreIv.setVisibility(View.GONE);
        }

        /**
         * Opens the topic list. The constructor hides the "more" views, so this runs only if they
         * are shown again.
         */
        @OnClick(R.id.index_item_more)
        public void moreClick(View view) {
            ViewUtils.markUserActive();
            if (ClickUtil.isFastClick())
                return;
            ActivityNavigator.startTopicList(ViewUtils.findActivity(view));
        }

        /**
         * The tags are cast without a type check, so the card must have been bound before it is
         * tapped. Opens the first item's topic and reports index 0.
         */
        @OnClick(R.id.item_layout_root)
        public void detailClick(View view) {
            ViewUtils.markUserActive();
            if (ClickUtil.isFastClick())
                return;
            IndexBlock indexBlock = (IndexBlock) view.getTag(R.id.tag_obj);
            int i = (int) view.getTag(R.id.tag_index);
            if (!CollectionUtils.isEmpty(indexBlock.getData())) {
                ActivityNavigator.startGameTopicDetail(ViewUtils.findActivity(view), indexBlock.getData().get(0).getTopic_id());
                indexBlock.onStat(indexBlock, i, 0, "INDEX");
            }
        }
    }

    public static class ViewHolderTopicSingle extends RecyclerView.ViewHolder {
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
        @BindView(R.id.index_item_image)
        ImageView indexItemImage;

        public ViewHolderTopicSingle(View view) {
            super(view);
            ButterKnife.bind(this, view);
            indexItemMore.setVisibility(View.GONE);
            indexItemMoreIv.setVisibility(View.GONE);
        }

        /**
         * Same flow as the topic-recommend card: it opens the first item's topic and reports index
         * 0, with the same unchecked tag casts.
         */
        @OnClick(R.id.item_layout_root)
        public void detailClick(View view) {
            ViewUtils.markUserActive();
            if (ClickUtil.isFastClick())
                return;
            IndexBlock indexBlock = (IndexBlock) view.getTag(R.id.tag_obj);
            int i = (int) view.getTag(R.id.tag_index);
            if (!CollectionUtils.isEmpty(indexBlock.getData())) {
                ActivityNavigator.startGameTopicDetail(ViewUtils.findActivity(view), indexBlock.getData().get(0).getTopic_id());
                indexBlock.onStat(indexBlock, i, 0, "INDEX");
            }
        }
    }

    public static class ViewHolderUnionGameList extends RecyclerView.ViewHolder {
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
        @BindView(R.id.index_item_image)
        ImageView indexItemImage;

        public ViewHolderUnionGameList(View view) {
            super(view);
            ButterKnife.bind(this, view);
            indexItemMore.setVisibility(View.GONE);
            indexItemMoreIv.setVisibility(View.GONE);
        }

        /**
         * Opens the block's game list rather than a detail page, but only when the block has data,
         * and reports index 0.
         */
        @OnClick(R.id.item_layout_root)
        public void detailClick(View view) {
            ViewUtils.markUserActive();
            if (ClickUtil.isFastClick())
                return;
            IndexBlock indexBlock = (IndexBlock) view.getTag(R.id.tag_obj);
            int i = (int) view.getTag(R.id.tag_index);
            if (!CollectionUtils.isEmpty(indexBlock.getData())) {
                ActivityNavigator.startGameListByBlock(ViewUtils.findActivity(view), indexBlock);
                indexBlock.onStat(indexBlock, i, 0, "INDEX");
            }
        }
    }

    public static class ViewHolderTodayRecommend extends RecyclerView.ViewHolder {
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
        @BindView(R.id.index_item_today_recommed_image)
        ImageView indexItemTodayRecommedImage;
        @BindView(R.id.index_item_today_recommed_date)
        TextView indexItemTodayRecommedDate;
        @BindView(R.id.index_item_today_recommed_title)
        TextView indexItemTodayRecommedTitle;
        @BindView(R.id.index_item_today_recommed_subTitle)
        TextView indexItemTodayRecommedSubTitle;

        public ViewHolderTodayRecommend(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Opens the daily recommendation list. Unlike the other holders, this one leaves its
         * "more" views visible.
         */
        @OnClick(R.id.index_item_more)
        public void moreClick(View view) {
            ViewUtils.markUserActive();
            if (ClickUtil.isFastClick())
                return;
            ActivityNavigator.startDayRecommend(ViewUtils.findActivity(view));
        }

        /**
         * Opens the daily detail for the first item's recommend_id and reports index 0. The card
         * must have been bound so that its tags are set.
         */
        @OnClick(R.id.item_layout_root)
        public void detailClick(View view) {
            ViewUtils.markUserActive();
            if (ClickUtil.isFastClick())
                return;
            IndexBlock indexBlock = (IndexBlock) view.getTag(R.id.tag_obj);
            int i = (int) view.getTag(R.id.tag_index);
            if (!CollectionUtils.isEmpty(indexBlock.getData())) {
                ActivityNavigator.startGameSuggestDaysDetail(ViewUtils.findActivity(view), indexBlock.getData().get(0).getRecommend_id());
                indexBlock.onStat(indexBlock, i, 0, "INDEX");
            }
        }
    }

    /**
     * Has no bound views; its only behaviour is the click on list_end.
     */
    public static class ViewHolderListEnd extends RecyclerView.ViewHolder {

        public ViewHolderListEnd(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.list_end)
        public void moreClick(View view) {
            ViewUtils.markUserActive();
            if (ClickUtil.isFastClick())
                return;
            // Posts CategoryHolder(1) on the default EventBus. Whatever subscribes to that event
            // decides what happens next.
            EventBus.getDefault().post(new CategoryHolder(1));
        }
    }

    public static class ViewHolderTopicCover extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_title)
        TextView indexItemTitle;
        @BindView(R.id.index_item_more)
        TextView indexItemMore;
        @BindView(R.id.index_item_more_iv)
        ImageView indexItemMoreIv;
        @BindView(R.id.index_item_title_ll)
        LinearLayout indexItemTitleLl;
        @BindView(R.id.topic_cover_iv6)
        ImageView topicCoverIv6;
        @BindView(R.id.topic_cover_iv2)
        ImageView topicCoverIv2;
        @BindView(R.id.topic_cover_iv4)
        ImageView topicCoverIv4;
        @BindView(R.id.topic_cover_iv3)
        ImageView topicCoverIv3;
        @BindView(R.id.topic_cover_iv1)
        ImageView topicCoverIv1;
        @BindView(R.id.topic_cover_iv5)
        ImageView topicCoverIv5;
        @BindView(R.id.topic_cover_iv7)
        ImageView topicCoverIv7;
        @BindView(R.id.topic_cover_tv1)
        TextView topicCoverTv1;
        @BindView(R.id.topic_title)
        TextView topicTitle;
        @BindView(R.id.topic_cover_ll)
        FrameLayout topicCoverLl;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderTopicCover(View view) {
            super(view);
            ButterKnife.bind(this, view);
            indexItemMore.setVisibility(View.GONE);
            indexItemMoreIv.setVisibility(View.GONE);
        }

        @OnClick(R.id.item_layout_root)
        public void detailClick(View view) {
            ViewUtils.markUserActive();
            if (ClickUtil.isFastClick())
                return;
            IndexBlock indexBlock = (IndexBlock) view.getTag(R.id.tag_obj);
            int i = (int) view.getTag(R.id.tag_index);
            if (!CollectionUtils.isEmpty(indexBlock.getData())) {
                ActivityNavigator.startGameTopicDetail(ViewUtils.findActivity(view), indexBlock.getData().get(0).getTopic_id());
                indexBlock.onStat(indexBlock, i, 0, "INDEX");
            }
        }

        /**
         * Fills the topic title and seven cover slots from the block's first item. A block with no
         * data changes nothing.
         */
        public void bindTopic(Context context, IndexBlock indexBlock) {
            if (CollectionUtils.isEmpty(indexBlock.getData()))
                return;

            IndexItem item = indexBlock.getData().get(0);

            topicTitle.setText(item.getTitle());

            // A null or empty game list counts as 0 games.
            int gameCount = CollectionUtils.isEmpty(item.getGame_list()) ? 0 : item.getGame_list().size();

            int coverSize = DensityUtils.dpToPx(context, 100);
            int margin = DensityUtils.dpToPx(context, 6);

            // Slots are listed in order 1 to 7, so slot i shows game i. With 3 games, slots 1 to 3
            // get icons and slots 4 to 7 the placeholder; games past the seventh are not shown.
            ArrayList<ImageView> topicCovers = new ArrayList<>();
            topicCovers.add(topicCoverIv1);
            topicCovers.add(topicCoverIv2);
            topicCovers.add(topicCoverIv3);
            topicCovers.add(topicCoverIv4);
            topicCovers.add(topicCoverIv5);
            topicCovers.add(topicCoverIv6);
            topicCovers.add(topicCoverIv7);
            for (int i = 0; i < topicCovers.size(); i++) {
                if (i >= gameCount) {
                    // Forget the URL ImageUtils remembers and replace any pending Glide load, so the
                    // slot shows the placeholder now and reloads its icon when a topic fills it again.
                    topicCovers.get(i).setTag(R.id.tag_image_url, null);
                    ImageUtils.loadResourceImage(context, topicCovers.get(i), R.drawable.default_game_icon);
                    continue;
                }
                // Icons load at 100dp on both sides, matching the adapter's coverSize.
                ImageUtils.loadImage(context, topicCovers.get(i), item.getGame_list().get(i).getIcon(), R.drawable.default_game_icon, coverSize, coverSize);
            }
        }
    }

    /**
     * An inner class with no views bound; bindItem has no branch for it, so its row shows the
     * empty layout as inflated.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
