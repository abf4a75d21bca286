/*
 * Looks up each of the fifteen child views of a game tool row by id and stores it in the matching
 * field of a GameToolsAdapter.ViewHolderVGame. The constructor fills every field, and unbind later
 * sets the same fields back to null. The quoted field description in each lookup only appears in
 * the exception thrown when a view is missing or has the wrong type.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;

public class GameToolsAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private GameToolsAdapter.ViewHolderVGame target;

  @UiThread
  public GameToolsAdapter$ViewHolderVGame_ViewBinding(GameToolsAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view is
    // not of the given class, so each of these ids must exist in the inflated item layout.
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", RoundImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", Kate4TextView.class);
    target.indexItemGameToolDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_tool_desc, "field 'indexItemGameToolDesc'", TextView.class);
    target.indexItemGameInstallDesc = Utils.findRequiredViewAsType(source, R.id.index_item_game_install_desc, "field 'indexItemGameInstallDesc'", TextView.class);
    target.indexItemGameInstallArrow = Utils.findRequiredViewAsType(source, R.id.index_item_game_install_arrow, "field 'indexItemGameInstallArrow'", ImageView.class);
    target.indexItemGameInstallDescLl = Utils.findRequiredViewAsType(source, R.id.index_item_game_install_desc_ll, "field 'indexItemGameInstallDescLl'", LinearLayout.class);
    target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DownloadGameProgressInMineGameV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.gameInfoLL = Utils.findRequiredViewAsType(source, R.id.gameInfoLL, "field 'gameInfoLL'", LinearLayout.class);
    target.installDescTv = Utils.findRequiredViewAsType(source, R.id.install_desc_tv, "field 'installDescTv'", TextView.class);
    target.installDescTriangle = Utils.findRequiredViewAsType(source, R.id.install_desc_triangle, "field 'installDescTriangle'", ImageView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", RelativeLayout.class);
    target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.sizeInfo, "field 'sizeInfo'", TextView.class);
    target.dateType = Utils.findRequiredViewAsType(source, R.id.dateType, "field 'dateType'", ImageView.class);
    target.stateInfo = Utils.findRequiredViewAsType(source, R.id.stateInfo, "field 'stateInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameToolsAdapter.ViewHolderVGame target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder even if a later step fails.
    this.target = null;

    // Nulling each field drops the holder's references to the views, so the holder no longer keeps
    // the row's view tree reachable.
    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.indexItemGameToolDesc = null;
    target.indexItemGameInstallDesc = null;
    target.indexItemGameInstallArrow = null;
    target.indexItemGameInstallDescLl = null;
    target.gameDownloadBtn = null;
    target.actionView = null;
    target.gameInfoLL = null;
    target.installDescTv = null;
    target.installDescTriangle = null;
    target.itemLayoutRoot = null;
    target.sizeInfo = null;
    target.dateType = null;
    target.stateInfo = null;
  }
}
