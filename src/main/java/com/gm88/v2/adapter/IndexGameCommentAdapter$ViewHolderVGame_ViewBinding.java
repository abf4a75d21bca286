/*
 * Wires the views of one game-comment row into the fields of
 * IndexGameCommentAdapter.ViewHolderVGame and clears them again. The constructor looks up each
 * view by id in the inflated row and stores it in the holder, so the adapter's bind code can use
 * the fields directly. unbind sets them all back to null. Each instance serves one holder, and
 * unbind may run only once.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;

public class IndexGameCommentAdapter$ViewHolderVGame_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private IndexGameCommentAdapter.ViewHolderVGame target;

    @UiThread
    public IndexGameCommentAdapter$ViewHolderVGame_ViewBinding(IndexGameCommentAdapter.ViewHolderVGame target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the layout lacks the id
        // or the view has another type, so the row layout must contain every id used below with a
        // matching view class.
        target.gameCommentIv = Utils.findRequiredViewAsType(source, R.id.game_comment_iv, "field 'gameCommentIv'", RoundImageView.class);
        target.gameCommentTv = Utils.findRequiredViewAsType(source, R.id.game_comment_tv, "field 'gameCommentTv'", TextView.class);
        target.gameCommentUserIv = Utils.findRequiredViewAsType(source, R.id.game_comment_user_iv, "field 'gameCommentUserIv'", CircleImageView.class);
        target.gameCommentUserName = Utils.findRequiredViewAsType(source, R.id.game_comment_user_name, "field 'gameCommentUserName'", TextView.class);
        target.gameCommentZanIv = Utils.findRequiredViewAsType(source, R.id.game_comment_zan_iv, "field 'gameCommentZanIv'", ImageView.class);
        target.gameCommentCount = Utils.findRequiredViewAsType(source, R.id.game_comment_count, "field 'gameCommentCount'", TextView.class);
        target.gameCommentZan = Utils.findRequiredViewAsType(source, R.id.game_comment_zan, "field 'gameCommentZan'", LinearLayout.class);
        target.action_zan_ll = Utils.findRequiredViewAsType(source, R.id.action_zan_ll, "field 'action_zan_ll'", RelativeLayout.class);
        // The field name differs from its id: this is the dots view under the like button.
        target.gameCommentZanDotsView = Utils.findRequiredViewAsType(source, R.id.action_zan_dotview, "field 'gameCommentZanDotsView'", DotsView.class);
        target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexGameCommentAdapter.ViewHolderVGame target = this.target;
        // target was nulled by the first call, so a repeated unbind is reported with an exception
        // rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the row's views be collected even while the holder object
        // itself is still referenced.
        target.gameCommentIv = null;
        target.gameCommentTv = null;
        target.gameCommentUserIv = null;
        target.gameCommentUserName = null;
        target.gameCommentZanIv = null;
        target.gameCommentCount = null;
        target.gameCommentZan = null;
        target.action_zan_ll = null;
        target.gameCommentZanDotsView = null;
        target.itemLayoutRoot = null;
    }
}
