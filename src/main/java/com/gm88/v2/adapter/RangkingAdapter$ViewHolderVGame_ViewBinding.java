/*
 * Connects the fields of RangkingAdapter.ViewHolderVGame to views in one row. The constructor
 * looks up each view by id in the given source view, checks its type and assigns the result.
 * unbind releases every field so the holder no longer references the views.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

public class RangkingAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, where it is set to null to mark the binding as cleared.
   */
  private RangkingAdapter.ViewHolderVGame target;

  @UiThread
  public RangkingAdapter$ViewHolderVGame_ViewBinding(RangkingAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing or the view is of
    // another type. The quoted field name is used in that error message.
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    target.indexItemGameIndexLayout = Utils.findRequiredViewAsType(source, R.id.index_item_game_index_layout, "field 'indexItemGameIndexLayout'", RelativeLayout.class);
    target.indexItemGameIndex = Utils.findRequiredViewAsType(source, R.id.index_item_game_index, "field 'indexItemGameIndex'", TextView.class);
    target.indexItemGameIndexIv = Utils.findRequiredViewAsType(source, R.id.index_item_game_index_iv, "field 'indexItemGameIndexIv'", ImageView.class);
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.indexItemGameDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_desc, "field 'indexItemGameDesc'", TextView.class);
    target.indexItemGameStateinfo = Utils.findRequiredViewAsType(source, R.id.index_item_game_stateinfo, "field 'indexItemGameStateinfo'", TextView.class);
    target.indexItemGameTags = Utils.findRequiredViewAsType(source, R.id.index_item_game_tags, "field 'indexItemGameTags'", FlexboxLayout.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.gameDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_download_count, "field 'gameDownloadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RangkingAdapter.ViewHolderVGame target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding keeps no link to the
    // holder afterwards.
    this.target = null;

    // Every field assigned in the constructor is reset here. A field added to one place must also
    // be added to the other.
    target.itemLayoutRoot = null;
    target.indexItemGameIndexLayout = null;
    target.indexItemGameIndex = null;
    target.indexItemGameIndexIv = null;
    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.indexItemGameDesc = null;
    target.indexItemGameStateinfo = null;
    target.indexItemGameTags = null;
    target.gameDownloadBtn = null;
    target.actionView = null;
    target.gameDownloadCount = null;
  }
}
