/*
 * Binds the five view fields of ViewHolderEntranceList from the inflated row and clears them again
 * in unbind. Unlike the other holder bindings here, it installs no click listener, so there is no
 * extra view to release. The constructor throws if any required id is missing or has the wrong
 * class. A second unbind call throws because the first one nulls the target.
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
import butterknife.internal.Utils;

import com.kate4.game.R;

public class MainFindItemAdapter2$ViewHolderEntranceList_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null check in unbind relies on that.
   */
  private MainFindItemAdapter2.ViewHolderEntranceList target;

  @UiThread
  public MainFindItemAdapter2$ViewHolderEntranceList_ViewBinding(
      MainFindItemAdapter2.ViewHolderEntranceList target, View source) {
    this.target = target;

    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    target.indexItemMore = Utils.findRequiredViewAsType(source, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    // Bound as a RecyclerView; bindItem later gives it a four-column grid layout manager.
    target.indexItemRecycleView = Utils.findRequiredViewAsType(source, R.id.index_item_recycleView, "field 'indexItemRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFindItemAdapter2.ViewHolderEntranceList target = this.target;
    // Fails fast on a repeated unbind instead of nulling fields of a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.indexItemRecycleView = null;
  }
}
