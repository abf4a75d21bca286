/*
 * Shows one system message's title, relative time and content. onCreate uses a SystemMessage
 * passed in the intent under "BEAN" when one is present. Otherwise it requests the message by the
 * id extra and fills the views when the response arrives.
 */
package com.gm88.game.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.gm88.game.BaseActivity;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.NumberUtils;
import com.kate4.game.R;

import java.util.Map;

public class SystemMessageDetailActivity extends BaseActivity {
    public static final String EXTRA_MSG_ID = "msgId";

    private String msgId;

    @BindView(R.id.txt_content)
    TextView mTxtContent;

    @BindView(R.id.txt_message_title)
    TextView messagetitle;

    @BindView(R.id.txt_time)
    TextView messageTime;

    SystemMessage message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // msgId only matters when no bean was passed; loadMessageDetail sends it to the server as
        // msg_id.
        msgId = getIntent().getStringExtra(EXTRA_MSG_ID);
        message = (SystemMessage) getIntent().getSerializableExtra("BEAN");
        if(message == null){
            loadMessageDetail();
        }else{
            showMessage(message);
        }
    }

    @Override
    public void initView() {
        setCenterTitle("系统消息");
        setLeftIcon(R.drawable.ic_sign_back);
    }

    @Override
    public void onTitleLeftClick(View v) {
        finish();
    }

    private void loadMessageDetail() {
        Map<String, String> params = AppUtils.buildAuthParams("user.notice_details");
        params.put("msg_id", msgId);

        ApiClient2.getInstance().postSystemMessage(new ActivitySubscriber(this) {
            @Override
            public void onNext(Object o) {
                // The response is cast to SystemMessage, so postSystemMessage must deliver that
                // type to onNext.
                showMessage((SystemMessage) o);
            }
        }, params);
    }

    private void showMessage(SystemMessage msg) {
        messagetitle.setText(msg.getTitle());
        // The time string is treated as seconds and multiplied by 1000 to get the milliseconds
        // formatRelativeTime takes; for example, "60" becomes 60000.
        messageTime.setText(DateTimeUtil.formatRelativeTime(1000L * NumberUtils.parseLongSafe(msg.getTime())));
        mTxtContent.setText(msg.getContent());
    }

    @Override
    public int getLayoutId(){
        return R.layout.message_detail;
    }
}
