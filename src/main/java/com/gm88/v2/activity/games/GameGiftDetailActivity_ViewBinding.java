/*
 * Binds the gift detail activity's views with ButterKnife, wiring gift_btn to onViewClicked
 * through a debouncing listener; unbind clears the fields and that listener.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4TextView;
import com.kate4.game.R;

public class GameGiftDetailActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private GameGiftDetailActivity target;

    private View giftBtnView;

    @UiThread
    public GameGiftDetailActivity_ViewBinding(GameGiftDetailActivity target) {
        // The window's decor view is used as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameGiftDetailActivity_ViewBinding(final GameGiftDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.giftRequireTitle = Utils.findRequiredViewAsType(source, R.id.gift_require_title, "field 'giftRequireTitle'", Kate4TextView.class);
        target.giftContent = Utils.findRequiredViewAsType(source, R.id.gift_content, "field 'giftContent'", TextView.class);
        target.useMethod = Utils.findRequiredViewAsType(source, R.id.use_method, "field 'useMethod'", TextView.class);

        View view;
        // gift_btn is both a field and the click target, so the view is kept in giftBtnView to
        // remove the listener later.
        view = Utils.findRequiredView(source, R.id.gift_btn, "field 'giftBtn' and method 'onViewClicked'");
        target.giftBtn = Utils.castView(view, R.id.gift_btn, "field 'giftBtn'", TextView.class);
        giftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GameGiftDetailActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.giftRequireTitle = null;
        target.giftContent = null;
        target.useMethod = null;
        target.giftBtn = null;

        // The listener is detached before the base binding is cleared.
        giftBtnView.setOnClickListener(null);
        giftBtnView = null;


        super.unbind();
    }
}
