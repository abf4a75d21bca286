/*
 * Its views and click handling are bound through the generated SetActiivtyV2_ViewBinding, which
 * routes all five rows to onViewClicked, and onViewClicked switches on the view id. The logout row
 * is shown or hidden again on every resume, so it follows login changes made on other screens.
 * Logging out goes through a confirm dialog and then doLogout, which clears push, IM and user
 * state in a fixed order before closing the screen.
 */
package com.gm88.v2.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.update.UpdateChecker;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.MessageBadgeManager;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;

/**
 * 设置页：推送设置、通用设置、检查更新、关于，登录时可退出登录。
 */
public class SetActiivtyV2 extends BaseActivityV2 {

    @BindView(R.id.set_push)
    RelativeLayout setPush;
    @BindView(R.id.set_common)
    RelativeLayout setCommon;
    @BindView(R.id.set_update)
    RelativeLayout setUpdate;
    @BindView(R.id.version_name)
    TextView versionName;
    @BindView(R.id.set_about)
    RelativeLayout setAbout;
    @BindView(R.id.logout)
    TextView logout;

    private Dialog confirmDialog;

    @Override
    public void initView() {
        ImmersionBar.with(this).a(R.color.v2TitleBar).b(true).c(true).init();
        // rlDownload and layoutTitle come from BaseActivityV2's layout.
        rlDownload.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        setTitleText("设置");
        // The label is the version name with a "V" in front.
        versionName.setText("V" + CommonUtils.getVersionName(activity));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 未登录时不显示退出登录
        logout.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.set_push, R.id.set_common, R.id.set_update, R.id.set_about, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_push:
                // 推送设置读写的是当前用户的配置
                if (!UserManager.getInstance().isLoggedIn()) {
                    // Without a login the push settings screen is not opened.
                    ActivityNavigator.refreshLoginState(this);
                    return;
                }
                ActivityNavigator.startPushSet(this);
                break;
            case R.id.set_common:
                ActivityNavigator.startSetCommonUse(this);
                break;
            case R.id.set_update:
                // A fast repeated tap is dropped so that only one update check starts.
                if (ClickUtil.isFastClick()) return;
                UpdateChecker.checkUpdate(this, true);
                break;
            case R.id.set_about:
                ActivityNavigator.startAbout(this);
                break;
            case R.id.logout:
                // The dialog is kept in a field so its own confirm listener can dismiss it; cancel
                // passes no listener.
                confirmDialog = DialogUtil.showConfirmDialog(this, "温馨提示", "确定要退出登录吗?", "退出", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        doLogout();
                    }
                }, null);
                break;
        }
    }

    private void doLogout() {
        // Login is checked again because the state may have changed while the dialog was open.
        if (!UserManager.getInstance().isLoggedIn()) {
            finish();
            return;
        }
        // 解绑推送别名和退出IM要用到uid，所以在清除用户信息之前
        PushHelper.unbindAlias(SampleApplicationLike.getApplicationContent(), UserManager.getInstance().getUserInfo().getUid());
        ImUtils.logout2();
        // Runs after unbindAlias because getUserInfo().getUid() is read first.
        UserManager.getInstance().logout();
        // Announces the logout to any receivers registered for this action.
        sendBroadcast(new Intent("com.gm88.game.logout.succ"));
        MessageBadgeManager.refreshMessageBadge();
        finish();
    }

    @Override
    protected boolean shouldSetStatusBar() {
        // Always true, so the base class's status-bar handling applies to this screen.
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_set;
    }
}
