/*
 * Binds ServiceActivity's message list, text input and send button from the layout, and routes
 * clicks on the send button to the activity's onSendClicked. The constructor fills the activity's
 * fields and keeps the send view, so that unbind can later clear both the fields and the listener.
 * Unbind may run only once per binding.
 */
package com.gm88.game.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class ServiceActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private ServiceActivity target;

    private View viewSend;

    @UiThread
    public ServiceActivity_ViewBinding(ServiceActivity target) {
        // Looks views up under the window's decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        // Fetched as a plain View first so the same view can serve both as the typed field and as
        // the click source.
        view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSendClicked'");
        target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
        // Kept here because unbind clears target.send before it removes the listener.
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.editText = null;
        target.send = null;

        // Removing the listener drops the anonymous class that holds the activity.
        viewSend.setOnClickListener(null);
        viewSend = null;

        super.unbind();
    }
}
