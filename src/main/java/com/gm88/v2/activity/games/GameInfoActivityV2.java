/*
 * Shows one game's detail page: a header with icon, video or banner, rating, rank, tags and follow
 * state, plus tabs for details, reviews, optional gifts and forum posts. The launching bundle
 * supplies the game id, and initData builds a GamePresenter once and asks it to load the detail.
 * showDetail, the DetailView callback, stores the detail and on its first run fills the header and
 * calls the base initData, which only now can build tabs because getTabTitles and createFragments
 * both read the stored detail. A GameRefreshEvent sets refreshed and reloads, so later showDetail
 * calls only update the follow state. Other EventBus events can select a tab, record a share and
 * open an error report; the video view follows the pause, resume, back-key and destroy lifecycle.
 */
package com.gm88.v2.activity.games;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.activitys.H5GamesActivity;
import com.gm88.game.bean.GameCp;
import com.gm88.game.behavior.GameInfoBehavior;
import com.gm88.game.core.ChannelReader;
import com.gm88.game.event.CategoryHolder;
import com.gm88.game.event.GameRefreshEvent;
import com.gm88.game.event.ErrorReportEvent;
import com.gm88.game.event.KeyValueHolder;
import com.gm88.game.event.StringIntPair;
import com.gm88.game.ui.presenter.GamePresenter;
import com.gm88.game.ui.detail.DetailView;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.views.DFProgress;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.fragment.FragmentInfoDetailV2;
import com.gm88.v2.fragment.FragmentPostsList;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ShareHelper;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.DownloadCountAnimView;
import com.gm88.v2.view.GameCateTabItem;
import com.gm88.v2.view.VideoView;
import com.gm88.v2.window.BaseWindow;
import com.gm88.v2.window.ShareWindow;
import com.gm88.v2.window.task.TaskQueue;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.download.ActivityDownloadListener;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * Acts as the presenter's DetailView and as the FlagCallback handed to FollowPresenter; of the
 * follow callbacks only onGameFollowChanged does any work, and the remaining action overrides have
 * empty bodies.
 */
public class GameInfoActivityV2 extends TabLayoutActivity2 implements DetailView, FlagCallback {
    /**
     * Bundle keys read back in checkBundle; callers that start this screen must use the same keys.
     */
    public static final String GAME_ID_KEY="gameId";
    public static final String CHANNEL_ID_KEY="channelId";

    @BindView(R.id.gameInfoTitleBackBtn) ImageView gameInfoTitleBackBtn;
    @BindView(R.id.game_icon) ImageView gameIcon;
    @BindView(R.id.game_video) VideoView gameVideo;
    @BindView(R.id.game_name) TextView gameName;
    @BindView(R.id.game_firm) TextView gameFirm;
    @BindView(R.id.game_download_count) TextView gameDownloadCount;
    @BindView(R.id.game_tags) FlexboxLayout gameTags;

    @BindView(R.id.game_info_title_download) RelativeLayout gameInfoTitleDownload;
    @BindView(R.id.game_info_title_download_count) TextView gameInfoTitleDownloadCount;
    @BindView(R.id.game_info_title_share) RelativeLayout gameInfoTitleShare;


    @BindView(R.id.game_attention) LinearLayout gameAttention;
    @BindView(R.id.game_attention_iv) ImageView gameAttentionIv;
    @BindView(R.id.game_attention_tv) TextView gameAttentionTv;
    @BindView(R.id.game_downloadBtn) DFProgress gameDownloadBtn;

    @BindView(R.id.rootLL) LinearLayout rootLL;

    @BindView(R.id.gameInfoTitle) LinearLayout gameInfoTitle;
    @BindView(R.id.game_info_middle_rl)LinearLayout gameInfoMiddleRl;
    @BindView(R.id.gameInfoTitleGameName) TextView gameInfoTitleGameName;

    @BindView(R.id.tabLayout) TabLayout tabLayout;

    @BindView(R.id.game_rateinfo_ll) LinearLayout gameRateinfoLl;
    @BindView(R.id.game_rate_text) TextView gameRateText;
    @BindView(R.id.game_rate_text1) TextView gameRateText1;
    @BindView(R.id.game_rank_name) TextView game_rank_name;
    @BindView(R.id.game_rank_ll) LinearLayout game_rank_ll;
    @BindView(R.id.gameinfo_ll11) LinearLayout gameinfoLl11;

    @BindView(R.id.game_video_Rl_replace) View game_video_Rl_replace;
    @BindView(R.id.game_video_Rl) View game_video_Rl;

    @BindView(R.id.game_info_title_download_iv)
    DownloadCountAnimView downloadCountAnimViewInGameInfo;
    private GamePresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_game_infov2;
    }

    /**
     * Filled from the bundle in checkBundle, and either may be null when its key is absent. gameId
     * is written onto every loaded detail.
     */
    private String gameId,channelId;

    /**
     * Null until the first showDetail call; getTabTitles returns null while it is unset, and the
     * click and event handlers check it before use.
     */
    private GameDetail gameDetail;
    /**
     * Read from the "BOOLEAN" bundle key. When true, the first showDetail call passes the detail
     * straight to presenter.handleDetail.
     */
    private boolean loadOnStart = false;
    private GameInfoBehavior behavior;
    /**
     * refreshed becomes true on GameRefreshEvent and makes showDetail skip its one-time header and
     * tab setup on reloads.
     */
    private boolean loaded=false,refreshed=false;
    private PopupWindow promptWindow;

    private FollowPresenter attentionPresenter;

    private GameEvaluateListFragemnt evaluateFragment;

    private FragmentPostsList postsFragment;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // Missing keys leave the ids null and loadOnStart false; the base class result decides
        // whether the bundle is accepted.
        this.gameId=bundle.getString(GAME_ID_KEY);
        this.channelId=bundle.getString(CHANNEL_ID_KEY);
        this.loadOnStart=bundle.getBoolean("BOOLEAN",false);
        return super.checkBundle(bundle);
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    protected boolean isDownloadBarHidden() {
        return true;
    }

    @Override
    public CornerMarkTabItem createCornerMarkTabItem() {
        return new GameCateTabItem(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        //专区标签打开论坛页，然后切回第一个标签
        if(tab.getPosition()==3||(gameDetail.getGifts_cnt()==0&&tab.getPosition()==2))
        {
            ActivityNavigator.startBbs(activity,gameDetail.getForum_id());

            // After one second the pager returns to the first tab so the forum tab is never left
            // selected; the null check covers a pager released before the delay runs.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null)
                        viewPager.setCurrentItem(0);
                }
            },1000);
        }
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).a(R.color.white).b(true).c(true).init();

        downloadCountAnimViewInGameInfo.setPaintColor(R.color.white);

        // The cast needs the view pager to be a direct child of a CoordinatorLayout, or it throws
        // ClassCastException.
        behavior=new GameInfoBehavior();
        ((CoordinatorLayout.LayoutParams)viewPager.getLayoutParams()).setBehavior(behavior);

        //这里会显示下载数
        DownloadManager2.getInstance().addObserver(new ActivityDownloadListener(activity,"") {
            @Override
            public void notifyDownload(DownloadInfo downloadInfo) {
                refreshDownloadCount();
            }
        });

    }
    private void refreshDownloadCount(){
        // Uses the application context, not the activity; the hint text and animated icon are
        // updated together.
        ViewUtils.setDownloadHint(SampleApplicationLike.getApplicationContent(),gameInfoTitleDownloadCount,downloadCountAnimViewInGameInfo,null);
    }

    @Override
    protected void initData() {
        super.initData();

        // The null check makes this setup run only once. showDetail later calls the base initData
        // directly, not this override, so no second presenter is created.
        if(presenter==null) {

            refreshDownloadCount();

            this.presenter = new GamePresenter(this);
            // The detail comes back through showDetail; without it the tabs stay unbuilt.
            this.presenter.loadData(gameId);
            attentionPresenter = new FollowPresenter(activity, this);

        }

    }

    @Override
    protected void onDestroy() {
        LogUtil.debugMessage("activity-->onDestroy:"+(gameVideo==null));
        // The player is released before it is detached. removeAllViews clears every child of the
        // video's parent, not only the video. Nulling the field makes the checks in onPause,
        // onResume and onKeyDown skip it.
        if(gameVideo!=null)
        {
            gameVideo.release();
            if(gameVideo.getParent()!=null)
            {
                ((ViewGroup)gameVideo.getParent()).removeAllViews();
            }
            gameVideo=null;
        }

        // Lets the shared task queue move on to its next task when this screen goes away.
        TaskQueue.getInstance().runNext();

        super.onDestroy();
    }

    @Override
    public String[] getTabTitles() {
        if(gameDetail==null)
        {
            return null;
        }
        // Titles must line up one-to-one with the list from createFragments: detail, reviews,
        // gifts only when gifts_cnt is above zero, then forum posts.
        if(gameDetail.getGifts_cnt()>0){
            return new String[]{"详情","评价","福利","专区"};
        }else{
            return new String[]{"详情","评价","专区"};
        }

    }

    private FragmentInfoDetailV2 infoDetailFragment;
    @Override
    public ArrayList<Fragment> createFragments() {
        // Builds the tab pages in the same order as getTabTitles. It needs gameDetail to be set,
        // because the gift check dereferences it.
        ArrayList<Fragment> result=new ArrayList<>();
        infoDetailFragment=new FragmentInfoDetailV2();
        infoDetailFragment.setGameDetail(gameDetail);
        result.add(infoDetailFragment);
         evaluateFragment=GameEvaluateListFragemnt.newInstance(gameId);
        result.add(evaluateFragment);

        if(gameDetail.getGifts_cnt()>0){
            result.add(GiftListFragment.newInstance(gameId,gameDetail));
        }
        // The posts list is created with fixed arguments and does not get this game's id.
        postsFragment=FragmentPostsList.createForumList("-2",0,99);
        result.add(postsFragment);

        return result;

    }

    @Override
    public void showDetail(GameDetail gameDetail) {
       // The presenter may answer after the screen has started finishing; in that case the result
       // is dropped and no view is touched.
       if(this.activity.isFinishing())
       {
           return;
       }
        this.gameDetail=gameDetail;
        // Writes the bundle's id onto the detail, so the later event checks against
        // gameDetail.getGame_id() compare with the id this screen was opened for.
        this.gameDetail.setGame_id(gameId);

        // Runs on every call, reloads included, so the star icon and label always match the latest
        // detail.
        if(gameDetail.isFollowed())
        {
            gameAttentionIv.setImageResource(R.drawable.ic_star_check);
            gameAttentionTv.setText("已收藏");
        }else {
            gameAttentionIv.setImageResource(R.drawable.ic_star_normal);
            gameAttentionTv.setText("收藏");
        }


        // One-time setup. It runs on the first load, and later loads through GameRefreshEvent skip
        // it.
        if(!refreshed) {
            UStatisticsUtil.onEvent("GAME_DETAIL",gameId,"game",gameDetail.getGame_name());
            // The base initData runs here, after gameDetail is stored, because getTabTitles and
            // createFragments both depend on it.
            super.initData();
            rootLL.setVisibility(View.VISIBLE);

            // With no rank list, the rank block goes invisible and the tags lose their LEFT_OF
            // rule so they can use the row. Otherwise a list name like "新游榜" drops "榜" and gets
            // "排行榜" added, giving "新游排行榜" with its rank.
            if(TextUtils.isEmpty(gameDetail.getList_name())){
                game_rank_ll.setVisibility(View.INVISIBLE);
                ((RelativeLayout.LayoutParams)gameTags.getLayoutParams()).removeRule(RelativeLayout.LEFT_OF);
            }else {
                game_rank_name.setText( String.format(getResources().getString(R.string.rank_position),gameDetail.getList_name().replace("榜","")+"排行榜",gameDetail.getList_rank()));
            }

            ViewUtils.addCategoryTags(this,gameTags,gameDetail.getGame_cates());

            // When both the rank list and the categories are empty, both views are hidden with
            // GONE so they take no space.
            if (TextUtils.isEmpty(gameDetail.getList_name()) && CollectionUtils.isEmpty(gameDetail.getGame_cates())) {
                game_rank_ll.setVisibility(View.GONE);
                gameTags.setVisibility(View.GONE);
            }

            gameName.setText(gameDetail.getTitle());
            gameInfoTitleGameName.setText(gameDetail.getTitle());
            gameFirm.setText("开发商: " + gameDetail.getIssuer());
            // Status "2" gives the 预约 suffix, an H5 game gives 打开, and anything else gives 下载,
            // each after the formatted count. equals is called on the status itself, so a null
            // status would throw.
            if(gameDetail.getGame_status().equals("2")){
                gameDownloadCount.setText(new StringBuilder().append(ViewUtils.formatCountText(gameDetail.getDown_cnt())).append(" 预约").toString());
            }else if(gameDetail.isH5Game()){
                gameDownloadCount.setText(new StringBuilder().append(ViewUtils.formatCountText(gameDetail.getDown_cnt())).append(" 打开").toString());
            }else {
            gameDownloadCount.setText(new StringBuilder().append(ViewUtils.formatCountText(gameDetail.getDown_cnt())).append(" 下载").toString());
            }
            ImageUtils.loadImage(activity, gameIcon, gameDetail.getImage(), R.drawable.default_game_icon, DensityUtils.dpToPx(activity, 90), DensityUtils.dpToPx(activity, 90));

            // With neither a video URL nor a banner, a placeholder view replaces the whole video
            // block; otherwise the player gets both, even if one is empty.
            if (TextUtils.isEmpty(gameDetail.getVideo_url())&&
                    TextUtils.isEmpty(gameDetail.getBanner())) {
                game_video_Rl_replace.setVisibility(View.VISIBLE);
                game_video_Rl.setVisibility(View.GONE);
            } else {
                gameVideo.setPicUrl(gameDetail.getBanner());
                gameVideo.setVideoUrl(gameDetail.getVideo_url());
            }
            gameDownloadBtn.setGameInfoWithSize(gameDetail);


            // The fragments were created during the base initData call above, so they are normally
            // set by now; they receive the final detail, which now carries the bundle id.
            if (evaluateFragment != null) {
                evaluateFragment.setGameDetail(gameDetail);
            }

            if(infoDetailFragment!=null)
            {
                infoDetailFragment.updateGameDetail(gameDetail);
            }

            if (loadOnStart) {
                presenter.handleDetail(gameDetail);
            }

            //游戏评价
            gameRateinfoLl.setVisibility(View.VISIBLE);
            // The score is split on a literal dot: "8.5" gives ["8","5"] and uses the two-part
            // format, while "9" gives one part and "8.5.1" gives three, so both use the
            // whole-string format.
            String[] score=gameDetail.getScore().split("\\.");
            if(score.length==2) {
                HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.game_score2), score[0], score[1]), gameRateText);
            }else {
                HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.game_score), gameDetail.getScore()), gameRateText);
            }

            // The developer name is coloured as a link only when the issuer has other games, which
            // matches the click handler, since only that case opens the list.
            if (CollectionUtils.isEmpty(gameDetail.getIssuer_games())) {
                gameFirm.setTextColor(getResources().getColor(R.color.v2_text_color_third));
            } else {
                gameFirm.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            ApiClient2.getInstance().saveRecord(gameId,"2");
        }




    }

    @Override
    public void startH5GameWithoutSid(GameDetail info) {
        // Same launch as startH5Game but with a null sid and no user reload.
        H5GamesActivity.start(this,info.getDown_url(),info.getImage(),null);

    }

    @Override
    public void startH5Game(GameDetail info) {
            // Unlike startH5GameWithoutSid, this passes the channel sid and then reloads the user.
            H5GamesActivity.start(this,info.getDown_url(),info.getImage(),ChannelReader.getSid(this));
            LogUtils.logVerbose(className,"start to get userinfo by intentservice........");
            UserManager.getInstance().reloadUser();


    }

    @Override
    public void hideLoading() {
        // The presenter's hideLoading closes this screen instead of hiding an indicator.
        finish();
    }


    private void showDownloadPrompt(String content){
        View contentView= LayoutInflater.from(this).inflate(R.layout.prompt_gameinfo,null);
        TextView textView=(TextView)contentView.findViewById(R.id.txt_prompt);
        textView.setText( String.format(getResources().getString(R.string.download_prompt_with_params),content));
        // The popup is focusable, and the transparent ColorDrawable(0) background lets outside
        // touches dismiss it.
        promptWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        promptWindow.setOutsideTouchable(true);
        promptWindow.setTouchable(true);
        promptWindow.setBackgroundDrawable(new ColorDrawable(0));

    }

    @OnClick({R.id.gameInfoTitleBackBtn,R.id.game_info_title_share,R.id.game_info_title_download,R.id.game_firm,R.id.game_rank_ll,R.id.gameInfoTitle})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch(view.getId())
        {
            case R.id.gameInfoTitleBackBtn:
                finish();
                break;
            case R.id.game_info_title_share:
                if(gameDetail==null)
                {
                    return;
                }
                // The share title joins the game title, score and formatted player count; the tags
                // become the description and the game id is put into the share URL.
                ShareHelper.ShareContent content = new ShareHelper.ShareContent(gameDetail.getTitle() + "(" + gameDetail.getScore() + "分   " + ViewUtils.formatCountText(gameDetail.getDown_cnt()) + "人在玩)" + "_乐玩盒app", gameDetail.getTags(), "https://m.gamehub.example/pages/h5/#/game/" + gameDetail.getGame_id(), gameDetail.getImage(), gameDetail);
                new ShareWindow(activity, content).getPopupWindow().showAtLocation(BaseWindow.getContentView(activity), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.game_info_title_download:
                // Posts a category request and then finishes every activity except the main one,
                // leaving MainActivityV2 to handle the event.
                EventBus.getDefault().post(new CategoryHolder(2));
                ActivityStack.finishExceptClasses(MainActivityV2.class);
                break;
            case R.id.game_firm:
                // Opens the issuer's game list only when it has other games; gameDetail is
                // dereferenced without a null check.
                if(!CollectionUtils.isEmpty(gameDetail.getIssuer_games())) {
                    GameCp gameCp = new GameCp(gameDetail.getIssuer_id(), gameDetail.getIssuer());
                    ActivityNavigator.startGameListByCp(activity,gameCp);
                }
                break;
            case R.id.game_rank_ll:
                // The list id is parsed with parseIntSafe, and the main screen is reached the same
                // way as for the download button.
                EventBus.getDefault().post(new CategoryHolder(1, NumberUtils.parseIntSafe(gameDetail.getList_id())));
                ActivityStack.finishExceptClasses(MainActivityV2.class);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check matters because onDestroy clears the field.
        if(gameVideo!=null)
        {
            gameVideo.pause();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if(gameVideo!=null)
        {
            gameVideo.resume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            if(gameVideo!=null)
            {
                // While the video is not in small mode, Back shrinks it and consumes the key; a
                // second Back then goes to the normal handling.
                if(!gameVideo.smallMode)
                {
                    gameVideo.switchToSmallMode();
                    return true;
                }

            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserFollowChanged(String id, boolean status, int type) {

    }

    @Override
    public void onStop(String id, boolean status, int type) {

    }

    @Override
    public void onForumFollowChanged(String id, boolean status, int type) {

    }

    @Override
    public void onGameFollowChanged(String id, boolean status, int type) {
        // The id argument is not compared, so any game-follow result updates this screen's flag
        // and star; nothing happens before a detail is loaded.
        if(gameDetail!=null){
            gameDetail.setFollowed(status);
        if(gameDetail.isFollowed())
        {
            gameAttentionIv.setImageResource(R.drawable.ic_star_check);
            gameAttentionTv.setText("已收藏");
        }else {
            gameAttentionIv.setImageResource(R.drawable.ic_star_normal);
            gameAttentionTv.setText("收藏");
        }
        }
    }


    @OnClick(R.id.game_attention)
    public void onGameAttentionClicked() {
        // Users who are not logged in are sent to the login flow and nothing is toggled.
        if(!UserManager.getInstance().isLoggedIn()){
            ActivityNavigator.refreshLoginState(this);
            return;
        }
        if(gameDetail!=null) {
            // Passes the current state so the presenter can flip it. The result comes back through
            // onGameFollowChanged.
            attentionPresenter.toggleGameFollow(gameId, gameDetail.isFollowed(), 0, gameAttention);
        }
    }

    @Subscribe
    public void onEvent(GameRefreshEvent event){
        // The flag is set before the reload so the resulting showDetail call skips the one-time
        // setup.
        refreshed=true;
        presenter.loadData(gameId);
    }

    @Subscribe
    public void onEvent(StringIntPair stringIntPair){
        // The count is used as a tab index. It must be below the tab count, and the label must
        // equal this game's id, so other open detail screens ignore the event.
        if(stringIntPair.count<tabLayout.getTabCount()){
            if(gameDetail!=null){
                if(stringIntPair.label.equals(gameDetail.getGame_id())){
                    tabLayout.getTabAt(stringIntPair.count).select();
                }
            }
        }
    }
    @Subscribe
    public void onEvent(KeyValueHolder keyValueHolder){
        // A GameDetail value and a loaded detail are required before the id comparison. The
        // comparison dereferences this screen's gameDetail.
        if(gameDetail!=null&&keyValueHolder.value!=null&&keyValueHolder.value instanceof GameDetail){
            if(((GameDetail)keyValueHolder.value).getGame_id().equals(gameDetail.getGame_id())){
                // Cancelling delivery stops the event from reaching the remaining subscribers, so
                // the share statistic is sent by this matching screen.
                EventBus.getDefault().cancelEventDelivery(keyValueHolder);
                UStatisticsUtil.onEventNet(activity, "share_game",gameDetail.getGame_id(), gameDetail.getGame_name(),"game", 0L);
            }
        }
    }
    @Subscribe
    public void onEvent(ErrorReportEvent event){
        // Passes gameDetail as it is, which is null if the event arrives before the first load.
        ActivityNavigator.startGameErrorReport(activity,gameDetail);
    }

    @Override
    public void onPrimaryAction() {

    }

    @Override
    public void onSecondaryAction() {

    }

    @Override
    public void onTertiaryAction() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down marks the user as active before normal dispatch, and the event is never
        // consumed here.
        if(ev.getAction()== MotionEvent.ACTION_DOWN)
        {
            ViewUtils.markUserActive();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getTabTextSize() {
        // The tab label size is fixed at 12, and custom tab views are turned on below.
        return 12;
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }
}
