/*
 * Binds QQGroupListActivity's editText by id after the base list bindings and sets it back to null
 * on unbind.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.kate4.game.R;

public class QQGroupListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private QQGroupListActivity target;

  @UiThread
  public QQGroupListActivity_ViewBinding(QQGroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QQGroupListActivity_ViewBinding(QQGroupListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookup: it fails if the id is missing or is not an EditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    QQGroupListActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    super.unbind();
  }
}
