/*
 * Butter Knife binding that assigns the nickname field from the view tree to EditNickActivity and
 * nulls it on unbind.
 */
package com.gm88.game.ui.set;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class EditNickActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private EditNickActivity target;

    @UiThread
    public EditNickActivity_ViewBinding(EditNickActivity target) {
        // Defaults the lookup root to the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditNickActivity_ViewBinding(EditNickActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if nick_et is missing or not an EditText.
        target.nickEt = Utils.findRequiredViewAsType(source, R.id.nick_et, "field 'nickEt'", EditText.class);
    }

    @Override
    public void unbind() {
        EditNickActivity target = this.target;
        // Unbinding twice throws because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nickEt = null;

        super.unbind();
    }
}
