/*
 * Connects FragmentRecommendForum's view fields to views found under a source view. Clicks on
 * attention_all and attention_change go through a debouncing listener to the fragment's
 * onViewClicked. The constructor does every lookup at once, so a missing or wrongly typed view
 * fails there. unbind reverses this: it nulls the fragment fields, detaches both click listeners,
 * and then lets the base class clear its own bindings. A second unbind throws
 * IllegalStateException.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListFragment_ViewBinding;
import com.kate4.game.R;

public class FragmentRecommendForum_ViewBinding extends BaseListFragment_ViewBinding {
  /**
   * This is non-null only between construction and unbind, and unbind uses it to detect a repeated
   * call.
   */
  private FragmentRecommendForum target;

  /**
   * Kept so unbind can remove the click listener that was set on this view.
   */
  private View attentionChangeView;

  private View attentionAllView;

  @UiThread
  public FragmentRecommendForum_ViewBinding(final FragmentRecommendForum target, View source) {
    super(target, source);

    this.target = target;

    target.recommendUserList = Utils.findRequiredViewAsType(source, R.id.recommend_user_list, "field 'recommendUserList'", RecyclerView.class);
    target.recommendForumList = Utils.findRequiredViewAsType(source, R.id.recommend_forum_list, "field 'recommendForumList'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler, so the view is fetched untyped and
    // then cast.
    view = Utils.findRequiredView(source, R.id.attention_all, "field 'attentionAll' and method 'onViewClicked'");
    target.attentionAll = Utils.castView(view, R.id.attention_all, "field 'attentionAll'", TextView.class);
    attentionAllView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_change, "field 'attentionChange' and method 'onViewClicked'");
    target.attentionChange = Utils.castView(view, R.id.attention_change, "field 'attentionChange'", TextView.class);
    attentionChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recommendLl = Utils.findRequiredViewAsType(source, R.id.recommend_ll, "field 'recommendLl'", ScrollView.class);
  }

  @Override
  public void unbind() {
    FragmentRecommendForum target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendUserList = null;
    target.recommendForumList = null;
    target.attentionAll = null;
    target.attentionChange = null;
    target.recommendLl = null;

    // Removing the listeners means the views no longer hold references back to the fragment.
    attentionAllView.setOnClickListener(null);
    attentionAllView = null;
    attentionChangeView.setOnClickListener(null);
    attentionChangeView = null;

    // Called last, so the base bindings are released after this class's own.
    super.unbind();
  }
}
