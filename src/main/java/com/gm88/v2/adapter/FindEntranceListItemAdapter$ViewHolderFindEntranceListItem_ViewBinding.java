/*
 * Finds the three required child views of an entrance-list row and stores them in the holder's
 * fields. unbind clears those fields again and is meant to run once per binding.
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

public class FindEntranceListItemAdapter$ViewHolderFindEntranceListItem_ViewBinding implements Unbinder {
  private FindEntranceListItemAdapter.ViewHolderFindEntranceListItem target;

  @UiThread
  public FindEntranceListItemAdapter$ViewHolderFindEntranceListItem_ViewBinding(
      FindEntranceListItemAdapter.ViewHolderFindEntranceListItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name goes into that error message.
    target.entranceListItemIv = Utils.findRequiredViewAsType(source, R.id.entrance_list_item_iv, "field 'entranceListItemIv'", ImageView.class);
    target.entranceListItemTitle = Utils.findRequiredViewAsType(source, R.id.entrance_list_item_title, "field 'entranceListItemTitle'", TextView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindEntranceListItemAdapter.ViewHolderFindEntranceListItem target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entranceListItemIv = null;
    target.entranceListItemTitle = null;
    target.itemLayoutRoot = null;
  }
}
