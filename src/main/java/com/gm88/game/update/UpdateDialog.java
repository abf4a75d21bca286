/*
 * Prompts for a newer app build and can download it through an embedded AppUpdateDFProgress. The
 * download is modelled as a pseudo game with the fixed id updateGameId, so the shared download
 * manager, local database and install flow handle it. A forced update hides cancel and close,
 * becomes non-cancelable and binds the progress bar at once. An optional update binds the bar only
 * when the update button is pressed. A given WindowCallback is told when the dialog is created and
 * when it stops.
 */
package com.gm88.game.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.UpdateBean;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.task.WindowCallback;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.DownloadInfo;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "com.gm88.game.update.a";

    private WindowCallback listener;
    /**
     * This is the fixed id of the update's download record, stored as the string "-100".
     */
    public static int updateGameId = -100;
    public static String updatePackageName = "com.kate4.game.update";
    private Activity activity;
    private TextView tipsView;
    private TextView cancelButton;
    private TextView updateButton;
    private UpdateBean updateBean;
    private TextView versionView;
    private LinearLayout normalUpdateLayout;
    private AppUpdateDFProgress progressView;
    private View dividerLine;
    private ImageView closeView;
    private long createdAt;

    public UpdateDialog(Context context, UpdateBean bean, WindowCallback listener) {
        super(context, R.style.gm_dialog);
        this.listener = listener;
        bindUpdate(context, bean);
    }

    private void bindUpdate(Context context, UpdateBean bean) {
        // The context must be an Activity, since it supplies the window size and the inflater.
        this.activity = (Activity) context;
        updateBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        WindowManager wm3 = activity.getWindowManager();
        Point point = new Point();
        wm3.getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // The width is 74.2% of the screen width, truncated; a 1080-pixel display gives 801.
        params.width = (int) ((int) point.x * 0.742);
        getWindow().setAttributes(params);

        createdAt = System.currentTimeMillis();

        if (listener != null) {
            listener.onWindowShown();
        }
    }

    private void initViews() {
        LayoutInflater flt = LayoutInflater.from(activity);
        View updateView = flt.inflate(R.layout.dialog_game_update, null);
        tipsView = (TextView) updateView.findViewById(R.id.updateTips);
        HtmlUtils.setHtmlText(updateBean.getUpgrade_tips(), tipsView);
        cancelButton = (TextView) updateView.findViewById(R.id.cancel);
        updateButton = (TextView) updateView.findViewById(R.id.update);
        dividerLine = updateView.findViewById(R.id.divider_line);
        versionView = (TextView) updateView.findViewById(R.id.versionName);
        closeView = (ImageView) updateView.findViewById(R.id.close);
        progressView = (AppUpdateDFProgress) updateView.findViewById(R.id.force_update);
        normalUpdateLayout = (LinearLayout) updateView.findViewById(R.id.normal_update_ll);

        cancelButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        updateButton.setOnClickListener(this);

        setContentView(updateView);

        if (updateBean.isForce_update()) {
            // The value is always false inside this branch, so neither back nor an outside tap can
            // close a forced update.
            setCancelable(!updateBean.isForce_update());
            normalUpdateLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);
            startForceUpdate();
        }

        versionView.setText("v" + updateBean.getVersion_name());
    }

    private void startForceUpdate() {
        DownloadInfo downInfo = LocalDatabases.GameDao.getGameById(activity, updateGameId + "");
        if (downInfo != null) {
            // A stored record whose URL differs from the new download URL belongs to another
            // build, so it is deleted rather than reused.
            if (!updateBean.getDown_url().equals(downInfo.getUrl())) {
                LocalDatabases.GameDao.delete(activity, downInfo, false);
            }
        }
        GameDetail gdi = new GameDetail();
        gdi.setDown_url(updateBean.getDown_url());
        gdi.setPackage_name(updatePackageName);
        gdi.setGame_id(updateGameId + "");
        gdi.setGame_type(0);
        gdi.setVersionCode(updateBean.getVersion_code());
        // The name comes from an MD5 of the URL, so each distinct download URL gets its own name.
        gdi.setGame_name("kate4_" + CommonUtils.md5(updateBean.getDown_url()));
        gdi.setGame_status("1");
        // game_desc carries the force flag as the string true or false.
        gdi.setGame_desc("" + updateBean.isForce_update());

        // bindGame reads any surviving record from the database and registers a download observer.
        // The hint replaces the label while no record exists.
        progressView.bindGame(gdi, "立即更新");
    }



    @Override
    protected void onStop() {
        super.onStop();

        if (listener != null) {
            listener.onWindowDismissed();
        }
    }

    @Override
    public void onClick(View v) {
        ViewUtils.markUserActive();
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel suppresses automatic prompts for this version only; close dismisses
                // without touching the flag.
                PrefsUtil.putBoolean("version_update_need_hint_" + updateBean.getVersion_name(), false);
                dismiss();
                break;
            case R.id.close:
                this.dismiss();
                break;
            case R.id.update:
                normalUpdateLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);

                startForceUpdate();
                // A simulated tap on the freshly bound bar starts the download, or runs the
                // existing record's action, without a second click.
                progressView.onClick(progressView);
        }
    }
}
