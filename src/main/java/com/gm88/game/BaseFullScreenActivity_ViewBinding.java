/*
 * Binds the title bar and prompt views of a full-screen activity to its fields, and sends clicks
 * on three image views to its handler methods. The constructor finds each required view by
 * resource id under the given root, which defaults to the window's decor view. ButterKnife's
 * required lookups fail when an id is missing from the layout. unbind must run exactly once after
 * construction: it clears the target's view fields and detaches the three listeners, and a second
 * call throws.
 */
package com.gm88.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class BaseFullScreenActivity_ViewBinding implements Unbinder {
  private BaseFullScreenActivity target;

  /**
   * The three clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View viewImgTitleLeft;

  private View viewImgTitleRight;

  private View viewImgWithPrompt;

  @UiThread
  public BaseFullScreenActivity_ViewBinding(BaseFullScreenActivity target) {
    // The decor view is the root, so lookups search the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseFullScreenActivity_ViewBinding(final BaseFullScreenActivity target, View source) {
    this.target = target;

    target.mTxtTitile = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitile'", TextView.class);
    // One found view is reused for both the field cast and the click listener of each clickable
    // view.
    View view;
    view = Utils.findRequiredView(source, R.id.img_title_left, "field 'mImgTitleLeft' and method 'onTitleLeftClick'");
    target.mImgTitleLeft = Utils.castView(view, R.id.img_title_left, "field 'mImgTitleLeft'", ImageView.class);
    viewImgTitleLeft = view;
    // Debouncing filters out rapid repeated clicks, so one tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleLeftClick(v);
      }
    });
    target.mImgTitleCenter = Utils.findRequiredViewAsType(source, R.id.img_title_center, "field 'mImgTitleCenter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'mImgTitleRight' and method 'onTitleRightClick'");
    target.mImgTitleRight = Utils.castView(view, R.id.img_title_right, "field 'mImgTitleRight'", ImageView.class);
    viewImgTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleRightClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_with_prompt, "field 'mImgWithPrompt' and method 'onTitleRightTwoClick'");
    target.mImgWithPrompt = Utils.castView(view, R.id.img_with_prompt, "field 'mImgWithPrompt'", ImageView.class);
    viewImgWithPrompt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleRightTwoClick(v);
      }
    });
    target.mTxtPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'mTxtPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFullScreenActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before any other work, so the check above also catches re-entry.
    this.target = null;

    target.mTxtTitile = null;
    target.mImgTitleLeft = null;
    target.mImgTitleCenter = null;
    target.mImgTitleRight = null;
    target.mImgWithPrompt = null;
    target.mTxtPrompt = null;

    // Removing the listeners drops the views' hold on the target, which each anonymous listener
    // captures.
    viewImgTitleLeft.setOnClickListener(null);
    viewImgTitleLeft = null;
    viewImgTitleRight.setOnClickListener(null);
    viewImgTitleRight = null;
    viewImgWithPrompt.setOnClickListener(null);
    viewImgWithPrompt = null;
  }
}
