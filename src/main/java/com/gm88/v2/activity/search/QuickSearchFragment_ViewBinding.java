/*
 * Connects QuickSearchFragment's annotated fields to views found under a source view and sends
 * clicks on the results button to the fragment's onViewClicked(). The constructor looks up every
 * view by id and casts it to the field's type, and it keeps a reference to the single clickable
 * view. unbind nulls the fragment's fields and removes that one listener, and it may be called
 * only once.
 */
package com.gm88.v2.activity.search;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

/**
 * Implements Unbinder directly, with no base binding, so it binds and releases only the fragment's
 * own views.
 */
public class QuickSearchFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared.
   */
  private QuickSearchFragment target;

  /**
   * Kept only so unbind can detach the results button's listener.
   */
  private View gotoSearchResultView;

  /**
   * The source is the root view to search, such as the fragment's inflated layout; each lookup
   * throws if its id is missing or of the wrong type.
   */
  @UiThread
  public QuickSearchFragment_ViewBinding(final QuickSearchFragment target, View source) {
    this.target = target;

    View view;
    target.indexItemGameIndexIv = Utils.findRequiredViewAsType(source, R.id.index_item_game_index_iv, "field 'indexItemGameIndexIv'", ImageView.class);
    target.indexItemGameIndex = Utils.findRequiredViewAsType(source, R.id.index_item_game_index, "field 'indexItemGameIndex'", TextView.class);
    target.indexItemGameIndexLayout = Utils.findRequiredViewAsType(source, R.id.index_item_game_index_layout, "field 'indexItemGameIndexLayout'", RelativeLayout.class);
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", RoundImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", Kate4TextView.class);
    target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
    target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
    target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.gameDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_download_count, "field 'gameDownloadCount'", TextView.class);
    target.addGame = Utils.findRequiredViewAsType(source, R.id.add_game, "field 'addGame'", TextView.class);
    target.attentionGame = Utils.findRequiredViewAsType(source, R.id.attention_game, "field 'attentionGame'", TextView.class);
    target.gameInfoLL = Utils.findRequiredViewAsType(source, R.id.gameInfoLL, "field 'gameInfoLL'", LinearLayout.class);
    target.recyclerGameinfoPicsWrapper = Utils.findRequiredViewAsType(source, R.id.recycler_gameinfo_pics_wrapper, "field 'recyclerGameinfoPicsWrapper'", LinearLayout.class);
    target.recyclerGameinfoPics = Utils.findRequiredViewAsType(source, R.id.recycler_gameinfo_pics, "field 'recyclerGameinfoPics'", HorizontalScrollView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    target.searchResultsByQuick = Utils.findRequiredViewAsType(source, R.id.searchResultsByQuick, "field 'searchResultsByQuick'", RecyclerView.class);
    // Bound as a plain View with no cast, so any view type with this id fits.
    target.btnLine = Utils.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
    // The results button is looked up once and then cast, so the same view is both the field and
    // the click target.
    view = Utils.findRequiredView(source, R.id.gotoSearchResult, "field 'gotoSearchResult' and method 'onViewClicked'");
    target.gotoSearchResult = Utils.castView(view, R.id.gotoSearchResult, "field 'gotoSearchResult'", TextView.class);
    gotoSearchResultView = view;
    // The debouncing listener drops further clicks until the main thread re-enables them, so a
    // fast double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment's handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.contentLL = Utils.findRequiredViewAsType(source, R.id.contentLL, "field 'contentLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickSearchFragment target = this.target;
    // A second unbind throws here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemGameIndexIv = null;
    target.indexItemGameIndex = null;
    target.indexItemGameIndexLayout = null;
    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.indexItemGameTags = null;
    target.indexItemGameDesc = null;
    target.indexItemGameStateinfo = null;
    target.gameDownloadBtn = null;
    target.actionView = null;
    target.gameDownloadCount = null;
    target.addGame = null;
    target.attentionGame = null;
    target.gameInfoLL = null;
    target.recyclerGameinfoPicsWrapper = null;
    target.recyclerGameinfoPics = null;
    target.itemLayoutRoot = null;
    target.searchResultsByQuick = null;
    target.btnLine = null;
    target.gotoSearchResult = null;
    target.contentLL = null;

    // Removing the listener stops the button from calling into the fragment after unbinding,
    // because the listener holds the fragment.
    gotoSearchResultView.setOnClickListener(null);
    gotoSearchResultView = null;
  }
}
