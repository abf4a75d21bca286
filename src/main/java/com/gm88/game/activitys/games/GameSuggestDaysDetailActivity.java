/*
 * Shows one recommended-game article. onCreate sets up the WebView, exposes a JSBrige to page
 * scripts as "Native" and requests the detail by recommend id. The response callback renders the
 * article HTML, collects each non-empty img src into imageUrls, fills the header and game card,
 * and passes a GameV2 to the download button. A ValueHolder event turns those URLs into ImageItems
 * and opens the image preview at the matching index. onDestroy releases the bridge and clears both
 * lists.
 */
package com.gm88.game.activitys.games;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.BaseActivity;
import com.gm88.game.event.ValueHolder;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.JSBrige;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 游戏的推荐大日志
 *
 */
public class GameSuggestDaysDetailActivity extends BaseActivity {
	/**
	 * Intent extra key; onCreate reads the literal "recommendId", which has the same value.
	 */
	public static final String RECOMMEND_ID = "recommendId";
	@BindView(R.id.suggest_days_detail_webview)WebView mWebView;//webview
	@BindView(R.id.img_banner)RoundImageView mImgBanner;//banner
	@BindView(R.id.txt_info_title)TextView mTxtInfoTitle;//标题
	@BindView(R.id.txt_info_source)TextView mTxtInfoSource;//作者
	@BindView(R.id.index_item_game_ic)RoundImageView indexItemGameIc;//游戏icon
	@BindView(R.id.index_item_game_name)Kate4TextView indexItemGameName;//游戏名
	@BindView(R.id.index_item_game_tags)FlexboxLayout indexItemGameTags;//游戏标签
	@BindView(R.id.index_item_game_desc) TextView indexItemGameDesc;
	@BindView(R.id.index_item_game_stateinfo) TextView indexItemGameStateinfo;//数字信息
	@BindView(R.id.actionView) TextView actionView;//操作
	@BindView(R.id.game_downloadBtn) DownloadGameProgressV2 gameDownloadBtn;//下载

	/**
	 * Filled by showDetail with img src values in document order; onEvent looks up the tapped
	 * image in this list.
	 */
	ArrayList<String> imageUrls = new ArrayList<>();
	/**
	 * Stays null until the first onEvent, which builds it once from imageUrls; later events reuse
	 * it as it is.
	 */
	ArrayList<ImageItem> imageItems;

	private String recommendId;
	private JSBrige jsBridge;
	/**
	 * Null until the detail response arrives, and onClickGmae ignores taps until then.
	 */
	private GameDetail gameDetail;

	@Override
	public int getLayoutId() {
		return R.layout.game_suggest_days_detail;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		recommendId = getIntent().getStringExtra("recommendId");
		mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
		WebSettings webSettings = mWebView.getSettings();
		//支持javascript
		webSettings.setJavaScriptEnabled(true);
		// 不支持缩放
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setSavePassword(false);
		//不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//去除webview与周边的空隙
		mWebView.setPadding(0, 0, 0, 0);
		//设置内容自适应屏幕大小
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		//启用DOM存储
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		//缓存
		mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		mWebView.getSettings().setAppCachePath(appCachePath);
		// Pages cannot read local files, either directly or from file URLs.
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
		mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		//加载图片
		mWebView.getSettings().setBlockNetworkImage(false);
		// LOLLIPOP is API 21, so mixed-content compatibility mode is set only on API 22 and above.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		//去除不需要的api
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebView.removeJavascriptInterface("accessibility");
		mWebView.removeJavascriptInterface("accessibilityTraversal");

		// The bridge holds this activity and the WebView and is released in onDestroy.
		jsBridge = new JSBrige(this, mWebView);
		mWebView.addJavascriptInterface(jsBridge, "Native");

		// The request is asynchronous, so the WebView must already be configured by the time its
		// callback loads content into it.
		loadDetail();
	}

	@Override
	public void initView() {
		setTitle(R.string.suggest_days);
		setLeftIcon(R.drawable.ic_sign_back);
	}

	@Override
	public void onTitleLeftClick(View v) {
		finish();
	}

	@OnClick(R.id.gameInfoLL)
	void onClickGmae() {
		// Ignores repeated fast taps, and taps before the detail has loaded.
		if(ClickUtil.isFastClick() || gameDetail == null) {
			return;
		}
		ActivityNavigator.startGameInfo(this, gameDetail.getGame_id());
	}

	private void loadDetail() {
		// Signed parameters for the "game.recommend_detail" call, plus the id taken from the
		// intent.
		Map<String, String> params = AppUtils.buildAuthParams("game.recommend_detail");
		params.put("recommend_id", recommendId);
		ApiClient2.getInstance().getGameDetail(new ActivitySubscriber(this) {
			@Override
			public void onNext(Object obj) {
				showDetail((GameDetail) obj);
			}

			public void showDetail(GameDetail gameDetail) {
				mWebView.setFocusable(false);
				String content = gameDetail.getContent();
				// The width rule is appended after wrapping, so every image scales to the
				// WebView's width; with a null base URL, relative links have no base to resolve
				// against.
				content = HtmlUtils.wrapHtml(content);
				mWebView.loadDataWithBaseURL(null, content + "<style> img {width: 100%;} </style>",
						"text/html", "utf-8", null);

				// The wrapped HTML, without the appended style, is parsed again to list images.
				// For example, three img tags where one has an empty src leave imageUrls with 2
				// entries.
				Elements elements = Jsoup.parse(content).select("img");
				// Cleared before refilling, so a repeated response does not duplicate the URLs.
				GameSuggestDaysDetailActivity.this.imageUrls.clear();
				for (Element element: elements) {
					String url = element.attributes().get("src");
					if(!TextUtils.isEmpty(url)) {
						GameSuggestDaysDetailActivity.this.imageUrls.add(url);
					}
				}
				LogUtil.debugMessage("文章中存在"+ GameSuggestDaysDetailActivity.this.imageUrls.size()+"张图片");
				// The only place the field is set; from here on, taps on the game card are
				// handled.
				GameSuggestDaysDetailActivity.this.gameDetail = gameDetail;
				String banner = GameSuggestDaysDetailActivity.this.gameDetail.getBanner();
				ImageUtils.loadImage(GameSuggestDaysDetailActivity.this, mImgBanner, banner,
									 R.drawable.default_info_pic_one_big, 0, 0);
				mTxtInfoTitle.setText(GameSuggestDaysDetailActivity.this.gameDetail.getTitle());

				String sourceOrg = GameSuggestDaysDetailActivity.this.gameDetail.getSource();
				// The source_with_params string resource is formatted with the source text.
				mTxtInfoSource.setText(String.format(getResources()
																   .getString(R.string.source_with_params), sourceOrg));

				// The icon is requested at 60dp square, converted to pixels for this screen.
				ImageUtils.loadImage(GameSuggestDaysDetailActivity.this, indexItemGameIc,
									 GameSuggestDaysDetailActivity.this.gameDetail.getImage(), R.drawable.default_game_icon,
									 DensityUtils.dpToPx(GameSuggestDaysDetailActivity.this, 60),
									 DensityUtils.dpToPx(GameSuggestDaysDetailActivity.this, 60));
				indexItemGameName.setText(GameSuggestDaysDetailActivity.this.gameDetail.getGame_name());
				indexItemGameDesc.setText("");
				ViewUtils.addGameTags(GameSuggestDaysDetailActivity.this, indexItemGameTags,
									  GameSuggestDaysDetailActivity.this.gameDetail.getTagsSpecial());

				// While downloading, the button hides the description and tags; when finished, it
				// shows the tags and state info. The game is set only after these views are
				// registered.
				gameDownloadBtn.setCooperationView(actionView);
				gameDownloadBtn.setNeedHideViewWhenDownload(indexItemGameDesc, indexItemGameTags);
				gameDownloadBtn.setNeedShowViewWhenDownloadFinish(indexItemGameTags, indexItemGameStateinfo);
				gameDownloadBtn.setGameV2(GameV2.coverGameDetail(GameSuggestDaysDetailActivity.this.gameDetail));
			}
		}, params);
	}

	@Override
	protected void onDestroy() {
		// Releases the bridge and empties the image lists held by this activity.
		super.onDestroy();
		if(jsBridge != null) {
			jsBridge.destory();
		}
		if(imageItems != null ) {
			imageItems.clear();
		}
		if(imageUrls != null) {
			imageUrls.clear();
		}
	}

	@Subscribe
	public void onEvent(ValueHolder valueHolder) {
		// Stays 0 if the tapped value matches no URL, so the preview opens on the first image.
		int currIndex = 0;
		if(imageItems == null) {
			//转换成可以点击的 image
			imageItems = new ArrayList<>();
			// One ImageItem per URL, holding the URL as its path.
			for(int i=0; i<imageUrls.size(); i++) {
				ImageItem imageItem = new ImageItem();
				imageItem.path = imageUrls.get(i);
				imageItems.add(imageItem);
				if(imageUrls.get(i).equals(valueHolder.value)) {
					currIndex = i;
				}
			}
		}

		// Runs on every event, including after imageItems exists. If a URL repeats, the last match
		// wins: with [a, b, b] and value b, currIndex is 2.
		for(int i=0; i<imageUrls.size(); i++) {
			if(imageUrls.get(i).equals(valueHolder.value)) {
				currIndex = i;
			}
		}

		ActivityNavigator.startImagePreviewWithAnimation(this, imageItems, currIndex, null);
	}
}
