/*
 * Binds the views that CoinTakeListActivity declares with @BindView, after the base class binds
 * its own. It also hooks the goto_take_coin click to the activity's onViewClicked through a
 * debouncing listener. unbind clears those fields and the listener before the base unbind runs,
 * and may be called only once.
 */
package com.gm88.v2.activity.mission;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.kate4.game.R;

public class CoinTakeListActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private CoinTakeListActivity target;

    private View gotoTakeCoinView;

    @UiThread
    public CoinTakeListActivity_ViewBinding(CoinTakeListActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoinTakeListActivity_ViewBinding(final CoinTakeListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.goto_take_coin, "field 'gotoTakeCoin' and method 'onViewClicked'");
        target.gotoTakeCoin = Utils.castView(view, R.id.goto_take_coin, "field 'gotoTakeCoin'", RelativeLayout.class);
        // The view is kept so unbind can remove its click listener.
        gotoTakeCoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CoinTakeListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target is nulled on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gotoTakeCoin = null;
        target.emptyLl = null;

        gotoTakeCoinView.setOnClickListener(null);
        gotoTakeCoinView = null;

        super.unbind();
    }
}
