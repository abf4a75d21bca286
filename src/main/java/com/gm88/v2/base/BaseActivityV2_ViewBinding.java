/*
 * Binds BaseActivityV2's title bar. The constructor finds each required view under the source
 * view, casts it to its field's type and stores it on the target; for six of them it also attaches
 * a debouncing click listener that calls the matching handler. Those six views are kept here so
 * unbind can remove their listeners. unbind nulls every bound field and every kept view, and a
 * second call throws. ButterKnife.bind(this) in BaseActivityV2.onCreate reaches this class by its
 * naming convention, after setContentView.
 */
package com.gm88.v2.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.DownloadCountAnimView;
import com.kate4.game.R;

public class BaseActivityV2_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
     */
    private BaseActivityV2 target;

    /**
     * Views that carry click listeners, kept so unbind can remove the listeners separately from
     * clearing the target's fields.
     */
    private View viewImgTitleLeftV2;

    private View viewRlMessage;

    private View viewRlDownload;

    private View viewRlShare;

    private View viewRightTitle;

    private View viewRightTitleIv;

    @UiThread
    public BaseActivityV2_ViewBinding(BaseActivityV2 target) {
        // Searches the whole window from the decor view, which contains the layout set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivityV2_ViewBinding(final BaseActivityV2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.img_title_left_v2, "field 'imgTitleLeftV2' and method 'onTitleLeftClick'");
        // castView checks that the found view is an ImageView and throws, naming the field, if it
        // is not.
        target.imgTitleLeftV2 = Utils.castView(view, R.id.img_title_left_v2, "field 'imgTitleLeftV2'", ImageView.class);
        viewImgTitleLeftV2 = view;
        // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so
        // rapid repeat taps do not call the handler again and again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleLeftClick(v);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check for views that need no
        // listener.
        target.rlMessageCount = Utils.findRequiredViewAsType(source, R.id.rl_message_count, "field 'rlMessageCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onMessageV2Click'");
        target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
        viewRlMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageV2Click(v);
            }
        });
        target.rlLeftLayoutV2 = Utils.findRequiredViewAsType(source, R.id.rl_left_layout_v2, "field 'rlLeftLayoutV2'", RelativeLayout.class);
        target.downloadAnimView = Utils.findRequiredViewAsType(source, R.id.downloadAnimView, "field 'downloadAnimView'", DownloadCountAnimView.class);
        target.llRightLayoutSearch = Utils.findRequiredViewAsType(source, R.id.ll_right_layout_search, "field 'llRightLayoutSearch'", ImageView.class);
        target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
        target.rlDownloadCount = Utils.findRequiredViewAsType(source, R.id.rl_download_count, "field 'rlDownloadCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_download, "field 'rlDownload' and method 'onDownloadV2Click'");
        target.rlDownload = Utils.castView(view, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
        viewRlDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownloadV2Click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onShareV2Click'");
        target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        viewRlShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareV2Click(v);
            }
        });
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.txtTitleV2 = Utils.findRequiredViewAsType(source, R.id.txt_title_v2, "field 'txtTitleV2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rightTitle, "field 'rightTitle' and method 'onRightTitleClick'");
        target.rightTitle = Utils.castView(view, R.id.rightTitle, "field 'rightTitle'", TextView.class);
        viewRightTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightTitleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rightTitleIv, "field 'rightTitleIv' and method 'onRightTitleIvClick'");
        target.rightTitleIv = Utils.castView(view, R.id.rightTitleIv, "field 'rightTitleIv'", ImageView.class);
        viewRightTitleIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightTitleIvClick(v);
            }
        });
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        // Bound as a plain View, so no cast is needed.
        target.titleBottomLine = Utils.findRequiredView(source, R.id.title_bottom_line, "field 'titleBottomLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and then cleared first, so any later unbind throws the exception above.
        BaseActivityV2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the target's title fields are null, and BaseActivityV2 helpers that guard on
        // them return early.
        target.imgTitleLeftV2 = null;
        target.rlMessageCount = null;
        target.rlMessage = null;
        target.rlLeftLayoutV2 = null;
        target.downloadAnimView = null;
        target.llRightLayoutSearch = null;
        target.llRightLayout = null;
        target.rlDownloadCount = null;
        target.rlDownload = null;
        target.rlShare = null;
        target.llSearch = null;
        target.txtTitleV2 = null;
        target.rightTitle = null;
        target.rightTitleIv = null;
        target.layoutTitle = null;
        target.titleBottomLine = null;

        // Removing the listeners drops the anonymous listeners, which hold the target activity.
        viewImgTitleLeftV2.setOnClickListener(null);
        viewImgTitleLeftV2 = null;
        viewRlMessage.setOnClickListener(null);
        viewRlMessage = null;
        viewRlDownload.setOnClickListener(null);
        viewRlDownload = null;
        viewRlShare.setOnClickListener(null);
        viewRlShare = null;
        viewRightTitle.setOnClickListener(null);
        viewRightTitle = null;
        viewRightTitleIv.setOnClickListener(null);
        viewRightTitleIv = null;
    }
}
