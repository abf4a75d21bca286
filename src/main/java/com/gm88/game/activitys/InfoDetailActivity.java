/*
 * Shows a news article loaded from the server, with a like counter and an optional card for the
 * game linked to the article. onCreate reads the news id and title from the Intent and starts the
 * news.info request. bindNews renders the returned HTML in a WebView and fills in the like state
 * and the game card. The game's download button is kept current by a download observer plus a
 * one-time database lookup. Like clicks go through LikePresenter, which reports back through the
 * PairCallback methods onSelect and onDeselect; these update the shared liked and likeCount
 * fields.
 */
package com.gm88.game.activitys;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.gm88.game.bean.BnNewsInfo;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.views.DFProgress;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.callback.PairCallback;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.ActivityDownloadListener;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadManager2;

import java.util.Map;

public class InfoDetailActivity extends BaseActivityV2 implements PairCallback{
    /**
     * Set in onCreate from the title extra: 0 for the info title or no title, 1 for news, 2 for
     * raider. A title matching none of these keeps 0.
     */
    private int titleType = 0;

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_NEWS_ID = "news_id";
    private long lastClickTime = 0;
    private String newsId,title;
    /**
     * Stays null until a loaded article includes a game, and stays null for articles without one;
     * the card click and the download observer check for that.
     */
    private GameDetail gameDetail;
    /**
     * Pixel size of the default game icon, used as the Glide override size so a loaded icon
     * matches the placeholder's size.
     */
    private Point iconSize;
    private LikePresenter likePresenter;
    @BindView(R.id.info_detail_webview)
    WebView mWebView;
    @BindView(R.id.layout_game_item)
    View mGameItem;
    @BindView(R.id.img_game)
    ImageView mImgGameIcon;
    @BindView(R.id.txt_game_name)
    TextView mTxtGameName;
    @BindView(R.id.txt_game_preview)
    TextView mTxtGameSize;
    @BindView(R.id.txt_info_title)
    TextView txtInfoTitle;
    @BindView(R.id.txt_download_btn)
    DFProgress mBtnDownload;
    @BindView(R.id.info_dianzan_iv)
    ImageView infoDianzanIv;
    @BindView(R.id.info_dianzan_count_tv)
    TextView infoDianzanCountTv;
    @BindView(R.id.info_dianzan_ll)
    LinearLayout infoDianzanLl;
    @BindView(R.id.info_other_title)
    TextView infoOtherTitle;
    @BindView(R.id.info_other_recycleView)
    RecyclerView infoOtherRecycleView;
    @Override
    protected boolean shouldSetStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        newsId = intent.getStringExtra(EXTRA_NEWS_ID);
        title = intent.getStringExtra(EXTRA_TITLE);
        // An empty title falls back to the info string and type 0. Otherwise the title is shown as
        // given and compared against the three localized string resources to pick titleType.
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.info);
            titleType = 0;
        } else {
            setTitleText(title);
            if(title.equals(getString(R.string.info))){
                titleType = 0;
            }else if(title.equals(getString(R.string.raider))){
                titleType = 2;
            }else if(title.equals(getString(R.string.news))){
                titleType = 1;
            }
        }
        ImmersionBar.with(this)
                .a(R.color.gm_colorPrimaryDark)
                .b(true)
                .c(true)
                .init();
        // The icon size is measured before the request so it is ready when bindNews loads the game
        // image.
        iconSize = AppUtils.getDrawableSize(this,R.drawable.default_game_icon);
        loadNewsDetail();
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_detail;
    }

    @Override
    public void initView() {
        layoutTitle.setBackgroundResource(R.color.v2_status_color);
        // This activity is passed as the PairCallback, so like results arrive in onSelect and
        // onDeselect.
        likePresenter = new LikePresenter(this,this);
    }

    @Override
    public void onTitleLeftClick(View view) {
        finish();
    }

    @OnClick(R.id.layout_game_item)
    void onClickGmae() {
        //防止快速点击
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Ignores taps before the article has loaded, and for articles that have no linked game.
        if (gameDetail == null) return;
        //跳转到游戏详情
        Intent intent = new Intent(this, GameInfoActivityV2.class);
        intent.putExtra("gameId", gameDetail.getGame_id());
        startActivity(intent);
    }

    /**
     * 设置下载的回调
     */
    private void registerDownloadListener() {
        // Observes download progress for the linked game only. Each notification refreshes the
        // download badge with the total task count, and a notification whose game id matches also
        // refreshes the button state.
        DownloadManager2.getInstance().addObserver(new ActivityDownloadListener(activity, gameDetail.getGame_id()) {
            @Override
            public void notifyDownload(DownloadInfo downloadInfo) {

                // Notifications can arrive at any time the observer is registered, so null data is
                // ignored rather than dereferenced.
                if (gameDetail == null || downloadInfo == null) return;

                setBadgeCount(rlDownloadCount, DownloadManager.getInstance(activity).getTaskCount());

                String gameId = downloadInfo.getGameId();
                if (gameId != null && gameDetail.getGame_id().equals(gameId)) {
                    gameDetail.downloadInfo = downloadInfo;
                    mBtnDownload.setGameInfo(gameDetail);
                }
            }
        });
    }

    private void loadNewsDetail() {

        // The id parameter is sent only when a news id exists. game_type is always "1".
        Map<String, String> params = AppUtils.buildAuthParams("news.info");
        if (!CommonUtils.isEmpty(newsId)) {
            params.put("id", newsId);
        }
        params.put("game_type", "1");
        ApiClient2.getInstance().getNewsInfo(new ActivitySubscriber<BnNewsInfo>(activity) {
            @Override
            public void onNext(BnNewsInfo newsInfo) {
                bindNews(newsInfo);
            }

        }, params);
    }

    //绑定资讯数据
    private void bindNews(BnNewsInfo newsInfo) {
        //禁止webView获取焦点
        mWebView.setFocusable(false);
        String head = "<html><body>";
        String foot = "</body></html>";
        // The article HTML is wrapped in html and body tags, and a style rule making every image
        // 100% wide is appended after them, so wide images fit the screen width.
        final String content = head + newsInfo.getContent() + foot + "<style> img {width: 100%;} </style>";
        // With a null base URL the content has no server origin. The text is decoded as UTF-8.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        txtInfoTitle.setText(newsInfo.getTitle());

        newsInfo.getSource();
        newsInfo.getView_cnt();
        liked = newsInfo.isLiked();
        likeCount = newsInfo.getLike_cnt();
        // A missing like count becomes "0", because onSelect and onDeselect parse likeCount with
        // Integer.parseInt.
        if (TextUtils.isEmpty(likeCount)){
            likeCount = "0";
        }
        if (liked) {
            infoDianzanIv.setBackgroundResource(R.drawable.ic_info_zan_small_selected);
        }else {
            infoDianzanIv.setBackgroundResource(R.drawable.ic_info_zan_small);
        }
        infoDianzanCountTv.setText(likeCount);

        // The game card stays in its layout default state unless the article links a game.
        if (newsInfo.getGame() != null) {
            gameDetail = newsInfo.getGame();
            //注册下载监听
            registerDownloadListener();
            mGameItem.setVisibility(View.VISIBLE);
            mTxtGameName.setText(gameDetail.getTitle());
            mTxtGameSize.setText(gameDetail.getGame_size());
            Glide.with(this)
                    .load(gameDetail.getImage())
                    .format(DecodeFormat.PREFER_RGB_565)
                    .override(iconSize.x, iconSize.y)
                    .into(mImgGameIcon);
            //监听下载 查询数据库
            gameDetail.downloadInfo = LocalDatabases.GameDao.getGame(this, gameDetail.getGame_id() + "");
            mBtnDownload.setGameInfo(gameDetail);
            //将焦点给第一个
            mTxtGameName.requestFocus();
        }
        infoOtherTitle.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Like state for the article, filled in by bindNews and then changed by onSelect and
     * onDeselect. likeCount must hold a decimal integer string, because those callbacks parse it.
     */
    private boolean liked;
    private String likeCount = "0";

    /**
     * A logged-out user is sent to the login flow. Otherwise the click toggles the like: an
     * article already liked is unliked, and an unliked one is liked. The type is "news" and the
     * position is 0.
     */
    @OnClick(R.id.info_dianzan_ll)
    public void onViewClicked() {
        //未登录
        if(!UserManager.getInstance().isLoggedIn()){
            ActivityNavigator.refreshLoginState(this);
        }else {
            if (liked){
                likePresenter.unlike(newsId,"news",0,infoDianzanLl);
            }else {
                likePresenter.like(newsId,"news",0,infoDianzanLl);
            }
        }
    }

    /**
     * Posts the update to the main thread because the presenter's callback thread is not
     * guaranteed. It marks the article liked, switches the icon and adds one to the count, so "12"
     * becomes "13".
     */
    @Override
    public void onSelect(String type, String id, int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                liked = true;
                infoDianzanIv.setBackgroundResource(R.drawable.ic_info_zan_small_selected);
                likeCount = "" + (Integer.parseInt(likeCount) + 1);
                infoDianzanCountTv.setText(likeCount);
            }
        });
    }

    /**
     * The reverse of onSelect: it clears liked, restores the plain icon and subtracts one from the
     * count, so "13" becomes "12".
     */
    @Override
    public void onDeselect(String type, String id, int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                liked = false;
                infoDianzanIv.setBackgroundResource(R.drawable.ic_info_zan_small);
                likeCount = "" + (Integer.parseInt(likeCount) - 1);
                infoDianzanCountTv.setText(likeCount);
            }
        });
    }
}
