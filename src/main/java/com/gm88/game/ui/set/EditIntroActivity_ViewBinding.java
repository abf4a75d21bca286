/*
 * Butter Knife binding that assigns the intro field and its counter from the view tree to
 * EditIntroActivity, and clears them again on unbind.
 */
package com.gm88.game.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class EditIntroActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private EditIntroActivity target;

    @UiThread
    public EditIntroActivity_ViewBinding(EditIntroActivity target) {
        // Without an explicit source, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditIntroActivity_ViewBinding(EditIntroActivity target, View source) {
        super(target, source);

        this.target = target;

        target.introEt = Utils.findRequiredViewAsType(source, R.id.intro_et, "field 'introEt'", EditText.class);
        target.introCount = Utils.findRequiredViewAsType(source, R.id.intro_count, "field 'introCount'", TextView.class);
    }

    @Override
    public void unbind() {
        EditIntroActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.introEt = null;
        target.introCount = null;

        // Own fields are cleared before the base binding releases its views.
        super.unbind();
    }
}
