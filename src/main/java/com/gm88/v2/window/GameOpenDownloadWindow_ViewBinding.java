/*
 * Wires GameOpenDownloadWindow to its inflated layout. The constructor looks up the icon, name and
 * root views by id, stores them on the target, and puts a debounced click listener on the root
 * that calls onViewClicked. unbind reverses this once, clearing the fields and the listener.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.kate4.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;

public class GameOpenDownloadWindow_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    private GameOpenDownloadWindow target;

    /**
     * Kept only so unbind can detach the click listener from the root view.
     */
    private View viewRootView;

    @UiThread
    public GameOpenDownloadWindow_ViewBinding(final GameOpenDownloadWindow target, View source) {
        this.target = target;

        View view;
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundImageView.class);
        target.name = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.name, "field 'name'", Kate4TextView.class);
        view = Utils.findRequiredView(source, com.kate4.game.R.id.viewRoot, "field 'viewRoot' and method 'onViewClicked'");
        target.viewRoot = Utils.castView(view, com.kate4.game.R.id.viewRoot, "field 'viewRoot'", RelativeLayout.class);
        viewRootView = view;
        // The debouncing listener suppresses rapid repeat taps before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameOpenDownloadWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.icon = null;
        target.name = null;
        target.viewRoot = null;

        viewRootView.setOnClickListener(null);
        viewRootView = null;
    }
}
