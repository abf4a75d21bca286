/*
 * Binds the auto-play switch of SetVideoAutoPlayActivity to its field and clears it again in
 * unbind. The switch must exist in the layout as a ShSwitchView, otherwise the lookup throws.
 * Calling unbind twice throws IllegalStateException because target is nulled on the first call.
 */
package com.gm88.v2.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.ShSwitchView;
import com.kate4.game.R;

public class SetVideoAutoPlayActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private SetVideoAutoPlayActivity target;

    @UiThread
    public SetVideoAutoPlayActivity_ViewBinding(SetVideoAutoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetVideoAutoPlayActivity_ViewBinding(SetVideoAutoPlayActivity target, View source) {
        super(target, source);

        this.target = target;

        target.videoAutoPlayToggle = Utils.findRequiredViewAsType(source, R.id.video_auto_play_toggle, "field 'videoAutoPlayToggle'", ShSwitchView.class);
    }

    @Override
    public void unbind() {
        SetVideoAutoPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoAutoPlayToggle = null;

        // The base binding is released last, after this class's own field.
        super.unbind();
    }
}
