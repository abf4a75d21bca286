/*
 * Binds the forum search activity's edit box and its three buttons, on top of the bindings done by
 * BaseListActivity_ViewBinding, and undoes them in unbind. Each button click is forwarded through
 * a debouncing listener to onViewClicked(View), which switches on the id.
 */
package com.gm88.v2.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.kate4.game.R;

public class SearchBbsActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private SearchBbsActivity target;

    /**
     * Kept only so unbind can remove the back button's listener; the next two fields do the same
     * for the clear and search buttons.
     */
    private View view2131296395;

    private View view2131296423;

    private View view2131297402;

    /**
     * Without an explicit source, views are looked up from the window's decor view.
     */
    @UiThread
    public SearchBbsActivity_ViewBinding(SearchBbsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchBbsActivity_ViewBinding(final SearchBbsActivity target, View source) {
        // The base binding runs first, so the views it handles are bound before this class's
        // fields.
        super(target, source);

        this.target = target;

        View view;
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        view2131296395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
        target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageView.class);
        view2131296423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
        view2131297402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears this class's fields and listeners first and calls super.unbind last. A second call
     * throws because target is already null.
     */
    @Override
    public void unbind() {
        SearchBbsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.backIv = null;
        target.btnClear = null;
        target.search = null;

        view2131296395.setOnClickListener(null);
        view2131296395 = null;
        view2131296423.setOnClickListener(null);
        view2131296423 = null;
        view2131297402.setOnClickListener(null);
        view2131297402 = null;

        super.unbind();
    }
}
