/*
 * Binds the two views that FragmentIndexV2New adds on top of its base list binding, which the
 * super constructor handles first. The ic_xuanfu image gets a debouncing click listener that calls
 * the fragment's onViewClicked. unbind() clears this class's fields and listener before delegating
 * to super.unbind(). It throws IllegalStateException if called twice.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListFragment_ViewBinding;
import com.gm88.v2.view.DragFrameLayout;
import com.kate4.game.R;

public class FragmentIndexV2New_ViewBinding extends BaseListFragment_ViewBinding {
  private FragmentIndexV2New target;

  private View icXuanfuView;

  @UiThread
  public FragmentIndexV2New_ViewBinding(final FragmentIndexV2New target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the message names both, so a missing
    // view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.ic_xuanfu, "field 'icXuanfu' and method 'onViewClicked'");
    target.icXuanfu = Utils.castView(view, R.id.ic_xuanfu, "field 'icXuanfu'", ImageView.class);
    // The view is kept so unbind() can detach the listener after the target's field has been
    // nulled.
    icXuanfuView = view;
    // Debouncing drops rapid repeat clicks before they reach onViewClicked, which applies its own
    // fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.floatView = Utils.findRequiredViewAsType(source, R.id.floatView, "field 'floatView'", DragFrameLayout.class);
  }

  @Override
  public void unbind() {
    FragmentIndexV2New target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icXuanfu = null;
    target.floatView = null;

    // Removing the listener stops the view from calling onViewClicked on a fragment whose views
    // have been cleared.
    icXuanfuView.setOnClickListener(null);
    icXuanfuView = null;

    // The base class clears its own bindings last, after this subclass's fields are gone.
    super.unbind();
  }
}
