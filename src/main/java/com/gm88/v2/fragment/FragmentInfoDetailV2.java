/*
 * Fills a game's detail page: the developer's note, the screenshots, the description, the hot
 * comments, the latest update log, recommended games and games from the same issuer. The game data
 * can arrive through setGameDetail or updateGameDetail before or after initView, and nothing is
 * drawn until rootView exists. Before the first render, loadUpdateLog fetches one update-log
 * entry. Its success and error callbacks both set updateLoaded and then call renderContent.
 * renderContent shows or hides each section on its own and fills the text sections through post(),
 * so each text view already has a measured width.
 */
package com.gm88.v2.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.adapter.ADIndexGameclassifyRecyclerAdapter;
import com.gm88.game.bean.GameCp;
import com.gm88.game.bean.PageList;
import com.gm88.game.event.StringIntPair;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameEvaluateAdapterWithHot;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameUpdateLog;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4ExpandableTextView;
import com.gm88.v2.view.RecycleViewDivider;
import com.google.android.flexbox.FlexboxLayout;
import com.gm88.game.ui.user.UserManager;
import com.kate4.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class FragmentInfoDetailV2 extends BaseV4Fragment {

    /**
     * Null until initView runs, and the setters check it to decide whether rendering must wait.
     */
    private View rootView;
    private GameDetail gameDetail;
    private int placeholderRes;
    private Point smallSize;
    private Point largeSize;
    private GameUpdateLog latestUpdate;
    /**
     * Set on both success and error of the log request, so refreshViews asks for the log once;
     * without it, a game with no log entry would trigger a new request on every refresh.
     */
    private boolean updateLoaded;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rootView = view;
        placeholderRes = R.drawable.default_info_pic_one;

        // Scales sizes designed for a 1080-pixel-wide screen to this screen. For a 720-pixel
        // screen, rate is about 0.6667, which gives a portrait size of (266, 426) and a landscape
        // size of (540, 285) after the int casts.
        float rate = DensityUtils.getScreenWidth(getActivity()) * 1f / 1080;
        smallSize = new Point((int)(rate * 400),(int)(640 * rate));
        largeSize = new Point((int)(rate * 810),(int)(428 * rate));

        // Renders data that a setter stored before the view existed.
        refreshViews();
    }

    /**
     * Does nothing without game data, requests the update log the first time, and renders directly
     * once the log is held or its request has finished.
     */
    private void refreshViews() {
        if (gameDetail != null){
            if (latestUpdate!=null || updateLoaded) {
                renderContent();
            }else {
                loadUpdateLog();
            }
        }
    }

    /**
     * Stores the detail and renders at once only when the view exists; otherwise initView picks it
     * up. The update log is not fetched again once updateLoaded is true.
     */
    public void setGameDetail(GameDetail gameDetail){
        this.gameDetail = gameDetail;
        if (rootView != null){
            refreshViews();
        }
    }

    /**
     * Same steps as setGameDetail, so a new detail object reuses the log already loaded.
     */
    public void updateGameDetail(GameDetail gameDetail) {
        this.gameDetail = gameDetail;
        if (rootView != null){
            refreshViews();
        }
    }

    /**
     * Falls back to the other size when one is null; both are null before initView.
     */
    private Point getSmallSize(){
        if (smallSize == null){
            return largeSize;
        }else {
            return smallSize;
        }
    }

    private Point getLargeSize(){
        if (largeSize == null){
            return smallSize;
        }else {
            return largeSize;
        }
    }

    /**
     * Requests update logs for this game, limited to one entry, which is taken as the latest.
     */
    private void loadUpdateLog() {
        Map<String, String> params = AppUtils.buildAuthParams("game.release_log");
        // 只读取一条
        params.put("limitsize", "1");
        params.put("game_id", gameDetail.getGame_id());
        ApiClient2.getInstance().getGameUpdateLogPage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                onPageLoaded((PageList<GameUpdateLog>) o);
            }

            // Keeps the first entry if the page has any, so latestUpdate stays null for an empty
            // page and the update section is later hidden.
            public void onPageLoaded(PageList<GameUpdateLog> page) {
                updateLoaded = true;
                if (page.getResult().size() > 0){
                    latestUpdate = page.getResult().get(0);
                }
                renderContent();
            }

            // A failed request still marks the log as loaded and renders, so the rest of the page
            // shows without the update section.
            @Override
            public void onError(Throwable e) {
                updateLoaded = true;
                renderContent();
            }
        }, params);

    }

    /**
     * Each section is made visible or hidden on every call, so a repeat call with new data also
     * hides sections that have become empty.
     */
    private void renderContent(){
        if (gameDetail != null) {
            // This container is looked up through the activity rather than rootView.
            ViewUtils.showGameDetail((FlexboxLayout) getActivity().findViewById(R.id.game_introduce_fl), gameDetail);

            if (TextUtils.isEmpty(gameDetail.getDeveloper_word())) {
                rootView.findViewById(R.id.game_editer_rl).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.game_editer_rl).setVisibility(View.VISIBLE);
                // post() runs showEditorWord after layout, so getMeasuredWidth returns the
                // laid-out width instead of zero.
                rootView.findViewById(R.id.game_editer_tv).post(() -> showEditorWord());

            }

            if (gameDetail.getImgs() == null||gameDetail.getImgs().size() ==0) {
                rootView.findViewById(R.id.game_images_rl).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.game_images_rl).setVisibility(View.VISIBLE);
                LinearLayout container = (LinearLayout) rootView.findViewById(R.id.recycler_gameinfo_pics_wrapper);
                // Clears earlier thumbnails so a repeat render does not add them twice.
                container.removeAllViews();
                // One list is shared by every thumbnail's click listener; the loop fills it before
                // any tap can happen, so the preview always gets all images.
                final ArrayList<ImageItem> images = new ArrayList<>();
                for (int i = 0; i < gameDetail.getImgs().size(); i++) {
                    ImageItem item = new ImageItem();
                    item.path = gameDetail.getImgs().get(i);
                    images.add(item);
                    final View view = LayoutInflater.from(getActivity()).inflate(R.layout.banner_gameinfo_item, null);
                    // Each view keeps its own index in a tag, which the listener reads back as the
                    // preview's starting position.
                    view.setTag(R.id.tag_index,i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityNavigator.startImagePreviewWithAnimation((Activity)view.getContext(),images,(int) view.getTag(R.id.tag_index),view);
                        }
                    });
                    // Chooses the size by the orientation of the loaded bitmap. A width greater
                    // than the height gets the landscape size; portrait and square images get the
                    // smaller size.
                    CustomTarget target = new CustomTarget() {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            showBitmap((Bitmap) resource,transition);
                        }
                        public void showBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition){
                            View parent = view;
                            ImageView imageView = (ImageView) parent.findViewById(R.id.imageView);
                            if (bitmap.getWidth() > bitmap.getHeight()) {
                                Point size = getLargeSize();
                                imageView.getLayoutParams().height = size.y;
                                imageView.getLayoutParams().width = size.x;
                                imageView.setLayoutParams(imageView.getLayoutParams());
                                imageView.setImageBitmap(bitmap);
                            } else {
                                Point size = getSmallSize();
                                imageView.getLayoutParams().height = size.y;
                                imageView.getLayoutParams().width = size.x;
                                imageView.setLayoutParams(imageView.getLayoutParams());
                                imageView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    };
                    // RGB_565 uses two bytes per pixel, which drops alpha and halves memory
                    // compared with ARGB_8888. The placeholder shows until the bitmap arrives.
                    Glide.with(getActivity()).asBitmap().format(DecodeFormat.PREFER_RGB_565).load(gameDetail.getImgs().get(i)).placeholder(placeholderRes).into(target);

                    container.addView(view);
                }
            }

            if (TextUtils.isEmpty(gameDetail.getGame_desc())) {
                rootView.findViewById(R.id.game_desc_rl).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.game_desc_rl).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.game_desc_tv).post(() -> showDescription());

            }

        }
        // The hot comments section is shown only when the list is non-empty.
        if (!CollectionUtils.isEmpty(gameDetail.getHot_comments())){
            rootView.findViewById(R.id.game_evaluate_rl).setVisibility(View.VISIBLE);
            GameEvaluateAdapterWithHot evaluateAdapter = new GameEvaluateAdapterWithHot(getActivity(), gameDetail.getHot_comments());
            RecyclerView recyclerEvaluate = (RecyclerView) rootView.findViewById(R.id.recycler_evaluate);
            // Adds the divider only once, so repeat renders do not stack dividers on the same
            // RecyclerView.
            if (recyclerEvaluate.getItemDecorationCount() == 0) {
                recyclerEvaluate.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,1, getActivity().getResources().getColor(R.color.v2_list_divider)),0);
            }
            recyclerEvaluate.setFocusable(false);
            recyclerEvaluate.setAdapter(evaluateAdapter);
            recyclerEvaluate.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerEvaluate.setFocusable(false);
            evaluateAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int pos) {
                    // Tapping a comment posts the same event as the "all" button: the game id
                    // paired with 1.
                    EventBus.getDefault().post(new StringIntPair(gameDetail.getGame_id(),1));

                }
            });
            rootView.findViewById(R.id.game_evaluate_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops taps that follow too quickly after the last one, so one action does
                    // not open twice.
                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    EventBus.getDefault().post(new StringIntPair(gameDetail.getGame_id(),1));
                }
            });
            //写评论
            if (gameDetail.getMy_comment() == null){
                ((TextView)rootView.findViewById(R.id.publish_evaluate)).setText("我也要写评价");
            }else {
                ((TextView)rootView.findViewById(R.id.publish_evaluate)).setText("修改评价");
            }
            rootView.findViewById(R.id.publish_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()){
                        return;
                    }

                    // Guests are sent to the login flow and go no further.
                    if (!UserManager.getInstance().isLoggedIn()){
                        ActivityNavigator.refreshLoginState(getActivity());
                        return;
                    }
                    // With no comment of their own, the user writes a new one; otherwise their
                    // existing comment is passed in for editing.
                    if (gameDetail.getMy_comment() == null){
                        ActivityNavigator.startGameEvaluateSubmit(getActivity(),gameDetail);
                    }else {
                        ActivityNavigator.startGameEvaluateSubmitWithEvaluate(getActivity(),gameDetail,gameDetail.getMy_comment());
                    }
                }
            });
        }else {
            rootView.findViewById(R.id.game_evaluate_rl).setVisibility(View.GONE);
        }

        // Shown only when a log entry was loaded and its content is non-empty; both a failed
        // request and an empty page leave latestUpdate null.
        if (latestUpdate == null || TextUtils.isEmpty(latestUpdate.getContent())) {
            rootView.findViewById(R.id.game_update_rl).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.game_update_rl).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.game_update_tv).post(() -> showUpdateLog());
            // Tapping the section opens this game's full list of update logs.
            rootView.findViewById(R.id.game_update_rl).setOnClickListener(v -> ActivityNavigator.startGameUpdateLogList(getActivity(), gameDetail.getGame_id()));
        }

        // Recommended games scroll horizontally in their own RecyclerView.
        if (gameDetail != null&& gameDetail.getRecommend_games() != null && gameDetail.getRecommend_games().size() > 0) {
            rootView.findViewById(R.id.game_recommend_rl).setVisibility(View.VISIBLE);
            ADIndexGameclassifyRecyclerAdapter adapter = new ADIndexGameclassifyRecyclerAdapter(getActivity());
            adapter.setGames(gameDetail.getRecommend_games());
            RecyclerView listGuanlian = (RecyclerView) rootView.findViewById(R.id.recycler_gameinfo_suggest_goods);
            listGuanlian.setFocusable(false);
            listGuanlian.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            listGuanlian.setLayoutManager(layoutManager);
            listGuanlian.setFocusable(false);
        } else {
            rootView.findViewById(R.id.game_recommend_rl).setVisibility(View.GONE);
        }

        // Games from the same issuer use the same horizontal setup, plus an "all" link that lists
        // games by the issuer's id and name.
        if (!CollectionUtils.isEmpty(gameDetail.getIssuer_games())){
            rootView.findViewById(R.id.game_same_cp_rl).setVisibility(View.VISIBLE);
            ADIndexGameclassifyRecyclerAdapter adapter = new ADIndexGameclassifyRecyclerAdapter(getActivity());
            adapter.setGames(gameDetail.getIssuer_games());
            RecyclerView listGuanlian = (RecyclerView) rootView.findViewById(R.id.recycler_game_same_cp);
            listGuanlian.setFocusable(false);
            listGuanlian.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            listGuanlian.setLayoutManager(layoutManager);
            listGuanlian.setFocusable(false);
            rootView.findViewById(R.id.same_cp_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    GameCp cpObj = new GameCp(gameDetail.getIssuer_id(),gameDetail.getIssuer());
                    ActivityNavigator.startGameListByCp(getActivity(),cpObj);
                }
            });
        }else {
            rootView.findViewById(R.id.game_same_cp_rl).setVisibility(View.GONE);
        }
    }

    /**
     * Renders the developer's HTML note into the expandable view, which uses the passed measured
     * width for its layout. It is only called through post(), after layout.
     */
    private void showEditorWord() {
        ((Kate4ExpandableTextView) rootView.findViewById(R.id.game_editer_tv))
                .setExpandableText(!TextUtils.isEmpty(gameDetail.getDeveloper_word()) ? Html.fromHtml(gameDetail.getDeveloper_word()) : "",
                        rootView.findViewById(R.id.game_editer_tv).getMeasuredWidth()
                );
    }


    /**
     * Same as showEditorWord, for the game description.
     */
    private void showDescription(){
        ((Kate4ExpandableTextView) rootView.findViewById(R.id.game_desc_tv)).setExpandableText(!TextUtils.isEmpty(gameDetail.getGame_desc()) ? Html.fromHtml(gameDetail.getGame_desc()) : "", rootView.findViewById(R.id.game_desc_tv).getMeasuredWidth());
    }

    /**
     * Only posted when latestUpdate is non-null, because it reads latestUpdate directly.
     */
    private void showUpdateLog() {
        ((Kate4ExpandableTextView) rootView.findViewById(R.id.game_update_tv)).setExpandableText(!TextUtils.isEmpty(latestUpdate.getContent()) ? Html.fromHtml(latestUpdate.getContent()) : "", rootView.findViewById(R.id.game_update_tv).getMeasuredWidth());
    }

    @Override
    public int getLayoutId() {
        return R.layout.gameinfo_tab_detailv2_header;
    }
}
