/*
 * Shows a grid of recommended games for one RecommendGameView inside a container child of this
 * layout, and keeps at most one open view per group across all instances. setRecommend binds a
 * group and info. selectTab for the matching id posts a LabelHolder so every attached layout of
 * that group refreshes, marks this info shown, loads games if needed and calls showRecommendView.
 * Shown infos are tracked in the static groupedRecommends map, which clearGroup resets. Attaching
 * registers with EventBus and starts the one-shot timer taken from the tag_runnable tag; detaching
 * undoes both.
 */
package com.gm88.v2.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.LabelHolder;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.RecommendGameAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.callback.RecommendGameView;
import com.gm88.v2.callback.TabSwitcher;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.TickTimer;
import com.kate4.game.R;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Kate4StatisticsLayout extends LinearLayout implements TabSwitcher {

    private View recommendView;
    private RecommendGameView recommendInfo;
    private TextView titleView;
    private View dividerLine;
    private RecyclerView gamesView;
    private RecommendGameAdapter gamesAdapter;
    private LinearLayout rootLayout;
    private TickTimer delayedTask;
    private String group;
    /**
     * Shared by every instance: maps a group name to the infos currently marked shown, in
     * insertion order. setRecommend creates each set and clearGroup only empties it, never removes
     * it, so selectTab can call get(group) once setRecommend has run.
     */
    static HashMap<String, Set<RecommendGameView>> groupedRecommends = new HashMap<>();

    public Kate4StatisticsLayout(Context context) {
        super(context);
    }

    public Kate4StatisticsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Kate4StatisticsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Kate4StatisticsLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
        setTag(R.id.tag_runnable, null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the TickTimer.TickListener stored under R.id.tag_runnable once, 2000 ms later; with no
     * such tag nothing is scheduled. The tag is cleared on detach, so a reattached view fires
     * again only after the tag is set again.
     */
    public void startTimer() {
        Object tag = getTag(R.id.tag_runnable);
        if (tag != null && tag instanceof TickTimer.TickListener) {
            delayedTask = new TickTimer();
            delayedTask.scheduleOnce(2000L, (TickTimer.TickListener) tag);
        }
    }

    public void stopTimer() {
        if (delayedTask != null) {
            delayedTask.cancel();
        }
    }

    @Override
    public void selectTab(String id) {
        // Ids of other tabs are ignored; recommendInfo stays null until setRecommend runs.
        if (recommendInfo == null  || !recommendInfo.getRecommendGameId().equals(id))
            return;
        // The subscriber declares no thread mode, so with EventBus's posting mode every attached
        // layout of this group, this one included, refreshes before post returns. That is why
        // showView is set to true only afterwards, since refresh clears it.
        EventBus.getDefault().post(new LabelHolder(group));
        clearGroup(group);
        recommendInfo.setShowView(true);
        groupedRecommends.get(group).add(recommendInfo);
        // Games that are already loaded are shown at once, without logging GAME_RECOMMEND_SHOW.
        if (CollectionUtils.isEmpty(recommendInfo.getRecommendGames())) {
            ApiClient2.getInstance().loadRecommendGames((Activity)getContext(), recommendInfo, new StatCallback<RecommendGameView>() {
                @Override
                public void onResult(RecommendGameView result) {
                    // The tab may have changed, or the layout may have been rebound to another
                    // info, while loading, so the result is dropped unless it still matches the
                    // bound id and is still marked shown.
                    if (recommendInfo == null  || !recommendInfo.getRecommendGameId().equals(result.getRecommendGameId())
                            || !recommendInfo.showView())
                        return;
                    if (result.getRecommendGames().size() != 0) {
                        showRecommendView();
                        UStatisticsUtil.onEvent("GAME_RECOMMEND_SHOW");
                    } else {
                        // An empty result unmarks the info and drops it from the group set, so
                        // nothing is shown.
                        recommendInfo.setShowView(false);
                        groupedRecommends.get(group).remove(recommendInfo);
                    }
                }
            });
        } else {
            showRecommendView();
        }
    }



    private void showRecommendView() {
        // A new view is built when none exists or no container was found yet; otherwise the
        // existing view and adapter are reused.
        if (recommendView == null || rootLayout == null) {
            recommendView = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_games_with_download, null);
            titleView = recommendView.findViewById(R.id.recommend_title);
            dividerLine = recommendView.findViewById(R.id.dividerLine);
            if (group != null && group.equals("INDEX")){
                dividerLine.setBackgroundResource(R.color.v2_bg_grayf4f5f7);
                recommendView.setBackgroundResource(R.color.white);
            }
            gamesView = recommendView.findViewById(R.id.recommend_games);
            // The INDEX group uses its own container. If the expected container is not found under
            // this layout, refresh hides everything and nothing is shown.
            if ("INDEX".equals(group))
                rootLayout = (LinearLayout)findViewById(R.id.recommendRootInIndex);
            else
                rootLayout = (LinearLayout)findViewById(R.id.recommendRoot);
            if (rootLayout == null) {
                refresh();
                return;
            }
            rootLayout.setVisibility(VISIBLE);
            gamesView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            gamesView.setNestedScrollingEnabled(false);
            gamesAdapter = new RecommendGameAdapter(getContext(), recommendInfo.getRecommendGames());
            gamesAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object obj, int pos) {
                    GameV2 game = (GameV2) obj;
                    openGame(v, game, pos);
                }

                public void openGame(View v, GameV2 g, int position){
                    UStatisticsUtil.onEvent("GAME_RECOMMEND_CLICK", g.getGame_id(), "game");
                    UStatisticsUtil.addOnceActionByDownload(g.getGame_id(),"GAME_RECOMMEND_DOWNLOAD");
                    ActivityNavigator.startGameInfo((Activity) getContext(), g.getGame_id());
                }
            });
            gamesView.setAdapter(gamesAdapter);
            // Names longer than 16 characters are cut before going into the title string; for
            // example, a 20-character name keeps only its first 16 characters.
            HtmlUtils.setHtmlText(getResources().getString(R.string.recommend_game_title, (recommendInfo.getRecommendGameName().length() > 16 ? recommendInfo.getRecommendGameName().substring(0, 16) : recommendInfo.getRecommendGameName())), titleView);

            // Measuring with UNSPECIFIED specs gives the view's natural height, used both for the
            // container height and as the animation target.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            recommendView.measure(width, height);

            rootLayout.getLayoutParams().height = recommendView.getMeasuredHeight();
            rootLayout.addView(recommendView, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, recommendView.getMeasuredHeight()));
            // Each info animates only once, because animateHeight sets doAnim; later shows apply
            // the full height directly.
            if (!recommendInfo.isDoAnim())
                animateHeight(recommendView, recommendView.getMeasuredHeight());
            else {
                recommendView.getLayoutParams().height = recommendView.getMeasuredHeight();
                recommendView.setLayoutParams(recommendView.getLayoutParams());
            }

        } else {
            rootLayout.setVisibility(VISIBLE);
            // Unlike the first build, this path does not shorten the game name.
            HtmlUtils.setHtmlText(getResources().getString(R.string.recommend_game_title, recommendInfo.getRecommendGameName()), titleView);
            gamesAdapter.addData(recommendInfo.getRecommendGames(), true);
            if (recommendInfo.getRecommendGameId().equals(recommendView.getTag(R.id.tag_anim))) {
                // The view is added back only when it has no parent, reusing the height measured
                // when it was built.
                if (recommendView.getParent() == null) {
                    rootLayout.getLayoutParams().height = recommendView.getMeasuredHeight();
                    rootLayout.addView(recommendView, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, recommendView.getMeasuredHeight()));
                    if (!recommendInfo.isDoAnim())
                        animateHeight(recommendView, recommendView.getMeasuredHeight());
                    else {
                        recommendView.getLayoutParams().height = recommendView.getMeasuredHeight();
                        recommendView.setLayoutParams(recommendView.getLayoutParams());
                    }
                }
            } else {
                if (recommendView.getParent() == null) {
                    rootLayout.getLayoutParams().height = recommendView.getMeasuredHeight();
                    rootLayout.addView(recommendView, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, recommendView.getMeasuredHeight()));
                    if (!recommendInfo.isDoAnim())
                        animateHeight(recommendView, recommendView.getMeasuredHeight());
                    else {
                        recommendView.getLayoutParams().height = recommendView.getMeasuredHeight();
                        recommendView.setLayoutParams(recommendView.getLayoutParams());
                    }
                }
            }

        }

    }

    /**
     * Grows the view from 0 to the given height over 300 ms with a decelerating curve, rewriting
     * its layout height on every frame. It also tags the view with the game id under
     * R.id.tag_anim, which showRecommendView compares when reusing the view.
     */
    private void animateHeight(final View view, int height) {
        ValueAnimator animator = ValueAnimator.ofInt(0, height);
        animator.setInterpolator(new DecelerateInterpolator());
        view.setTag(R.id.tag_anim, recommendInfo.getRecommendGameId());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                view.setLayoutParams(view.getLayoutParams());
            }
        });

        animator.setDuration(300);

        animator.start();
        // Set as soon as the animation starts, not when it ends, so a second show during the
        // animation still skips animating.
        recommendInfo.setDoAnim(true);
    }

    @Override
    public void refresh() {
        if (recommendView != null) {
            if (rootLayout != null)
                rootLayout.removeView(recommendView);
            recommendView = null;
        }
        if (rootLayout != null)
            rootLayout.setVisibility(GONE);
        if (recommendInfo != null)
            recommendInfo.setShowView(false);
    }

    /**
     * The LinkedHashSet ignores an info that is already registered. A shown info is displayed
     * through selectTab, which clears the group first; otherwise any earlier view is removed.
     */
    public void setRecommend(String group, RecommendGameView info) {
        this.group = group;
        recommendInfo = info;
        if (groupedRecommends.containsKey(group))
            groupedRecommends.get(group).add(info);
        else {
            groupedRecommends.put(group, new LinkedHashSet<RecommendGameView>());
            groupedRecommends.get(group).add(info);
        }
        if (recommendInfo.showView()) {
            selectTab(recommendInfo.getRecommendGameId());
        } else
            refresh();
    }

    @Subscribe
    public void onEvent(LabelHolder holder){
        if (group != null && group.equals(holder.label))
            refresh();
    }

    /**
     * An unknown group is ignored; a known group keeps its now empty set in the map.
     */
    public static void clearGroup(String group){
        if (groupedRecommends.containsKey(group)) {
            for (RecommendGameView info : groupedRecommends.get(group)) {
                info.setShowView(false);
            }
            groupedRecommends.get(group).clear();
        }
    }
}
