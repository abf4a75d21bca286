/*
 * Binds MessageV2Activity's recycler view and swipe refresh layout by id on top of the base class
 * bindings, and clears both again on unbind.
 */
package com.gm88.v2.activity.message;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class MessageV2Activity_ViewBinding extends BaseActivityV2_ViewBinding {
    private MessageV2Activity target;

    @UiThread
    public MessageV2Activity_ViewBinding(MessageV2Activity target) {
        // Uses the window's decor view as the root in which the views are searched for.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageV2Activity_ViewBinding(MessageV2Activity target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreLayout, "field 'swipeRefreLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MessageV2Activity target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.swipeRefreLayout = null;
        super.unbind();
    }

}
