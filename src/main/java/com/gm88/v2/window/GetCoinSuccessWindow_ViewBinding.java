/*
 * Binds GetCoinSuccessWindow's views. Title and content are looked up and cast. Each of leftBtn,
 * rightBtn and ad_close is looked up, stored on the target and given a debounced listener that
 * passes the clicked view to onViewClicked, which switches on its id. unbind clears the five
 * target fields and detaches the three listeners; it works once per binding and throws if called
 * again.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.kate4.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4TextView;

public class GetCoinSuccessWindow_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind, and unbind uses it as the
     * already-cleared flag.
     */
    private GetCoinSuccessWindow target;

    /**
     * Untyped view references, held only so unbind can remove their click listeners after the
     * typed target fields are nulled.
     */
    private View adCloseView;
    private View leftBtnView;
    private View rightBtnView;

    @UiThread
    public GetCoinSuccessWindow_ViewBinding(final GetCoinSuccessWindow target, View source) {
        this.target = target;

        View view;
        // Every id must exist in the inflated layout, or the required lookup throws.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
        target.content = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.content, "field 'content'", Kate4TextView.class);
        // One lookup serves both the field and the click method, so the same view is cast into the
        // field and also receives the listener.
        view = Utils.findRequiredView(source, com.kate4.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
        target.leftBtn = Utils.castView(view, com.kate4.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
        leftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.kate4.game.R.id.rightBtn, "field 'rightBtn' and method 'onViewClicked'");
        target.rightBtn = Utils.castView(view, com.kate4.game.R.id.rightBtn, "field 'rightBtn'", TextView.class);
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.kate4.game.R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
        target.adClose = Utils.castView(view, com.kate4.game.R.id.ad_close, "field 'adClose'", ImageView.class);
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
        GetCoinSuccessWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so any later call hits the check above and throws.
        this.target = null;

        target.title = null;
        target.content = null;
        target.leftBtn = null;
        target.rightBtn = null;
        target.adClose = null;

        leftBtnView.setOnClickListener(null);
        leftBtnView = null;
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
        adCloseView.setOnClickListener(null);
        adCloseView = null;
    }
}
