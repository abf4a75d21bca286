/*
 * Connects ComplaintActivity to its layout. Each bound view is found by id in the source view and
 * cast to its field's type, and only the commit button also gets a debouncing click listener that
 * calls onViewClicked. unbind clears all those fields and the listener before the superclass
 * unbinds, and it may run only once.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class ComplaintActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private ComplaintActivity target;

    private View viewComplaintCommit;

    @UiThread
    public ComplaintActivity_ViewBinding(ComplaintActivity target) {
        // Looks up views in the decor view, so setContentView must already have run. A missing
        // view, or one of the wrong type, makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // These fields are required: findRequiredViewAsType fails on a missing id or on a view of
        // another class, instead of leaving the field null.
        target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
        target.txtTitleV2 = Utils.findRequiredViewAsType(source, R.id.txt_title_v2, "field 'txtTitleV2'", TextView.class);
        target.complaint1 = Utils.findRequiredViewAsType(source, R.id.complaint_1, "field 'complaint1'", CheckBox.class);
        target.complaint2 = Utils.findRequiredViewAsType(source, R.id.complaint_2, "field 'complaint2'", CheckBox.class);
        target.complaint3 = Utils.findRequiredViewAsType(source, R.id.complaint_3, "field 'complaint3'", CheckBox.class);
        target.complaint4 = Utils.findRequiredViewAsType(source, R.id.complaint_4, "field 'complaint4'", CheckBox.class);
        target.complaint5 = Utils.findRequiredViewAsType(source, R.id.complaint_5, "field 'complaint5'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.complaint_commit, "field 'complaintCommit' and method 'onViewClicked'");
        target.complaintCommit = Utils.castView(view, R.id.complaint_commit, "field 'complaintCommit'", TextView.class);
        viewComplaintCommit = view;
        // The debouncing listener drops a repeat tap that arrives before the main thread
        // re-enables clicks. This limits duplicate report requests from a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ComplaintActivity target = this.target;
        // A second unbind throws here, and the superclass unbind runs only after this class's
        // views are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rlDownload = null;
        target.rightTitle = null;
        target.txtTitleV2 = null;
        target.complaint1 = null;
        target.complaint2 = null;
        target.complaint3 = null;
        target.complaint4 = null;
        target.complaint5 = null;
        target.complaintCommit = null;

        viewComplaintCommit.setOnClickListener(null);
        viewComplaintCommit = null;

        super.unbind();
    }
}
