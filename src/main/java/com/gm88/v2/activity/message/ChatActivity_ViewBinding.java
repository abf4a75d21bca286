/*
 * Connects ChatActivity's annotated fields to views found by id under a root view, and sends
 * clicks on five views to its onViewClicked through debouncing listeners. Each lookup is required
 * and throws when the id is absent or the view has the wrong type, so binding must run after the
 * layout is set. unbind clears the fields and listeners and can run only once.
 */
package com.gm88.v2.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class ChatActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private ChatActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener after the fields are cleared.
   */
  private View swipeServiceView;

  private View addLayoutView;

  private View takePhotoView;

  private View chosePhotoView;

  private View imgBtnAddView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // With only the activity given, the window's decor view is the root searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    // The base binding binds the views declared on BaseActivityV2 before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // The descriptive strings are used only in the exception thrown when a view is missing or of
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.swipe_service, "field 'mSwipeRefreshView' and method 'onViewClicked'");
    target.mSwipeRefreshView = Utils.castView(view, R.id.swipe_service, "field 'mSwipeRefreshView'", SwipeRefreshLayout.class);
    swipeServiceView = view;
    // The debouncing listener ignores clicks that come too soon after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEdtMessage = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'mEdtMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_add, "field 'mViewAdd' and method 'onViewClicked'");
    target.mViewAdd = view;
    addLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mViewBottom'");
    target.layout_content_up = Utils.findRequiredView(source, R.id.layout_content_up, "field 'layout_content_up'");
    view = Utils.findRequiredView(source, R.id.txt_btn_take_photo, "field 'takePhoto' and method 'onViewClicked'");
    target.takePhoto = Utils.castView(view, R.id.txt_btn_take_photo, "field 'takePhoto'", LinearLayout.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_chose_photo, "field 'chosePhoto' and method 'onViewClicked'");
    target.chosePhoto = Utils.castView(view, R.id.txt_btn_chose_photo, "field 'chosePhoto'", LinearLayout.class);
    chosePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_add, "field 'imgBtnAdd' and method 'onViewClicked'");
    target.imgBtnAdd = Utils.castView(view, R.id.img_btn_add, "field 'imgBtnAdd'", ImageView.class);
    imgBtnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshView = null;
    target.mRecyclerView = null;
    target.mEdtMessage = null;
    target.mViewAdd = null;
    target.mViewBottom = null;
    target.layout_content_up = null;
    target.takePhoto = null;
    target.chosePhoto = null;
    target.imgBtnAdd = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // classes.
    swipeServiceView.setOnClickListener(null);
    swipeServiceView = null;
    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    chosePhotoView.setOnClickListener(null);
    chosePhotoView = null;
    imgBtnAddView.setOnClickListener(null);
    imgBtnAddView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
