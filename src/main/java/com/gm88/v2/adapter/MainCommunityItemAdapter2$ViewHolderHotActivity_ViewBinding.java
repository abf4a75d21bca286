/*
 * Connects a ViewHolderHotActivity's fields to the child views of the shared community item
 * layout, and releases them again in unbind. Each required view is found by id and cast to its
 * field's type. The "more" text gets a debounced listener that calls moreClick, and it is kept in
 * indexItemMoreView so the listener can be removed later. Unlike the history-forum binding, the
 * nested list is stored in indexItemRecycleView. unbind clears the target and all fields, and
 * throws IllegalStateException if it is called again.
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

public class MainCommunityItemAdapter2$ViewHolderHotActivity_ViewBinding implements Unbinder {
  private MainCommunityItemAdapter2.ViewHolderHotActivity target;

  /**
   * Kept so that unbind can still clear the click listener after target.indexItemMore has been set
   * to null.
   */
  private View indexItemMoreView;

  @UiThread
  public MainCommunityItemAdapter2$ViewHolderHotActivity_ViewBinding(
      final MainCommunityItemAdapter2.ViewHolderHotActivity target, View source) {
    this.target = target;

    View view;
    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    // The description names both the field and the click method, because this one view supplies
    // both.
    view = Utils.findRequiredView(source, R.id.index_item_more, "field 'indexItemMore' and method 'moreClick'");
    target.indexItemMore = Utils.castView(view, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    indexItemMoreView = view;
    // Repeat clicks in quick succession are filtered before they reach moreClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick(p0);
      }
    });
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    target.indexItemRecycleView = Utils.findRequiredViewAsType(source, R.id.index_item_recycleView, "field 'indexItemRecycleView'", RecyclerView.class);
    target.kate4StatisticsLayout = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'kate4StatisticsLayout'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCommunityItemAdapter2.ViewHolderHotActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.indexItemRecycleView = null;
    target.kate4StatisticsLayout = null;

    // Removing the listener releases the inner class's hold on the holder.
    indexItemMoreView.setOnClickListener(null);
    indexItemMoreView = null;
  }
}
