/*
 * Binds the topic screen's five views by id after the base class binds its own, and clears them
 * again on unbind.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.GradientView;
import com.kate4.game.R;

public class GameTopicDetailActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    private GameTopicDetailActivity target;

    @UiThread
    public GameTopicDetailActivity_ViewBinding(GameTopicDetailActivity target) {
        // The one-argument form binds against the window's decor view, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameTopicDetailActivity_ViewBinding(GameTopicDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type, and it names the
        // field in the message.
        target.listTypeTitle = Utils.findRequiredViewAsType(source, R.id.list_type_title, "field 'listTypeTitle'", TextView.class);
        target.game_topic_banner = Utils.findRequiredViewAsType(source, R.id.game_topic_banner, "field 'game_topic_banner'", ImageView.class);
        target.listTypeDesc = Utils.findRequiredViewAsType(source, R.id.list_type_desc, "field 'listTypeDesc'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.gradientView = Utils.findRequiredViewAsType(source, R.id.gradientView, "field 'gradientView'", GradientView.class);
    }

    @Override
    public void unbind() {
        GameTopicDetailActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listTypeTitle = null;
        target.game_topic_banner = null;
        target.listTypeDesc = null;
        target.recyclerView = null;
        target.gradientView = null;

        // This class's own fields are cleared before the base class releases its bindings.
        super.unbind();
    }
}
