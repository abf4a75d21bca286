/*
 * Connects IndexAdWindow to its layout. The ad image and the close icon are each looked up by
 * required id, cast to ImageView, stored on the target and given a debounced listener that
 * forwards to onViewClicked, which tells them apart by view id. unbind undoes this once and throws
 * on a second call.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class IndexAdWindow_ViewBinding implements Unbinder {
    private IndexAdWindow target;

    /**
     * Untyped copies of the two clickable views, kept so unbind can clear their listeners after
     * the target fields are nulled.
     */
    private View adImageView;
    private View adCloseView;

    @UiThread
    public IndexAdWindow_ViewBinding(final IndexAdWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ad_image, "field 'adImage' and method 'onViewClicked'");
        target.adImage = Utils.castView(view, R.id.ad_image, "field 'adImage'", ImageView.class);
        adImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
        target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
        adCloseView = view;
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
        IndexAdWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.adImage = null;
        target.adClose = null;

        // Removing the listeners drops the reference each anonymous listener holds to the target
        // window.
        adImageView.setOnClickListener(null);
        adImageView = null;
        adCloseView.setOnClickListener(null);
        adCloseView = null;
    }
}
