/*
 * Looks up the three views of a ViewHolderVGame row by id and stores them in its fields, then
 * clears them again in unbind. The constructor fills the fields. unbind works once, because it
 * nulls the stored target first and any second call finds null and throws.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;

public class RecommendGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
  private RecommendGameAdapter.ViewHolderVGame target;

  @UiThread
  public RecommendGameAdapter$ViewHolderVGame_ViewBinding(RecommendGameAdapter.ViewHolderVGame target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with the quoted field name in its message when
    // the id is absent from the row or the view has a different type.
    target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", RoundImageView.class);
    target.gameRate = Utils.findRequiredViewAsType(source, R.id.game_rate, "field 'gameRate'", TextView.class);
    target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGameAdapter.ViewHolderVGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemGameIc = null;
    target.gameRate = null;
    target.indexItemGameName = null;
  }
}
