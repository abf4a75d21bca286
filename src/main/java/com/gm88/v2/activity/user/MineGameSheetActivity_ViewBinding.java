/*
 * Wires MineGameSheetActivity's annotated fields and its click handler to the views in its layout,
 * and undoes that wiring on unbind. The cancel and deleteEnter views both send clicks to
 * target.onClick, which tells them apart by view id. The base binding handles the parent class's
 * views first, and unbind clears this class's views before handing over to it.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.kate4.game.R;

public class MineGameSheetActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * Set to null on unbind. A null value here marks the binding as already released.
   */
  private MineGameSheetActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View cancelView;

  private View deleteEnterView;

  @UiThread
  public MineGameSheetActivity_ViewBinding(MineGameSheetActivity target) {
    // Looks up views from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineGameSheetActivity_ViewBinding(final MineGameSheetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // Debounced so rapid repeat taps do not run onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteEnter, "field 'deleteEnter' and method 'onClick'");
    target.deleteEnter = Utils.castView(view, R.id.deleteEnter, "field 'deleteEnter'", TextView.class);
    deleteEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actionsGroup = Utils.findRequiredViewAsType(source, R.id.actionsGroup, "field 'actionsGroup'", LinearLayout.class);
    target.actionDividers = Utils.findRequiredView(source, R.id.actionDividers, "field 'actionDividers'");
  }

  @Override
  public void unbind() {
    MineGameSheetActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.deleteEnter = null;
    target.actionsGroup = null;
    target.actionDividers = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteEnterView.setOnClickListener(null);
    deleteEnterView = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
