/*
 * Connects a BaseListActivity to its views. It looks up each bound view by id in the source view
 * and assigns it to the activity's fields, after the superclass has bound the fields it owns. It
 * also routes clicks on the overlay button to onbtn_state_unusualViewClicked. unbind reverses all
 * of this and may be called only once.
 */
package com.gm88.v2.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class BaseListActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private BaseListActivity target;

    private View btnStateUnusualView;

    @UiThread
    public BaseListActivity_ViewBinding(BaseListActivity target) {
        // With no explicit source, the activity's whole window decor view is searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseListActivity_ViewBinding(final BaseListActivity target, View source) {
        // The parent binding runs first, so the fields declared in BaseActivityV2 are set before
        // this class fills in its own.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has the
        // wrong type. The activity therefore never sees a null value for these fields.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreLayout, "field 'swipeRefreLayout'", SwipeRefreshLayout.class);
        target.layout_unusual_state = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layout_unusual_state'");
        target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
        target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
        // A single lookup serves both the field and the click handler. The view is kept in
        // btnStateUnusualView so that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_state_unusual, "field 'btnStateUnusual' and method 'onbtn_state_unusualViewClicked'");
        target.btnStateUnusual = Utils.castView(view, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
        btnStateUnusualView = view;
        // DebouncingOnClickListener drops taps that come in a rapid burst, so one tap on retry
        // does not start several refreshes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onbtn_state_unusualViewClicked();
            }
        });
        target.btnStateUnusualRl = Utils.findRequiredViewAsType(source, R.id.btn_state_unusual_rl, "field 'btnStateUnusualRl'", RelativeLayout.class);
        target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseListActivity target = this.target;
        // A second call to unbind fails here instead of running twice, because target is cleared
        // on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreLayout = null;
        target.layout_unusual_state = null;
        target.imgStateUnusual = null;
        target.tvStateUnusual = null;
        target.btnStateUnusual = null;
        target.btnStateUnusualRl = null;
        target.llStateUnusual = null;

        // Detaching the listener drops its reference to the activity, so a view that outlives the
        // screen does not keep the activity alive.
        btnStateUnusualView.setOnClickListener(null);
        btnStateUnusualView = null;

        // The parent bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
