/*
 * Connects the three view fields of IndexGameAdapterWithBigIma.ViewHolderVGame to one inflated
 * row, and nulls them again on unbind.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4StatisticsLayout;
import com.kate4.game.R;

public class IndexGameAdapterWithBigIma$ViewHolderVGame_ViewBinding implements Unbinder {
  private IndexGameAdapterWithBigIma.ViewHolderVGame target;

  @UiThread
  public IndexGameAdapterWithBigIma$ViewHolderVGame_ViewBinding(
      IndexGameAdapterWithBigIma.ViewHolderVGame target, View source) {
    this.target = target;

    // Each id must exist in the row with the stated type, or the lookup throws with the quoted
    // field text in its message.
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the stored target first makes a repeated unbind throw rather than clear twice.
    IndexGameAdapterWithBigIma.ViewHolderVGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemGameIc = null;
    target.indexItemGameName = null;
    target.itemLayoutRoot = null;
  }
}
