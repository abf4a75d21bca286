/*
 * Binds the main screen's views from the layout onto fields of a MainActivityV2, and hooks up
 * click handlers, using ButterKnife's Utils helpers. The constructor finds each view by id and
 * casts it to the field's type. Four header controls (search, publish, message, download) send
 * clicks to target.onViewClicked, and five bottom tabs send clicks to target.onClick. Each
 * clickable view is also kept in a field here so unbind can detach its listener. unbind clears the
 * activity's fields, the kept views and the listeners, then the base class bindings; a second call
 * throws IllegalStateException.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.DownloadCountAnimView;
import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

public class MainActivityV2_ViewBinding extends BaseActivityV2_ViewBinding {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private MainActivityV2 target;

    /**
     * Raw views of the nine clickable controls. unbind nulls the activity's own fields first, so
     * these copies are how it still reaches the views to remove their listeners.
     */
    private View mainSearchView;
    private View mainPublishView;
    private View mainMessageView;
    private View mainDownloadView;
    private View tabIndexView;
    private View tabFindView;
    private View tabGameView;
    private View tabCommunityView;
    private View tabMineView;

    @UiThread
    public MainActivityV2_ViewBinding(MainActivityV2 target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivityV2_ViewBinding(final MainActivityV2 target, View source) {
        // The base class binds its own fields before this class binds the main screen's.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another type. The quoted text names the field in that error, so layout ids and field
        // types must stay in step.
        target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
        target.viewFlipperLl = Utils.findRequiredViewAsType(source, R.id.viewFlipper_ll, "field 'viewFlipperLl'", LinearLayout.class);
        // A scratch variable, reused for each clickable control in turn.
        View view;
        // Clickable controls are fetched as plain Views first. The same object is then cast into
        // the activity field, kept in a local field and given a listener; the text names both the
        // field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.main_search, "field 'mainSearch' and method 'onViewClicked'");
        target.mainSearch = Utils.castView(view, R.id.main_search, "field 'mainSearch'", ImageView.class);
        mainSearchView = view;
        // A debouncing listener, so a burst of quick taps yields a single call into the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four header controls share onViewClicked, which has to tell them apart by
                // the id of p0.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_publish, "field 'mainPublish' and method 'onViewClicked'");
        target.mainPublish = Utils.castView(view, R.id.main_publish, "field 'mainPublish'", ImageView.class);
        mainPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The message count badge is bound only as a TextView; only its parent, main_message, gets
        // a click handler.
        target.mainMessageCount = Utils.findRequiredViewAsType(source, R.id.main_message_count, "field 'mainMessageCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_message, "field 'mainMessage' and method 'onViewClicked'");
        target.mainMessage = Utils.castView(view, R.id.main_message, "field 'mainMessage'", RelativeLayout.class);
        mainMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The download count text and its animation view are bound without click handlers; clicks
        // go to the enclosing main_download.
        target.mainDownloadCount = Utils.findRequiredViewAsType(source, R.id.main_download_count, "field 'mainDownloadCount'", TextView.class);
        target.downloadAnimViewInMain = Utils.findRequiredViewAsType(source, R.id.downloadAnimViewInMain, "field 'downloadAnimViewInMain'", DownloadCountAnimView.class);
        view = Utils.findRequiredView(source, R.id.main_download, "field 'mainDownload' and method 'onViewClicked'");
        target.mainDownload = Utils.castView(view, R.id.main_download, "field 'mainDownload'", RelativeLayout.class);
        mainDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain fields follow: the content frame, the tab layout and the index tab's icon,
        // animation, scroll-to-top icon and label.
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
        target.findV4Tabs = Utils.findRequiredViewAsType(source, R.id.find_v4_tabs, "field 'findV4Tabs'", TabLayout.class);
        target.tabIndexIv = Utils.findRequiredViewAsType(source, R.id.tab_index_iv, "field 'tabIndexIv'", ImageView.class);
        target.tabIndexLottie = Utils.findRequiredViewAsType(source, R.id.tab_index_lottie, "field 'tabIndexLottie'", LottieAnimationView.class);
        target.scroll2Top = Utils.findRequiredViewAsType(source, R.id.scroll2Top, "field 'scroll2Top'", ImageView.class);
        target.tabIndexTv = Utils.findRequiredViewAsType(source, R.id.tab_index_tv, "field 'tabIndexTv'", TextView.class);
        // The bottom tabs call target.onClick rather than onViewClicked, which keeps tab switching
        // apart from the header actions.
        view = Utils.findRequiredView(source, R.id.tab_index, "field 'tabIndex' and method 'onClick'");
        target.tabIndex = Utils.castView(view, R.id.tab_index, "field 'tabIndex'", RelativeLayout.class);
        tabIndexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five tabs share onClick, so it must branch on the id of p0.
                target.onClick(p0);
            }
        });
        target.tabFindIv = Utils.findRequiredViewAsType(source, R.id.tab_find_iv, "field 'tabFindIv'", ImageView.class);
        target.tabFindTv = Utils.findRequiredViewAsType(source, R.id.tab_find_tv, "field 'tabFindTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab_find, "field 'tabFind' and method 'onClick'");
        target.tabFind = Utils.castView(view, R.id.tab_find, "field 'tabFind'", LinearLayout.class);
        tabFindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabGameIv = Utils.findRequiredViewAsType(source, R.id.tab_game_iv, "field 'tabGameIv'", ImageView.class);
        // The game tab has two image views and, further down, two Lottie views, each bound to its
        // own field.
        target.tabGameIv2 = Utils.findRequiredViewAsType(source, R.id.tab_game_iv2, "field 'tabGameIv2'", ImageView.class);
        target.tabGameTv = Utils.findRequiredViewAsType(source, R.id.tab_game_tv, "field 'tabGameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab_game, "field 'tabGame' and method 'onClick'");
        target.tabGame = Utils.castView(view, R.id.tab_game, "field 'tabGame'", RelativeLayout.class);
        tabGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a plain View with no cast, so the layout may use any view type for this id.
        target.tabGameRedPoint = Utils.findRequiredView(source, R.id.tab_game_red_point, "field 'tabGameRedPoint'");
        target.tabCommunityIv = Utils.findRequiredViewAsType(source, R.id.tab_community_iv, "field 'tabCommunityIv'", ImageView.class);
        target.tabCommunityTv = Utils.findRequiredViewAsType(source, R.id.tab_community_tv, "field 'tabCommunityTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab_community, "field 'tabCommunity' and method 'onClick'");
        target.tabCommunity = Utils.castView(view, R.id.tab_community, "field 'tabCommunity'", LinearLayout.class);
        tabCommunityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabMineIv = Utils.findRequiredViewAsType(source, R.id.tab_mine_iv, "field 'tabMineIv'", ImageView.class);
        target.tabMineTv = Utils.findRequiredViewAsType(source, R.id.tab_mine_tv, "field 'tabMineTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onClick'");
        target.tabMine = Utils.castView(view, R.id.tab_mine, "field 'tabMine'", LinearLayout.class);
        tabMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mainTitleDivider and statusBar, below, are also plain Views with no cast.
        target.mainTitleDivider = Utils.findRequiredView(source, R.id.mainTitleDivider, "field 'mainTitleDivider'");
        target.rlShareIv = Utils.findRequiredViewAsType(source, R.id.rl_share_iv, "field 'rlShareIv'", ImageView.class);
        target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        target.rightButtons = Utils.findRequiredViewAsType(source, R.id.rightButtons, "field 'rightButtons'", LinearLayout.class);
        target.mainTitleRl = Utils.findRequiredViewAsType(source, R.id.main_title_rl, "field 'mainTitleRl'", RelativeLayout.class);
        // Lottie views for the remaining tabs are bound last and take no clicks.
        target.tabFindLottie = Utils.findRequiredViewAsType(source, R.id.tab_find_lottie, "field 'tabFindLottie'", LottieAnimationView.class);
        target.tabCommunityLottie = Utils.findRequiredViewAsType(source, R.id.tab_community_lottie, "field 'tabCommunityLottie'", LottieAnimationView.class);
        target.tabMineLottie = Utils.findRequiredViewAsType(source, R.id.tab_mine_lottie, "field 'tabMineLottie'", LottieAnimationView.class);
        target.tabGameLottie = Utils.findRequiredViewAsType(source, R.id.tab_game_lottie, "field 'tabGameLottie'", LottieAnimationView.class);
        target.tabGameLottieBig = Utils.findRequiredViewAsType(source, R.id.tab_game_lottie_big, "field 'tabGameLottieBig'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared through it after this.target has been set to
        // null.
        MainActivityV2 target = this.target;
        // The guard makes unbind usable only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to this view tree, so it no longer
        // points at views of a layout that is going away.
        target.mainTitle = null;
        target.viewFlipper = null;
        target.viewFlipperLl = null;
        target.mainSearch = null;
        target.mainPublish = null;
        target.mainMessageCount = null;
        target.mainMessage = null;
        target.mainDownloadCount = null;
        target.downloadAnimViewInMain = null;
        target.mainDownload = null;
        target.mainContent = null;
        target.findV4Tabs = null;
        target.tabIndexIv = null;
        target.tabIndexLottie = null;
        target.scroll2Top = null;
        target.tabIndexTv = null;
        target.tabIndex = null;
        target.tabFindIv = null;
        target.tabFindTv = null;
        target.tabFind = null;
        target.tabGameIv = null;
        target.tabGameIv2 = null;
        target.tabGameTv = null;
        target.tabGame = null;
        target.tabGameRedPoint = null;
        target.tabCommunityIv = null;
        target.tabCommunityTv = null;
        target.tabCommunity = null;
        target.tabMineIv = null;
        target.tabMineTv = null;
        target.tabMine = null;
        target.mainTitleDivider = null;
        target.rlShareIv = null;
        target.publish = null;
        target.statusBar = null;
        target.rightButtons = null;
        target.mainTitleRl = null;
        target.tabFindLottie = null;
        target.tabCommunityLottie = null;
        target.tabMineLottie = null;
        target.tabGameLottie = null;
        target.tabGameLottieBig = null;

        // Removing each listener drops the anonymous listener that refers to the activity, then
        // the kept view is released too.
        mainSearchView.setOnClickListener(null);
        mainSearchView = null;
        mainPublishView.setOnClickListener(null);
        mainPublishView = null;
        mainMessageView.setOnClickListener(null);
        mainMessageView = null;
        mainDownloadView.setOnClickListener(null);
        mainDownloadView = null;
        tabIndexView.setOnClickListener(null);
        tabIndexView = null;
        tabFindView.setOnClickListener(null);
        tabFindView = null;
        tabGameView.setOnClickListener(null);
        tabGameView = null;
        tabCommunityView.setOnClickListener(null);
        tabCommunityView = null;
        tabMineView.setOnClickListener(null);
        tabMineView = null;

        // The base class unbinds last, after this class has cleared its own bindings.
        super.unbind();
    }
}
