/*
 * Links the store home layout's coin, exchange record and rule views to the activity's fields and
 * sends their clicks to onViewClicked with the clicked view. It fills the goods category list
 * field without a listener. The constructor must run on an inflated layout, since each required
 * lookup fails on a missing id. unbind may run only once, and it removes the listeners before the
 * base binding releases its own views.
 */
package com.gm88.v2.activity.store;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class StoreHomeActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private StoreHomeActivity target;

    /**
     * Clickable views are kept apart from the activity's fields, so unbind can still reach them to
     * detach their listeners after those fields are cleared.
     */
    private View viewUserCoin;
    private View viewStoreTakeRecord;
    private View viewStoreRule;

    @UiThread
    public StoreHomeActivity_ViewBinding(StoreHomeActivity target) {
        // With no source given, the root is the window's decor view, which covers the activity's
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreHomeActivity_ViewBinding(final StoreHomeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each clickable view is found once, cast for the field, stored, then given a debouncing
        // listener that forwards to the same handler.
        view = Utils.findRequiredView(source, R.id.user_coin, "field 'userCoin' and method 'onViewClicked'");
        target.userCoin = Utils.castView(view, R.id.user_coin, "field 'userCoin'", TextView.class);
        viewUserCoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_take_record, "field 'storeTakeRecord' and method 'onViewClicked'");
        target.storeTakeRecord = Utils.castView(view, R.id.store_take_record, "field 'storeTakeRecord'", TextView.class);
        viewStoreTakeRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_rule, "field 'storeRule' and method 'onViewClicked'");
        target.storeRule = Utils.castView(view, R.id.store_rule, "field 'storeRule'", TextView.class);
        viewStoreRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.goodsCateList = Utils.findRequiredViewAsType(source, R.id.goodsCateList, "field 'goodsCateList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StoreHomeActivity target = this.target;
        // Clearing target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userCoin = null;
        target.storeTakeRecord = null;
        target.storeRule = null;
        target.goodsCateList = null;

        viewUserCoin.setOnClickListener(null);
        viewUserCoin = null;
        viewStoreTakeRecord.setOnClickListener(null);
        viewStoreTakeRecord = null;
        viewStoreRule.setOnClickListener(null);
        viewStoreRule = null;

        super.unbind();
    }
}
