/*
 * Binds nine view fields of a ViewHolderTodayRecommend and wires two click targets, each through a
 * debouncing listener. The "more" text calls moreClick, and the card root item_layout_root calls
 * detailClick. Both clicked views are also kept in private fields alongside the holder's own
 * references to them. unbind nulls the holder's fields, then removes both listeners, and throws if
 * called again.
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

public class MainIndexItemAdapter2$ViewHolderTodayRecommend_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderTodayRecommend target;

  /**
   * Owner of the moreClick listener, kept so unbind can remove it.
   */
  private View moreView;

  /**
   * Owner of the detailClick listener. The holder's itemLayoutRoot points at the same view, but
   * unbind clears that field first, so this copy is needed.
   */
  private View itemLayoutRootView;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderTodayRecommend_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderTodayRecommend target, View source) {
    this.target = target;

    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    View view;
    // A required lookup: it throws IllegalStateException with this description when the layout
    // lacks index_item_more.
    view = Utils.findRequiredView(source, R.id.index_item_more, "field 'indexItemMore' and method 'moreClick'");
    target.indexItemMore = Utils.castView(view, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moreClick(clickedView);
      }
    });
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    // The "Recommed" spelling must match both the layout ids and the holder's fields, since every
    // lookup goes by R.id.
    target.indexItemTodayRecommedImage = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_image, "field 'indexItemTodayRecommedImage'", ImageView.class);
    target.indexItemTodayRecommedDate = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_date, "field 'indexItemTodayRecommedDate'", TextView.class);
    target.indexItemTodayRecommedTitle = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_title, "field 'indexItemTodayRecommedTitle'", TextView.class);
    target.indexItemTodayRecommedSubTitle = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_subTitle, "field 'indexItemTodayRecommedSubTitle'", TextView.class);
    // The local view variable is reused for the second clickable view, since moreView already
    // holds the first.
    view = Utils.findRequiredView(source, R.id.item_layout_root, "field 'itemLayoutRoot' and method 'detailClick'");
    target.itemLayoutRoot = Utils.castView(view, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    itemLayoutRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.detailClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexItemAdapter2.ViewHolderTodayRecommend target = this.target;
    // A repeated unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.indexItemTodayRecommedImage = null;
    target.indexItemTodayRecommedDate = null;
    target.indexItemTodayRecommedTitle = null;
    target.indexItemTodayRecommedSubTitle = null;
    target.itemLayoutRoot = null;

    // Both listeners are removed, so neither anonymous listener keeps the holder reachable.
    moreView.setOnClickListener(null);
    moreView = null;
    itemLayoutRootView.setOnClickListener(null);
    itemLayoutRootView = null;
  }
}
