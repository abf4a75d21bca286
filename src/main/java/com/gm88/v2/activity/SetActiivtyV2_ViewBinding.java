/*
 * Finds the settings screen's six views in the layout and stores them in the activity's fields.
 * Five of them are clickable rows, each given its own debouncing listener that calls the
 * activity's onViewClicked with the clicked view. The sixth, versionName, is only a field and gets
 * no listener. The constructor keeps each clickable view in a field so that unbind can clear the
 * activity's fields, detach every listener and then let the base binding clear its own views.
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

public class SetActiivtyV2_ViewBinding extends BaseActivityV2_ViewBinding {
    private SetActiivtyV2 target;

    private View viewSetPush;
    private View viewSetCommon;
    private View viewSetUpdate;
    private View viewSetAbout;
    private View viewLogout;

    @UiThread
    public SetActiivtyV2_ViewBinding(SetActiivtyV2 target) {
        // The decor view is the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActiivtyV2_ViewBinding(final SetActiivtyV2 target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout. The description text names
        // both the field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.set_push, "field 'setPush' and method 'onViewClicked'");
        target.setPush = Utils.castView(view, R.id.set_push, "field 'setPush'", RelativeLayout.class);
        viewSetPush = view;
        // Each row gets its own listener, but all of them call the same method. onViewClicked
        // tells the rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_common, "field 'setCommon' and method 'onViewClicked'");
        target.setCommon = Utils.castView(view, R.id.set_common, "field 'setCommon'", RelativeLayout.class);
        viewSetCommon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_update, "field 'setUpdate' and method 'onViewClicked'");
        target.setUpdate = Utils.castView(view, R.id.set_update, "field 'setUpdate'", RelativeLayout.class);
        viewSetUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a typed field only; the version text takes no clicks.
        target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.set_about, "field 'setAbout' and method 'onViewClicked'");
        target.setAbout = Utils.castView(view, R.id.set_about, "field 'setAbout'", RelativeLayout.class);
        viewSetAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
        target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetActiivtyV2 target = this.target;
        // Unbinding twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setPush = null;
        target.setCommon = null;
        target.setUpdate = null;
        target.versionName = null;
        target.setAbout = null;
        target.logout = null;

        // Listeners are removed because each anonymous listener holds the activity.
        viewSetPush.setOnClickListener(null);
        viewSetPush = null;
        viewSetCommon.setOnClickListener(null);
        viewSetCommon = null;
        viewSetUpdate.setOnClickListener(null);
        viewSetUpdate = null;
        viewSetAbout.setOnClickListener(null);
        viewSetAbout = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;

        // Called last, so the base binding clears its own views after this class has cleared the
        // activity's fields.
        super.unbind();
    }
}
