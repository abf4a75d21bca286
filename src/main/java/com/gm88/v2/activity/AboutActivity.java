/*
 * Shows the about screen: it hides the download bar, sets the title, and sends four clickable rows
 * to one click handler. That handler either copies an account name to the clipboard and confirms
 * it with a toast, or opens one of two web pages in the in-app web view.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

public class AboutActivity extends BaseActivityV2 {

    @BindView(R.id.layout_wx_account)
    RelativeLayout layoutWxAccount;
    @BindView(R.id.layout_btn_protocol1)
    RelativeLayout layoutBtnProtocol1;
    @BindView(R.id.layout_btn_protocol2)
    RelativeLayout layoutBtnProtocol2;

    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
        setTitleText("关于星辰乐园");

    }

    /**
     * The binding class attaches this handler to all four rows, and the switch picks the action
     * from the clicked view's id. The dy-account row has no bound field, only this click.
     */
    @OnClick({R.id.layout_wx_account, R.id.layout_dy_account, R.id.layout_btn_protocol1, R.id.layout_btn_protocol2})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.layout_wx_account:
                AppUtils.copyToClipboard(SampleApplication.getAppContext(),"星辰乐园","STARPARKAPP");
                ToastUtils.showToast("“STARPARKAPP”已复制");
                break;
            case R.id.layout_dy_account:
                AppUtils.copyToClipboard(SampleApplication.getAppContext(),"星辰乐园","STARPARK");
                ToastUtils.showToast("“STARPARK”已复制");
                break;
            case R.id.layout_btn_protocol1:
                ActivityNavigator.startWebView(this,"","https://m.app.example/pages/serviceterms.html");
                break;
            case R.id.layout_btn_protocol2:
                ActivityNavigator.startWebView(this,"","https://m.app.example/pages/privacy.html");
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }
}
