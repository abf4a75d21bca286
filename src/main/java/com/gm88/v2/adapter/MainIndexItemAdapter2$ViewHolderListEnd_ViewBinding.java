/*
 * Hooks the holder's moreClick to the list_end view through a debouncing click listener, and keeps
 * that view so unbind can remove the listener again. The holder has no bound fields, so unbind
 * only clears the target and the listener, and a second call throws.
 */
package com.gm88.v2.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class MainIndexItemAdapter2$ViewHolderListEnd_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderListEnd target;

  private View listEndView;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderListEnd_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderListEnd target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_end, "method 'moreClick'");
    listEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moreClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only one unbind is allowed, because the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    listEndView.setOnClickListener(null);
    listEndView = null;
  }
}
