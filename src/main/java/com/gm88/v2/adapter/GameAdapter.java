/*
 * Feeds a list of GameV2 entries to a RecyclerView, choosing one of three row layouts and filling
 * each row according to a mode set from outside. getItemType picks a special type only for the
 * first data row in the big-image or multi-image modes. createItemViewHolder maps that type to a
 * holder class, and bindItem branches on the holder class and the mode. In follow mode a per-row
 * toggle calls onClick, which passes the tagged game to a FollowPresenter; the result returns
 * through onGameFollowChanged, which updates the model and redraws that row. bindHeader fills
 * either a hint line or a download list with an empty state.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.event.CategoryHolder;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.RecycleViewDivider;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;
import com.jalravex.utils.download.DownloadInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class GameAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener, FlagCallback {
    /**
     * Created only by setMode(MODE_FOLLOW). It stays null in other modes, so onClick then does
     * nothing after reading the tags.
     */
    private FollowPresenter followPresenter;
    /**
     * Values for mode. MODE_FOLLOW and MODE_SELECT change how every vertical row is filled, while
     * VIEW_BIG_GAME and VIEW_IMGS_GAME change only the first data row.
     */
    public final static int MODE_FOLLOW = 1;//关注列表
    public final static int VIEW_BIG_GAME = 3;
    public final static int MODE_SELECT = 4;//选择列表
    public final static int VIEW_IMGS_GAME = 5;//多图列表
    public final static int VIEW_GAME_SIX = 6;
    public final static int VIEW_GAME_SEVEN = 7;

    private int mode;
    /**
     * Pixel sizes computed once in the constructor from the context's screen and density.
     */
    private final int iconSize;
    private final int bigImageWidth;

    private Category category;
    /**
     * Download records shown in the header list. Null or empty makes bindHeader show the empty
     * state instead.
     */
    private ArrayList<DownloadInfo> downloadGames;
    /**
     * Search text passed to ViewUtils.setHighlightText for each game name.
     */
    private String keyword;
    /**
     * When true, default-mode rows pass the game to itemLayoutRoot.setRecommend with "FIND" and
     * hand that layout to the download button.
     */
    private boolean showRecommend;

    public void setDownloadGames(ArrayList<DownloadInfo> downloadGames){
        this.downloadGames = downloadGames;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Changing the mode does not refresh rows by itself; rows already bound keep their look until
     * they are rebound. Follow mode builds a FollowPresenter with the context cast to Activity, so
     * the context must be an Activity here or the cast throws. Switching to another mode later
     * leaves an existing presenter in place.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (this.mode == MODE_FOLLOW) {
            followPresenter = new FollowPresenter((Activity) context, this);
        }
    }

    public GameAdapter(Context context, ArrayList<GameV2> data2) {
        super(context, data2);
        // Example: at density 3 the icon is 60dp = 180px. On a 1080px-wide screen the big image is
        // 1080 - 40dp (120px) = 960px wide.
        iconSize = DensityUtils.dpToPx(context, 60);
        bigImageWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 40);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LogUtil.debugMessage("onSubCreateViewHolder");

        // Types 12 and 14 come only from getItemType; every other type, including whatever the
        // base class returns, gets the plain vertical row. The multi-image holder inflates the
        // same layout as the plain row, so only its class differs.
        if (viewType == 12) {
            return new ViewHolderBigGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_big_game_item, parent, false));
        } else if (viewType == 14) {
            return new ViewHolderImgsGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_vertical_game_item, parent, false));
        } else {
            return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_vertical_game_item, parent, false));
        }
    }

    @Override
    protected int getItemType(int i) {
        // Only the row whose getDataPosition is 0 gets a special type: 12 when mode is
        // VIEW_BIG_GAME and 14 when it is VIEW_IMGS_GAME. All other rows keep the base type.
        if(getDataPosition(i) == 0 && mode == VIEW_BIG_GAME){
            return 12;
        }else if(getDataPosition(i) == 0 && mode == VIEW_IMGS_GAME){
            return 14;
        }else {
            return super.getItemType(i);
        }

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GameV2 gameV2, int position) {
        // ViewHolderImgsGame extends ViewHolderVGame, so it also takes this branch. The big-game
        // holder is checked second.
        if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame holderVGame = (ViewHolderVGame) holder;
            ImageUtils.loadImage(context, holderVGame.indexItemGameIc, gameV2.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
            ViewUtils.setHighlightText(holderVGame.indexItemGameName, gameV2.getGame_name(), keyword);
            holderVGame.indexItemGameDesc.setText(gameV2.getContent());
            ViewUtils.addGameTags(context, holderVGame.indexItemGameTags, gameV2.getTagsSpecial());
            // Mode decides the trailing controls. Follow rows hide actionView and show a follow
            // toggle whose tags carry the game and this position for onClick.
            if (mode == MODE_FOLLOW) {
                holderVGame.actionView.setVisibility(View.GONE);
                ViewUtils.setCollectState(holderVGame.attentionGame, gameV2.isFollowed());
                holderVGame.attentionGame.setVisibility(View.VISIBLE);
                holderVGame.attentionGame.setOnClickListener(this);
                holderVGame.attentionGame.setTag(R.id.tag_obj, gameV2);
                // onGameFollowChanged uses this value as an index into getData2 and adds
                // headerCount back, so it is treated as a data index.
                holderVGame.attentionGame.setTag(R.id.tag_index, position);
            } else if (mode == MODE_SELECT) {
                holderVGame.actionView.setVisibility(View.GONE);
                holderVGame.attentionGame.setVisibility(View.GONE);
                holderVGame.addGameIv.setVisibility(View.VISIBLE);
                // Shows the delete icon for a game already selected and the add icon otherwise.
                // The download button is hidden and its cooperation view cleared.
                holderVGame.addGameIv.setImageResource(gameV2.isSelected ? R.drawable.ic_game_delete : R.drawable.ic_game_add);
                holderVGame.gameDownloadBtn.setVisibility(View.GONE);
                holderVGame.gameDownloadBtn.setCooperationView(null);
                holderVGame.indexItemGameDesc.setVisibility(View.VISIBLE);
                holderVGame.indexItemGameTags.setVisibility(View.VISIBLE);
            } else {
                // Default rows hand the download button the views it toggles. actionView is its
                // partner view, the description and tags hide while downloading, and the tags and
                // state text show when the download finishes.
                holderVGame.actionView.setContentDescription(gameV2.getGame_name());
                holderVGame.gameDownloadBtn.setCooperationView(holderVGame.actionView);
                holderVGame.gameDownloadBtn.setNeedHideViewWhenDownload(holderVGame.indexItemGameDesc,
                        holderVGame.indexItemGameTags);
                holderVGame.gameDownloadBtn.setNeedShowViewWhenDownloadFinish(holderVGame.indexItemGameTags,
                        holderVGame.indexItemGameStateinfo);
                holderVGame.gameDownloadBtn.setGameV2(gameV2);
                // Applies only after setShowRecommend(true).
                if (showRecommend){
                    holderVGame.itemLayoutRoot.setRecommend("FIND", gameV2);
                    holderVGame.gameDownloadBtn.setRecommendGameView(holderVGame.itemLayoutRoot);
                }
            }

            // The image strip is built only for position 0 in multi-image mode. Every other row
            // hides it, so a holder reused from the first row does not show its images elsewhere.
            if (position == 0 && mode == VIEW_IMGS_GAME) {
                bindGameImages(holder, gameV2);
            } else {
                holderVGame.recycler_gameinfo_pics.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderBigGame) {
            ViewHolderBigGame holderBigGame = (ViewHolderBigGame) holder;
            holderBigGame.getTextView(R.id.v2_category_game_name).setText(gameV2.getGame_name());
            holderBigGame.getTextView(R.id.v2_category_game_content).setText(gameV2.getContent());
            // Big rows size the image to bigImageWidth by 214dp, loading from the icon URL.
            ImageUtils.loadImage(context, holderBigGame.getImageView(R.id.v2_category_game_image), gameV2.getIcon(), R.drawable.default_info_pic_one_big, bigImageWidth, DensityUtils.dpToPx(context, 214));
        }

    }

    /**
     * Image slot sizes for the strip. They are computed on first use from the screen width and
     * then reused for every later bind.
     */
    private Point portraitSize;
    private Point landscapeSize;

    /**
     * 多图区域：横图和竖图按各自尺寸显示
     */
    private void bindGameImages(RecyclerView.ViewHolder holder, GameV2 gameV2) {
        // Only the multi-image holder gets a strip; a plain vertical holder passed here is left
        // untouched.
        if (holder instanceof ViewHolderImgsGame) {
            ViewHolderImgsGame holderGame = (ViewHolderImgsGame) holder;
            // With no images, the strip is hidden and nothing is built.
            if (CollectionUtils.isEmpty(gameV2.getImgs())) {
                holderGame.recycler_gameinfo_pics.setVisibility(View.GONE);
                return;
            }
            if (portraitSize == null) {
                int sw = DensityUtils.getScreenWidth(context);
                // Scales a 1080px-wide design to the real screen. Example: sw = 720 gives ratio
                // 0.667, portrait 266 x 426 and landscape 540 x 285. sw = 1080 gives 400 x 640 and
                // 810 x 428.
                float ratio = 1.0f * sw / 1080;
                int portraitW = (int) (400 * ratio);
                int portraitH = (int) (640 * ratio);
                portraitSize = new Point(portraitW, portraitH);

                int landW = (int) (810 * ratio);
                int landH = (int) (428 * ratio);
                landscapeSize = new Point(landW, landH);
            }

            holderGame.recycler_gameinfo_pics.setVisibility(View.VISIBLE);

            // The wrapper's tag records which game id the strip was last built for. Binding the
            // same game again keeps the existing child views and their loaded bitmaps. A different
            // id clears them and rebuilds one child per image URL.
            String gameId = (String) holderGame.recycler_gameinfo_pics_wrapper.getTag(R.id.tag_obj);
            if (!gameV2.getGame_id().equals(gameId)) {
                holderGame.recycler_gameinfo_pics_wrapper.removeAllViews();
                for (int i = 0; i < gameV2.getImgs().size(); i++) {
                    // Inflated with no parent and added to the wrapper below, in list order. Each
                    // bitmap arrives later, asynchronously.
                    View itemView = LayoutInflater.from(context).inflate(R.layout.banner_gameinfo_item, null);
                    CustomTarget simpleTarget = new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition transition) {
                            showBitmap(resource, transition);
                        }

                        public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
                            // Images wider than tall use the landscape slot; square or taller
                            // images use the portrait slot. The layout params are edited in place
                            // and then set again, so the view lays out with the new size.
                            if (resource.getWidth() > resource.getHeight()) {
                                imageView.getLayoutParams().height = (int) landscapeSize.y;
                                imageView.getLayoutParams().width = (int) landscapeSize.x;
                            } else {
                                imageView.getLayoutParams().height = (int) portraitSize.y;
                                imageView.getLayoutParams().width = (int) portraitSize.x;
                            }
                            imageView.setLayoutParams(imageView.getLayoutParams());
                            imageView.setImageBitmap(resource);
                        }
                    };
                    // RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
                    // The placeholder shows until the target receives the bitmap.
                    Glide.with(context).asBitmap().load(gameV2.getImgs().get(i)).format(DecodeFormat.PREFER_RGB_565)
                            .placeholder(R.drawable.default_info_pic_one).into(simpleTarget);
                    holderGame.recycler_gameinfo_pics_wrapper.addView(itemView);
                }
                // Stored after all children are added, for the next bind's comparison.
                holderGame.recycler_gameinfo_pics_wrapper.setTag(R.id.tag_obj, gameV2.getGame_id());
            }
        }

    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {
        // A header layout with tv_hint shows a hint line: the text stored in the view's tag if one
        // was set, otherwise the default. Any other header is filled as the download block below.
        TextView tvHint = holder.getTextView(R.id.tv_hint);
        if (tvHint != null) {
            tvHint.setVisibility(View.VISIBLE);
            if (tvHint.getTag() == null) {
                tvHint.setText("相关游戏");
            } else {
                tvHint.setText(tvHint.getTag().toString());
            }
        } else {
            // Sets full-width, wrap-content params on the header root before filling it.
            holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            RecyclerView dowbloadGameList = (RecyclerView) holder.findView(R.id.dowbloadGameList);
            // With no download records, the list is hidden and the empty-state views are set up:
            // padding, a 120dp-wide image, a message and a button.
            if (CollectionUtils.isEmpty(downloadGames)) {
                dowbloadGameList.setVisibility(View.GONE);
                holder.findView(R.id.layout_unusual_state).setVisibility(View.VISIBLE);
                holder.findView(R.id.layout_unusual_state).setPadding(0, DensityUtils.dpToPx(context, 40), 0, DensityUtils.dpToPx(context, 40));
                holder.findView(R.id.ll_state_unusual).setPadding(0, 0, 0, 0);
                holder.getImageView(R.id.img_state_unusual).getLayoutParams().width = DensityUtils.dpToPx(context, 120);
                holder.getImageView(R.id.img_state_unusual).requestLayout();
                holder.getImageView(R.id.img_state_unusual).setImageResource(R.drawable.bg_empty_favtory);
                holder.getTextView(R.id.tv_state_unusual).setText("您还没有下载过任何游戏");
                holder.getTextView(R.id.btn_state_unusual).setText("去首页逛逛");

                holder.getTextView(R.id.btn_state_unusual).setVisibility(View.VISIBLE);
                holder.findView(R.id.btn_state_unusual_rl).setVisibility(View.VISIBLE);
                // The button posts CategoryHolder(0) on the default EventBus, then opens
                // MainActivityV2 from the activity ActivityStack reports on top.
                holder.getTextView(R.id.btn_state_unusual).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new CategoryHolder(0));
                        Intent intent = new Intent(ActivityStack.top(), MainActivityV2.class);
                        ActivityStack.top().startActivity(intent);
                    }
                });
            } else {
                dowbloadGameList.setVisibility(View.VISIBLE);
                // bindHeader can run many times for the same header view; the count check keeps
                // dividers from stacking up.
                if (dowbloadGameList.getItemDecorationCount() == 0)
                    dowbloadGameList.addItemDecoration(new RecycleViewDivider(
                            context, LinearLayoutManager.VERTICAL, 1, context.getResources().getColor(R.color.v2_list_divider)));
                holder.findView(R.id.layout_unusual_state).setVisibility(View.GONE);
                // An existing list adapter is cast to DownloadGameAdapter, the type the else
                // branch installs, and receives the new records instead of being replaced.
                if (dowbloadGameList.getAdapter() != null) {
                    ((DownloadGameAdapter) dowbloadGameList.getAdapter()).setData(downloadGames, true);
                } else {
                    DownloadGameAdapter downloadGameAdapter = new DownloadGameAdapter(context, downloadGames);
                    dowbloadGameList.setLayoutManager(new LinearLayoutManager(context));
                    dowbloadGameList.setAdapter(downloadGameAdapter);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks, as judged by ClickUtil, are dropped.
        if (ClickUtil.isFastClick()) return;

        // Reads the game and data index stored on the follow toggle in bindItem. This listener is
        // attached only in follow mode, where followPresenter also exists.
        GameV2 gameV2 = (GameV2) v.getTag(R.id.tag_obj);
        int position = (int) v.getTag(R.id.tag_index);
        // The presenter receives the current follow state to flip; the outcome comes back through
        // onGameFollowChanged.
        if (followPresenter != null)
            followPresenter.toggleGameFollow(gameV2.getGame_id(), gameV2.isFollowed(), position, v);
    }

    @Override
    public void onGameFollowChanged(String appid, boolean isfollow, int index) {
        // index is a data index. The id check ignores a result when that slot now holds another
        // game. The row is redrawn at index + headerCount; for example, data index 2 with one
        // header refreshes adapter position 3.
        GameV2 gameV2 = getData2().get(index);
        if (appid.equals(gameV2.getGame_id())) {
            gameV2.setFollowed(isfollow);
            notifyItemChanged(index + headerCount);
        }
    }

    /**
     * Does not refresh rows; the new keyword applies as rows are bound next.
     */
    public void setKeyword(String searchKey) {
        this.keyword = searchKey;
    }

    /**
     * Only onGameFollowChanged acts on follow results; these callbacks are left empty.
     */
    @Override
    public void onUserFollowChanged(String appid, boolean isFollow, int index) {

    }

    @Override
    public void onStop(String appid, boolean isFollow, int index) {

    }

    @Override
    public void onForumFollowChanged(String appid, boolean isFollow, int index) {

    }

    public void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
    }

    /**
     * Holder for both plain and multi-image vertical rows. Its fields are filled by the generated
     * binding class when ButterKnife.bind runs.
     */
    public static class ViewHolderVGame extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.index_item_game_desc)
        TextView indexItemGameDesc;
        @BindView(R.id.index_item_game_stateinfo)
        TextView indexItemGameStateinfo;
        @BindView(R.id.index_item_game_tags)
        FlexboxLayout indexItemGameTags;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressV2 gameDownloadBtn;
        @BindView(R.id.actionView)
        TextView actionView;
        @BindView(R.id.game_download_count)
        TextView gameDownloadCount;
        @BindView(R.id.add_game)
        TextView addGame;
        @BindView(R.id.attention_game)
        TextView attentionGame;
        @BindView(R.id.add_game_iv)
        ImageView addGameIv;
        @BindView(R.id.recycler_gameinfo_pics)
        HorizontalScrollView recycler_gameinfo_pics;
        @BindView(R.id.recycler_gameinfo_pics_wrapper)
        LinearLayout recycler_gameinfo_pics_wrapper;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Same layout and fields as its parent. The separate class lets bindGameImages recognise the
     * first row in multi-image mode.
     */
    public static class ViewHolderImgsGame extends ViewHolderVGame {
        public ViewHolderImgsGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the big first row. bindItem looks its views up by id through getTextView and
     * getImageView.
     */
    public static class ViewHolderBigGame extends BaseRecyeViewViewHolder {
        public ViewHolderBigGame(View itemView) {
            super(itemView);
        }
    }

}
