/*
 * Binds nine GameListActivity views by id onto the activity's fields after the BaseListActivity
 * binding has filled the inherited ones, and clears them again in unbind.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.gm88.v2.view.GMTextTab;
import com.kate4.game.R;

public class GameListActivity_ViewBinding extends BaseListActivity_ViewBinding {
    /**
     * Set to null by unbind, so a second call is detected and rejected.
     */
    private GameListActivity target;

    /**
     * Uses the window's decor view, so ids are searched for in the activity's whole view tree.
     */
    @UiThread
    public GameListActivity_ViewBinding(GameListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id, or a view of another type, makes ButterKnife throw
     * an IllegalStateException naming the field. No click listeners are attached here; the
     * activity sets the header click in its own code.
     */
    @UiThread
    public GameListActivity_ViewBinding(GameListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
        target.gmTextTab = Utils.findRequiredViewAsType(source, R.id.gmTextTab, "field 'gmTextTab'", GMTextTab.class);
        target.v2CategoryGameName = Utils.findRequiredViewAsType(source, R.id.v2_category_game_name, "field 'v2CategoryGameName'", TextView.class);
        target.v2CategoryGameContent = Utils.findRequiredViewAsType(source, R.id.v2_category_game_content, "field 'v2CategoryGameContent'", TextView.class);
        target.v2CategoryGameImage = Utils.findRequiredViewAsType(source, R.id.v2_category_game_image, "field 'v2CategoryGameImage'", ImageView.class);
        target.gameListBanner = Utils.findRequiredViewAsType(source, R.id.gameListBanner, "field 'gameListBanner'", ImageView.class);
        target.cateGameListTopLL = Utils.findRequiredViewAsType(source, R.id.cateGameListTopLL, "field 'cateGameListTopLL'", LinearLayout.class);
        target.cateGameListTopContentLL = Utils.findRequiredViewAsType(source, R.id.cateGameListTopContentLL, "field 'cateGameListTopContentLL'", LinearLayout.class);
        target.cateGameListTopRl = Utils.findRequiredViewAsType(source, R.id.cateGameListTopRl, "field 'cateGameListTopRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GameListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightTitle = null;
        target.gmTextTab = null;
        target.v2CategoryGameName = null;
        target.v2CategoryGameContent = null;
        target.v2CategoryGameImage = null;
        target.gameListBanner = null;
        target.cateGameListTopLL = null;
        target.cateGameListTopContentLL = null;
        target.cateGameListTopRl = null;

        super.unbind();
    }
}
