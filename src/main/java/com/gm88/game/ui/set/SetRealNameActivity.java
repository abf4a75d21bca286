/*
 * Screen where a user submits a name and an ID number for real-name verification. initData checks
 * the cached user info. If both values are already stored, it shows them read-only and marks the
 * button as done. Otherwise it watches both inputs, so the submit button is enabled only while
 * both hold text. Submitting passes the raw text to RealNamePresenter, which answers through
 * onRealNameSuccess or onRealNameFailed; each answer shows a dialog kept in the shared dialog
 * field. Leaving asks for confirmation when no ID number is stored and something was typed.
 */
package com.gm88.game.ui.set;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.ui.set.presenter.RealNamePresenter;
import com.gm88.game.ui.set.view.SetRealNameView;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.DialogUtil;
import com.kate4.game.R;

public class SetRealNameActivity extends BaseActivityV2 implements TextWatcher, SetRealNameView {
    private RealNamePresenter presenter;

    @BindView(R.id.btn_protocol1)
    TextView btn_protocol1;
    @BindView(R.id.btn_protocol2)
    TextView btn_protocol2;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.edt_idaddress)
    EditText mEdtIdaddress;
    @BindView(R.id.txt_btn_submit)
    TextView txt_btn_submit;

    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this activity as its SetRealNameView, which is how the two result
        // callbacks below get called.
        presenter =new RealNamePresenter(this);
    }

    @Override
    public void initView() {
        setTitleText("实名认证");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both the ID name and the ID number must be non-empty for the user to count as verified.
        // With only one of them present, the form stays editable.
        if(!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getIdName())    && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getIdNumber())) {
            mEdtName.setText(UserManager.getInstance().getUserInfo().getIdName());
            mEdtIdaddress.setText(UserManager.getInstance().getUserInfo().getIdNumber());
            txt_btn_submit.setText("您已完成实名认证!");
            txt_btn_submit.setBackgroundResource(R.color.white);
            txt_btn_submit.setTextColor(getResources().getColor(R.color.colorPrimary));
            txt_btn_submit.setClickable(false);
            mEdtName.setEnabled(false);
            mEdtIdaddress.setEnabled(false);
        } else {
            // The watchers are attached only in the unverified branch, so on a verified screen
            // afterTextChanged never runs to re-enable the button.
            mEdtName.addTextChangedListener(this);
            mEdtIdaddress.addTextChangedListener(this);
        }
    }

    @OnClick(R.id.txt_btn_submit)
    void onClickSubmit(View view) {
        // Both values are passed exactly as typed, without trimming.
        presenter.submit(view, mEdtName.getText().toString(), mEdtIdaddress.getText().toString());
    }

    @OnClick(R.id.btn_protocol1)
    void btn_protocol1(View view) {
        ActivityNavigator.startWebView(this,"","https://m.portal.example/pages/serviceterms.html");
    }

    @OnClick(R.id.btn_protocol2)
    void btn_protocol2(View view) {
        ActivityNavigator.startWebView(this,"","https://m.portal.example/pages/privacy.html");
    }

    @Override
    public void onRealNameSuccess() {
        // The fields are refilled from UserManager rather than kept as typed, so the screen shows
        // what the cached user info holds when this callback runs.
        mEdtName.setEnabled(false);
        mEdtIdaddress.setEnabled(false);
        mEdtName.setText(UserManager.getInstance().getUserInfo().getIdName());
        mEdtIdaddress.setText(UserManager.getInstance().getUserInfo().getIdNumber());
        txt_btn_submit.setText("您已完成实名认证!");
        txt_btn_submit.setBackgroundResource(R.color.white);
        txt_btn_submit.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Removing the click listener and disabling the button stops any later tap from submitting
        // again.
        txt_btn_submit.setOnClickListener(null);
        txt_btn_submit.setEnabled(false);
        txt_btn_submit.setClickable(false);

        // Any dialog still open is dismissed before the field is overwritten, so at most one
        // result dialog is tracked. The OK handler then dismisses through the field, which by then
        // points to the new dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogUtil.showCustomDialog(ActivityStack.top(), "温馨提示", "恭喜，实名认证成功","确定",null,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        },null, R.layout.dialog_confirm_view2);
    }

    @Override
    public void onRealNameFailed(String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogUtil.showCustomDialog(ActivityStack.top(), "温馨提示", "抱歉，实名认证失败！\n请检查您的姓名及身份证号是否有误","确定",null,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        },null, R.layout.dialog_confirm_view2);
    }

    @Override
    protected void goBack() {
        // Confirmation is asked only when no ID number is stored and at least one field has text.
        // For example, an empty stored number with a typed name shows the dialog, while a verified
        // user or an empty form finishes right away.
        if( TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getIdNumber())&& (!TextUtils.isEmpty(mEdtIdaddress.getText()) || !TextUtils.isEmpty(mEdtName.getText()))) {
            // The first button only dismisses the dialog and keeps the user on the page; the
            // second button finishes the activity.
            dialog = DialogUtil.showCustomDialog(ActivityStack.top(), "温馨提示", "您的信息尚未填写完整\n确认离开此页面？","继续完善","离开",new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            },new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, R.layout.dialog_confirm_view2);

        } else {
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that the hardware back key goes through the same confirmation
        // as goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so an edit to either one re-checks both. The button is
        // enabled only when both have text.
        if (!TextUtils.isEmpty(mEdtIdaddress.getText()) && !TextUtils.isEmpty(mEdtName.getText())) {
            txt_btn_submit.setEnabled(true);
        } else {
            txt_btn_submit.setEnabled(false);
        }
    }

    @Override
    public int getLayoutResId(){
        return R.layout.realname;
    }
}
