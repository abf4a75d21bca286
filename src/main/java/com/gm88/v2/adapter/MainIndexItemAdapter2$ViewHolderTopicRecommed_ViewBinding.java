/*
 * Binds nine views of a ViewHolderTopicRecommed and wires two debouncing click listeners:
 * index_item_more calls moreClick and item_layout_root calls detailClick. The holder's constructor
 * sets the "more" views to GONE, so in practice only the card click can be reached, although both
 * listeners stay attached. unbind nulls the fields, removes both listeners and throws if it is
 * repeated.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.FrameLayout;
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

public class MainIndexItemAdapter2$ViewHolderTopicRecommed_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderTopicRecommed target;

  /**
   * Owner of the moreClick listener, kept so unbind can detach it.
   */
  private View moreView;

  /**
   * Owner of the detailClick listener. It is the same view as target.itemLayoutRoot, which unbind
   * nulls first.
   */
  private View itemLayoutRootView;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderTopicRecommed_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderTopicRecommed target, View source) {
    this.target = target;

    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    View view;
    // Throws IllegalStateException with this description if index_item_more is missing from the
    // layout.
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
    target.indexItemImage = Utils.findRequiredViewAsType(source, R.id.index_item_image, "field 'indexItemImage'", ImageView.class);
    target.indexItemTopicTitle = Utils.findRequiredViewAsType(source, R.id.index_item_topic_title, "field 'indexItemTopicTitle'", TextView.class);
    target.indexItemTopicDesc = Utils.findRequiredViewAsType(source, R.id.index_item_topic_desc, "field 'indexItemTopicDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_layout_root, "field 'itemLayoutRoot' and method 'detailClick'");
    target.itemLayoutRoot = Utils.castView(view, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    itemLayoutRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.detailClick(clickedView);
      }
    });
    // corverFlow is the FrameLayout that bindItem empties and refills with a new CoverFlowView on
    // every bind. Its spelling must match the layout id.
    target.corverFlow = Utils.findRequiredViewAsType(source, R.id.corverFlow, "field 'corverFlow'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexItemAdapter2.ViewHolderTopicRecommed target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.indexItemImage = null;
    target.indexItemTopicTitle = null;
    target.indexItemTopicDesc = null;
    target.itemLayoutRoot = null;
    target.corverFlow = null;

    // Both listeners are removed so that neither keeps a reference to the holder.
    moreView.setOnClickListener(null);
    moreView = null;
    itemLayoutRootView.setOnClickListener(null);
    itemLayoutRootView = null;
  }
}
