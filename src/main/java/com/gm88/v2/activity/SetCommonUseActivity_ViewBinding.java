/*
 * Wires SetCommonUseActivity's views to its fields and routes taps on the two setting rows to
 * onViewClicked. The constructor looks up every view under the given root and fails if one is
 * missing. unbind undoes that work and may run only once per binding; a second call throws.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class SetCommonUseActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private SetCommonUseActivity target;

    /**
     * These are kept apart from the activity's fields because unbind clears those fields before it
     * removes the click listeners.
     */
    private View viewVideoAutoPlay;
    private View viewClearCache;

    @UiThread
    public SetCommonUseActivity_ViewBinding(SetCommonUseActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetCommonUseActivity_ViewBinding(final SetCommonUseActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the text names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.set_video_auto_play, "field 'setVideoAutoPlay' and method 'onViewClicked'");
        target.setVideoAutoPlay = Utils.castView(view, R.id.set_video_auto_play, "field 'setVideoAutoPlay'", RelativeLayout.class);
        viewVideoAutoPlay = view;
        // Both rows share one handler, and onViewClicked tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.videoAutoPlayState = Utils.findRequiredViewAsType(source, R.id.video_auto_play_state, "field 'videoAutoPlayState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.set_clear_cache, "field 'setClearCache' and method 'onViewClicked'");
        target.setClearCache = Utils.castView(view, R.id.set_clear_cache, "field 'setClearCache'", RelativeLayout.class);
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    }

    @Override
    public void unbind() {
        SetCommonUseActivity target = this.target;
        // target is nulled on the next line, so a second unbind hits this check instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setVideoAutoPlay = null;
        target.videoAutoPlayState = null;
        target.setClearCache = null;
        target.cacheSize = null;

        viewVideoAutoPlay.setOnClickListener(null);
        viewVideoAutoPlay = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;

        super.unbind();
    }
}
