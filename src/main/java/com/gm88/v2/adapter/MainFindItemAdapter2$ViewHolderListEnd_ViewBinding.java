/*
 * Wires the list_end view of ViewHolderListEnd to its moreClick handler through a debouncing click
 * listener. The holder has no bound fields, so the view is kept only to detach that listener
 * later. unbind throws if called twice, since the first call nulls the target.
 */
package com.gm88.v2.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class MainFindItemAdapter2$ViewHolderListEnd_ViewBinding implements Unbinder {
  private MainFindItemAdapter2.ViewHolderListEnd target;

  private View listEndView;

  @UiThread
  public MainFindItemAdapter2$ViewHolderListEnd_ViewBinding(
      final MainFindItemAdapter2.ViewHolderListEnd target, View source) {
    this.target = target;

    View view;
    // Only a method binds to this view, so the description names no field; a missing list_end id
    // still throws.
    view = Utils.findRequiredView(source, R.id.list_end, "method 'moreClick'");
    listEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFindItemAdapter2.ViewHolderListEnd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the captured target reference held by the view.
    listEndView.setOnClickListener(null);
    listEndView = null;
  }
}
