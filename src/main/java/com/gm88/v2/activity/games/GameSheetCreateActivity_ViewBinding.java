/*
 * Finds the create-sheet form's views in the inflated layout, assigns them to the activity's
 * fields, and sends a click on the add button to onAddGameClicked. unbind undoes all of this once,
 * then lets the base binding clear its own part.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class GameSheetCreateActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private GameSheetCreateActivity target;

    private View viewAddGame;

    @UiThread
    public GameSheetCreateActivity_ViewBinding(GameSheetCreateActivity target) {
        // Uses the window's decor view as the root, so lookups cover the entire activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameSheetCreateActivity_ViewBinding(final GameSheetCreateActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.sheetTitle = Utils.findRequiredViewAsType(source, R.id.sheet_title, "field 'sheetTitle'", EditText.class);
        target.sheetContent = Utils.findRequiredViewAsType(source, R.id.sheet_content, "field 'sheetContent'", EditText.class);
        // Only the add button gets a listener, so it is the only view kept here for unbind.
        view = Utils.findRequiredView(source, R.id.add_game, "field 'addGame' and method 'onAddGameClicked'");
        target.addGame = Utils.castView(view, R.id.add_game, "field 'addGame'", TextView.class);
        viewAddGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddGameClicked();
            }
        });
        target.gameList = Utils.findRequiredViewAsType(source, R.id.gameList, "field 'gameList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GameSheetCreateActivity target = this.target;
        // target is cleared before the fields, so a second call fails at once rather than clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sheetTitle = null;
        target.sheetContent = null;
        target.addGame = null;
        target.gameList = null;

        viewAddGame.setOnClickListener(null);
        viewAddGame = null;

        // The base binding is released last, after this class's own views.
        super.unbind();
    }
}
