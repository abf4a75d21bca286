/*
 * Connects BbsActivity's annotated fields and its click handler to views in the layout, after the
 * superclass binding has done the same for the base tab activity. Each required view is found by
 * id and cast to its field's type. Seven clickable views also get a debouncing listener that
 * forwards to onViewClicked, and this class keeps references to them. unbind works once: it clears
 * every field and listener, then unbinds the superclass.
 */
package com.gm88.v2.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.kate4.game.R;

public class BbsActivity_ViewBinding extends TabLayoutActivity2_ViewBinding {
  /**
   * Non-null while bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private BbsActivity target;

  /**
   * The click views are kept here so that unbind can remove their listeners independently of the
   * activity's fields.
   */
  private View addFollowView;
  private View sortTypeView;
  private View gotoGameDetailView;
  private View gameInfoTitleBackBtnView;
  private View fabView;
  private View rlMessage1View;

  /**
   * The search icon has a listener but no field on the activity, so only this class holds it.
   */
  private View searchView;

  @UiThread
  public BbsActivity_ViewBinding(BbsActivity target) {
    // Binds against the activity's whole window decor view, so ids anywhere in its layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BbsActivity_ViewBinding(final BbsActivity target, View source) {
    // The superclass bindings run first, so the base-class views are set before this class's
    // fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.communityName = Utils.findRequiredViewAsType(source, R.id.community_name, "field 'communityName'", TextView.class);
    target.communityName2 = Utils.findRequiredViewAsType(source, R.id.community_name2, "field 'communityName2'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    // Each clickable view is found once, cast into its field, stored in its own reference, and
    // then given a listener, reusing the shared view variable.
    view = Utils.findRequiredView(source, R.id.add_follow, "field 'addFollow' and method 'onViewClicked'");
    target.addFollow = Utils.castView(view, R.id.add_follow, "field 'addFollow'", TextView.class);
    addFollowView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Every listener forwards to the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_type, "field 'sortType' and method 'onViewClicked'");
    target.sortType = Utils.castView(view, R.id.sort_type, "field 'sortType'", TextView.class);
    sortTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoGameDetail, "field 'gotoGameDetail' and method 'onViewClicked'");
    target.gotoGameDetail = Utils.castView(view, R.id.gotoGameDetail, "field 'gotoGameDetail'", TextView.class);
    gotoGameDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gameinfoLl11 = Utils.findRequiredViewAsType(source, R.id.gameinfo_ll11, "field 'gameinfoLl11'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.gameInfoTitleBackBtn, "field 'gameInfoTitleBackBtn' and method 'onViewClicked'");
    target.gameInfoTitleBackBtn = Utils.castView(view, R.id.gameInfoTitleBackBtn, "field 'gameInfoTitleBackBtn'", ImageView.class);
    gameInfoTitleBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gameInfoTitle = Utils.findRequiredViewAsType(source, R.id.gameInfoTitle, "field 'gameInfoTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id._fab, "field 'Fab' and method 'onViewClicked'");
    target.Fab = Utils.castView(view, R.id._fab, "field 'Fab'", ImageView.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bbs_icon = Utils.findRequiredViewAsType(source, R.id.bbs_icon, "field 'bbs_icon'", ImageView.class);
    target.llayout = Utils.findRequiredViewAsType(source, R.id.llayout, "field 'llayout'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.rlMessage1Iv = Utils.findRequiredViewAsType(source, R.id.rl_message1_iv, "field 'rlMessage1Iv'", ImageView.class);
    target.rlMessage1Count = Utils.findRequiredViewAsType(source, R.id.rl_message1_count, "field 'rlMessage1Count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_message1, "field 'rlMessage1' and method 'onViewClicked'");
    target.rlMessage1 = Utils.castView(view, R.id.rl_message1, "field 'rlMessage1'", RelativeLayout.class);
    rlMessage1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Described only by the method name, because no field receives this view.
    searchView = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {

    // Copying to a local lets the field be cleared at once while the rest of unbind still uses the
    // target.
    BbsActivity target = this.target;
    if (target == null) {
       // A second unbind throws instead of clearing everything twice.
       throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.communityName = null;
    target.communityName2 = null;
    target.follow = null;
    target.addFollow = null;
    target.sortType = null;
    target.gotoGameDetail = null;
    target.gameinfoLl11 = null;
    target.gameInfoTitleBackBtn = null;
    target.gameInfoTitle = null;
    target.Fab = null;
    target.bbs_icon = null;
    target.llayout = null;
    target.coordinatorLayout = null;
    target.rlMessage1Iv = null;
    target.rlMessage1Count = null;
    target.rlMessage1 = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    addFollowView.setOnClickListener(null);
    addFollowView = null;
    sortTypeView.setOnClickListener(null);
    sortTypeView = null;
    gotoGameDetailView.setOnClickListener(null);
    gotoGameDetailView = null;
    gameInfoTitleBackBtnView.setOnClickListener(null);
    gameInfoTitleBackBtnView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    rlMessage1View.setOnClickListener(null);
    rlMessage1View = null;
    searchView.setOnClickListener(null);
    searchView = null;

    // The superclass unbinds last, after this class's bindings are gone.
    super.unbind();
  }
}
