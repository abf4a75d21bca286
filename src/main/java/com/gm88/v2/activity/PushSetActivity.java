/*
 * Shows a notification settings screen with six switches. Five of them mirror the signed-in user's
 * server config, which is loaded with "user.get_config" and written back one key at a time with
 * "user.set_config". The sixth reflects the "push" custom field of the user's own IM profile and
 * writes it back there. The two loads run at the same time, and each group of switches gets its
 * listeners only after its loaded values are applied. Because no listener exists while the initial
 * state is set, showing the loaded values sends no update requests.
 */
package com.gm88.v2.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.UserConfig;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.view.ShSwitchView;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;
import com.tencent.imsdk.TIMUserProfile;

import java.util.Map;

public class PushSetActivity extends BaseActivityV2 {

    /**
     * Filled in by PushSetActivity_ViewBinding and set back to null on unbind. The first five
     * switches map to server config keys; imMessageToggle maps to the IM profile field.
     */
    @BindView(R.id.pinglun_toggle)
    ShSwitchView pinglunToggle;
    @BindView(R.id.atme_toggle)
    ShSwitchView atmeToggle;
    @BindView(R.id.zan_toggle)
    ShSwitchView zanToggle;
    @BindView(R.id.push_message_toggle)
    ShSwitchView pushMessageToggle;
    @BindView(R.id.attention_toggle)
    ShSwitchView attentionToggle;
    @BindView(R.id.im_message_toggle)
    ShSwitchView imMessageToggle;

    @Override
    public void initView() {
        ImmersionBar.with(this).a(R.color.v2TitleBar).b(true).c(true).init();
        rlDownload.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        setTitleText("推送设置");
        // The IM identity is derived from the logged-in uid. This request and the config request
        // below finish in any order, and each one only arms its own switches.
        ImUtils.fetchUserProfile(ImUtils.identity(UserManager.getInstance().getUserInfo().getUid()), new ImUtils.ResultCallback<TIMUserProfile>() {
            @Override
            public void onSuccess2(TIMUserProfile model) {
                // The callback can arrive after the screen has closed; the views are left alone in
                // that case.
                if (isFinishing() || isDestroyed()) return;

                // no "push" field or an empty one means IM notifications are on
                if (model.getCustomInfo().get("push") != null) {
                    // The profile stores the value as bytes. Any non-empty value, for example
                    // "close", shows the switch as off.
                    String status = new String(model.getCustomInfo().get("push"));
                    imMessageToggle.setOn(TextUtils.isEmpty(status));
                } else {
                    imMessageToggle.setOn(true);
                }
                setupImSwitchListener();
            }

            @Override
            public void onFailure(String errMsg) {
                // On failure the switch keeps the state it has in the layout, but it still gets
                // its listener, so toggling it still writes the profile field.
                setupImSwitchListener();
            }
        });

        // The auth parameters carry the method name; getUserConfig sends them.
        Map<String, String> map = AppUtils.buildAuthParams("user.get_config");
        ApiClient2.getInstance().getUserConfig(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {

                // The subscriber hands over an untyped object, which is assumed to be a UserConfig
                // here.
                applyConfig((UserConfig) o);
            }
            public void applyConfig(UserConfig config) {
                pinglunToggle.setOn(config.getMessage().isComment_me());
                atmeToggle.setOn(config.getMessage().isAt_me());
                zanToggle.setOn(config.getMessage().isLike_me());
                pushMessageToggle.setOn(config.getMessage().isPushmsg());
                attentionToggle.setOn(config.getMessage().isAttention_me());
                // Listeners are attached only after all five setOn calls, so applying the loaded
                // values posts nothing back.
                setupSwitchListeners();
            }
        }, map);
    }

    /**
     * Each key is "message." followed by the same name as the UserConfig getter its switch was
     * loaded from, e.g. isComment_me and "message.comment_me".
     */
    protected void setupSwitchListeners() {
        pinglunToggle.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean switchState) {
                updateConfig("message.comment_me",switchState,pinglunToggle);
            }
        });
        atmeToggle.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean switchState) {
                updateConfig("message.at_me",switchState,atmeToggle);
            }
        });
        zanToggle.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean switchState) {
                updateConfig("message.like_me",switchState,zanToggle);

            }
        });
        pushMessageToggle.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean switchState) {
                updateConfig("message.pushmsg",switchState,pushMessageToggle);

            }
        });
        attentionToggle.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean switchState) {
                updateConfig("message.attention_me",switchState,attentionToggle);
            }
        });
    }

    protected void setupImSwitchListener() {
        imMessageToggle.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean needShowIMNotification) {
                // an empty value turns IM notifications on, "close" turns them off
                ImUtils.setSelfCustomField("push",needShowIMNotification?"":"close");
                // The static flag is set right away; it does not wait for the profile write to
                // finish.
                SampleApplicationLike.needShowIMNotification = needShowIMNotification;

            }
        });
    }

    /**
     * Sends one key per request; value+"" turns the boolean into "true" or "false". A failed request puts the
     * switch back.
     */
    private void updateConfig(String key,boolean value,final ShSwitchView toggle) {
        Map<String, String> map = AppUtils.buildAuthParams("user.set_config");
        map.put("key",key);
        map.put("value",value+"");

        ApiClient2.getInstance().postObject(new ActivitySubscriber<Object>(activity) {
            @Override
            public void onNext(Object o) {
                ToastUtils.showToast("设置成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The switch is reset only after super.onError has run the base subscriber's error
                // handling.
                toggle.setOn(!value, true);
            }
        },map);
    }


    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_push_set;
    }
}
