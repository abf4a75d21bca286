/*
 * Binds the views of FragmentFindV3New by id into its fields and routes clicks on the sort, size
 * and sub-category buttons and on the filter popup to its onClick. Each lookup fails with the
 * quoted field description when the layout lacks the id or the view has a different type. The four
 * clickable views are kept so that unbind can detach their listeners after clearing the target's
 * fields, and unbind may run only once.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class FragmentFindV3New_ViewBinding implements Unbinder {
  private FragmentFindV3New target;

  /**
   * Kept only so that unbind can remove the click listeners set in the constructor.
   */
  private View sortView;
  private View sizeView;
  private View cateView;
  private View windowView;

  @UiThread
  public FragmentFindV3New_ViewBinding(final FragmentFindV3New target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a click handler: it is looked up once, cast
    // for the field and then given the listener.
    View view;
    target.gameCategories = Utils.findRequiredViewAsType(source, R.id.gameCategories, "field 'gameCategories'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.gameCateContent, "field 'content'", FrameLayout.class);
    target.filterSortTv = Utils.findRequiredViewAsType(source, R.id.filterSortTv, "field 'filterSortTv'", TextView.class);
    target.filterSortIv = Utils.findRequiredViewAsType(source, R.id.filterSortIv, "field 'filterSortIv'", ImageView.class);
    view = Utils.findRequiredView(source,R.id.filterSort,"field '" +
            "filterSort" +
            "' and method '" +
            "onClick" +
            "'");
    target.filterSort = Utils.castView(view,R.id.filterSort,"field '" +
            "filterSort"+
            "'",LinearLayout.class);
    sortView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to onClick,
    // which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    target.filterSizeTv = Utils.findRequiredViewAsType(source, R.id.filterSizeTv, "field 'filterSizeTv'", TextView.class);
    target.filterSizeIv = Utils.findRequiredViewAsType(source, R.id.filterSizeIv, "field 'filterSizeIv'", ImageView.class);
    view = Utils.findRequiredView(source,R.id.filterSize,"field '" +
            "filterSize" +
            "' and method '" +
            "onClick" +
            "'");
    target.filterSize = Utils.castView(view,R.id.filterSize,"field '" +
            "filterSize"+
            "'",LinearLayout.class);
    sizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    target.filterCateTv = Utils.findRequiredViewAsType(source, R.id.filterCateTv, "field 'filterCateTv'", TextView.class);
    target.filterCateIv = Utils.findRequiredViewAsType(source, R.id.filterCateIv, "field 'filterCateIv'", ImageView.class);
    view = Utils.findRequiredView(source,R.id.filterCate,"field '" +
            "filterCate" +
            "' and method '" +
            "onClick" +
            "'");
    target.filterCate = Utils.castView(view,R.id.filterCate,"field '" +
            "filterCate"+
            "'",LinearLayout.class);
    cateView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    target.filtersLl = Utils.findRequiredViewAsType(source, R.id.filtersLl, "field 'filtersLl'", LinearLayout.class);
    // The divider is bound as a plain View, so no type is checked for it.
    target.filtersDivier = Utils.findRequiredView(source, R.id.filtersDivier, "field 'filtersDivier'");
    target.filtersRv = Utils.findRequiredViewAsType(source, R.id.filtersRv, "field 'filtersRv'", RecyclerView.class);
    view = Utils.findRequiredView(source,R.id.filtersWindow,"field '" +
            "filtersWindow" +
            "' and method '" +
            "onClick" +
            "'");
    target.filtersWindow = Utils.castView(view,R.id.filtersWindow,"field '" +
            "filtersWindow"+
            "'",LinearLayout.class);
    windowView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target and its view fields so the fragment no longer holds on to its views; a
   * second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentFindV3New target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameCategories = null;
    target.content = null;
    target.filterSortTv = null;
    target.filterSortIv = null;
    target.filterSort = null;
    target.filterSizeTv = null;
    target.filterSizeIv = null;
    target.filterSize = null;
    target.filterCateTv = null;
    target.filterCateIv = null;
    target.filterCate = null;
    target.filtersLl = null;
    target.filtersDivier = null;
    target.filtersRv = null;
    target.filtersWindow = null;

    // Removing the listeners drops the fragment reference held by the anonymous listener classes.
    sortView.setOnClickListener(null);
    sortView = null;
    sizeView.setOnClickListener(null);
    sizeView = null;
    cateView.setOnClickListener(null);
    cateView = null;
    windowView.setOnClickListener(null);
    windowView = null;
  }
}
