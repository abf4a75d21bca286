/*
 * Connects the nine view fields of IndexGameAdapter.ViewHolderVGame to the views of one inflated
 * row, and releases them later. ButterKnife.bind in the holder's constructor creates this binder,
 * and its constructor fills every field at once. unbind nulls the same fields and can succeed only
 * once per binder.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

public class IndexGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Null afterwards marks the binding as cleared.
   */
  private IndexGameAdapter.ViewHolderVGame target;

  @UiThread
  public IndexGameAdapter$ViewHolderVGame_ViewBinding(IndexGameAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. A missing view or a
    // different type makes it throw, and the quoted field text names the field in that error, so
    // the row layout must contain all nine ids.
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
    target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
    target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.gameDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_download_count, "field 'gameDownloadCount'", TextView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and its field nulled before any view is cleared, so a second unbind
    // finds null and throws instead of running again.
    IndexGameAdapter.ViewHolderVGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.indexItemGameDesc = null;
    target.indexItemGameStateinfo = null;
    target.indexItemGameTags = null;
    target.gameDownloadBtn = null;
    target.actionView = null;
    target.gameDownloadCount = null;
    target.itemLayoutRoot = null;
  }
}
