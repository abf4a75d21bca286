/*
 * Attaches StoreGoodsDetailActivity's eleven views from its layout after the base class binds its
 * own. Only the exchange view gets a click listener, which calls the activity's no-argument
 * onViewClicked. unbind clears the fields and that listener, and throws if called a second time.
 */
package com.gm88.v2.activity.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4ViewPager;
import com.kate4.game.R;

public class StoreGoodsDetailActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private StoreGoodsDetailActivity target;

  private View exchangeClickListenerView;

  @UiThread
  public StoreGoodsDetailActivity_ViewBinding(StoreGoodsDetailActivity target) {
    // The decor view of the activity's window is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreGoodsDetailActivity_ViewBinding(final StoreGoodsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or wrong view type makes the lookup throw, so the layout must contain every one
    // of these views.
    target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'goodsBanner'", Kate4ViewPager.class);
    target.goodsBannerPosition = Utils.findRequiredViewAsType(source, R.id.goods_banner_position, "field 'goodsBannerPosition'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.now_price, "field 'nowPrice'", TextView.class);
    target.deletePrice = Utils.findRequiredViewAsType(source, R.id.delete_price, "field 'deletePrice'", TextView.class);
    target.goodsMark = Utils.findRequiredViewAsType(source, R.id.goods_mark, "field 'goodsMark'", ImageView.class);
    target.priceLl = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'priceLl'", LinearLayout.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'goodsDesc'", TextView.class);
    target.goodsCount = Utils.findRequiredViewAsType(source, R.id.goods_count, "field 'goodsCount'", TextView.class);
    target.goodsDescMore = Utils.findRequiredViewAsType(source, R.id.goods_desc_more, "field 'goodsDescMore'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.exchange, "field 'exchange' and method 'onViewClicked'");
    target.exchange = Utils.castView(view, R.id.exchange, "field 'exchange'", TextView.class);
    // The exchange view is kept so unbind can detach its listener later.
    exchangeClickListenerView = view;
    // The debouncing listener filters out repeated taps delivered in quick succession, so a double
    // tap opens the exchange window once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StoreGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.goodsBanner = null;
    target.goodsBannerPosition = null;
    target.nowPrice = null;
    target.deletePrice = null;
    target.goodsMark = null;
    target.priceLl = null;
    target.goodsName = null;
    target.goodsDesc = null;
    target.goodsCount = null;
    target.goodsDescMore = null;
    target.exchange = null;

    // The listener captures the activity, so removing it drops the view's reference to the screen.
    exchangeClickListenerView.setOnClickListener(null);
    exchangeClickListenerView = null;

    // Base-class bindings are released after this class's, the reverse of the constructor order.
    super.unbind();
  }
}
