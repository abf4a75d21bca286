/*
 * Lets the user edit their signature text. The original value arrives in the bundle, prefills the
 * field and is the baseline for spotting unsaved edits when leaving. A text watcher shows the
 * current width out of 40, in red past the limit, and the title-bar save button rejects anything
 * wider before sending the text as "intro" through UserManager.editUser. On success it exits with
 * a toast and posts a ProfileFieldFilter event for "intro"; the back key goes through goBack's
 * discard confirmation.
 */
package com.gm88.game.ui.set;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.ui.ResultCallback;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.window.ConfirmActionWindow;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditIntroActivity extends BaseActivityV2 {

    @BindView(value = R.id.intro_et)
    EditText introEt;
    @BindView(value = R.id.intro_count)
    TextView introCount;

    String originalIntro;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // Key "STRING" may be absent; a null original is handled by both TextUtils.isEmpty and the
        // equals check in goBack.
        originalIntro=bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        introEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts width with CommonUtils.getCharWidth rather than string length, matching
                // the save check; the save toast equates 40 to 20 Chinese characters or 40
                // letters. A width of 41 shows "41/40" in red, while exactly 40 stays in the
                // normal colour.
                int length = CommonUtils.getCharWidth(s.toString());
                introCount.setText(length+"/40");
                if(length>40){
                    introCount.setTextColor(getResources().getColor(R.color.red));
                }else{
                    introCount.setTextColor(getResources().getColor(R.color.v2_text_color_third));
                }
            }
        });

        if(!TextUtils.isEmpty(originalIntro)){
            // setText fires the watcher, so the counter is correct from the start; the cursor is
            // then moved to the end.
            introEt.setText(originalIntro);
            introEt.setSelection(originalIntro.length());
        }
        showKeyboardDelayed(introEt,100);
    }

    @Override
    protected void goBack() {
        hideKeyboard();
        // Asks only when the field is non-empty and differs from the original; a field cleared to
        // empty exits without asking.
        if(introEt.getText().length()>0&&!introEt.getText().toString().equals(originalIntro)){
            ConfirmActionWindow tipWindow=
                    new ConfirmActionWindow(activity, "提示", "签名尚未保存，\n确定放弃修改吗？", "放弃", "取消", new ConfirmActionWindow.ActionListener() {
                        @Override
                        public void onAction(String actionType) {
                            // The left action is the discard button and closes the screen; the
                            // right one, cancel, leaves the user editing.
                            if(actionType.equals("action_left")){
                                finish();
                            }else if(actionType.equals("action_right")){
                            }
                        }
                    });
            tipWindow.getPopupWindow().showAtLocation(getContentRoot(), Gravity.BOTTOM, 0, 0);
        }else{
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it always passes through the discard check instead of finishing
        // directly.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
        setTitleText("修改签名");
        TextView saveTv=(TextView) LayoutInflater.from(activity).inflate( R.layout.view_textview_rightbtn,null);
        saveTv.setText("保 存");
        saveTv.setTextColor(getResources().getColor(R.color.white));
        saveTv.setBackgroundResource(R.drawable.bg_primary_corner4);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Over-wide text is rejected locally and no request is sent; the user sees the
                // same limit the counter shows.
                if(CommonUtils.getCharWidth(introEt.getText().toString())>40){
                    ToastUtils.showToast("签名过长(20个汉字或者40个字母)，请重试！");
                    return;
                }

                Map<String,String> params = new HashMap<>();
                params.put("intro",introEt.getText().toString());

                UserManager.getInstance().editUser(params, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o, Object... objects) {
                        showToastAndExit("保存成功");
                        EventBus.getDefault().post(new ProfileFieldFilter("intro"));
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtils.showToast(e);
                    }

                    @Override
                    public void onNetworkError() {
                        ToastUtils.showToast("网络连接失败");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
        addRightBtn(saveTv);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_intro;
    }
}
