/*
 * Connects BaseActivity's annotated fields to views found under a source view, and routes clicks
 * on the title and toolbar views to the activity's handler methods. The constructor fills each
 * field, keeps every clickable view in a field of its own, and attaches a
 * DebouncingOnClickListener to it. unbind() reverses this by nulling the activity's fields and
 * detaching the listeners. An instance can be unbound only once: clearing target makes a second
 * unbind() throw.
 */
package com.gm88.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private BaseActivity target;

  /**
   * Each view that got a click listener is kept so unbind can remove that listener.
   */
  private View titleLeftView;
  private View titleRightView;
  private View imgTitleLeftView;
  private View imgTitleRightView;
  private View imgWithPromptView;
  private View msgView;
  private View downloadView;
  private View searchView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing, and the quoted description goes into that
    // error message.
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
    // Plain findViewById returns null when the view is absent, which matches the field's
    // @Nullable.
    target.layoutTitleV1 = source.findViewById(R.id.layout_title_v1);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    View titleLeftTarget = Utils.findRequiredView(source, R.id.txt_title_left, "field 'mTxtTitleLeft' and method 'onTitleLeftClick'");
    // castView checks that the found view has the expected type before it is stored.
    target.mTxtTitleLeft = Utils.castView(titleLeftTarget, R.id.txt_title_left, "field 'mTxtTitleLeft'", TextView.class);
    this.titleLeftView = titleLeftTarget;
    // The debouncing listener collapses rapid repeated taps; this view and img_title_left both
    // lead to onTitleLeftClick.
    titleLeftTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTitleLeftClick(clickedView);
      }
    });
    View titleRightTarget = Utils.findRequiredView(source, R.id.txt_title_right, "field 'mTxtTitleRight' and method 'onTitleRightClick'");
    target.mTxtTitleRight = Utils.castView(titleRightTarget, R.id.txt_title_right, "field 'mTxtTitleRight'", TextView.class);
    this.titleRightView = titleRightTarget;
    // txt_title_right and img_title_right both lead to onTitleRightClick.
    titleRightTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTitleRightClick(clickedView);
      }
    });
    View imgTitleLeftTarget = Utils.findRequiredView(source, R.id.img_title_left, "field 'mImgTitleLeft' and method 'onTitleLeftClick'");
    target.mImgTitleLeft = Utils.castView(imgTitleLeftTarget, R.id.img_title_left, "field 'mImgTitleLeft'", ImageView.class);
    this.imgTitleLeftView = imgTitleLeftTarget;
    imgTitleLeftTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTitleLeftClick(clickedView);
      }
    });
    target.mImgTitleCenter = Utils.findRequiredViewAsType(source, R.id.img_title_center, "field 'mImgTitleCenter'", ImageView.class);
    View imgTitleRightTarget = Utils.findRequiredView(source, R.id.img_title_right, "field 'mImgTitleRight' and method 'onTitleRightClick'");
    target.mImgTitleRight = Utils.castView(imgTitleRightTarget, R.id.img_title_right, "field 'mImgTitleRight'", ImageView.class);
    this.imgTitleRightView = imgTitleRightTarget;
    imgTitleRightTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTitleRightClick(clickedView);
      }
    });
    View imgWithPromptTarget = Utils.findRequiredView(source, R.id.img_with_prompt, "field 'mImgWithPrompt' and method 'onTitleRightTwoClick'");
    target.mImgWithPrompt = Utils.castView(imgWithPromptTarget, R.id.img_with_prompt, "field 'mImgWithPrompt'", ImageView.class);
    this.imgWithPromptView = imgWithPromptTarget;
    imgWithPromptTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTitleRightTwoClick(clickedView);
      }
    });
    target.mTxtPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'mTxtPrompt'", TextView.class);
    target.mRightPrompt = Utils.findRequiredViewAsType(source, R.id.img_title_right_prompt, "field 'mRightPrompt'", ImageView.class);
    // Optional like layout_title_v1, so it may be null.
    target.mLayoutTitleV2 = source.findViewById(R.id.layout_title_v2);
    // rl_message is looked up as required even though the field is @Nullable, so a layout without
    // it makes construction throw; rl_download and ll_search below follow the same rule.
    View msgTarget = Utils.findRequiredView(source, R.id.rl_message, "method 'onMessageV2Click'");
    target.rlMessage = Utils.castView(msgTarget, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    this.msgView = msgTarget;
    msgTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMessageV2Click(clickedView);
      }
    });
    // Optional count views come back null when the layout lacks them.
    target.rlMessageCount = Utils.findOptionalViewAsType(source, R.id.rl_message_count, "field 'rlMessageCount'", TextView.class);
    View downloadTarget = Utils.findRequiredView(source, R.id.rl_download, "method 'onDownloadV2Click'");
    target.rlDownload = Utils.castView(downloadTarget, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
    this.downloadView = downloadTarget;
    downloadTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDownloadV2Click(clickedView);
      }
    });
    target.rlDownloadCount = Utils.findOptionalViewAsType(source, R.id.rl_download_count, "field 'rlDownloadCount'", TextView.class);
    View llSearchTarget = Utils.findRequiredView(source, R.id.ll_search, "method 'onSearchV2Click'");
    target.llSearch = Utils.castView(llSearchTarget, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    this.searchView = llSearchTarget;
    llSearchTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchV2Click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets fields be cleared after target itself is nulled.
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so any further unbind call fails with the exception above.
    this.target = null;

    target.mLayoutTitle = null;
    target.layoutTitleV1 = null;
    target.mTxtTitle = null;
    target.mTxtTitleLeft = null;
    target.mTxtTitleRight = null;
    target.mImgTitleLeft = null;
    target.mImgTitleCenter = null;
    target.mImgTitleRight = null;
    target.mImgWithPrompt = null;
    target.mTxtPrompt = null;
    target.mRightPrompt = null;
    target.mLayoutTitleV2 = null;
    target.rlMessage = null;
    target.rlMessageCount = null;
    target.rlDownload = null;
    target.rlDownloadCount = null;
    target.llSearch = null;

    // The listeners capture the activity, so they are detached to stop the views from holding it
    // after unbind.
    this.titleLeftView.setOnClickListener(null);
    this.titleLeftView = null;
    this.titleRightView.setOnClickListener(null);
    this.titleRightView = null;
    this.imgTitleLeftView.setOnClickListener(null);
    this.imgTitleLeftView = null;
    this.imgTitleRightView.setOnClickListener(null);
    this.imgTitleRightView = null;
    this.imgWithPromptView.setOnClickListener(null);
    this.imgWithPromptView = null;
    this.msgView.setOnClickListener(null);
    this.msgView = null;
    this.downloadView.setOnClickListener(null);
    this.downloadView = null;
    this.searchView.setOnClickListener(null);
    this.searchView = null;
  }
}
