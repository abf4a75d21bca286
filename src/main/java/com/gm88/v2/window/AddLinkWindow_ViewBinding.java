/*
 * Binds the two text fields and two buttons of an AddLinkWindow and sends clicks on both buttons
 * to its onViewClicked through debouncing listeners. unbind nulls all four fields, detaches the
 * button listeners and throws if it is called a second time.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class AddLinkWindow_ViewBinding implements Unbinder {
  private AddLinkWindow target;

  private View negativeButtonView;

  private View positiveButtonView;

  @UiThread
  public AddLinkWindow_ViewBinding(final AddLinkWindow target, View source) {
    this.target = target;

    View view;
    // The edit fields need only a lookup and a type check, since they have no click handler;
    // findRequiredViewAsType throws if the view is missing or has another type.
    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'linkTitle'", EditText.class);
    target.linkLink = Utils.findRequiredViewAsType(source, R.id.link_link, "field 'linkLink'", EditText.class);
    view = Utils.findRequiredView(source, R.id.negativeButton, "field 'negativeButton' and method 'onViewClicked'");
    target.negativeButton = Utils.castView(view, R.id.negativeButton, "field 'negativeButton'", TextView.class);
    // The button views are kept here so that unbind can detach their listeners after the target
    // fields are cleared.
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'onViewClicked'");
    target.positiveButton = Utils.castView(view, R.id.positiveButton, "field 'positiveButton'", TextView.class);
    positiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLinkWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.linkTitle = null;
    target.linkLink = null;
    target.negativeButton = null;
    target.positiveButton = null;

    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
  }
}
