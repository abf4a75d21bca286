/*
 * Connects a ViewHolderGameList to the views of its inflated row. The constructor looks up six
 * views by id, checks each against its declared type and stores it in the holder's fields. It also
 * wires the "more" text to the holder's moreClick through a debouncing listener. unbind reverses
 * this by nulling the holder's fields and removing that listener, and it may be called only once.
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

public class MainIndexItemAdapter2$ViewHolderGameList_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderGameList target;

  /**
   * Keeps the "more" view so unbind can detach its click listener after the holder's own field has
   * been cleared.
   */
  private View moreView;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderGameList_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderGameList target, View source) {
    this.target = target;

    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is
    // missing, so a layout without index_item_more fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.index_item_more, "field 'indexItemMore' and method 'moreClick'");
    target.indexItemMore = Utils.castView(view, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    moreView = view;
    // DebouncingOnClickListener drops further clicks posted in the same frame as one it has
    // already passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moreClick(clickedView);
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
    MainIndexItemAdapter2.ViewHolderGameList target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.itemLayoutRoot = null;
    target.indexItemRecycleView = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
