/*
 * Shows one game sheet: a blurred banner, a header with title, text and author, like, favorite and
 * reward counters, and a list of the sheet's games. The sheet arrives either as a serialized bean
 * or only as an id, both read in checkBundle. initData wires up the list and calls loadSheet,
 * which requests the full detail whenever the games are missing and draws the page again when the
 * detail arrives. Taps on the counters change the local sheet and its views at once, while
 * LikePresenter or FavoritePresenter sends the request, and a reward event received through
 * EventBus raises the reward counter. sheet stays null until data is available, so the click,
 * share and event handlers return early on null.
 */
package com.gm88.v2.activity.games;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.gm88.game.behavior.GameSheetDetailBehavior;
import com.gm88.game.event.RewardHolder;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.jalravex.utils.ToastUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.ApiException;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.presenter.FavoritePresenter;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.callback.ActionCallback;
import com.gm88.v2.callback.PairCallback;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.IReward;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ShareHelper;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.BlurTransformation;
import com.gm88.v2.window.BaseWindow;
import com.gm88.v2.window.ShareWindow;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

public class GameSheetDetailActivity extends BaseActivityV2 implements ActionCallback, PairCallback {

    @BindView(R.id.game_sheet_banner)
    ImageView gameSheetBanner;
    @BindView(R.id.sheet_image)
    ImageView sheetImage;
    @BindView(R.id.sheet_title)
    TextView sheetTitle;
    @BindView(R.id.sheet_content)
    TextView sheetContent;
    @BindView(R.id.sheet_user_name)
    TextView sheetUserName;
    @BindView(R.id.sheet_user_avatar)
    ImageView sheetUserAvatar;
    @BindView(R.id.zanIv)
    ImageView zanIv;
    @BindView(R.id.zanTv)
    TextView zanTv;
    @BindView(R.id.favIv)
    ImageView favIv;
    @BindView(R.id.favTv)
    TextView favTv;
    @BindView(R.id.rewardIv)
    ImageView rewardIv;
    @BindView(R.id.rewardTv)
    TextView rewardTv;
    @BindView(R.id.pageTitleInLeft)
    TextView pageTitleInLeft;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Shared by rendering, the click handlers, sharing and the reward event. It is null until a
     * bean comes in the bundle or the detail request succeeds.
     */
    private GameSheet sheet;
    /**
     * Used only as the id parameter of the detail request.
     */
    private String sheetId;
    private GameAdapter gameAdapter;
    private LikePresenter likePresenter;
    private FavoritePresenter favPresenter;
    private GameSheetDetailBehavior sheetBehavior;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // Either key may be absent. A caller may pass a full bean, only an id, or a bean with an
        // empty game list, and loadSheet handles all three cases.
        sheet = (GameSheet) bundle.getSerializable("BEAN");
        sheetId = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
        // The title bar lies transparently over the banner, so its bottom line is hidden and the
        // back icon is the white variant. The download and message entries are hidden and share is
        // shown.
        titleBottomLine.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(android.R.color.transparent);
        imgTitleLeftV2.setImageResource(R.drawable.ic_back_white);
        resetTitleLayout();
        rlDownload.setVisibility(View.GONE);
        rlMessage.setVisibility(View.GONE);
        rlShare.setVisibility(View.VISIBLE);
        ImmersionBar.with(this).a(R.color.color_lucency).b(false).c(false).init();
        likePresenter = new LikePresenter(activity, this);
        favPresenter = new FavoritePresenter(activity, this);
        // Inflated with a null parent, so its layout params come from addRightBtn. Taps are
        // debounced with ClickUtil.isFastClick and then open sheet creation.
        TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_textview_rightbtn_small, null);
        view.setText("+ 我也要创建");
        view.setId(R.id.tag_test);
        view.setTextColor(getResources().getColor(R.color.white));
        view.setBackgroundResource(R.drawable.bg_strokewhite_corner3);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                ActivityNavigator.startGameSheetCreate(activity);
            }
        });
        addRightBtn(view);
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast needs recyclerView to be a direct child of a CoordinatorLayout; otherwise
        // getLayoutParams returns another type and the cast throws.
        sheetBehavior = new GameSheetDetailBehavior();
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.recyclerView).getLayoutParams()).setBehavior(
                sheetBehavior
        );
        // The adapter starts without data; loadSheet fills it with setData once the games are
        // known.
        gameAdapter = new GameAdapter(activity, null);
        gameAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View v, GameV2 bean, int position) {
                ActivityNavigator.startGameInfo(activity, bean.getGame_id());
            }
        });
        recyclerView.setAdapter(gameAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadSheet();
    }

    /**
     * 加载游戏单详情，缺少游戏列表时先请求接口
     */
    private void loadSheet() {
        // Opened with only an id, sheet is null: the request starts and the null check below
        // returns. Opened with a bean that lacks games: the request starts and the header is drawn
        // from the bean right away. Opened with a bean that has games: no request is made.
        if (sheet == null || CollectionUtils.isEmpty(sheet.getGames())) {
            Map<String, String> params = AppUtils.buildAuthParams("game_sheet.detail");
            params.put("id", sheetId);
            ApiClient2.getInstance().getGameSheetDetail(new ActivitySubscriber<GameSheet>(activity) {

                @Override
                public void onNext(GameSheet gameSheet) {
                    // A sheet without games closes the page. Otherwise the response replaces sheet
                    // and loadSheet runs again; that call skips the request because games are now
                    // present, and it draws everything.
                    if (CollectionUtils.isEmpty(gameSheet.getGames())) {
                        finish();
                    } else {
                        sheet = gameSheet;
                        loadSheet();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // ApiException messages are shown as they come; any other error gets a generic
                    // text. The page is closed in both cases.
                    if (e instanceof ApiException) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }, params);
        }
        if (sheet == null) {
            return;
        }
        // Banner and cover fall back to the author's avatar when the sheet image is empty.
        // PREFER_RGB_565 lets Glide decode with two bytes per pixel instead of four.
        Glide.with(activity)
             .load(TextUtils.isEmpty(sheet.getImage()) ? sheet.getUser_avatar() : sheet.getImage())
             .dontAnimate()
             .error(R.drawable.default_info_pic_one).format
                (DecodeFormat.PREFER_RGB_565)
             .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
             .into(gameSheetBanner);
        ImageUtils.loadImage(activity,sheetImage,TextUtils.isEmpty(sheet.getImage()) ? sheet.getUser_avatar() : sheet.getImage(),R.drawable.default_game_icon,0,0);
        pageTitleInLeft.setText(sheet.getTitle());
        sheetTitle.setText(sheet.getTitle());
        sheetContent.setText(sheet.getContent());
        sheetUserName.setText(sheet.getUser_name());
        ImageUtils.loadImage(activity,sheetUserAvatar,sheet.getUser_avatar(),R.drawable.default_user,0,0);
        // Counters pass through ViewUtils.formatCount. Each icon uses its highlighted variant when
        // the current user has already liked, favorited or rewarded the sheet.
        zanTv.setText(ViewUtils.formatCount(sheet.getLike_cnt()));
        favTv.setText(ViewUtils.formatCount(sheet.getFav_cnt()));
        rewardTv.setText(ViewUtils.formatCount(sheet.getReward_cnt()));
        favIv.setImageResource(sheet.isFaved() ? R.drawable.ic_fav_primary_small : R.drawable.ic_fav_black);
        zanIv.setImageResource(sheet.isLiked() ? R.drawable.ic_zan_primary_small : R.drawable.ic_zan_black);
        rewardIv.setImageResource(sheet.isRewarded() ? R.drawable.ic_reward_primary : R.drawable.ic_reward_black);
        // Only a non-empty list is handed to the adapter, so a bean without games leaves the list
        // unchanged until the detail arrives.
        if (!CollectionUtils.isEmpty(sheet.getGames())) {
            gameAdapter.setData(sheet.getGames(), true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_game_sheet_detail;
    }

    @OnClick({R.id.zanLl, R.id.favLl, R.id.rewardLl, R.id.sheet_user_info_ll, R.id.sheet_image})
    public void onClick(View v) {
        // Taps that come before any sheet data exists are ignored.
        if (sheet == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rewardLl:
                // Reward, favorite and like each need a login. When logged out, refreshLoginState
                // is called and nothing else happens.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                // Authors cannot reward their own sheet. getUser_id must be non-null here, because
                // equals is called on it.
                if (sheet.getUser_id().equals(UserManager.getInstance().getUserInfo().getUserId())) {
                    ToastUtils.showToast("不能给自己打赏哦");
                    return;
                }
                // The cast needs GameSheet to implement IReward. The outcome comes back as the
                // RewardHolder event handled in onEvent.
                ActivityNavigator.startReward(activity, (IReward) sheet);
                break;
            case R.id.favLl:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                // The flag and counter change locally without waiting for the request. Inside this
                // branch isFaved is true, so the count drops by exactly one; in the else branch it
                // rises by one. Example: 12 favorites and already faved, a tap shows 11 and the
                // black icon.
                if (sheet.isFaved()) {
                    favPresenter.unfavorite(sheet.getId(), "game_sheet", 0, v);
                    sheet.setFav_cnt(sheet.getFav_cnt() - (sheet.isFaved() ? 1 : 0));
                    sheet.setFaved(false);
                } else {
                    sheet.setFav_cnt(sheet.getFav_cnt() + (sheet.isFaved() ? 0 : 1));
                    sheet.setFaved(true);
                    favPresenter.favorite(sheet.getId(), "game_sheet", 0, v);
                }
                if(sheet.isFaved()){
                    favIv.setImageResource(R.drawable.ic_fav_primary_small);

                }else{
                    favIv.setImageResource(R.drawable.ic_fav_black);
                }
                favTv.setText(ViewUtils.formatCount(sheet.getFav_cnt() == 0 ? 0 : sheet.getFav_cnt()));
                break;
            case R.id.zanLl:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                // Likes follow the same pattern as favorites: unlike and subtract one, or add one
                // and like, then refresh the icon and the text.
                if (sheet.isLiked()) {
                    likePresenter.unlike(sheet.getId(), "game_sheet", 0, v);
                    sheet.setLike_cnt(sheet.getLike_cnt() - (sheet.isLiked() ? 1 : 0));
                    sheet.setLiked(false);
                } else {
                    sheet.setLike_cnt(sheet.getLike_cnt() + (sheet.isLiked() ? 0 : 1));
                    sheet.setLiked(true);
                    likePresenter.like(sheet.getId(), "game_sheet", 0, v);
                }
                if(sheet.isLiked()){
                    zanIv.setImageResource(R.drawable.ic_zan_primary_small);

                }else{
                    zanIv.setImageResource(R.drawable.ic_zan_black);
                }
                zanTv.setText(ViewUtils.formatCount(sheet.getLike_cnt() == 0 ? 0 : sheet.getLike_cnt()));
                break;
            case R.id.sheet_user_info_ll:
                ActivityNavigator.startUserDetailById(activity, sheet.getUser_id());
                break;
            case R.id.sheet_image:
                // The preview gets a one-item list, using the same image choice as the cover, and
                // starts at index 0, animating from the tapped view. The cast assumes the view's
                // context is an Activity.
                ArrayList<ImageItem> strings = new ArrayList<ImageItem>();
                ImageItem imageItem = new ImageItem();
                imageItem.path = TextUtils.isEmpty(sheet.getImage()) ? sheet.getUser_avatar() : sheet.getImage();
                strings.add(imageItem);
                ActivityNavigator.startImagePreviewWithAnimation((Activity) v.getContext(), strings, 0, v);
                break;
        }
    }

    /**
     * This method and the three other callback methods below have empty bodies, so this page takes
     * no action when they are called.
     */
    @Override
    public void onSelect(String action, String actionId, int position) {

    }

    @Override
    public void onDeselect(String action, String actionId, int position) {

    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    public void onOpen(String action, String actionId, int position) {

    }

    @Override
    public void onClose(String action, String actionId, int position) {

    }

    @Override
    public void onShareV2Click(View v) {
        super.onShareV2Click(v);
        // Share text holds the title, the content, a web link built from the sheet id and the
        // sheet image. Like onClick, this does nothing while sheet is still null.
        if (sheet == null) {
            return;
        }
        ShareHelper.ShareContent shareContent = new ShareHelper.ShareContent("我发现了一个好玩的游戏单《" + sheet
          .getTitle() + "》，快来看看吧！", sheet.getContent(),
          "https://m.gamehub.example/pages/h5/#/game_sheet/" + sheet.getId(),
          sheet.getImage(), sheet);
        // The share window pops up at the bottom of the activity's content view with no offset.
        new ShareWindow(activity, shareContent).getPopupWindow().showAtLocation(BaseWindow.getContentView(activity),
          Gravity
            .BOTTOM, 0,
          0);
    }

    @Subscribe
    public void onEvent(RewardHolder event) {
        // Ignored before sheet data exists or when the event carries no reward.
        if (event.reward == null ||sheet == null) {
            return;
        }
        // Only a reward for this sheet's id with type game_sheet counts. Each matching event adds
        // one and marks the sheet rewarded, and the text is set from the raw count rather than
        // through formatCount.
        if (event.reward.getRewardId().equals(sheet.getId()) && event.reward.getRewardType().equals("game_sheet")) {
            sheet.setReward_cnt(sheet.getReward_cnt() + 1);
            sheet.setRewarded(true);
            rewardTv.setText(sheet.getReward_cnt() + "");
            rewardIv.setImageResource(sheet.isRewarded() ? R.drawable.ic_reward_primary : R.drawable.ic_reward_black);
        }
    }
}
