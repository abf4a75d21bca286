/*
 * Looks up the four views of a ViewHolderHotGame row by id and stores them in its fields, then
 * clears them in unbind. The constructor fills the fields. unbind is single-use: it nulls the
 * stored target before clearing, so a second call finds null and throws.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class SearchHotGameAdapter$ViewHolderHotGame_ViewBinding implements Unbinder {
  private SearchHotGameAdapter.ViewHolderHotGame target;

  @UiThread
  public SearchHotGameAdapter$ViewHolderHotGame_ViewBinding(SearchHotGameAdapter.ViewHolderHotGame target,
      View source) {
    this.target = target;

    target.gameIndex = Utils.findRequiredViewAsType(source, R.id.game_index, "field 'gameIndex'", ImageView.class);
    target.gameIndexTv = Utils.findRequiredViewAsType(source, R.id.game_index_tv, "field 'gameIndexTv'", TextView.class);
    target.gameIc = Utils.findRequiredViewAsType(source, R.id.game_ic, "field 'gameIc'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotGameAdapter.ViewHolderHotGame target = this.target;
    // Throwing here catches a double unbind, which would otherwise null the fields of a holder
    // that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameIndex = null;
    target.gameIndexTv = null;
    target.gameIc = null;
    target.gameName = null;
  }
}
