/*
 * Butter Knife binding for GameSuggestDaysDetailActivity. The constructor looks up each required
 * view by id and assigns it to the activity's fields, then routes clicks on gameInfoLL through a
 * debouncing listener to onClickGmae. unbind nulls those fields, detaches the listener and then
 * calls the base unbind; a second call throws.
 */
package com.gm88.game.activitys.games;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.BaseActivity_ViewBinding;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

public class GameSuggestDaysDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which makes this field the marker that bindings are already cleared.
   */
  private GameSuggestDaysDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View gameInfoLayout;

  @UiThread
  public GameSuggestDaysDetailActivity_ViewBinding(GameSuggestDaysDetailActivity target) {
    // The window's decor view is used as the root for all the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameSuggestDaysDetailActivity_ViewBinding(final GameSuggestDaysDetailActivity target,
      View source) {
    // The base class binding runs before this class's fields are assigned.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.suggest_days_detail_webview, "field 'mWebView'", WebView.class);
    target.mImgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'mImgBanner'", RoundImageView.class);
    target.mTxtInfoTitle = Utils.findRequiredViewAsType(source, R.id.txt_info_title, "field 'mTxtInfoTitle'", TextView.class);
    target.mTxtInfoSource = Utils.findRequiredViewAsType(source, R.id.txt_info_source, "field 'mTxtInfoSource'", TextView.class);
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", RoundImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", Kate4TextView.class);
    target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
    target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
    target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gameInfoLL, "method 'onClickGmae'");
    gameInfoLayout = view;
    // Clicks that come too close together are dropped here, and onClickGmae also applies its own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGmae();
      }
    });
  }

  @Override
  public void unbind() {
    GameSuggestDaysDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mImgBanner = null;
    target.mTxtInfoTitle = null;
    target.mTxtInfoSource = null;
    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.indexItemGameTags = null;
    target.indexItemGameDesc = null;
    target.indexItemGameStateinfo = null;
    target.gameDownloadBtn = null;
    target.actionView = null;

    // Detaching the listener stops the view from keeping a reference to the activity.
    gameInfoLayout.setOnClickListener(null);
    gameInfoLayout = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
