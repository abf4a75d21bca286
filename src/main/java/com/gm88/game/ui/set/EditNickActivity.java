/*
 * Lets the user edit their nickname. The bundle supplies the current nickname, which prefills the
 * field and marks unsaved edits, and an optional change id forwarded as "reChangeId". Saving
 * rejects an empty field or a width over 16, then sends "user_name" through UserManager.editUser;
 * success exits with a toast and posts a ProfileFieldFilter event for "name". Back presses go
 * through goBack, which asks before discarding changes.
 */
package com.gm88.game.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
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

public class EditNickActivity extends BaseActivityV2 {

    @BindView(value = R.id.nick_et)
    EditText nickEt;

    String originalNick;
    /**
     * From bundle key "STRING1"; sent only when non-empty.
     */
    private String changeId;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        originalNick=bundle.getString("STRING");
        changeId=bundle.getString("STRING1");
        return super.checkBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty or null original leaves the field as laid out; otherwise the cursor goes to its
        // end.
        if(!TextUtils.isEmpty(originalNick)){
            nickEt.setText(originalNick);
            nickEt.setSelection(originalNick.length());
        }
        showKeyboardDelayed(nickEt,100);
    }

    @Override
    protected void goBack() {
        hideKeyboard();
        // Confirmation appears only for a non-empty field that differs from the original; clearing
        // the field entirely exits silently.
        if(nickEt.getText().length()>0&&!nickEt.getText().toString().equals(originalNick)){
            ConfirmActionWindow tipWindow=
                    new ConfirmActionWindow(activity, "提示", "昵称尚未保存，\n确定放弃修改吗？", "放弃", "取消", new ConfirmActionWindow.ActionListener() {
                        @Override
                        public void onAction(String actionType) {
                            // Left is the discard button and finishes; right is cancel and keeps
                            // the screen open.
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
        // Returning true consumes back, so it cannot bypass the discard check.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        // Hides the download area and adds a save button to the title bar.
        rlDownload.setVisibility(View.GONE);
        setTitleText("修改昵称");
        TextView saveTv=(TextView) LayoutInflater.from(activity).inflate( R.layout.view_textview_rightbtn,null);
        saveTv.setText("保 存");
        saveTv.setTextColor(getResources().getColor(R.color.white));
        saveTv.setBackgroundResource(R.drawable.bg_primary_corner4);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first, so the width test only sees non-empty names.
                if(TextUtils.isEmpty(nickEt.getText())){
                    ToastUtils.showToast("昵称不能为空,请重试!");
                    return;
                }
                // Width, not length, comes from CommonUtils.getCharWidth; the toast equates 16 to
                // 8 Chinese characters or 16 letters, so a width of 17 is refused without a
                // request.
                if(CommonUtils.getCharWidth(nickEt.getText().toString())>16){
                    ToastUtils.showToast("昵称过长(8个汉字或者16个字母)，请重试！");
                    return;
                }

                Map<String,String> params = new HashMap<>();
                params.put("user_name",nickEt.getText().toString());
                // reChangeId is added only when a change id arrived, so a plain edit sends just
                // user_name.
                if(!TextUtils.isEmpty(changeId)){
                    params.put("reChangeId",changeId);
                }

                UserManager.getInstance().editUser(params, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o, Object... objects) {
                        showToastAndExit("保存成功");
                        // Posted after requesting exit, so listeners learn that the name field
                        // changed.
                        EventBus.getDefault().post(new ProfileFieldFilter("name"));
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
        return R.layout.activity_edit_nick;
    }
}
