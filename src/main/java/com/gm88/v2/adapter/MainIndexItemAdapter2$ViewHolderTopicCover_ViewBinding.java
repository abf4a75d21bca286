/*
 * Binds fifteen views of a ViewHolderTopicCover: the shared title row, seven cover ImageViews, two
 * text views, the cover frame and the card root. Only item_layout_root gets a click listener, a
 * debouncing one that calls detailClick. The covers are looked up in the order 6, 2, 4, 3, 1, 5,
 * 7, which does not matter because each lookup is independent; the holder's bindTopic orders them
 * 1 to 7. unbind nulls all fields and detaches the card listener, and may run only once.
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

public class MainIndexItemAdapter2$ViewHolderTopicCover_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderTopicCover target;

  /**
   * The card root is kept here for unbind, because unbind nulls target.itemLayoutRoot before it
   * removes the listener.
   */
  private View itemLayoutRootView;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderTopicCover_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderTopicCover target, View source) {
    this.target = target;

    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    target.indexItemMore = Utils.findRequiredViewAsType(source, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    // Each findRequiredViewAsType throws if the id is missing or the view is not an ImageView, so
    // the layout must contain all seven cover ids.
    target.topicCoverIv6 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv6, "field 'topicCoverIv6'", ImageView.class);
    target.topicCoverIv2 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv2, "field 'topicCoverIv2'", ImageView.class);
    target.topicCoverIv4 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv4, "field 'topicCoverIv4'", ImageView.class);
    target.topicCoverIv3 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv3, "field 'topicCoverIv3'", ImageView.class);
    target.topicCoverIv1 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv1, "field 'topicCoverIv1'", ImageView.class);
    target.topicCoverIv5 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv5, "field 'topicCoverIv5'", ImageView.class);
    target.topicCoverIv7 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv7, "field 'topicCoverIv7'", ImageView.class);
    target.topicCoverTv1 = Utils.findRequiredViewAsType(source, R.id.topic_cover_tv1, "field 'topicCoverTv1'", TextView.class);
    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
    // topic_cover_ll must be a FrameLayout in the layout; any other container type fails the type
    // check here.
    target.topicCoverLl = Utils.findRequiredViewAsType(source, R.id.topic_cover_ll, "field 'topicCoverLl'", FrameLayout.class);
    View view;
    // The card root is both the holder's field and the detailClick target, so one lookup serves
    // both.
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
    MainIndexItemAdapter2.ViewHolderTopicCover target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.topicCoverIv6 = null;
    target.topicCoverIv2 = null;
    target.topicCoverIv4 = null;
    target.topicCoverIv3 = null;
    target.topicCoverIv1 = null;
    target.topicCoverIv5 = null;
    target.topicCoverIv7 = null;
    target.topicCoverTv1 = null;
    target.topicTitle = null;
    target.topicCoverLl = null;
    target.itemLayoutRoot = null;

    // Clearing the listener frees the holder that the anonymous listener captured.
    itemLayoutRootView.setOnClickListener(null);
    itemLayoutRootView = null;
  }
}
