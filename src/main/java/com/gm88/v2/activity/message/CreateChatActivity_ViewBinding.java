/*
 * Wires CreateChatActivity's cancel text view and search box from the layout when constructed, and
 * undoes it on unbind. A click on cancel reaches onViewClicked through a debouncing listener. The
 * cancel view is also kept in a field of its own, so that unbind can detach that listener after
 * the activity's fields have been nulled.
 */
package com.gm88.v2.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.kate4.game.R;

public class CreateChatActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private CreateChatActivity target;

  private View cancelView;

  @UiThread
  public CreateChatActivity_ViewBinding(CreateChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateChatActivity_ViewBinding(final CreateChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One required lookup serves both the field and the click binding; the error text names both
    // so a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener suppresses rapid repeat clicks, so finish is not triggered several
    // times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    CreateChatActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cancel = null;
    target.editText = null;

    // Removing the listener drops its reference to the activity, which would otherwise stay
    // reachable through the view.
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
