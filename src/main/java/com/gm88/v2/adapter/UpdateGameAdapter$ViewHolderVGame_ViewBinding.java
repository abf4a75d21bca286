/*
 * Fills the row-view fields of an update-list view holder from an inflated row by resource id, and
 * clears them again on unbind. The constructor does every lookup at once. unbind may run only once
 * for each binding instance, and it nulls the same fields it filled.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.kate4.game.R;

public class UpdateGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private UpdateGameAdapter.ViewHolderVGame target;

  @UiThread
  public UpdateGameAdapter$ViewHolderVGame_ViewBinding(UpdateGameAdapter.ViewHolderVGame target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another type;
    // the quoted text names the field in that error.
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.startPlay = Utils.findRequiredViewAsType(source, R.id.startPlay, "field 'startPlay'", TextView.class);
    // Bound as a plain View with no cast.
    target.redPoint = Utils.findRequiredView(source, R.id.red_point, "field 'redPoint'");
    target.action_more = Utils.findRequiredViewAsType(source, R.id.action_more, "field 'action_more'", ImageView.class);
    target.outState = Utils.findRequiredViewAsType(source, R.id.outState, "field 'outState'", TextView.class);
    target.game_downloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'game_downloadBtn'", DownloadGameProgressInMineGameV2.class);
    target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.sizeInfo, "field 'sizeInfo'", TextView.class);
    target.dateType = Utils.findRequiredViewAsType(source, R.id.dateType, "field 'dateType'", ImageView.class);
    target.stateInfo = Utils.findRequiredViewAsType(source, R.id.stateInfo, "field 'stateInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateGameAdapter.ViewHolderVGame target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.startPlay = null;
    target.redPoint = null;
    target.action_more = null;
    target.outState = null;
    target.game_downloadBtn = null;
    target.sizeInfo = null;
    target.dateType = null;
    target.stateInfo = null;
  }
}
