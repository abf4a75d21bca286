/*
 * Looks up each view of an order-list row by id and stores it in the matching field of a
 * MineOrderGameAdapter.ViewHolderVGame, then clears those fields again on unbind. ButterKnife.bind
 * in the holder creates it, finding this class by the holder's class name plus _ViewBinding. The
 * row has no red-point view.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.kate4.game.R;

public class MineOrderGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {

    /**
     * The holder being filled; it is nulled in unbind so that a repeated unbind can be detected.
     */
    private MineOrderGameAdapter.ViewHolderVGame target;

    @UiThread
    public MineOrderGameAdapter$ViewHolderVGame_ViewBinding(MineOrderGameAdapter.ViewHolderVGame target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has the wrong type; the
        // quoted text names the field in that error.
        target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
        target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
        target.startPlay = Utils.findRequiredViewAsType(source, R.id.startPlay, "field 'startPlay'", TextView.class);
        target.action_more = Utils.findRequiredViewAsType(source, R.id.action_more, "field 'action_more'", ImageView.class);
        target.outState = Utils.findRequiredViewAsType(source, R.id.outState, "field 'outState'", TextView.class);
        target.game_downloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'game_downloadBtn'", DownloadGameProgressInMineGameV2.class);
        target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.sizeInfo, "field 'sizeInfo'", TextView.class);
        target.dateType = Utils.findRequiredViewAsType(source, R.id.dateType, "field 'dateType'", ImageView.class);
        target.stateInfo = Utils.findRequiredViewAsType(source, R.id.stateInfo, "field 'stateInfo'", TextView.class);
        target.gameRoot = Utils.findRequiredViewAsType(source, R.id.gameRoot, "field 'gameRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineOrderGameAdapter.ViewHolderVGame target = this.target;
        // Calling unbind a second time fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field is nulled so the holder no longer refers to the row's views.
        target.indexItemGameIc = null;
        target.indexItemGameName = null;
        target.startPlay = null;
        target.action_more = null;
        target.outState = null;
        target.game_downloadBtn = null;
        target.sizeInfo = null;
        target.dateType = null;
        target.stateInfo = null;
        target.gameRoot = null;
    }
}
