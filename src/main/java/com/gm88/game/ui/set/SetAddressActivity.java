/*
 * Edits the user's contact name, phone, region and street address. Fields are prefilled from
 * UserManager's user info, the region row opens a RegionPicker whose choice replaces the area
 * text, and the right title button sends all four values through UserManager.editUser. On success
 * the screen finishes with RESULT_OK; errors only show a toast and keep the screen open.
 */
package com.gm88.game.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.BaseActivity;
import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.ui.ResultCallback;
import com.gm88.game.ui.set.region.RegionPicker;
import com.gm88.game.ui.user.UserManager;
import com.kate4.game.R;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SetAddressActivity extends BaseActivity{

    private RegionPicker regionPicker;
    @BindView(R.id.edt_name)
    EditText mEdtContactName;
    @BindView(R.id.edt_phone)
    EditText mEdtContactPhone;
    @BindView(R.id.txt_area)
    TextView mTxtArea;
    @BindView(R.id.edt_address)
    EditText mEdtAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is set up before any region click can reach it; fillUserInfo writes into the
        // bound views, so it relies on them being bound once super.onCreate returns.
        regionPicker=new RegionPicker();
        regionPicker.init();
        fillUserInfo();
    }

    /**
     * 填充用户个人信息
     */
    private void fillUserInfo() {
        BnUserInfo info = UserManager.getInstance().getUserInfo();
        // No user info leaves every field as laid out.
        if(info==null){
            return;
        }

        mEdtContactName.setText(info.getContactPerson());
        mEdtContactPhone.setText(info.getContactPhone());
        mTxtArea.setText(info.getRegions());
        mEdtAddress.setText(info.getAddress());
    }

    @Override
    public void initView() {
        setTitle(R.string.set_edti_address);
        setRightTitle(R.string.save);
        setLeftIcon(R.drawable.ic_sign_back);
    }

    @Override
    public void onTitleLeftClick(View v) {
        // The left title finishes without saving or asking.
        finish();
    }

    @Override
    public void onTitleRightClick(View v) {
        // All four fields are always sent, empty strings included, under keys linkman, tel,
        // regions and address.
        Map<String,String> params = new HashMap<>();
        //保存用户信息
        params.put("linkman",mEdtContactName.getText().toString());
        params.put("tel",mEdtContactPhone.getText().toString());
        params.put("regions",mTxtArea.getText().toString());
        params.put("address",mEdtAddress.getText().toString());

        UserManager.getInstance().editUser(params, new ResultCallback() {
            @Override
            public void onSuccess(Object o, Object... objects) {
                // Result and finish are posted to the UI thread, so they work whichever thread
                // delivers onSuccess.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onError(String e) {
                ToastUtils.showToast(e);
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showToast("network is wrong");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick(R.id.layout_set_regions)
    void onClickRegions(View v){
        // The keyboard is hidden first so it does not cover the picker.
        KeyboardUtils.hideSoftInput(this);
        regionPicker.show(this, new RegionPicker.RegionListener() {
            @Override
            public void onSelected(String regiionRs) {
                LogUtils.logVerbose(className,"regiions:"+regiionRs);
                // The chosen string replaces the area text and is later saved as "regions".
                mTxtArea.setText(regiionRs);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_address;
    }
}
