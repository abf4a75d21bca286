/*
 * Binds MessageLongClickWindow's copy view by required id, casts it to TextView and gives it a
 * debounced listener that calls the no-argument onViewClicked. unbind clears the field and the
 * listener once and throws if called again.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class MessageLongClickWindow_ViewBinding implements Unbinder {
    private MessageLongClickWindow target;

    /**
     * Held so unbind can detach the listener after target.copy is nulled.
     */
    private View copyView;

    @UiThread
    public MessageLongClickWindow_ViewBinding(final MessageLongClickWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
        target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is dropped because the target method takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageLongClickWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.copy = null;

        copyView.setOnClickListener(null);
        copyView = null;
    }
}
