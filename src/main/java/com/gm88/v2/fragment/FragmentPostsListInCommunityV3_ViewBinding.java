/*
 * Connects the community fragment's publish button, header list, header container and content
 * layout to the inflated view, on top of the base list bindings. The constructor looks up each
 * view by id and routes debounced button clicks to onViewClicked. unbind clears those fields and
 * the listener, then calls the base unbind.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListFragment_ViewBinding;
import com.kate4.game.R;

public class FragmentPostsListInCommunityV3_ViewBinding extends BaseListFragment_ViewBinding {
  private FragmentPostsListInCommunityV3 target;

  private View publishBtnView;

  @UiThread
  public FragmentPostsListInCommunityV3_ViewBinding(final FragmentPostsListInCommunityV3 target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with this description if the layout has no such view.
    view = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'onViewClicked'");
    target.publishBtn = Utils.castView(view, R.id.publish_btn, "field 'publishBtn'", ImageView.class);
    publishBtnView = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.headerRecycleView = Utils.findRequiredViewAsType(source, R.id.headerRecycleView, "field 'headerRecycleView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentPostsListInCommunityV3 target = this.target;
    // A second unbind call fails here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishBtn = null;
    target.headerRecycleView = null;
    target.header = null;
    target.content = null;

    publishBtnView.setOnClickListener(null);
    publishBtnView = null;

    super.unbind();
  }
}
