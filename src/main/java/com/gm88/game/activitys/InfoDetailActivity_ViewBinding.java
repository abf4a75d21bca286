/*
 * Connects InfoDetailActivity's annotated view fields and click methods to its layout. The
 * constructor looks up each required view by id and assigns it to the target's field. It attaches
 * debounced click listeners that call onClickGmae and onViewClicked. unbind reverses all of this
 * once: it nulls the fields, detaches the two listeners and then lets the base binding clean up.
 */
package com.gm88.game.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.views.DFProgress;
import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class InfoDetailActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private InfoDetailActivity target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * target's fields are nulled.
     */
    private View viewGameItem;

    private View viewInfoDianzanLl;

    @UiThread
    public InfoDetailActivity_ViewBinding(InfoDetailActivity target) {
        // Binds against the activity's decor view, so every id is searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InfoDetailActivity_ViewBinding(final InfoDetailActivity target, View source) {
        // The base binding runs first, so fields of the base class are set before this class's
        // fields.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted text names the field in that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.info_detail_webview, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.layout_game_item, "field 'mGameItem' and method 'onClickGmae'");
        target.mGameItem = view;
        viewGameItem = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, which stops double-tap launches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGmae();
            }
        });
        target.mImgGameIcon = Utils.findRequiredViewAsType(source, R.id.img_game, "field 'mImgGameIcon'", ImageView.class);
        target.mTxtGameName = Utils.findRequiredViewAsType(source, R.id.txt_game_name, "field 'mTxtGameName'", TextView.class);
        target.mTxtGameSize = Utils.findRequiredViewAsType(source, R.id.txt_game_preview, "field 'mTxtGameSize'", TextView.class);
        target.txtInfoTitle = Utils.findRequiredViewAsType(source, R.id.txt_info_title, "field 'txtInfoTitle'", TextView.class);
        target.mBtnDownload = Utils.findRequiredViewAsType(source, R.id.txt_download_btn, "field 'mBtnDownload'", DFProgress.class);
        target.infoDianzanIv = Utils.findRequiredViewAsType(source, R.id.info_dianzan_iv, "field 'infoDianzanIv'", ImageView.class);
        target.infoDianzanCountTv = Utils.findRequiredViewAsType(source, R.id.info_dianzan_count_tv, "field 'infoDianzanCountTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.info_dianzan_ll, "field 'infoDianzanLl' and method 'onViewClicked'");
        // The view is fetched once and then cast, so the same instance serves both as the field
        // and as the click source.
        target.infoDianzanLl = Utils.castView(view, R.id.info_dianzan_ll, "field 'infoDianzanLl'", LinearLayout.class);
        viewInfoDianzanLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.infoOtherTitle = Utils.findRequiredViewAsType(source, R.id.info_other_title, "field 'infoOtherTitle'", TextView.class);
        target.infoOtherRecycleView = Utils.findRequiredViewAsType(source, R.id.info_other_recycleView, "field 'infoOtherRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InfoDetailActivity target = this.target;
        // A second unbind fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mGameItem = null;
        target.mImgGameIcon = null;
        target.mTxtGameName = null;
        target.mTxtGameSize = null;
        target.txtInfoTitle = null;
        target.mBtnDownload = null;
        target.infoDianzanIv = null;
        target.infoDianzanCountTv = null;
        target.infoDianzanLl = null;
        target.infoOtherTitle = null;
        target.infoOtherRecycleView = null;

        // Listeners are detached so the views no longer hold references to the activity after it
        // is unbound.
        viewGameItem.setOnClickListener(null);
        viewGameItem = null;
        viewInfoDianzanLl.setOnClickListener(null);
        viewInfoDianzanLl = null;

        // The base class is unbound last, after this class has released its own views.
        super.unbind();
    }
}
