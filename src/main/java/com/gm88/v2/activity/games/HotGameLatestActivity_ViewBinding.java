/*
 * Binds HotGameLatestActivity's gameViewPager and gameList by id after the base class binds its
 * own views, and clears them again on unbind.
 */
package com.gm88.v2.activity.games;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class HotGameLatestActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private HotGameLatestActivity target;

  @UiThread
  public HotGameLatestActivity_ViewBinding(HotGameLatestActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotGameLatestActivity_ViewBinding(HotGameLatestActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookup: it fails if the id is missing or has the wrong type, and the quoted field
    // name appears in that error.
    target.gameViewPager = Utils.findRequiredViewAsType(source, R.id.gameViewPager, "field 'gameViewPager'", ViewPager.class);
    target.gameList = Utils.findRequiredViewAsType(source, R.id.gameList, "field 'gameList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotGameLatestActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameViewPager = null;
    target.gameList = null;

    // Clears this class's fields before the base class clears its own.
    super.unbind();
  }
}
