/*
 * Shows one forum post: a header with author and forum, the post body rendered as HTML in a
 * WebView made on the first bind, a paged reply list fed by the base list class through loadPage,
 * recommended posts, and a bottom bar for like, favourite, reward, reply and share. The post
 * arrives as the "BEAN" extra in checkBundle, initData builds the presenters and calls bindPost,
 * and reloadPost binds a freshly fetched copy when a PostInfoRefreshEvent arrives. bindPost also
 * starts a thread that parses the HTML for image URLs and game ids; the URL list is shared under a
 * lock with the image-tap event handler. Presenter callbacks and EventBus subscribers change the
 * post object and its counters, while the sort order and owner filter become request parameters in
 * loadPage.
 */
package com.gm88.v2.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.CommentPostedEvent;
import com.gm88.game.event.KeyValueHolder;
import com.gm88.game.event.LikeStateChangedEvent;
import com.gm88.game.event.PostInfoRefreshEvent;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.event.RewardHolder;
import com.gm88.game.event.ValueHolder;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.jalravex.utils.ToastUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.activity.PostReplyDetailActivity;
import com.gm88.v2.activity.ReplyLzActivity;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsReplyAdapter;
import com.gm88.v2.adapter.RecommendPostsAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.PostComment;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.callback.ActionCallback;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.callback.PairCallback;
import com.gm88.v2.presenter.FavoritePresenter;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.JSBrige;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ShareHelper;
import com.gm88.v2.util.TickTimer;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.StatCallback;
import com.gm88.v2.view.StickHeaderLayout;
import com.gm88.v2.view.round.RoundImageView;
import com.gm88.v2.window.BaseWindow;
import com.gm88.v2.window.PostMoreWindow;
import com.gm88.v2.window.ShareWindow;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * The presenters built in initData are each given this activity twice, and report results back
 * through the state-change methods below (onSelect/onDeselect, onOpen/onClose,
 * onUserFollowChanged).
 */
public class PostDetailActivity extends BaseListActivity<PostComment> implements FlagCallback, ActionCallback,
        PairCallback {

    /**
     * Set from the intent extra in checkBundle and replaced wholesale by reloadPost. initView,
     * loadPage and the presenter callbacks use it with no null check, so it must be set before
     * they run.
     */
    Posts post;
    LikePresenter likePresenter;
    FollowPresenter followPresenter;
    private FavoritePresenter favoritePresenter;

    /**
     * Written by the HTML-parsing thread in bindPost and read by onEvent(ValueHolder). The
     * instance is never reassigned, only cleared and refilled, so it also serves as the lock for
     * itself and imageItems.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Preview items built lazily from imageUrls on the first image tap. Reset to null whenever the
     * URL list is refilled, so the next tap rebuilds them.
     */
    ArrayList<com.lzy.imagepicker.bean.ImageItem> imageItems;
    /**
     * Makes POSTS_READ_FINISH fire at most once per screen, whether it is sent by the scroll
     * listener or by the delayed check after the page loads.
     */
    private boolean readFinishReported;
    /**
     * onProgressChanged can report 100 more than once; this flag keeps the delayed read check to a
     * single schedule.
     */
    private boolean pageLoaded;
    /**
     * Empty means replies from everyone. When the owner-only filter is on, it holds the author's
     * id and is sent as the user_id parameter in loadPage.
     */
    private String ownerUserId = "";
    @BindView(R.id.forum_icon)
    RoundImageView forumIcon;
    @BindView(R.id.forum_name)
    TextView forumName;
    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.forum_info_ll)
    LinearLayout forumInfoLl;
    @BindView(R.id.post_photo)
    CircleImageView postPhoto;
    @BindView(R.id.post_attention)
    TextView postAttention;
    @BindView(R.id.post_title)
    TextView postTitle;
    @BindView(R.id.order_forward)
    CheckedTextView orderForward;
    @BindView(R.id.order_reverse)
    CheckedTextView orderReverse;
    @BindView(R.id.only_owner)
    CheckedTextView onlyOwner;
    @BindView(R.id.scans)
    TextView scans;
    @BindView(R.id.comment_cnt)
    TextView commentCnt;
    @BindView(R.id.personal_title)
    TextView personalTitle;
    @BindView(R.id.personal_icon)
    ImageView personalIcon;
    @BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;
    @BindView(R.id.post_person)
    RelativeLayout postPerson;
    @BindView(R.id.post_name)
    TextView postName;
    @BindView(R.id.post_time)
    TextView postTime;
    @BindView(R.id.stickView)
    StickHeaderLayout stickView;
    @BindView(R.id.post_content_rl)
    RelativeLayout postContentRl;
    @BindView(R.id.reply_ll)
    LinearLayout replyLl;
    @BindView(R.id.action_fav_ll)
    RelativeLayout actionFavLl;
    @BindView(R.id.action_fav)
    TextView actionFav;
    @BindView(R.id.action_zan_ll)
    RelativeLayout actionZanLl;
    @BindView(R.id.action_zan)
    TextView actionZan;
    @BindView(R.id.action_discuss)
    TextView actionDiscuss;
    @BindView(R.id.action_fav_iv)
    ImageView actionFavIv;
    @BindView(R.id.action_zan_iv)
    ImageView actionZanIv;
    @BindView(R.id.publish_edit)
    TextView publishEdit;
    @BindView(R.id.action_reward_iv)
    ImageView actionRewardIv;
    @BindView(R.id.action_reward)
    TextView actionReward;
    @BindView(R.id.action_zan_dotview)
    DotsView actionZanDotview;
    @BindView(R.id.action_fav_dotview)
    DotsView actionFavDotview;
    @BindView(R.id.recommendPosts)
    RecyclerView recommendPosts;
    @BindView(R.id.recommendPostsLL)
    LinearLayout recommendPostsLL;
    @BindView(R.id.nestedScrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.game_tag)
    TextView gameTag;
    @BindView(R.id.game_tag_point)
    View gameTagPoint;
    /**
     * Filled by the game lookup in bindPost; only the first entry is shown in the game tag and
     * opened when the tag is tapped.
     */
    private ArrayList<GameV2> games;

    /**
     * Created in the first bindPost and never rebuilt, so a later bind after reloadPost updates
     * the header and counters but leaves the rendered body unchanged.
     */
    private WebView webView;
    /**
     * Decoded on first request by the chrome client and reused after that.
     */
    private Bitmap defaultVideoPoster;
    private JSBrige jsBridge;
    /**
     * 24 dp converted to pixels in initData; bindPost uses it for the avatar size, so initData
     * must set it first.
     */
    private int avatarSize;
    /**
     * Either "asc" or "desc"; sent as the order parameter and handed to the reply adapter via
     * setKeyword.
     */
    String sortOrder = "asc";
    boolean onlyOwnerFlag = false;

    @Override
    public int getLayoutResId() {
        return R.layout.v2_activity_post_detail;
    }

    @Override
    public void initView() {
        com.gyf.barlibrary.ImmersionBar.with(this).a(R.color.white).b(true).c(true).init();
        setTitleText("帖子详情");
        rlDownload.setVisibility(View.GONE);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("更多");
        nestedScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The header sticks below the title bar once the scroll offset reaches its top,
                // and unsticks once the offset drops back. With the top at 800, scrolling to 820
                // sticks it and 790 releases it. At exactly 800 the isSticky checks keep the
                // current state, so it does not toggle back and forth.
                if (scrollY >= stickView.getTop() && !stickView.isSticky()) {
                    stickView.stick(findViewById(R.id.layout_title).getBottom());
                } else if (scrollY <= stickView.getTop() && stickView.isSticky()) {
                    stickView.unstick();
                }
                // The sticky sort header sits right below the body, so its coming into view counts
                // as the post having been read to the end.
                if (!readFinishReported && stickView.isShownOnScreen()) {
                    readFinishReported = true;
                    UStatisticsUtil.onEvent("POSTS_READ_FINISH", post.getPosts_id(), "posts", post.getTitle());
                }
            }
        });
        // When an activity named BbsActivity is anywhere in the stack, the forum strip is hidden.
        // Otherwise it shows the forum icon and name, and tapping it leads to onForumInfoClicked.
        if (!ActivityStack.containsSimpleName("BbsActivity")) {
            forumInfoLl.setVisibility(View.VISIBLE);
            forumName.setText(post.getForum_name());
            ImageUtils.loadImage(activity, forumIcon, post.getForum_icon(), R.drawable.default_game_icon, 0, 0);
            forumName.setText(post.getForum_name());
        } else {
            forumInfoLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // The post travels as a Serializable under "BEAN"; the base class still decides whether
        // the bundle is accepted.
        post = (Posts) bundle.getSerializable("BEAN");
        return super.checkBundle(bundle);
    }

    @Override
    protected void initData() {
        // The presenters must exist before bindPost runs, because its follow, like and favourite
        // views are driven by their callbacks.
        super.initData();
        // Lets the recommended list scroll together with the outer NestedScrollView instead of
        // scrolling on its own.
        recommendPosts.setNestedScrollingEnabled(false);
        avatarSize = DensityUtils.dpToPx(this, 24);
        likePresenter = new LikePresenter(this, this);
        favoritePresenter = new FavoritePresenter(this, this);
        followPresenter = new FollowPresenter(this, this);
        bindPost(post);
    }

    /**
     * Expects webView to be already constructed; bindPost calls this right after creating it and
     * before loading content.
     */
    private void initWebView() {
        //初始化webview
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setSavePassword(false);
        webSettings.setDisplayZoomControls(false);
        LogUtil.debugMessage("ua:"+webSettings.getUserAgentString());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //隐藏滑动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // The check is strict, so API 21 itself skips this call and keeps the default
        // mixed-content mode.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // These are interface names that older platform WebViews register by themselves. Removing
        // them leaves page scripts with the bridge added below under the name "Native".
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Kept so onDestroy can release it. Per the note in onEvent(ValueHolder), image taps reach
        // this screen from this bridge as ValueHolder events.
        jsBridge = new JSBrige(activity, webView);
        webView.addJavascriptInterface(jsBridge, "Native");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.debugMessage(url);
                UriRouter.routeUri(activity, Uri.parse(url));
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtil.debugMessage("onLoadResource:" + url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                if (defaultVideoPoster == null) {
                    defaultVideoPoster = BitmapFactory.decodeResource(getResources(), R.drawable.default_info_pic_one2);
                }
                return defaultVideoPoster;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.debug("onEvent", stickView.isShownOnScreen() + "");
                // The scroll listener only fires on scrolling, so a short post whose sort header
                // is visible without any scroll would never report. This one-time 3000 ms check
                // covers that case, and the validity guard skips it if the screen has already gone
                // away.
                if (newProgress == 100 && !pageLoaded) {
                    pageLoaded = true;
                    new TickTimer().scheduleOnce(3000L, new TickTimer.TickListener() {
                        @Override
                        public void action(long ms) {
                            if (!ActivityNavigator.isActivityValid(activity)) return;
                            if (!readFinishReported && stickView.isShownOnScreen()) {
                                readFinishReported = true;
                                UStatisticsUtil.onEvent("POSTS_READ_FINISH", post.getPosts_id(), "posts", post.getTitle());
                            }
                        }
                    });
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                LogUtil.debugMessage("onShowCustomView");
            }
        });
    }

    @Override
    public BaseRecycleViewAdapter<PostComment> createAdapter() {
        // Built once with an empty list and the post id; later calls from the base class return
        // the same instance, which refreshOrder and loadPage cast back to PostsReplyAdapter.
        if (adapter == null) {
            adapter = new PostsReplyAdapter(this, new ArrayList<PostComment>(), post.getPosts_id());
            ((PostsReplyAdapter) adapter).setKeyword(sortOrder);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<PostComment>() {
                @Override
                public void onItemClick(View itemView, PostComment data, int position) {
                    openReplyDetail(itemView, data, position);
                }

                // The reply detail screen gets the tapped comment under "BEAN" and the post id
                // under "STRING".
                public void openReplyDetail(View itemView, PostComment data, int position) {
                    Intent intent = new Intent(activity, PostReplyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BEAN", data);
                    intent.putExtra("STRING", post.getPosts_id());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }
        return adapter;
    }

    /**
     * Called from initData and from reloadPost after a fresh fetch. It returns early on a null
     * post or a finished activity, then fills the header, the counters, the body, the image and
     * game extraction, and the recommended list.
     */
    public void bindPost(final Posts post) {
        if (post == null || !ActivityNavigator.isActivityValid(activity)) {
            return;
        }
        postTitle.setText(post.getTitle());
        postName.setText(post.getName());
        // Post time is in seconds and is scaled to milliseconds before formatting; for example,
        // 1,700,000,000 becomes 1,700,000,000,000.
        postTime.setText("帖子发表于：" + DateTimeUtil.formatRelativeTime(post.getTime() * 1000L));
        ImageUtils.loadImage(this, postPhoto, post.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);
        updateFavState();
        scans.setText(post.getView_cnt() + " 浏览");
        commentCnt.setText("全部回复 " + post.getComment_cnt());
        actionDiscuss.setText(post.getComment_cnt());
        ViewUtils.setFollowState(postAttention, post.isFollowed());
        actionZanIv.setImageResource(post.isLiked() ? R.drawable.ic_info_zan_small_selected : R.drawable.ic_info_zan_small);
        // Reads the field rather than the parameter; both callers pass the field itself, so the
        // two are the same object.
        ViewUtils.setCountOrDefault(actionZan, this.post.getLike_cnt(), "赞");
        actionReward.setText("" + post.getReward_cnt());
        actionRewardIv.setImageResource(post.isRewarded() ? R.drawable.ic_reward_primary : R.drawable.ic_reward);
        ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, post);
        // Only the first bind creates and fills the WebView; later binds skip this whole block.
        if (webView == null) {
            webView = new WebView(this);
            initWebView();
            // No base URL is given, so relative links in the content have nothing to resolve
            // against; HtmlUtils wraps the raw content before loading.
            webView.loadDataWithBaseURL(null, HtmlUtils.wrapHtml(post.getContent()), "text/html", "utf-8", null);
            postContentRl.addView(webView);
        }
        //异步解析html 提取游戏id
        new Thread() {
            @Override
            public void run() {
                super.run();
                org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse(post.getContent());
                org.jsoup.select.Elements images = doc.select("img");
                final ArrayList<String> urls = new ArrayList<>();
                for (Element image : images) {
                    //跳过特定属性的图片
                    if (image.className().indexOf("noneed-click") != -1) {
                        continue;
                    }
                    String src = image.attributes().get("src");
                    // Images with no src and inline data URIs are left out of the preview list.
                    if (!TextUtils.isEmpty(src) && !src.startsWith("data:image"))
                        urls.add(src);
                }
                LogUtil.debugMessage("文章中存在" + urls.size() + "张图片");
                // onEvent(ValueHolder) reads the list on the WebView's JavaBridge thread, not the UI
                // thread, so both sides lock the list.
                synchronized (imageUrls) {
                    imageUrls.clear();
                    imageUrls.addAll(urls);
                    imageItems = null;
                }
                //提取游戏id
                org.jsoup.select.Elements appWraps = doc.getElementsByClass("app-wrap");
                // Builds a comma-separated id list: element ids "12" and "34" give "12,34,", and
                // the substring below drops the final comma to send "12,34".
                StringBuilder sb = new StringBuilder();
                for (Element element : appWraps) {
                    String gameId = element.id();
                    if (!TextUtils.isEmpty(gameId)) {
                        sb.append(gameId).append(",");
                    }
                }
                // With no app-wrap ids, no game request is made and the game tag stays hidden.
                if (TextUtils.isEmpty(sb))
                    return;
                Map<String, String> params = AppUtils.buildAuthParams("game.get_games_info");
                params.put("game_ids", sb.substring(0, sb.length() - 1));
                ApiClient2.getInstance().getGamePage(new ActivitySubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        handleGameList((PageList<GameV2>) o);
                    }

                    public void handleGameList(PageList<GameV2> pageList) {
                        // Stored before the empty check so the game_tag click handler sees the
                        // same list that was shown.
                        games = pageList.getResult();
                        if (CollectionUtils.isEmpty(games))
                            return;
                        // runOnUiThread runs the update immediately when already on the UI thread,
                        // and otherwise posts it there, so the tag works whichever thread delivers
                        // the result.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gameTag.setVisibility(View.VISIBLE);
                                gameTag.setText(games.get(0).getGame_name());
                                gameTagPoint.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, params);
            }
        }.start();

        // A new layout manager and adapter are set on every bind that has recommendations,
        // replacing any earlier ones.
        if (CollectionUtils.isEmpty(post.getRecommend_posts())) {
            recommendPostsLL.setVisibility(View.GONE);
        } else {
            recommendPostsLL.setVisibility(View.VISIBLE);
            recommendPosts.setLayoutManager(new LinearLayoutManager(activity));
            final RecommendPostsAdapter recommendAdapter = new RecommendPostsAdapter(activity, post.getRecommend_posts());
            recommendPosts.setAdapter(recommendAdapter);
            recommendAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Posts>() {
                @Override
                public void onItemClick(View itemView, Posts data, int position) {
                    openRecommendPost(itemView, data, position);
                }

                public void openRecommendPost(View itemView, Posts data, int position) {
                    ActivityNavigator.openPostDetailById(activity, data.getPosts_id());
                    // Marks the post as clicked and redraws just that row, so the adapter can show
                    // it differently on return.
                    data.setClicked(true);
                    recommendAdapter.notifyItemChanged(position);
                }
            });
        }
    }

    @OnClick({R.id.post_person, R.id.post_attention, R.id.action_fav_ll, R.id.action_zan_ll, R.id.action_reward_ll, R.id.reply_ll, R.id.rightTitle, R.id.game_tag, R.id.order_forward, R.id.order_reverse, R.id.only_owner})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs, and nothing happens without a
        // post.
        if (ClickUtil.isFastClick())
            return;
        if (post == null)
            return;
        switch (view.getId()) {
            case R.id.order_forward:
                // Tapping the option that is already selected does nothing; only a real change
                // reloads the replies.
                if (!sortOrder.equals("asc")) {
                    sortOrder = "asc";
                    refreshOrder();
                }
                break;
            case R.id.order_reverse:
                if (!sortOrder.equals("desc")) {
                    sortOrder = "desc";
                    refreshOrder();
                }
                break;
            case R.id.only_owner:
                //查看楼主
                toggleOwnerOnly();
                break;
            case R.id.game_tag:
                if (CollectionUtils.isEmpty(games))
                    return;
                ActivityNavigator.startGameInfo(activity, games.get(0).getGame_id());
                break;
            case R.id.action_fav_ll:
                if (post == null)
                    return;
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(this);
                    return;
                }
                // Favouriting updates the icon and plays the animation before the request, while
                // the flag and count change only in onOpen. Unfavouriting changes nothing until
                // onClose runs.
                if (!post.isFavorited()) {
                    actionFavDotview.startAnimation();
                    actionFavIv.setImageResource(R.drawable.ic_fav_seclected);
                    ViewUtils.playScaleAnimation(actionFavIv);
                    favoritePresenter.favorite(post.getPosts_id(), "post", 0, actionFavLl);
                } else {
                    favoritePresenter.unfavorite(post.getPosts_id(), "post", 0, actionFavLl);
                }
                break;
            case R.id.post_attention:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(this);
                    return;
                }
                if (post == null || post == null)
                    return;
                // The presenter gets the current follow state; the new state comes back through
                // onUserFollowChanged.
                followPresenter.toggleUserFollow(post.getUser_id(), post.isFollowed(), 0, postAttention);
                break;
            case R.id.post_person:
                ActivityNavigator.startUserDetailById(this, post.getUser_id());
                break;
            case R.id.action_zan_ll:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(this);
                    return;
                }
                // Like mirrors favourite: liking animates straight away, while unliking leaves the
                // icon as it is until onDeselect resets it.
                if (post.isLiked()) {
                    likePresenter.unlike(post.getPosts_id(), "post", 0, actionZanLl);
                } else {
                    actionZanDotview.startAnimation();
                    actionZanIv.setImageResource(R.drawable.ic_info_zan_small_selected);
                    ViewUtils.playScaleAnimation(actionZanIv);
                    likePresenter.like(post.getPosts_id(), "post", 0, actionZanLl);
                }
                break;
            case R.id.action_reward_ll:
                if (post == null)
                    return;
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(this);
                    return;
                }
                // A user cannot reward their own post: the author id is compared with the
                // logged-in user's id.
                if (post.getUser_id().equals(UserManager.getInstance().getUserInfo().getUserId())) {
                    ToastUtils.showToast("不能给自己打赏哦");
                    return;
                }
                ActivityNavigator.startReward(activity, post);
                break;
            case R.id.reply_ll:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                // The reply screen receives the whole post under "post". A CommentPostedEvent
                // arriving later reloads the list through the subscriber below.
                Intent intent = new Intent(this, ReplyLzActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("post", post);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rightTitle:
                PostMoreWindow.show(this, new StatCallback<Integer>() {
                    @Override
                    public void onResult(Integer operate) {
                        // Result 1 opens the share window; any other result opens the complaint
                        // screen for this post.
                        if (operate == 1) {
                            // The share summary is the tag-stripped body cut to its first 50
                            // characters; a 120-character body keeps characters 0 to 49.
                            String content = ViewUtils.stripHtml(post.getContent());
                            ShareHelper.ShareContent shareContent = new ShareHelper.ShareContent(
                                    post.getTitle(), content.length() > 50 ? content.substring(0, 50) : content,
                                    "https://m.posts-site.example/pages/h5/#/posts/" + post.getPosts_id() + "?fs=share", post.getImage(), post);
                            shareContent.setExtra(post);
                            new ShareWindow(activity, shareContent).getPopupWindow().showAtLocation(BaseWindow.getContentView(activity), Gravity.BOTTOM, 0, 0);
                        } else {
                            ActivityNavigator.startComplaint(activity, post.getPosts_id(), "post");
                        }
                    }
                }, view);
                break;
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(KeyValueHolder key) {
        // Share events carry the shared object; only a post with this post's id is counted as a
        // POSTS_SHARE here.
        if (key.value != null && key.value instanceof Posts) {
            if (((Posts) key.value).getPosts_id().equals(post.getPosts_id())) {
                UStatisticsUtil.onEvent("POSTS_SHARE", post.getPosts_id(), "posts", post.getTitle());
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(RewardHolder holder) {
        // Only a reward whose id matches this post and whose type is "post" counts. It sets the
        // rewarded flag, adds one to the count, and redraws the reward icon and number.
        if (holder.reward != null && post != null)
            if (holder.reward.getRewardId().equals(post.getPosts_id()) && holder.reward.getRewardType().equals("post")) {
                post.setRewarded(true);
                post.setReward_cnt(post.getReward_cnt() + 1);
                actionReward.setText("" + post.getReward_cnt());
                actionRewardIv.setImageResource(post.isRewarded() ? R.drawable.ic_reward_primary : R.drawable.ic_reward);
            }
    }

    /**
     * Syncs both checked states with sortOrder, passes the order to the adapter, then reloads
     * replies from the first page with the new order parameter.
     */
    public void refreshOrder() {
        orderForward.setChecked(sortOrder.equals("asc") ? true : false);
        orderReverse.setChecked(sortOrder.equals("desc") ? true : false);
        ((PostsReplyAdapter) adapter).setKeyword(sortOrder);
        dataLoader.refresh();
    }

    /**
     * Flips the filter, records the author's id or clears it, and reloads so loadPage sends the
     * matching user_id.
     */
    public void toggleOwnerOnly() {
        onlyOwnerFlag = !onlyOwnerFlag;
        onlyOwner.setChecked(onlyOwnerFlag);
        ownerUserId = onlyOwnerFlag ? post.getUser_id() : "";
        dataLoader.refresh();
    }

    @Override
    public void onSelect(String postId, String type, int status) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LikeStateChangedEvent());
        post.setLike_cnt("" + (com.gm88.v2.util.NumberUtils.parseIntSafe(post.getLike_cnt()) + 1));
        post.setLiked(true);
        ViewUtils.setCountOrDefault(actionZan, post.getLike_cnt(), "赞");
    }

    @Override
    public void onDeselect(String postId, String type, int status) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LikeStateChangedEvent());
        post.setLike_cnt("" + (com.gm88.v2.util.NumberUtils.parseIntSafe(post.getLike_cnt()) - 1));
        actionZan.setText(post.getLike_cnt());
        post.setLiked(false);
        ViewUtils.setCountOrDefault(actionZan, post.getLike_cnt(), "赞");
        actionZanIv.setImageResource(R.drawable.ic_info_zan_small);
    }

    @Override
    public void onUserFollowChanged(String postId, boolean play, int status) {
        post.setFollowed(play);
        ViewUtils.setFollowState(postAttention, post.isFollowed());
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        if (jsBridge != null)
            jsBridge.destory();
        synchronized (imageUrls) {
            if (imageItems != null)
                imageItems.clear();
            imageUrls.clear();
        }
    }

    @Override
    public void onOpen(String id, String target, int flag) {
        post.setFavorited(true);
        post.setFavorite_cnt(post.getFavorite_cnt() + 1);
        updateFavState();
    }

    @Override
    public void onClose(String id, String target, int flag) {
        post.setFavorited(false);
        post.setFavorite_cnt(post.getFavorite_cnt() - 1);
        updateFavState();
    }

    /**
     * Sets the filled or outline icon from the flag and shows the favourite count through
     * setCountText.
     */
    private void updateFavState() {
        if (post.isFavorited()) {
            actionFavIv.setImageResource(R.drawable.ic_fav_seclected);
        } else {
            actionFavIv.setImageResource(R.drawable.ic_fav);
        }
        ViewUtils.setCountText(actionFav, "" + post.getFavorite_cnt());
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ValueHolder holder) {
        // Posted by JSBrige.imgClick on the JavaBridge thread; the parser thread writes imageUrls.
        ArrayList<com.lzy.imagepicker.bean.ImageItem> items;
        // URLs that are not in this post leave the event alone for other subscribers. A match
        // cancels delivery so no other screen also opens the preview. The position is the last
        // index holding the URL: in [a, b, a], tapping a gives 2. The preview is started outside
        // the lock.
        int position = 0;
        synchronized (imageUrls) {
            if (!imageUrls.contains(holder.value)) return; // another open post's picture
            org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(holder);
            if (imageItems == null) {
                imageItems = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    com.lzy.imagepicker.bean.ImageItem imageItem = new com.lzy.imagepicker.bean.ImageItem();
                    imageItem.path = imageUrls.get(i);
                    imageItems.add(imageItem);
                }
            }
            for (int i = 0; i < imageUrls.size(); i++) {
                if (imageUrls.get(i).equals(holder.value))
                    position = i;
            }
            items = imageItems;
        }
        ActivityNavigator.startImagePreviewWithAnimation(activity, items, position, null);
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String, String> params = AppUtils.buildAuthParams("forum.postcomment_list");
        params.put("post_id", "" + post.getPosts_id());
        params.put("order", "" + sortOrder);
        params.put("user_id", "" + ownerUserId);
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limit);
        ApiClient2.getInstance().getPostCommentPage(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                handleComments((PageList<PostComment>) o);
            }

            public void handleComments(PageList<PostComment> pageList) {
                for (PostComment comment : pageList.getResult()) {
                    // spaces outside of html tags become &nbsp;
                    comment.setContent(comment.getContent().replaceAll(" (?![^<]*>)", "&nbsp;").replaceAll("\n", "<br>"));
                }
                // getRows is the total reply count; it updates both counters and is passed to the
                // adapter with setSortType.
                dataLoader.setPageData(pageList);
                commentCnt.setText("全部回复  " + pageList.getRows());
                ((PostsReplyAdapter) adapter).setSortType(pageList.getRows());
                actionDiscuss.setText("" + pageList.getRows());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Marks the page load as failed on the loader after the base error handling runs.
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(CommentPostedEvent event) {
        // Any newly posted comment reloads the reply list from the first page.
        dataLoader.refresh();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(PostInfoRefreshEvent event) {
        // Fetches the post again so the counters and header reflect server state.
        reloadPost();
    }

    /**
     * Left empty, so state changes requested by the base class show nothing on this screen.
     */
    @Override
    public void showState(int state) {
    }

    @Override
    public void hideState() {
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ProfileFieldFilter evt) {
        // Only name, title or avatar changes matter. Every reply row is redrawn, and the header is
        // refreshed only when the post's author id equals the current user's uid.
        if (evt.fields.contains("name") || evt.fields.contains("title") || evt.fields.contains("avatar")) {
            adapter.notifyDataSetChanged();
            if (post == null || !post.getUser_id().equals(UserManager.getInstance().getUserInfo().getUid()))
                return;
            ImageUtils.loadImage(this, postPhoto, post.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);
            ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());
            postName.setText(post.getName());
        }
    }

    /**
     * Game, stop and forum follow notifications from the callback interfaces need no handling on
     * this screen.
     */
    @Override
    public void onGameFollowChanged(String id, boolean val, int position) {

    }

    @Override
    public void onStop(String id, boolean val, int position) {
    }

    @Override
    public void onForumFollowChanged(String id, boolean val, int position) {
    }

    private void reloadPost() {
        // Fetches the post by id and binds the result. The WebView body is not reloaded, because
        // bindPost builds it only once.
        Map<String, String> params = AppUtils.buildAuthParams("forum.post_info");
        params.put("post_id", "" + post.getPosts_id());
        ApiClient2.getInstance().getPostInfo(new SwipeRefreshSubscriber(activity) {
            @Override
            public void onNext(Object o) {
                applyPost((Posts) o);
            }

            public void applyPost(Posts data) {
                post = data;
                bindPost(post);
            }

        }, params);
    }

    @OnClick(R.id.forum_info_ll)
    public void onForumInfoClicked() {
        // Debounced like the other clicks; it opens the forum of the current post.
        if (ClickUtil.isFastClick())
            return;
        if (post != null)
            ActivityNavigator.startBbs(activity, post.getForum_id());
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }
}
