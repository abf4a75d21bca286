/*
 * Connects GameCateTabActivity's extra views to its fields after the base TabLayoutActivity2
 * bindings run: tabLayout2, the error-state image and the error-state layout. Taps on the image
 * are routed to onViewClicked. unbind clears these fields and the click listener, then delegates
 * to the base unbind.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

public class GameCateTabActivity_ViewBinding extends TabLayoutActivity2_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private GameCateTabActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View unusualStateView;

  @UiThread
  public GameCateTabActivity_ViewBinding(GameCateTabActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameCateTabActivity_ViewBinding(final GameCateTabActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tabLayout2, "field 'tabLayout2'", TabLayout.class);
    View view;
    // The found view serves both the imgStateUnusual field and the click handler, so the lookup is
    // done once and then cast.
    view = Utils.findRequiredView(source, R.id.img_state_unusual, "field 'imgStateUnusual' and method 'onViewClicked'");
    target.imgStateUnusual = Utils.castView(view, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    unusualStateView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameCateTabActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout2 = null;
    target.imgStateUnusual = null;
    target.llStateUnusual = null;

    unusualStateView.setOnClickListener(null);
    unusualStateView = null;

    super.unbind();
  }
}
