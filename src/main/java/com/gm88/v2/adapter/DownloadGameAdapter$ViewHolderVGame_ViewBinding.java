/*
 * Connects the ten views of a download row to the fields of DownloadGameAdapter.ViewHolderVGame.
 * The constructor finds each view by id when ButterKnife.bind runs in the holder. unbind sets all
 * of them and the target to null, and throws if called twice.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.kate4.game.R;

public class DownloadGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  private DownloadGameAdapter.ViewHolderVGame target;

  @UiThread
  public DownloadGameAdapter$ViewHolderVGame_ViewBinding(DownloadGameAdapter.ViewHolderVGame target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    // The download button has a custom view type, so the layout must use that class for
    // game_downloadBtn or this cast-checked lookup fails.
    target.game_downloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'game_downloadBtn'", DownloadGameProgressInMineGameV2.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    // redPoint is a plain View, so it is found without a type check.
    target.redPoint = Utils.findRequiredView(source, R.id.red_point, "field 'redPoint'");
    target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.sizeInfo, "field 'sizeInfo'", TextView.class);
    target.dateType = Utils.findRequiredViewAsType(source, R.id.dateType, "field 'dateType'", ImageView.class);
    target.stateInfo = Utils.findRequiredViewAsType(source, R.id.stateInfo, "field 'stateInfo'", TextView.class);
    target.actionMore = Utils.findRequiredViewAsType(source, R.id.action_more, "field 'actionMore'", ImageView.class);
    // gameRoot must be a LinearLayout in the layout; it is the view that DownloadGameAdapter uses
    // for row clicks.
    target.gameRoot = Utils.findRequiredViewAsType(source, R.id.gameRoot, "field 'gameRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadGameAdapter.ViewHolderVGame target = this.target;
    // Throws on a repeated unbind, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, so the holder keeps no view after unbind.
    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.game_downloadBtn = null;
    target.actionView = null;
    target.redPoint = null;
    target.sizeInfo = null;
    target.dateType = null;
    target.stateInfo = null;
    target.actionMore = null;
    target.gameRoot = null;
  }
}
