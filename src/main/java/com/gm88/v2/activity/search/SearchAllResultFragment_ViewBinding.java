/*
 * Binds the views of the combined search result fragment to its fields, wires click forwarding,
 * and undoes both in unbind. The constructor looks up each required view in source by id, casting
 * where the field has a specific type. It keeps the three clickable views in fields so their
 * listeners can be removed later. unbind may run only once per binding: a second call throws
 * because target has already been cleared.
 */
package com.gm88.v2.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class SearchAllResultFragment_ViewBinding implements Unbinder {
    private SearchAllResultFragment target;

    /**
     * Holds the game 'more' view, kept only so unbind can detach its listener.
     */
    private View view2131296765;

    /**
     * Holds the posts 'more' view, for the same reason.
     */
    private View view2131297263;

    /**
     * Holds the retry button of the unusual-state panel, for the same reason.
     */
    private View view2131296441;

    @UiThread
    public SearchAllResultFragment_ViewBinding(final SearchAllResultFragment target, View source) {
        this.target = target;

        View view;
        target.tvHintGame = Utils.findRequiredViewAsType(source, R.id.tv_hint_game, "field 'tvHintGame'", TextView.class);
        target.gameList = Utils.findRequiredViewAsType(source, R.id.game_list, "field 'gameList'", RecyclerView.class);
        target.gameListDivider = Utils.findRequiredView(source, R.id.game_list_divider, "field 'gameListDivider'");
        target.postListDivider = Utils.findRequiredView(source, R.id.post_list_divider, "field 'postListDivider'");
        // One lookup serves both the field and the click hook. The description text names both, so
        // the error raised for a missing id reports what needed the view.
        view = Utils.findRequiredView(source, R.id.game_more, "field 'gameMore' and method 'onViewClicked'");
        target.gameMore = Utils.castView(view, R.id.game_more, "field 'gameMore'", TextView.class);
        view2131296765 = view;
        // Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks, and then
        // reach onViewClicked(View).
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHintPosts = Utils.findRequiredViewAsType(source, R.id.tv_hint_posts, "field 'tvHintPosts'", TextView.class);
        target.postsList = Utils.findRequiredViewAsType(source, R.id.posts_list, "field 'postsList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.posts_more, "field 'postsMore' and method 'onViewClicked'");
        target.postsMore = Utils.castView(view, R.id.posts_more, "field 'postsMore'", TextView.class);
        view2131297263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layout_unusual_state = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layout_unusual_state'");
        target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
        target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_state_unusual, "field 'btnStateUnusual', method 'onViewClicked', and method 'onViewClicked'");
        target.btnStateUnusual = Utils.castView(view, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
        view2131296441 = view;
        // The retry button calls both onViewClicked overloads, the View one first. Only the
        // no-argument one acts, by running the panel's stored action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onViewClicked();
            }
        });
        target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    }

    /**
     * Clears target first so any later call fails fast. It then nulls every bound field and
     * removes the three click listeners, so the views no longer reference the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchAllResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHintGame = null;
        target.gameList = null;
        target.gameListDivider = null;
        target.postListDivider = null;
        target.gameMore = null;
        target.tvHintPosts = null;
        target.postsList = null;
        target.postsMore = null;
        target.layout_unusual_state = null;
        target.imgStateUnusual = null;
        target.tvStateUnusual = null;
        target.btnStateUnusual = null;
        target.llStateUnusual = null;

        view2131296765.setOnClickListener(null);
        view2131296765 = null;
        view2131297263.setOnClickListener(null);
        view2131297263 = null;
        view2131296441.setOnClickListener(null);
        view2131296441 = null;
    }
}
