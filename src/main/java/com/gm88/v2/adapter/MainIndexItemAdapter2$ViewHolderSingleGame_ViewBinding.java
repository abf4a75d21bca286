/*
 * Fills the fourteen view fields of a ViewHolderSingleGame from its row layout and makes the whole
 * game card clickable. The game_layout_root view is stored as the holder's gameLayoutRoot and also
 * given a debouncing listener that calls gotoGameInfo. Each lookup throws IllegalStateException if
 * its id is absent or the view has a different type. unbind nulls every field, then detaches the
 * card listener, and may run only once.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.VideoViewInList;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

public class MainIndexItemAdapter2$ViewHolderSingleGame_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderSingleGame target;

  /**
   * Holds the card root apart from target.gameLayoutRoot, because unbind clears the holder's field
   * before it removes the listener.
   */
  private View gameLayoutRootView;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderSingleGame_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderSingleGame target, View source) {
    this.target = target;

    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    target.indexItemMore = Utils.findRequiredViewAsType(source, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    // The id index_item_game_image is bound to a VideoViewInList field. The layout must place that
    // view type under this id, or the type check throws.
    target.indexItemVideoview = Utils.findRequiredViewAsType(source, R.id.index_item_game_image, "field 'indexItemVideoview'", VideoViewInList.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
    target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
    View view;
    // One lookup serves both the field and the click handler. castView then checks the same view
    // against Kate4StatisticsLayout.
    view = Utils.findRequiredView(source, R.id.game_layout_root, "field 'gameLayoutRoot' and method 'gotoGameInfo'");
    target.gameLayoutRoot = Utils.castView(view, R.id.game_layout_root, "field 'gameLayoutRoot'", Kate4StatisticsLayout.class);
    gameLayoutRootView = view;
    // Clicks in the same frame as an accepted one are dropped here. gotoGameInfo adds its own
    // fast-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoGameInfo(clickedView);
      }
    });
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.gameInfoLL = Utils.findRequiredViewAsType(source, R.id.gameInfoLL, "field 'gameInfoLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexItemAdapter2.ViewHolderSingleGame target = this.target;
    // target is copied to a local first so the field can be nulled before the holder's views are
    // cleared. A repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.indexItemVideoview = null;
    target.indexItemGameName = null;
    target.indexItemGameDesc = null;
    target.indexItemGameTags = null;
    target.gameLayoutRoot = null;
    target.indexItemGameIc = null;
    target.indexItemGameStateinfo = null;
    target.gameDownloadBtn = null;
    target.actionView = null;
    target.gameInfoLL = null;

    // Detaching the listener drops the anonymous listener's reference to the holder.
    gameLayoutRootView.setOnClickListener(null);
    gameLayoutRootView = null;
  }
}
