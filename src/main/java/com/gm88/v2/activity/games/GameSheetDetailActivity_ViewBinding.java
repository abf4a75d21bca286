/*
 * Binds GameSheetDetailActivity's views by id and routes taps on five views to its onClick. The
 * constructor first lets the base binding run. It then looks up each required view in source and
 * stores it into the target's field; for clickable views it also keeps the view in a field so
 * unbind can detach the listener. unbind may run only once, and afterwards the target's bound
 * fields are null.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class GameSheetDetailActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Set to null in unbind; a second unbind then sees null and throws.
   */
  private GameSheetDetailActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener. Four of them have no field
   * in the activity.
   */
  private View viewSheetUserInfoLl;

  private View viewRewardLl;

  private View viewZanLl;

  private View viewFavLl;

  private View viewSheetImage;

  @UiThread
  public GameSheetDetailActivity_ViewBinding(GameSheetDetailActivity target) {
    // Without an explicit source, views are searched in the window's decor view, so the content
    // view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameSheetDetailActivity_ViewBinding(final GameSheetDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.gameSheetBanner = Utils.findRequiredViewAsType(source, R.id.game_sheet_banner, "field 'gameSheetBanner'", ImageView.class);
    // sheet_image is both a field and a tap target, so it is found once, cast, and then given the
    // listener. findRequiredView and castView throw with the quoted description when the id is
    // missing or has another type.
    view = Utils.findRequiredView(source, R.id.sheet_image, "field 'sheetImage' and method 'onClick'");
    target.sheetImage = Utils.castView(view, R.id.sheet_image, "field 'sheetImage'", ImageView.class);
    viewSheetImage = view;
    // DebouncingOnClickListener drops a tap that comes right after another one, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
    	target.onClick(v);
      }
    });
    target.sheetTitle = Utils.findRequiredViewAsType(source, R.id.sheet_title, "field 'sheetTitle'", TextView.class);
    target.sheetContent = Utils.findRequiredViewAsType(source, R.id.sheet_content, "field 'sheetContent'", TextView.class);
    target.sheetUserName = Utils.findRequiredViewAsType(source, R.id.sheet_user_name, "field 'sheetUserName'", TextView.class);
    target.sheetUserAvatar = Utils.findRequiredViewAsType(source, R.id.sheet_user_avatar, "field 'sheetUserAvatar'", ImageView.class);
    target.zanIv = Utils.findRequiredViewAsType(source, R.id.zanIv, "field 'zanIv'", ImageView.class);
    target.zanTv = Utils.findRequiredViewAsType(source, R.id.zanTv, "field 'zanTv'", TextView.class);
    target.favIv = Utils.findRequiredViewAsType(source, R.id.favIv, "field 'favIv'", ImageView.class);
    target.favTv = Utils.findRequiredViewAsType(source, R.id.favTv, "field 'favTv'", TextView.class);
    target.rewardIv = Utils.findRequiredViewAsType(source, R.id.rewardIv, "field 'rewardIv'", ImageView.class);
    target.rewardTv = Utils.findRequiredViewAsType(source, R.id.rewardTv, "field 'rewardTv'", TextView.class);
    target.pageTitleInLeft = Utils.findRequiredViewAsType(source, R.id.pageTitleInLeft, "field 'pageTitleInLeft'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // These four ids exist only as tap targets. The view found for each is kept for unbind and not
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.rewardLl, "method 'onClick'");
    viewRewardLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
    	target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zanLl, "method 'onClick'");
    viewZanLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
    	target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.favLl, "method 'onClick'");
    viewFavLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
    	target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sheet_user_info_ll, "method 'onClick'");
    viewSheetUserInfoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
    	target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GameSheetDetailActivity target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameSheetBanner = null;
    target.sheetImage = null;
    target.sheetTitle = null;
    target.sheetContent = null;
    target.sheetUserName = null;
    target.sheetUserAvatar = null;
    target.zanIv = null;
    target.zanTv = null;
    target.favIv = null;
    target.favTv = null;
    target.rewardIv = null;
    target.rewardTv = null;
    target.pageTitleInLeft = null;
    target.recyclerView = null;

    // Listeners are detached so these views no longer reference the activity after unbinding.
    viewSheetImage.setOnClickListener(null);
    viewSheetImage = null;
    viewRewardLl.setOnClickListener(null);
    viewRewardLl = null;
    viewZanLl.setOnClickListener(null);
    viewZanLl = null;
    viewFavLl.setOnClickListener(null);
    viewFavLl = null;
    viewSheetUserInfoLl.setOnClickListener(null);
    viewSheetUserInfoLl = null;

    // The base class clears its own bindings last, after this class has cleared its own.
    super.unbind();
  }
}
