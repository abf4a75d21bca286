/*
 * Binds the rightTitle text view of TopicList2Activity on top of the views bound by
 * BaseListActivity_ViewBinding, and clears it again on unbind.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.kate4.game.R;

public class TopicList2Activity_ViewBinding extends BaseListActivity_ViewBinding {
    private TopicList2Activity target;

    @UiThread
    public TopicList2Activity_ViewBinding(TopicList2Activity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicList2Activity_ViewBinding(TopicList2Activity target, View source) {
        super(target, source);

        this.target = target;

        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicList2Activity target = this.target;
        // A second unbind throws because the first call nulls target; the field is cleared before
        // super.unbind releases the base bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightTitle = null;

        super.unbind();
    }
}
