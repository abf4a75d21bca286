/*
 * Connects ViewHolderGameList's fields to views in its inflated row; this holder serves every
 * game-list type in MainFindItemAdapter2. The constructor fetches each required id, throwing if
 * one is absent or of the wrong class, and hooks a debouncing listener on the more view that calls
 * target.moreClick. Both layouts that createItemViewHolder inflates for this holder must carry all
 * six ids, including item_layout_root. unbind clears the fields and the listener once, and a
 * repeated call throws.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4StatisticsLayout;
import com.kate4.game.R;

public class MainFindItemAdapter2$ViewHolderGameList_ViewBinding implements Unbinder {
  /**
   * Held until unbind; its null value marks a binding that was already cleared.
   */
  private MainFindItemAdapter2.ViewHolderGameList target;

  /**
   * Retained so unbind can remove the listener even after the target's own field has been cleared.
   */
  private View moreView;

  @UiThread
  public MainFindItemAdapter2$ViewHolderGameList_ViewBinding(
      final MainFindItemAdapter2.ViewHolderGameList target, View source) {
    this.target = target;

    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.index_item_more, "field 'indexItemMore' and method 'moreClick'");
    target.indexItemMore = Utils.castView(view, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    moreView = view;
    // The listener captures the final target parameter, not the field, so it keeps working after
    // this.target is nulled, until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick(v);
      }
    });
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    target.indexItemRecycleView = Utils.findRequiredViewAsType(source, R.id.index_item_recycleView, "field 'indexItemRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFindItemAdapter2.ViewHolderGameList target = this.target;
    // Nulling this.target first is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.itemLayoutRoot = null;
    target.indexItemRecycleView = null;

    // Detaching the listener releases the holder reference captured by the anonymous class.
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
