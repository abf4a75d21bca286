/*
 * Lets the user switch WeChat reminders on or off and bind or unbind the account used for them.
 * The screen reads and writes the shared config held by WechatHintManager. initData renders it,
 * the switch and unbind requests update it after the server accepts, and a successful bind
 * replaces it and runs initData again. Each change posts a WechatHintChangeEvent, and leaving the
 * screen posts a WechatHintSetCloseEvent.
 */
package com.gm88.v2.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.WechatHintChangeEvent;
import com.gm88.game.event.WechatHintSetCloseEvent;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.WechatHintConfig;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.ShSwitchView;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WechatHintSetActivity extends BaseActivityV2 {
    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;
    @BindView(R.id.toggle_wechat)
    ShSwitchView toggleWechat;
    @BindView(R.id.attention_wechat)
    TextView attentionWechat;
    @BindView(R.id.copy_wechat)
    TextView copyWechat;
    @BindView(R.id.bind_wechat)
    TextView bindWechat;
    @BindView(R.id.bind_wechat_name)
    TextView bindWechatName;
    @BindView(R.id.unbind_wechat)
    TextView unbindWechat;
    @BindView(R.id.unbind_ll)
    LinearLayout unbindLl;

    private ProgressDialog progressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_wechat_hint_set;
    }

    @Override
    public void initView() {
        setTitleText("设置微信提醒");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // If the config has not arrived, the views keep their layout defaults and the switch gets
        // no listener, so toggling it sends nothing until initData runs again.
        WechatHintConfig config = WechatHintManager.getInstance().getConfig();
        if (config == null) {
            //数据未加载回来
            return;
        }
        // The listener is removed before setOn and attached afterwards, so the stored state is
        // applied with no listener in place. This also holds when a bind success calls initData
        // again.
        toggleWechat.setOnSwitchStateChangeListener(null);
        // Reminder and subscribe count as on only when NumberUtils.isValueOne accepts the stored
        // value.
        toggleWechat.setOn(NumberUtils.isValueOne(config.getReminder()));
        if (NumberUtils.isValueOne(config.getSubscribe())) {
            attentionWechat.setVisibility(View.VISIBLE);
        } else {
            attentionWechat.setVisibility(View.GONE);
        }
        // An empty nickname marks an unbound account, so the bind button shows; otherwise the
        // unbind row shows with the nickname.
        if (TextUtils.isEmpty(config.getNickname())) {
            bindWechat.setVisibility(View.VISIBLE);
            unbindLl.setVisibility(View.GONE);
        } else {
            bindWechat.setVisibility(View.GONE);
            unbindLl.setVisibility(View.VISIBLE);
            bindWechatName.setText(config.getNickname());
        }
        toggleWechat.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                Map<String, String> map = AppUtils.buildAuthParams("wechat.set_toggle");
                // The value sent is read from the switch when the request is made: 1 for on and 0
                // for off.
                map.put("reminder", toggleWechat.isOn() ? "1" : "0");
                ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        if (WechatHintManager.getInstance().getConfig() != null) {
                            // The cached reminder changes only after the server accepts the
                            // request, and only if the config still exists.
                            WechatHintManager.getInstance().getConfig().setReminder(toggleWechat.isOn() ? 1 : 0);
                        }
                        EventBus.getDefault().post(new WechatHintChangeEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the switch flips back to !isOn, the state before the tap,
                        // which keeps the view in step with the server.
                        toggleWechat.setOn(!isOn, true);
                    }
                }, map);

            }
        });
    }

    @OnClick({R.id.copy_wechat, R.id.bind_wechat, R.id.unbind_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_wechat:
                // This is a two-step button. The first tap copies the text and relabels the
                // button; once the label reads 打开微信, a tap opens the installed app by package name
                // instead.
                if (copyWechat.getText().equals("打开微信")) {
                    CommonUtils.openInstalledApp(activity, "com.tencent.mm");
                } else {
                    AppUtils.copyToClipboard(SampleApplication.getAppContext(), "示例公众号", "示例公众号");
                    copyWechat.setText("打开微信");
                    ToastUtils.showToast("复制成功");
                }
                break;
            case R.id.bind_wechat:
                // A new spinner dialog is made on each tap. It is shown when authorization starts
                // and closed on completion, error or cancel.
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                UMShareAPI.get(SampleApplication.getAppContext()).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        SocializeUtils.safeShowDialog(progressDialog);
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        SocializeUtils.safeCloseDialog(progressDialog);
                        Map<String, String> params = AppUtils.buildAuthParams("wechat.bind");
                        // The whole info map returned by UMShareAPI is sent as one JSON string
                        // under open_data.
                        params.put("open_data", new JSONObject(map).toString());
                        ApiClient2.getInstance().loadWechatHint(new ActivitySubscriber(activity) {
                            @Override
                            public void onNext(Object result) {
                                onBindSuccess((WechatHintConfig) result);
                            }

                            public void onBindSuccess(WechatHintConfig config) {
                                WechatHintManager.getInstance().setConfig(config);
                                EventBus.getDefault().post(new WechatHintChangeEvent());
                                // Running initData again redraws every view from the new config
                                // and reattaches the switch listener.
                                WechatHintSetActivity.this.initData();
                            }

                        }, params);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        // Error and cancel only close the dialog; the views and the cached config
                        // stay as they were.
                        SocializeUtils.safeCloseDialog(progressDialog);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        SocializeUtils.safeCloseDialog(progressDialog);
                    }
                });
                break;
            case R.id.unbind_wechat:
                Map<String, String> params = AppUtils.buildAuthParams("wechat.unbind");
                ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
                    @Override
                    public void onNext(Object result) {
                        // Clears the bound-account fields in the cached config. The nickname
                        // becomes empty, which initData reads as unbound, and the views are set to
                        // that state directly here.
                        WechatHintManager.getInstance().getConfig().setSubscribe(0);
                        WechatHintManager.getInstance().getConfig().setNickname("");
                        WechatHintManager.getInstance().getConfig().setHeadimgurl("");
                        WechatHintManager.getInstance().getConfig().setSex(0);
                        attentionWechat.setVisibility(View.GONE);
                        bindWechat.setVisibility(View.VISIBLE);
                        unbindLl.setVisibility(View.GONE);
                        EventBus.getDefault().post(new WechatHintChangeEvent());
                    }
                }, params);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every destroy, whether or not anything changed.
        EventBus.getDefault().post(new WechatHintSetCloseEvent());
    }
}
