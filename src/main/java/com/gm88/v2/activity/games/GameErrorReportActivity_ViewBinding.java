/*
 * Binds the error-report screen's views into the activity's fields. Clicks on three image slots,
 * three delete buttons and the commit view all go to the activity's single onViewClicked handler.
 * The constructor looks up each view by id under the source view and casts it to the field's type.
 * It also keeps the clickable views in private fields so that unbind can later detach their
 * listeners. unbind may run only once per binding: it clears the activity's fields, removes the
 * listeners, then lets the base binding release its own views.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4CheckBoxWithText;
import com.kate4.game.R;

public class GameErrorReportActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Bound target; it is set to null in unbind, and unbind checks it to detect a repeated call.
   */
  private GameErrorReportActivity activity;

  /**
   * The clickable views are held here only so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View image1View;

  private View image2View;

  private View image3View;

  private View delete1View;

  private View delete2View;

  private View delete3View;

  private View complaintCommitView;

  @UiThread
  public GameErrorReportActivity_ViewBinding(GameErrorReportActivity activity) {
    // With no explicit root, the window's decor view is searched, so the ids are looked up across
    // the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GameErrorReportActivity_ViewBinding(final GameErrorReportActivity activity, View source) {
    // The base binding runs first, so its views are bound before this screen's.
    super(activity, source);

    this.activity = activity;

    View view;
    // The description string is used only in the error thrown when the id is absent from the
    // layout or has the wrong type; a missing view fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'onViewClicked'");
    activity.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
    image1View = view;
    // A debouncing listener ignores a rapid second click instead of running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same handler with the clicked view, so the handler must tell
        // the seven views apart from its argument.
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'onViewClicked'");
    activity.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
    image2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "field 'image3' and method 'onViewClicked'");
    activity.image3 = Utils.castView(view, R.id.image3, "field 'image3'", ImageView.class);
    image3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete1, "field 'delete1' and method 'onViewClicked'");
    activity.delete1 = Utils.castView(view, R.id.delete1, "field 'delete1'", ImageView.class);
    delete1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete2, "field 'delete2' and method 'onViewClicked'");
    activity.delete2 = Utils.castView(view, R.id.delete2, "field 'delete2'", ImageView.class);
    delete2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete3, "field 'delete3' and method 'onViewClicked'");
    activity.delete3 = Utils.castView(view, R.id.delete3, "field 'delete3'", ImageView.class);
    delete3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // These views have no click handler, so each is found and cast in one step and no reference to
    // it is kept here.
    activity.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    activity.editTextNum = Utils.findRequiredViewAsType(source, R.id.editTextNum, "field 'editTextNum'", TextView.class);
    activity.imageGL = Utils.findRequiredViewAsType(source, R.id.imageGL, "field 'imageGL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.complaint_commit, "field 'complaintCommit' and method 'onViewClicked'");
    // The commit view is stored as a plain View, with no cast.
    activity.complaintCommit = view;
    complaintCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The list keeps the order complaint_1 to complaint_5. Each lookup throws rather than
    // returning null, so the filter removes nothing and the list always holds five checkboxes.
    activity.complaintList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.complaint_1, "field 'complaintList'", Kate4CheckBoxWithText.class), Utils.findRequiredViewAsType(source, R.id.complaint_2, "field 'complaintList'", Kate4CheckBoxWithText.class), Utils.findRequiredViewAsType(source, R.id.complaint_3, "field 'complaintList'", Kate4CheckBoxWithText.class), Utils.findRequiredViewAsType(source, R.id.complaint_4, "field 'complaintList'", Kate4CheckBoxWithText.class), Utils.findRequiredViewAsType(source, R.id.complaint_5, "field 'complaintList'", Kate4CheckBoxWithText.class));
  }

  @Override
  public void unbind() {
    GameErrorReportActivity activity = this.activity;
    // A second unbind, or an unbind after a failed bind, ends here with an exception.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.image1 = null;
    activity.image2 = null;
    activity.image3 = null;
    activity.delete1 = null;
    activity.delete2 = null;
    activity.delete3 = null;
    activity.editText = null;
    activity.editTextNum = null;
    activity.imageGL = null;
    activity.complaintCommit = null;
    activity.complaintList = null;

    // Removing each listener drops the anonymous class, and with it the captured activity, from
    // the view.
    image1View.setOnClickListener(null);
    image1View = null;
    image2View.setOnClickListener(null);
    image2View = null;
    image3View.setOnClickListener(null);
    image3View = null;
    delete1View.setOnClickListener(null);
    delete1View = null;
    delete2View.setOnClickListener(null);
    delete2View = null;
    delete3View.setOnClickListener(null);
    delete3View = null;
    complaintCommitView.setOnClickListener(null);
    complaintCommitView = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
