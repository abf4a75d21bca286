/*
 * Binds the activity's close button by id and clears it again on unbind, on top of the view
 * bindings of the base list activity.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.kate4.game.R;

public class GameListWithSearchActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private GameListWithSearchActivity target;

  @UiThread
  public GameListWithSearchActivity_ViewBinding(GameListWithSearchActivity target) {
    // When no root view is given, the window's decor view is used as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameListWithSearchActivity_ViewBinding(GameListWithSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // The view is required: if R.id.finish is missing or is not an ImageView, Butter Knife throws
    // instead of leaving the field null.
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameListWithSearchActivity target = this.target;
    // Calling unbind a second time throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finish = null;

    super.unbind();
  }
}
