/*
 * Attaches ReplyLzActivity's views to its fields and sends clicks on seven of them to
 * onViewClicked: publish, the three image slots and the three delete icons. Each clicked view is
 * also kept in its own field, so unbind can remove the same listeners it added. Lookups throw if
 * an id is missing or the view has another type. The base binding is attached first and released
 * last, and a second unbind throws.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.mentions.edit.MentionEditText;
import com.kate4.game.R;

public class ReplyLzActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private ReplyLzActivity target;

  /**
   * These references remain after the activity fields are nulled, so unbind can still reach the
   * views and clear their listeners.
   */
  private View rightTitleClickView;
  private View image1ClickView;
  private View image2ClickView;
  private View image3ClickView;
  private View delete1ClickView;
  private View delete2ClickView;
  private View delete3ClickView;

  @UiThread
  public ReplyLzActivity_ViewBinding(ReplyLzActivity target) {
    // Uses the window's decor view as the root that ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyLzActivity_ViewBinding(final ReplyLzActivity target, View source) {
    super(target, source);

    this.target = target;

    target.feel = Utils.findRequiredViewAsType(source, R.id.feel, "field 'feel'", MentionEditText.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    View view;
    // The view is found once and used both as the field and as the click source. The description
    // string names both, for the error message.
    view = Utils.findRequiredView(source, R.id.rightTitle, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = Utils.castView(view, R.id.rightTitle, "field 'rightTitle'", TextView.class);
    rightTitleClickView = view;
    // ButterKnife's debouncing listener ignores a click that comes while an earlier one is still
    // pending. onViewClicked then applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked branches on the id of the view passed in here.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'onViewClicked'");
    target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
    image1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'onViewClicked'");
    target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
    image2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "field 'image3' and method 'onViewClicked'");
    target.image3 = Utils.castView(view, R.id.image3, "field 'image3'", ImageView.class);
    image3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete1, "field 'delete1' and method 'onViewClicked'");
    target.delete1 = Utils.castView(view, R.id.delete1, "field 'delete1'", ImageView.class);
    delete1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete2, "field 'delete2' and method 'onViewClicked'");
    target.delete2 = Utils.castView(view, R.id.delete2, "field 'delete2'", ImageView.class);
    delete2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete3, "field 'delete3' and method 'onViewClicked'");
    target.delete3 = Utils.castView(view, R.id.delete3, "field 'delete3'", ImageView.class);
    delete3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imageGL gets no click listener; it is only sized in initData.
    target.imageGL = Utils.findRequiredViewAsType(source, R.id.imageGL, "field 'imageGL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReplyLzActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    // Nulling these fields is why ReplyLzActivity's upload callbacks check feel and rightTitle
    // before using them.
    target.feel = null;
    target.txtCount = null;
    target.rightTitle = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.delete1 = null;
    target.delete2 = null;
    target.delete3 = null;
    target.imageGL = null;

    // Removes the listener from each view before dropping the reference, so a late click no longer
    // reaches the activity.
    rightTitleClickView.setOnClickListener(null);
    rightTitleClickView = null;
    image1ClickView.setOnClickListener(null);
    image1ClickView = null;
    image2ClickView.setOnClickListener(null);
    image2ClickView = null;
    image3ClickView.setOnClickListener(null);
    image3ClickView = null;
    delete1ClickView.setOnClickListener(null);
    delete1ClickView = null;
    delete2ClickView.setOnClickListener(null);
    delete2ClickView = null;
    delete3ClickView.setOnClickListener(null);
    delete3ClickView = null;

    // The base binding is released last, the reverse of the order in the constructor.
    super.unbind();
  }
}
