/*
 * Binding class that ButterKnife uses for WebViewMoreWindow. The constructor finds the four views
 * in the inflated layout, assigns them to the target's fields and routes clicks on the favorite,
 * feedback and refresh views to onViewClicked. unbind reverses this by nulling the fields and
 * removing the listeners.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class WebViewMoreWindow_ViewBinding implements Unbinder {
  private WebViewMoreWindow target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View activityFavView;

  private View feedbackView;

  private View refreshView;

  @UiThread
  public WebViewMoreWindow_ViewBinding(final WebViewMoreWindow target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type, so the layout and the fields
    // must match.
    target.activityFavTv = Utils.findRequiredViewAsType(source, R.id.activity_fav_tv, "field 'activityFavTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_fav, "field 'activityFav' and method 'onViewClicked'");
    target.activityFav = Utils.castView(view, R.id.activity_fav, "field 'activityFav'", LinearLayout.class);
    activityFavView = view;
    // DebouncingOnClickListener ignores later clicks until a re-enable it posts after each click
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onViewClicked'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewMoreWindow target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityFavTv = null;
    target.activityFav = null;
    target.feedback = null;
    target.refresh = null;

    // Removing the listeners drops the anonymous listeners' references to target.
    activityFavView.setOnClickListener(null);
    activityFavView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
