/*
 * Binds the layout's videoView onto a PlayVideoFullScreenActivity through ButterKnife's Utils,
 * with no click handlers. unbind clears that field and may run only once; a second call throws
 * IllegalStateException.
 */
package com.gm88.v2.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.VideoView;
import com.kate4.game.R;

public class PlayVideoFullScreenActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private PlayVideoFullScreenActivity target;

    @UiThread
    public PlayVideoFullScreenActivity_ViewBinding(PlayVideoFullScreenActivity target) {
        // Uses the window's decor view as the root, so the id is looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayVideoFullScreenActivity_ViewBinding(PlayVideoFullScreenActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws IllegalStateException if the id is missing or the view is not a VideoView.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    }

    @Override
    public void unbind() {
        PlayVideoFullScreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null marks this binding as cleared, so a later unbind fails at the
        // check above.
        this.target = null;

        target.videoView = null;

        super.unbind();
    }
}
