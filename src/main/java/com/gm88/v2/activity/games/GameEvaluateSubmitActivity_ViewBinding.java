/*
 * Binds the review activity's views with ButterKnife. The constructor looks up each required view
 * into the activity's fields and routes clicks on iv_phone to onCheckBoxClicked through a
 * debouncing listener. unbind clears those fields and the listener, then lets the base binding
 * clear its own.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;
import com.xl.ratingbar.MyRatingBar;

public class GameEvaluateSubmitActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private GameEvaluateSubmitActivity target;

    private View ivPhoneView;

    @UiThread
    public GameEvaluateSubmitActivity_ViewBinding(GameEvaluateSubmitActivity target) {
        // The window's decor view is used as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameEvaluateSubmitActivity_ViewBinding(final GameEvaluateSubmitActivity target, View source) {
        // The base binding fills the fields inherited from BaseActivityV2 first.
        super(target, source);

        this.target = target;

        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
        target.gameIc = Utils.findRequiredViewAsType(source, R.id.game_ic, "field 'gameIc'", ImageView.class);
        target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
        target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", LinearLayout.class);
        target.gameRate = Utils.findRequiredViewAsType(source, R.id.game_rate, "field 'gameRate'", MyRatingBar.class);
        target.gameRateText = Utils.findRequiredViewAsType(source, R.id.game_rate_text, "field 'gameRateText'", TextView.class);
        target.gameEvaluateContent = Utils.findRequiredViewAsType(source, R.id.game_evaluate_content, "field 'gameEvaluateContent'", EditText.class);
        target.gameEvaluateContentCount = Utils.findRequiredViewAsType(source, R.id.game_evaluate_content_count, "field 'gameEvaluateContentCount'", TextView.class);
        target.flAction = Utils.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);

        View view;
        // The lookup fails if the view is missing from the layout. The view is kept in ivPhoneView
        // so unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onCheckBoxClicked'");
        target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        ivPhoneView = view;
        // The debouncing listener drops rapid repeat taps before onCheckBoxClicked toggles the
        // checkbox.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckBoxClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GameEvaluateSubmitActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rightTitle = null;
        target.gameIc = null;
        target.gameName = null;
        target.tags = null;
        target.gameRate = null;
        target.gameRateText = null;
        target.gameEvaluateContent = null;
        target.gameEvaluateContentCount = null;
        target.flAction = null;
        target.tvPhone = null;
        target.ivPhone = null;

        // The listener is removed so the view no longer holds a reference back to the activity.
        ivPhoneView.setOnClickListener(null);
        ivPhoneView = null;


        super.unbind();
    }
}
