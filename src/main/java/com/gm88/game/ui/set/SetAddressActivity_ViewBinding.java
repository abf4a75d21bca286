/*
 * Butter Knife binding for SetAddressActivity: assigns its four input views from the view tree and
 * routes clicks on the region row to onClickRegions. unbind nulls the fields and detaches the
 * click listener, and may run only once.
 */
package com.gm88.game.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.BaseActivity_ViewBinding;
import com.kate4.game.R;

public class SetAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SetAddressActivity target;

    /**
     * Kept so unbind can remove the listener that holds the activity.
     */
    private View regionsLayout;

    @UiThread
    public SetAddressActivity_ViewBinding(SetAddressActivity target) {
        // Searches the activity's decor view when no source is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetAddressActivity_ViewBinding(final SetAddressActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mEdtContactName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtContactName'", EditText.class);
        target.mEdtContactPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtContactPhone'", EditText.class);
        target.mTxtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'mTxtArea'", TextView.class);
        target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'mEdtAddress'", EditText.class);

        // Throws if layout_set_regions is missing; the description names the bound method in that
        // error.
        regionsLayout = Utils.findRequiredView(source, R.id.layout_set_regions, "method 'onClickRegions'");
        // Debouncing ignores further clicks until a main-thread post re-enables it, so a double
        // tap opens one picker.
        regionsLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegions(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtContactName = null;
        target.mEdtContactPhone = null;
        target.mTxtArea = null;
        target.mEdtAddress = null;

        // Clearing the listener releases its reference to target before the view field is dropped.
        regionsLayout.setOnClickListener(null);
        regionsLayout = null;

        super.unbind();
    }
}
