/*
 * Connects the four views of a daily recommendation row to the fields of
 * DayRecommendAdapter.ViewHolderDayRecommend. ButterKnife.bind in the holder constructor finds
 * this class by name and calls its constructor, which looks up each view by id. unbind clears
 * those fields and the target, and throws on a second call.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class DayRecommendAdapter$ViewHolderDayRecommend_ViewBinding implements Unbinder {
  private DayRecommendAdapter.ViewHolderDayRecommend target;

  @UiThread
  public DayRecommendAdapter$ViewHolderDayRecommend_ViewBinding(DayRecommendAdapter.ViewHolderDayRecommend target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.indexItemTodayRecommedImage = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_image, "field 'indexItemTodayRecommedImage'", ImageView.class);
    target.indexItemTodayRecommedDate = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_date, "field 'indexItemTodayRecommedDate'", TextView.class);
    target.indexItemTodayRecommedTitle = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_title, "field 'indexItemTodayRecommedTitle'", TextView.class);
    target.indexItemTodayRecommedSubTitle = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_subTitle, "field 'indexItemTodayRecommedSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayRecommendAdapter.ViewHolderDayRecommend target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the holder no longer holds its views after unbind.
    target.indexItemTodayRecommedImage = null;
    target.indexItemTodayRecommedDate = null;
    target.indexItemTodayRecommedTitle = null;
    target.indexItemTodayRecommedSubTitle = null;
  }
}
