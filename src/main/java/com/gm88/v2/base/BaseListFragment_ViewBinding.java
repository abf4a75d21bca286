/*
 * Binds a BaseListFragment to the views of its inflated layout. Required ids must exist with the
 * right type, while listTitle and editText may be missing and become null. Clicks on the overlay
 * button are forwarded to the fragment's handler. It implements Unbinder directly, so it has no
 * parent binding, and unbind clears everything exactly once.
 */
package com.gm88.v2.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.views.DFSwipeRefreshLayout;
import com.kate4.game.R;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    private View btnStateUnusualView;

    @UiThread
    public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
        target.layout_unusual_state = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layout_unusual_state'");
        // The refresh layout uses the id swipe_info, not the swipeRefreLayout id that the activity
        // binding uses.
        target.swipeRefreLayout = Utils.findRequiredViewAsType(source, R.id.swipe_info, "field 'swipeRefreLayout'", DFSwipeRefreshLayout.class);
        // Optional lookups return null when the id is missing instead of throwing.
        target.listTitle = Utils.findOptionalViewAsType(source, R.id.listTitle, "field 'listTitle'", TextView.class);
        target.editText = Utils.findOptionalViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
        // One lookup gives both the field and the click target. The view is kept so that unbind
        // can remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_state_unusual, "field 'btnStateUnusual' and method 'onbtn_state_unusualViewClicked'");
        target.btnStateUnusual = Utils.castView(view, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
        btnStateUnusualView = view;
        // The debouncing listener ignores repeated taps that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onbtn_state_unusualViewClicked();
            }
        });
        target.btnStateUnusualRl = Utils.findRequiredViewAsType(source, R.id.btn_state_unusual_rl, "field 'btnStateUnusualRl'", RelativeLayout.class);
        target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.imgStateUnusual = null;
        target.layout_unusual_state = null;
        target.swipeRefreLayout = null;
        target.listTitle = null;
        target.editText = null;
        target.tvStateUnusual = null;
        target.btnStateUnusual = null;
        target.btnStateUnusualRl = null;
        target.llStateUnusual = null;

        // Removing the listener breaks the view's link back to the fragment.
        btnStateUnusualView.setOnClickListener(null);
        btnStateUnusualView = null;
    }
}
