package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.a.f;

import com.gm88.game.views.DownloadGameProgressInMineGameV2;
import com.kate4.game.R;

public class MineOrderGameAdapter$ViewHolderVGame_ViewBinding implements Unbinder {

    /**
     * Held only for unbind. It is null after the first unbind.
     */
    private MineOrderGameAdapter.ViewHolderVGame target;

    @UiThread
    public MineOrderGameAdapter$ViewHolderVGame_ViewBinding(MineOrderGameAdapter.ViewHolderVGame target, View source) {
        this.target = target;

        target.indexItemGameIc = f.b(source, R.id.index_item_game_ic, "field 'indexItemGameIc'", ImageView.class);
        target.indexItemGameName = f.b(source, R.id.index_item_game_name, "field 'indexItemGameName'", TextView.class);
        target.startPlay = f.b(source, R.id.startPlay, "field 'startPlay'", TextView.class);
        target.action_more = f.b(source, R.id.action_more, "field 'action_more'", ImageView.class);
        target.outState = f.b(source, R.id.outState, "field 'outState'", TextView.class);
        target.game_downloadBtn = f.b(source, R.id.game_downloadBtn, "field 'game_downloadBtn'", DownloadGameProgressInMineGameV2.class);
        target.sizeInfo = f.b(source, R.id.sizeInfo, "field 'sizeInfo'", TextView.class);
        target.dateType = f.b(source, R.id.dateType, "field 'dateType'", ImageView.class);
        target.stateInfo = f.b(source, R.id.stateInfo, "field 'stateInfo'", TextView.class);
        target.gameRoot = f.b(source, R.id.gameRoot, "field 'gameRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineOrderGameAdapter.ViewHolderVGame target = this.target;
        // Unbinding twice throws, so each binding is unbound once only.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fields are nulled so the holder drops its references to the item's views.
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
