/*
 * Offers two fixed sub-board choices, tv1 and tv2; tapping one returns its text to the caller
 * under the STRING extra with RESULT_OK and finishes. The views and click handler are wired by the
 * ViewBinding class.
 */
package com.gm88.v2.activity.community;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.v2.base.BaseActivityV2;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

public class ChooseBbsSubPlateActivity extends BaseActivityV2 {

    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;

    /**
     * Request code callers can use when starting this screen for a result.
     */
    public static final int CHOOSE_SUB_PLATE_REQUEST_CODE = 102;

    @Override
    protected void initData() {
        super.initData();
        setTitleText("选择子板块");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // shouldSetStatusBar returns true here, so the status bar is always styled before the
        // title bar background is set.
        if (shouldSetStatusBar()){
            ImmersionBar.with(this)
                    .a(R.color.v2TitleBar)
                    .b(true)
                    .c(true).init();
        }

        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }


    @OnClick({R.id.tv1, R.id.tv2})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // The binding routes only tv1 and tv2 to this handler, so one case always fills STRING.
        switch (view.getId()) {
            case R.id.tv1:
                intent.putExtra("STRING", tv1.getText().toString());
                break;
            case R.id.tv2:
                intent.putExtra("STRING", tv2.getText().toString());
                break;
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_choose_cub_plate;
    }
}
