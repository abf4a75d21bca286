/*
 * Looks up the views of a GameInfoActivityV2 layout by resource id, stores each in the matching
 * activity field, and attaches click handlers to seven of them; unbind later undoes all of this.
 * The constructor runs the base TabLayoutActivity2 binding before filling the fields here. unbind
 * clears the fields here before calling the base unbind, so the base binding is set up first and
 * released last. The seven clickable views are also kept in private fields of this object so their
 * listeners can be detached on unbind.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.views.DFProgress;
import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.gm88.v2.view.DownloadCountAnimView;
import com.gm88.v2.view.VideoView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

public class GameInfoActivityV2_ViewBinding extends TabLayoutActivity2_ViewBinding {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private GameInfoActivityV2 target;

    /**
     * Raw references to the seven views that received click listeners, held only so unbind can
     * remove those listeners; each is nulled once its listener is cleared.
     */
    private View viewGameInfoTitleBackBtn;
    private View viewGameInfoTitle;
    private View viewGameFirm;
    private View viewGameRankLl;
    private View viewGameInfoTitleShare;
    private View viewGameInfoTitleDownload;
    private View viewGameAttention;

    /**
     * Binds against the window's decor view, so every id below is searched for in the activity's
     * whole view tree.
     */
    @UiThread
    public GameInfoActivityV2_ViewBinding(GameInfoActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view. Every lookup below is required: a layout lacking any of
     * these ids, or holding one with a different widget type, makes ButterKnife throw an
     * IllegalStateException naming the field from the description string.
     */
    @UiThread
    public GameInfoActivityV2_ViewBinding(final GameInfoActivityV2 target, View source) {
        // The base binding runs first so the inherited tab views are in place before the fields of
        // this screen are filled.
        super(target, source);

        this.target = target;

        target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
        target.gameRateText = Utils.findRequiredViewAsType(source, R.id.game_rate_text, "field 'gameRateText'", TextView.class);
        target.gameRateText1 = Utils.findRequiredViewAsType(source, R.id.game_rate_text1, "field 'gameRateText1'", TextView.class);
        target.gameRateinfoLl = Utils.findRequiredViewAsType(source, R.id.game_rateinfo_ll, "field 'gameRateinfoLl'", LinearLayout.class);
        target.gameDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_download_count, "field 'gameDownloadCount'", TextView.class);
        target.gameDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_downloadBtn, "field 'gameDownloadBtn'", DFProgress.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // Click targets are fetched as plain views first and then cast for the field; the
        // description names both the field and the handler method, so an error message points at
        // either.
        View gameInfoTitleBackBtnView = Utils.findRequiredView(source, R.id.gameInfoTitleBackBtn, "field 'gameInfoTitleBackBtn' and method 'onViewClicked'");
        target.gameInfoTitleBackBtn = Utils.castView(gameInfoTitleBackBtnView, R.id.gameInfoTitleBackBtn, "field 'gameInfoTitleBackBtn'", ImageView.class);
        viewGameInfoTitleBackBtn = gameInfoTitleBackBtnView;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view
        // until the current click has been handed back to the main loop, so a double tap does not
        // start the same action twice.
        viewGameInfoTitleBackBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The back button, title bar, firm label, rank row, share entry and download entry
                // all land in the same onViewClicked, which must tell them apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.gameInfoTitleGameName = Utils.findRequiredViewAsType(source, R.id.gameInfoTitleGameName, "field 'gameInfoTitleGameName'", TextView.class);
        View gameInfoTitleView = Utils.findRequiredView(source, R.id.gameInfoTitle, "field 'gameInfoTitle' and method 'onViewClicked'");
        target.gameInfoTitle = Utils.castView(gameInfoTitleView, R.id.gameInfoTitle, "field 'gameInfoTitle'", LinearLayout.class);
        viewGameInfoTitle = gameInfoTitleView;
        viewGameInfoTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two are bound as plain View with no cast, so any widget type with these ids is
        // accepted.
        target.game_video_Rl = Utils.findRequiredView(source, R.id.game_video_Rl, "field 'game_video_Rl'");
        target.game_video_Rl_replace = Utils.findRequiredView(source, R.id.game_video_Rl_replace, "field 'game_video_Rl_replace'");
        target.gameTags = Utils.findRequiredViewAsType(source, R.id.game_tags, "field 'gameTags'", FlexboxLayout.class);
        target.gameVideo = Utils.findRequiredViewAsType(source, R.id.game_video, "field 'gameVideo'", VideoView.class);
        target.gameinfoLl11 = Utils.findRequiredViewAsType(source, R.id.gameinfo_ll11, "field 'gameinfoLl11'", LinearLayout.class);
        target.gameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", ImageView.class);
        View gameFirmView = Utils.findRequiredView(source, R.id.game_firm, "field 'gameFirm' and method 'onViewClicked'");
        target.gameFirm = Utils.castView(gameFirmView, R.id.game_firm, "field 'gameFirm'", TextView.class);
        viewGameFirm = gameFirmView;
        viewGameFirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.game_rank_name = Utils.findRequiredViewAsType(source, R.id.game_rank_name, "field 'game_rank_name'", TextView.class);
        View gameRankLlView = Utils.findRequiredView(source, R.id.game_rank_ll, "field 'game_rank_ll' and method 'onViewClicked'");
        target.game_rank_ll = Utils.castView(gameRankLlView, R.id.game_rank_ll, "field 'game_rank_ll'", LinearLayout.class);
        viewGameRankLl = gameRankLlView;
        viewGameRankLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rootLL = Utils.findRequiredViewAsType(source, R.id.rootLL, "field 'rootLL'", LinearLayout.class);
        View gameInfoTitleShareView = Utils.findRequiredView(source, R.id.game_info_title_share, "field 'gameInfoTitleShare' and method 'onViewClicked'");
        target.gameInfoTitleShare = Utils.castView(gameInfoTitleShareView, R.id.game_info_title_share, "field 'gameInfoTitleShare'", RelativeLayout.class);
        viewGameInfoTitleShare = gameInfoTitleShareView;
        viewGameInfoTitleShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.gameInfoTitleDownloadCount = Utils.findRequiredViewAsType(source, R.id.game_info_title_download_count, "field 'gameInfoTitleDownloadCount'", TextView.class);
        // The id game_info_title_download_iv feeds the field downloadCountAnimViewInGameInfo; the
        // layout must declare that id as a DownloadCountAnimView or the cast fails.
        target.downloadCountAnimViewInGameInfo = Utils.findRequiredViewAsType(source, R.id.game_info_title_download_iv, "field 'downloadCountAnimViewInGameInfo'", DownloadCountAnimView.class);
        View gameInfoTitleDownloadView = Utils.findRequiredView(source, R.id.game_info_title_download, "field 'gameInfoTitleDownload' and method 'onViewClicked'");
        target.gameInfoTitleDownload = Utils.castView(gameInfoTitleDownloadView, R.id.game_info_title_download, "field 'gameInfoTitleDownload'", RelativeLayout.class);
        viewGameInfoTitleDownload = gameInfoTitleDownloadView;
        viewGameInfoTitleDownload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.gameAttentionIv = Utils.findRequiredViewAsType(source, R.id.game_attention_iv, "field 'gameAttentionIv'", ImageView.class);
        target.gameAttentionTv = Utils.findRequiredViewAsType(source, R.id.game_attention_tv, "field 'gameAttentionTv'", TextView.class);
        // Unlike the other six click targets, this one calls onGameAttentionClicked without
        // passing the clicked view.
        View gameAttentionView = Utils.findRequiredView(source, R.id.game_attention, "field 'gameAttention' and method 'onGameAttentionClicked'");
        target.gameAttention = Utils.castView(gameAttentionView, R.id.game_attention, "field 'gameAttention'", LinearLayout.class);
        viewGameAttention = gameAttentionView;
        viewGameAttention.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGameAttentionClicked();
            }
        });
        target.gameInfoMiddleRl = Utils.findRequiredViewAsType(source, R.id.game_info_middle_rl, "field 'gameInfoMiddleRl'", LinearLayout.class);
    }

    /**
     * Clears every field set in the constructor and detaches the seven listeners; a second call
     * throws because the first leaves target null.
     */
    @Override
    public void unbind() {
        GameInfoActivityV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gameName = null;
        target.gameRateText = null;
        target.gameRateText1 = null;
        target.gameRateinfoLl = null;
        target.gameDownloadCount = null;
        target.gameDownloadBtn = null;
        target.tabLayout = null;
        target.gameInfoTitleBackBtn = null;
        target.gameInfoTitleGameName = null;
        target.gameInfoTitle = null;
        target.game_video_Rl = null;
        target.game_video_Rl_replace = null;
        target.gameTags = null;
        target.gameVideo = null;
        target.gameinfoLl11 = null;
        target.gameIcon = null;
        target.gameFirm = null;
        target.game_rank_name = null;
        target.game_rank_ll = null;
        target.rootLL = null;
        target.gameInfoTitleShare = null;
        target.gameInfoTitleDownloadCount = null;
        target.downloadCountAnimViewInGameInfo = null;
        target.gameInfoTitleDownload = null;
        target.gameAttentionIv = null;
        target.gameAttentionTv = null;
        target.gameAttention = null;
        target.gameInfoMiddleRl = null;

        // Removing the listeners drops the anonymous handlers that capture the activity, so these
        // views no longer keep it reachable after unbind.
        viewGameInfoTitleBackBtn.setOnClickListener(null);
        viewGameInfoTitleBackBtn = null;
        viewGameInfoTitle.setOnClickListener(null);
        viewGameInfoTitle = null;
        viewGameFirm.setOnClickListener(null);
        viewGameFirm = null;
        viewGameRankLl.setOnClickListener(null);
        viewGameRankLl = null;
        viewGameInfoTitleShare.setOnClickListener(null);
        viewGameInfoTitleShare = null;
        viewGameInfoTitleDownload.setOnClickListener(null);
        viewGameInfoTitleDownload = null;
        viewGameAttention.setOnClickListener(null);
        viewGameAttention = null;

        // Base bindings are released last, the reverse of the constructor order.
        super.unbind();
    }
}
