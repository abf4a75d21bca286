/*
 * Connects AboutActivity to its layout. The constructor finds each required row in the source
 * view, stores three of them in the activity's fields, keeps all four in private fields, and gives
 * each one a debouncing click listener that forwards to onViewClicked. unbind reverses this by
 * clearing the activity's fields and every listener before the superclass unbinds. The constructor
 * needs the layout already inflated, and unbind may run only once.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class AboutActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private AboutActivity target;

    private View viewDyAccount;
    private View viewBtnProtocol1;
    private View viewBtnProtocol2;
    private View viewWxAccount;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Binds against the window's decor view, so the activity's content must already be
        // inflated. A missing id makes findRequiredView throw, with the quoted description naming
        // what was expected.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        // The superclass binding runs before this class's own lookups.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_wx_account, "field 'layoutWxAccount' and method 'onViewClicked'");
        target.layoutWxAccount = Utils.castView(view, R.id.layout_wx_account, "field 'layoutWxAccount'", RelativeLayout.class);
        viewWxAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_btn_protocol1, "field 'layoutBtnProtocol1' and method 'onViewClicked'");
        target.layoutBtnProtocol1 = Utils.castView(view, R.id.layout_btn_protocol1, "field 'layoutBtnProtocol1'", RelativeLayout.class);
        viewBtnProtocol1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_btn_protocol2, "field 'layoutBtnProtocol2' and method 'onViewClicked'");
        target.layoutBtnProtocol2 = Utils.castView(view, R.id.layout_btn_protocol2, "field 'layoutBtnProtocol2'", RelativeLayout.class);
        viewBtnProtocol2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This row gets only a click listener and no activity field. It is kept here so that
        // unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.layout_dy_account, "method 'onViewClicked'");
        viewDyAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.layoutWxAccount = null;
        target.layoutBtnProtocol1 = null;
        target.layoutBtnProtocol2 = null;

        viewWxAccount.setOnClickListener(null);
        viewWxAccount = null;
        viewBtnProtocol1.setOnClickListener(null);
        viewBtnProtocol1 = null;
        viewBtnProtocol2.setOnClickListener(null);
        viewBtnProtocol2 = null;
        viewDyAccount.setOnClickListener(null);
        viewDyAccount = null;

        super.unbind();
    }
}
