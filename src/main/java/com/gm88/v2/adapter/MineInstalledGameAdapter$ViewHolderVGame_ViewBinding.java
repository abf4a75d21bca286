/*
 * Looks up each view of an installed-game list row by id and stores it in the matching field of a
 * MineInstalledGameAdapter.ViewHolderVGame, then clears those fields again on unbind. The
 * constructor runs when ButterKnife.bind is called from the holder, because ButterKnife finds this
 * class by appending _ViewBinding to the holder's class name. unbind may be called once per
 * instance.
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

public class MineInstalledGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {

    /**
     * The holder being filled; unbind sets this to null so that a second unbind can be detected.
     */
    private MineInstalledGameAdapter.ViewHolderVGame target;

    @UiThread
    public MineInstalledGameAdapter$ViewHolderVGame_ViewBinding(MineInstalledGameAdapter.ViewHolderVGame target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // type. The quoted text names the field in that error message.
        target.indexItemGameIc = Utils.findRequiredViewAsType(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
        target.indexItemGameName = Utils.findRequiredViewAsType(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
        target.startPlay = Utils.findRequiredViewAsType(source, R.id.startPlay, "field 'startPlay'", TextView.class);
        // redPoint is stored as a plain View, so no type check is made for it.
        target.redPoint = Utils.findRequiredView(source, R.id.red_point, "field 'redPoint'");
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
        MineInstalledGameAdapter.ViewHolderVGame target = this.target;
        // A second call finds target already null and fails here instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the holder's references to the row's views.
        target.indexItemGameIc = null;
        target.indexItemGameName = null;
        target.startPlay = null;
        target.redPoint = null;
        target.action_more = null;
        target.outState = null;
        target.game_downloadBtn = null;
        target.sizeInfo = null;
        target.dateType = null;
        target.stateInfo = null;
        target.gameRoot = null;
    }
}
