/*
 * Shows one game topic. The screen reads a topic id from its start bundle, sets up a transparent
 * title bar and an empty game list, then requests the topic from the API and fills the banner,
 * texts, colours and list from the reply. The loaded topic is kept in a field that the share
 * button and the share-event handler both check, so both do nothing until the request has
 * succeeded. Message badge counts arrive as bus events, and the scroll listener added in setup is
 * removed again when the screen is destroyed.
 */
package com.gm88.v2.activity.games;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gm88.game.bean.BnTopicInfo;
import com.gm88.game.behavior.TopicDetailBehavior;
import com.gm88.game.event.CounterSet;
import com.gm88.game.event.KeyValueHolder;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.TopicGameAdapter;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ShareHelper;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.GradientView;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.listener.RecycleVideoListScrollListener;
import com.gm88.v2.window.BaseWindow;
import com.gm88.v2.window.ShareWindow;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class GameTopicDetailActivity extends BaseActivityV2 {

    /**
     * Set as the behavior of the list's CoordinatorLayout params in initData.
     */
    private TopicDetailBehavior behavior;
    private TopicGameAdapter adapter;

    @BindView(R.id.list_type_title)
    TextView listTypeTitle;
    @BindView(R.id.game_topic_banner)
    ImageView game_topic_banner;
    @BindView(R.id.list_type_desc)
    TextView listTypeDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.gradientView)
    GradientView gradientView;
    /**
     * Read from the start bundle under the key "STRING". It is sent as topic_id in the request and
     * used in the share link and the statistics events.
     */
    String topicId;
    private RecycleVideoListScrollListener scrollListener;
    /**
     * Null until the topic request succeeds. Sharing and share-event handling check it first.
     */
    private BnTopicInfo topicInfo;


    @Override
    protected boolean checkBundle(Bundle bundle) {
        // Read before delegating, so the id is set whatever the base check returns. A missing key
        // leaves it null.
        topicId = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_game_topic_detail;
    }

    @Override
    public void initView() {
        // The title bar is made transparent with a white back icon, so it lies over the banner
        // image.
        titleBottomLine.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(android.R.color.transparent);
        imgTitleLeftV2.setImageResource(R.drawable.ic_back_white);
        resetTitleLayout();

        rlDownload.setVisibility(View.VISIBLE);
        rlMessage.setVisibility(View.VISIBLE);
        rlShare.setVisibility(View.VISIBLE);

        ImmersionBar.with(this).a(R.color.color_lucency).b(false).c(false).init();
    }

    @Override
    protected void initData() {
        super.initData();
        downloadAnimView.setPaintColor(R.color.white);
        behavior = new TopicDetailBehavior();
        // The cast requires the list's parent to be a CoordinatorLayout. Otherwise a
        // ClassCastException is thrown here.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) findViewById(R.id.recyclerView).getLayoutParams();
        params.setBehavior(behavior);

        scrollListener = new RecycleVideoListScrollListener();
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.v2_list_divider)));

        // The adapter starts empty and is filled only when the topic reply arrives.
        adapter = new TopicGameAdapter(this, new ArrayList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int pos) {
                onGameClick(view, (GameV2) obj, pos);
            }

            public void onGameClick(View view, GameV2 model, int pos) {
                ActivityNavigator.startGameInfo(GameTopicDetailActivity.this.activity, model.getGame_id());
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Called last, after the adapter, listener and layout manager are in place, so the reply
        // can fill the list directly.
        loadTopicInfo();

    }

    private void loadTopicInfo() {

        // Auth parameters for "topic.info", with the topic id and a fixed game_type of "1".
        Map<String, String> map = AppUtils.buildAuthParams("topic.info");
        map.put("topic_id", topicId);
        map.put("game_type", "1");
        ApiClient2.getInstance().getTopicInfo(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                onTopicLoaded((BnTopicInfo) o);
            }

            public void onTopicLoaded(BnTopicInfo topicInfo) {
                UStatisticsUtil.onEvent("DETAIL_TOPIC", GameTopicDetailActivity.this.topicId, "topic", topicInfo.getTopic_name());
                GameTopicDetailActivity.this.topicInfo = topicInfo;
                GameTopicDetailActivity.this.setTitleText(topicInfo.getTopic_name());
                int endColor = Color.parseColor("#ff333333");
                // An empty or unparsable bg_color keeps the default end colour. Color.parseColor
                // throws IllegalArgumentException on bad input, which is caught and printed here.
                if (!TextUtils.isEmpty(topicInfo.getBg_color())) {
                    try {
                        endColor = Color.parseColor(topicInfo.getBg_color());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The gradient runs from fully transparent to the topic colour. The list gets the
                // same end colour, so it continues where the gradient stops.
                int startColor = Color.parseColor("#00000000");
                GameTopicDetailActivity.this.gradientView.setColors(startColor, endColor);
                GameTopicDetailActivity.this.recyclerView.setBackgroundColor(endColor);

                ImageUtils.loadImage(GameTopicDetailActivity.this.activity, GameTopicDetailActivity.this.game_topic_banner, topicInfo.getImage(), 0, 0, 0);
                GameTopicDetailActivity.this.listTypeTitle.setText(topicInfo.getTopic_name());
                GameTopicDetailActivity.this.listTypeDesc.setText(topicInfo.getTopic_desc());

                // setData with true is followed by a full notifyDataSetChanged, so the whole list
                // redraws.
                GameTopicDetailActivity.this.adapter.setData(topicInfo.getGames(), true);
                GameTopicDetailActivity.this.adapter.notifyDataSetChanged();
            }
        }, map);


    }


    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The null check keeps teardown from failing if the view field is not set.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(CounterSet counterSet) {
        // Shows the counter set's total on the message badge.
        ViewUtils.setBadgeCount(rlMessageCount, counterSet.getTotal());
    }

    @Override
    public void onShareV2Click(View v) {
        // The base handling always runs, but the share window needs the loaded topic.
        super.onShareV2Click(v);
        if (topicInfo == null) {
            return;
        }
        // Title, description and image come from the loaded topic, and the link is built from
        // topicId. The topic object itself is passed as the last argument.
        ShareHelper.ShareContent shareContent = new ShareHelper.ShareContent(
                topicInfo.getTopic_name(),
                topicInfo.getTopic_desc(),
                "https://m.topics.example/pages/h5/#/topic/" + topicId,
                topicInfo.getImage(),
                topicInfo);

        ShareWindow shareWindow = new ShareWindow(activity, shareContent);
        // The popup is anchored to the bottom of the activity's content view.
        shareWindow.getPopupWindow().showAtLocation(BaseWindow.getContentView(activity), Gravity.BOTTOM, 0, 0);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(KeyValueHolder holder) {
        // Reacts only when a topic is loaded and the event carries a BnTopicInfo. Other
        // KeyValueHolder events pass through untouched.
        if (topicInfo != null && holder.value != null && holder.value instanceof BnTopicInfo) {
            // Cancelling stops delivery of this event to subscribers that have not yet received
            // it.
            org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(holder);
            UStatisticsUtil.onEventNet(activity, "share_topic", topicId, topicInfo.getTopic_name(), "topic", 0L);
        }
    }

}
