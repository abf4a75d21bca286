/*
 * Binds SearchPostActivity's search box, publish icon and right-side layout to their layout views,
 * routes clicks on the search view to onViewClicked, and releases all of them in unbind.
 */
package com.gm88.v2.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.kate4.game.R;

public class SearchPostActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private SearchPostActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View searchView;

  @UiThread
  public SearchPostActivity_ViewBinding(SearchPostActivity target) {
    // Searches for views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPostActivity_ViewBinding(final SearchPostActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    searchView = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    // Repeated rapid clicks are dropped before they reach onViewClicked.
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.publish = null;
    target.llRightLayout = null;

    searchView.setOnClickListener(null);
    searchView = null;

    // The base bindings are released after this class's own.
    super.unbind();
  }
}
