/*
 * Binds six views of a ViewHolderUnionGameList and routes clicks on the card root item_layout_root
 * to detailClick through a debouncing listener. That view is kept in itemLayoutRootView so unbind
 * can detach the listener after nulling the holder's fields. unbind may be called only once.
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

import com.gm88.v2.view.Kate4StatisticsLayout;
import com.kate4.game.R;

public class MainIndexItemAdapter2$ViewHolderUnionGameList_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderUnionGameList target;

  private View itemLayoutRootView;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderUnionGameList_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderUnionGameList target, View source) {
    this.target = target;

    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    target.indexItemMore = Utils.findRequiredViewAsType(source, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    View view;
    // A required lookup: a layout without item_layout_root throws IllegalStateException carrying
    // this description.
    view = Utils.findRequiredView(source, R.id.item_layout_root, "field 'itemLayoutRoot' and method 'detailClick'");
    target.itemLayoutRoot = Utils.castView(view, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    itemLayoutRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.detailClick(clickedView);
      }
    });
    // index_item_image shows the block's own image rather than an item's, as loaded in bindItem.
    target.indexItemImage = Utils.findRequiredViewAsType(source, R.id.index_item_image, "field 'indexItemImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexItemAdapter2.ViewHolderUnionGameList target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.itemLayoutRoot = null;
    target.indexItemImage = null;

    // The listener is removed last, after all of the holder's fields are nulled.
    itemLayoutRootView.setOnClickListener(null);
    itemLayoutRootView = null;
  }
}
