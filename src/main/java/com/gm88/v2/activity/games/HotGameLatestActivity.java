/*
 * Shows a group's latest hot games as full pages in a ViewPager, kept in step with a horizontal
 * RecyclerView strip of the same games. initData sets up both adapters and starts loadGames for
 * the group id from the intent, and refreshAdapters then hands the loaded list to both. Tapping a
 * strip item moves the pager. Selecting a page marks that item's doAnim flag, scrolls the strip to
 * it and logs a show event. Follow taps on a page go through FollowPresenter, and
 * onGameFollowChanged updates the cached page view for that game id. A first-run guide is built
 * once and then recorded in preferences.
 */
package com.gm88.v2.activity.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.hubert.guide.a.d_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.views.DFProgress;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.HotGameLatestAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.round.RoundImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements FlagCallback so FollowPresenter can report results back here; only
 * onGameFollowChanged acts, and the other three callbacks are empty.
 */
public class HotGameLatestActivity extends BaseActivityV2 implements FlagCallback {
    @BindView(R.id.gameViewPager)
    ViewPager gameViewPager;
    @BindView(R.id.gameList)
    RecyclerView gameList;
    private String groupId;
    private String title;
    /**
     * Last list delivered by loadGames and null until then; onGameFollowChanged indexes it by
     * pager position.
     */
    private ArrayList<GameV2> games;
    private HotGameLatestAdapter adapter;
    private GamePagerAdapter pagerAdapter;
    private FollowPresenter favoritePresenter;
    /**
     * Toolbar button that sends the pager back to page 0. It is created later in initData than the
     * page listener that shows and hides it.
     */
    private ImageView rightButton;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // Both extras are read before super.checkBundle runs. groupId becomes the group_id request
        // parameter and title becomes the toolbar text in initView.
        groupId = getIntent().getStringExtra("STRING");
        title = getIntent().getStringExtra("STRING1");
        return super.checkBundle(bundle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hot_game_latest;
    }

    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
        ImmersionBar.with(this)
                .a(R.color.color_white)
                .b(true)
                .c(true)
                .init();
        setTitleText(title);
    }

    @Override
    protected void initData() {
        super.initData();
        gameList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new HotGameLatestAdapter(activity, new ArrayList<>());
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View v, GameV2 item, int position) {
                onGameClick(v, item, position);
            }

            public void onGameClick(View view, GameV2 game, int position) {
                // Finds the tapped game by equality in the strip's data. A tap on the item whose
                // doAnim is already true does nothing, so repeated taps neither re-notify nor
                // re-scroll.
                int pos = adapter.getData2().indexOf(game);
                if (pos >= 0 && !game.isDoAnim()) {
                    // Clears every flag first so only one item stays marked. For example, tapping
                    // item 3 while item 0 is marked leaves only 3 marked; the pager then
                    // smooth-scrolls to page 3, which fires onPageSelected and marks it again.
                    for (GameV2 item : adapter.getData2()) {
                        item.setDoAnim(false);
                    }
                    adapter.getData2().get(pos).setDoAnim(true);
                    adapter.notifyDataSetChanged();
                    gameViewPager.setCurrentItem(adapter.getData2().indexOf(game), true);
                }
            }
        });
        gameList.setAdapter(adapter);
        pagerAdapter = new GamePagerAdapter(activity);
        gameViewPager.setAdapter(pagerAdapter);

        // Passes this activity as the callback, so follow results arrive in onGameFollowChanged.
        favoritePresenter = new FollowPresenter(activity, this);
        // Asynchronous: both adapters stay empty until the response arrives.
        loadGames();
        // Removes any earlier listeners so that a page change runs only the listener below.
        gameViewPager.clearOnPageChangeListeners();
        gameViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (GameV2 item : adapter.getData2()) {
                    item.setDoAnim(false);
                }
                // The back-to-first button shows from the third page (index 2) onward and is
                // hidden on pages 0 and 1.
                if (position >= 2) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                }
                // Indexes the strip's data by pager position, so both adapters must hold the same
                // games in the same order.
                adapter.getData2().get(position).setDoAnim(true);
                adapter.notifyDataSetChanged();
                gameList.scrollToPosition(position);
                // Logs which game was shown, by id and name, each time a page is selected.
                UStatisticsUtil.onEvent("GAME_SHOW_AT_HOTGAME", adapter.getData2().get(position).getGame_id(), "game", adapter.getData2().get(position).getGame_name());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        rightButton = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        rightButton.setImageResource(R.drawable.ic_goto_left);
        rightButton.setId(R.id.tag_test);
        rightButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeated taps.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                gameViewPager.setCurrentItem(0, true);
            }
        });
        addRightIvBtn(rightButton);
        // Starts hidden until the pager reaches index 2.
        rightButton.setVisibility(View.INVISIBLE);


        // Runs only while the hot_game_guide preference is false. The button is made visible
        // because rightButton is passed to the second guide page's builder, and gameList is passed
        // to the third.
        if (!PrefsUtil.getBoolean("hot_game_guide", false)) {
            rightButton.setVisibility(View.VISIBLE);
            com.app.hubert.guide.b_2.a(activity).a(activity.getWindow().getDecorView()).a("guide1").a(true)
                    .a(com.app.hubert.guide.b.a_2.a().a(R.layout.hot_game_guide1).a(false).a(new d_2() {
                        @Override
                        public void a(View view, com.app.hubert.guide.core.b_2 controller) {
                            view.findViewById(R.id.next).setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    controller.a(1);
                                }
                            });
                        }
                    }))
                    .a(com.app.hubert.guide.b.a_2.a().a(rightButton, com.app.hubert.guide.b.b_2.a_2.ROUND_RECTANGLE, DensityUtils.dpToPx(activity, 10)).a(R.layout.hot_game_guide2).a(false).a(new d_2() {
                        @Override
                        public void a(View view, com.app.hubert.guide.core.b_2 controller) {
                            view.findViewById(R.id.next).setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    controller.a(2);
                                }
                            });
                        }
                    }))
                    .a(com.app.hubert.guide.b.a_2.a().a(gameList).a(R.layout.hot_game_guide3).a(false).a(new d_2() {
                        @Override
                        public void a(View view, com.app.hubert.guide.core.b_2 controller) {
                            view.findViewById(R.id.next).setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    controller.d();
                                }
                            });
                            // Sets the third guide layout's bottom margin to the strip's measured
                            // height plus 10dp plus ImmersionBar.c(activity). For example, a 300px
                            // strip, 30px for 10dp and 60px gives 390px; requestLayout applies the
                            // change.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.root).getLayoutParams();
                            layoutParams.bottomMargin = gameList.getMeasuredHeight()
                                    + DensityUtils.dpToPx(activity, 10)
                                    + ImmersionBar.c(activity);
                            view.requestLayout();
                        }
                    }))
                    .a(new com.app.hubert.guide.a.b_2() {
                        @Override
                        public void a(com.app.hubert.guide.core.b_2 controller) {

                        }

                        @Override
                        public void b(com.app.hubert.guide.core.b_2 controller) {
                            rightButton.setVisibility(View.INVISIBLE);
                            PrefsUtil.putBoolean("hot_game_guide", true);
                        }
                    }).b();
        }
    }

    private void loadGames() {
        // The request names game.hot_game_latest and adds this activity's group id.
        Map<String, String> params = AppUtils.buildAuthParams("game.hot_game_latest");
        params.put("group_id", groupId);
        ActivitySubscriber s = new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                // Unchecked cast: the response must be an ArrayList of GameV2, or this throws
                // ClassCastException.
                onGamesLoaded((ArrayList<GameV2>) o);
            }

            public void onGamesLoaded(ArrayList<GameV2> list) {
                games = list;
                // Marks the first game so the strip highlights item 0 to match the pager's
                // starting page. A null or empty list is stored as is and nothing is marked.
                if (!CollectionUtils.isEmpty(games)) {
                    games.get(0).setDoAnim(true);
                }
                refreshAdapters();
            }

        };
        ApiClient2.getInstance().getGameList(s, params);
    }

    private void refreshAdapters() {
        // Both adapters receive the same list, which keeps the strip index and pager position
        // aligned.
        adapter.setData(games, true);
        pagerAdapter.setGames(games);
    }

    @Override
    public void onUserFollowChanged(String gameId, boolean isFlag, int posotion) {

    }

    @Override
    public void onGameFollowChanged(String gid, boolean isFlag, int position) {
        // position indexes games and gid finds the page view. Pages not in itemViews, such as
        // destroyed off-screen ones, are skipped here, but they read isFollowed again when
        // instantiateItem recreates them.
        if (CollectionUtils.isEmpty(games))
            return;
        games.get(position).setFollowed(isFlag);
        View view = pagerAdapter.itemViews.get(gid);
        if (view != null) {
            if (games.get(position).isFollowed()) {
                ((ImageView) view.findViewById(R.id.game_attention_iv)).setImageResource(R.drawable.ic_star_check);
                ((TextView) view.findViewById(R.id.game_attention_tv)).setText("已收藏");
            } else {
                ((ImageView) view.findViewById(R.id.game_attention_iv)).setImageResource(R.drawable.ic_star_normal);
                ((TextView) view.findViewById(R.id.game_attention_tv)).setText("收藏");
            }
        }
    }

    @Override
    public void onStop(String gameId, boolean isFlag, int posotion) {

    }

    @Override
    public void onForumFollowChanged(String gameId, boolean isFlag, int posotion) {

    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    /**
     * 每页展示一个游戏，已创建的页面按游戏 id 缓存
     */
    private class GamePagerAdapter extends PagerAdapter {
        /**
         * Starts as an empty list so getCount returns 0 before any data arrives.
         */
        private ArrayList<GameV2> games;
        private Context context;
        /**
         * Maps game id to the page view currently attached. Pages enter it in instantiateItem,
         * leave it in destroyItem, and onGameFollowChanged reads it.
         */
        public HashMap<String, View> itemViews = new HashMap<>();

        public GamePagerAdapter(Context context) {
            this.context = context;
            games = new ArrayList<>();
        }

        /**
         * Replaces the list reference and tells the pager to rebuild. A null list is allowed, and
         * getCount treats it as 0 pages.
         */
        public void setGames(ArrayList<GameV2> games) {
            this.games = games;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return games == null ? 0 : games.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are returned as their own views, so the key object is the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            GameV2 game = games.get(position);


            // Re-adds the cached view for this game id instead of inflating it again.
            if (itemViews.get(game.getGame_id()) != null) {
                container.addView(itemViews.get(game.getGame_id()));
                return itemViews.get(game.getGame_id());
            }

            final View itemView = LayoutInflater.from(context).inflate(R.layout.item_game_page, null);
            // Stores the game on the view so the click handler reads it from the tapped view.
            itemView.setTag(R.id.tag_obj, game);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    GameV2 game = (GameV2) v.getTag(R.id.tag_obj);
                    UStatisticsUtil.onEvent("GAME_CLICK_AT_HOTGAME", game.getGame_id(), "game", game.getGame_name());
                    ActivityNavigator.startGameInfo(activity, game.getGame_id());
                }
            });

            ImageUtils.loadImage(context, (ImageView)itemView.findViewById(R.id.index_item_game_ic), game.getIcon(), R.drawable.default_game_icon, 0, 0);
            ((TextView) itemView.findViewById(R.id.index_item_game_name)).setText(game.getGame_name());
            ((TextView) itemView.findViewById(R.id.index_item_game_desc)).setText(game.getGame_small_desc());
            ((TextView) itemView.findViewById(R.id.addTime)).setText(DateTimeUtil.formatTimestampWith(game.getAdd_time(), DateTimeUtil.chineseMonthDay) + "  " + DateTimeUtil.getWeekday(game.getAdd_time()));
            ViewUtils.addGameTags(context, itemView.findViewById(R.id.index_item_game_tags), game.getTagsSpecial());
            HtmlUtils.setHtmlText(game.getContent(), itemView.findViewById(R.id.game_editer_tv));
            ((DFProgress) itemView.findViewById(R.id.game_downloadBtn)).setLocation(2);
            ((DFProgress) itemView.findViewById(R.id.game_downloadBtn)).setGameInfoWithSize(GameDetail.coverGameV2(game));

            if (game.isFollowed()) {
                ((ImageView) itemView.findViewById(R.id.game_attention_iv)).setImageResource(R.drawable.ic_star_check);
                ((TextView) itemView.findViewById(R.id.game_attention_tv)).setText("已收藏");
            } else {
                ((ImageView) itemView.findViewById(R.id.game_attention_iv)).setImageResource(R.drawable.ic_star_normal);
                ((TextView) itemView.findViewById(R.id.game_attention_tv)).setText("收藏");
            }

            itemView.findViewById(R.id.game_attention).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to refresh their login state and no follow request
                    // is made.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        ActivityNavigator.refreshLoginState(activity);
                        return;
                    }
                    // Sends the current isFollowed; the new state comes back through onGameFollowChanged.
                    favoritePresenter.toggleGameFollow(game.getGame_id(), game.isFollowed(), position, itemView.findViewById(R.id.game_attention));
                }
            });

            final RoundImageView gameImageView = itemView.findViewById(R.id.game_image);
            final RelativeLayout imageListLayout = itemView.findViewById(R.id.game_image_list);


            // With no images, both the single-image view and the three-image row are hidden.
            if (CollectionUtils.isEmpty(game.getImgs())) {
                gameImageView.setVisibility(View.GONE);
                imageListLayout.setVisibility(View.GONE);
            } else {
                // The first image's shape picks the layout. A wider-than-tall bitmap (e.g.
                // 1080x608) fills the single view. Anything else, including square (600x600),
                // switches to the row: this bitmap goes into image1, and images 2 and 3 load from
                // imgs[1] and imgs[2] only when the list has that many.
                CustomTarget bitmapTarget = new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource.getWidth() > resource.getHeight()) {
                            gameImageView.setImageBitmap(resource);
                        } else {
                            gameImageView.setVisibility(View.GONE);
                            imageListLayout.setVisibility(View.VISIBLE);
                            ((ImageView) itemView.findViewById(R.id.game_image1)).setImageBitmap(resource);

                            if (game.getImgs().size() >= 2) {
                                ImageUtils.loadImage(context, (ImageView) itemView.findViewById(R.id.game_image2), game.getImgs().get(1), R.drawable.default_info_pic_one2, 0, 0);
                            }
                            if (game.getImgs().size() >= 3) {
                                ImageUtils.loadImage(context, (ImageView) itemView.findViewById(R.id.game_image3), game.getImgs().get(2), R.drawable.default_info_pic_one2, 0, 0);
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the single-image view shows a placeholder, and the row stays
                        // hidden.
                        gameImageView.setImageResource(R.drawable.default_info_pic_one_big);
                    }
                };
                // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap
                // memory.
                Glide.with(context).asBitmap()
                        .load(game.getImgs().get(0))
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into(bitmapTarget);

            }

            container.addView(itemView);
            // Cached under the game id so onGameFollowChanged and later instantiateItem calls can
            // find this view.
            itemViews.put(game.getGame_id(), itemView);
            LogUtil.debugMessage("ViewPager instantiateItem-->" + position);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtil.debugMessage("ViewPager  destroyItem-->" + position);
            // Drops the cache entry for the game now at this position and detaches the page view.
            itemViews.remove(games.get(position).getGame_id());
            container.removeView((View) object);
        }

    }


}
