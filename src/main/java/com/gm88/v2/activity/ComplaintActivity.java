/*
 * Lets the user report an object. The object id and type come from the launch bundle, and the user
 * ticks one or more of five reason boxes. The commit button then posts the chosen reasons as one
 * comma-separated string to the forum.postreport request, and once the server accepts it a success
 * toast is shown and the screen closes.
 */
package com.gm88.v2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.Map;

public class ComplaintActivity extends BaseActivityV2 {

    String objectId;
    String type;

    @BindView(R.id.rl_download)
    RelativeLayout rlDownload;
    @BindView(R.id.txt_title_v2)
    TextView txtTitleV2;
    @BindView(R.id.complaint_1)
    CheckBox complaint1;
    @BindView(R.id.complaint_2)
    CheckBox complaint2;
    @BindView(R.id.complaint_3)
    CheckBox complaint3;
    @BindView(R.id.complaint_4)
    CheckBox complaint4;
    @BindView(R.id.complaint_5)
    CheckBox complaint5;
    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.complaint_commit)
    TextView complaintCommit;
    String reasons;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initView() {
        setTitleText("投诉");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // The object id and type are read from the STRING and STRING1 keys before the base check
        // runs, and they are sent unchanged with the report.
        objectId = bundle.getString("STRING");
        type = bundle.getString("STRING1");
        return super.checkBundle(bundle);
    }

    @OnClick(R.id.complaint_commit)
    public void onViewClicked() {
        // At least one box must be ticked. This guard ensures the leading-comma trim below always
        // has a character to drop.
        if (!complaint1.isChecked() && !complaint2.isChecked() && !complaint3.isChecked() &&
                !complaint4.isChecked() && !complaint5.isChecked()) {
            ToastUtils.showToast("必须选择一项内容");
            return;
        }

        Map<String, String> params = AppUtils.buildAuthParams("forum.postreport");
        params.put("objectid", objectId);
        params.put("type", type);

        // Each ticked box appends a comma and its trimmed label. For example, with only boxes 2
        // and 4 ticked and labels A and B, reasons becomes ",A,B", and then "A,B" once the first
        // character is removed.
        reasons = "";
        if (complaint1.isChecked()) {
            reasons += "," + complaint1.getText().toString().trim();
        }
        if (complaint2.isChecked()) {
            reasons += "," + complaint2.getText().toString().trim();
        }
        if (complaint3.isChecked()) {
            reasons += "," + complaint3.getText().toString().trim();
        }
        if (complaint4.isChecked()) {
            reasons += "," + complaint4.getText().toString().trim();
        }
        if (complaint5.isChecked()) {

            reasons += "," + complaint5.getText().toString().trim();
        }
        reasons = reasons.substring(1);
        params.put("reason", reasons);
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {

            // Only success is handled here. Errors fall through to ActivitySubscriber, which shows
            // a toast and leaves the screen open.
            @Override
            public void onNext(Object o) {
                ToastUtils.showToast("投诉成功");
                finish();
            }

        }, params);
    }
}
