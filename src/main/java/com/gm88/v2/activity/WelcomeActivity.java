/*
 * Shows the startup screen. It first shows a protocol and permission dialog, then may show a daily
 * splash ad, and finally opens the user guide or the main screen. initData shows the dialog until
 * the protocol is accepted and permissions have once been granted; otherwise it loads the ad plan.
 * The dialog's allow path requests permissions; on failure it either sends the user to the system
 * settings screen or re-runs initData through the handler after 100 ms. loadAdPlan chooses a
 * forced ad once per day or a random ad, and both showAd and hideAdAndCheckNext end in
 * requestPermissionsAndNext. That method uses the channel markers and the guide flag to choose
 * between goToMain, the five-second skip countdown and the user guide. countDownTimer and
 * currentAd are shared by the countdown, the click handler, goToMain and onDestroy.
 */
package com.gm88.v2.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.core.ChannelReader;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.game.utils.ConfigPrefs;
import com.gm88.game.utils.UriRouter;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.AdPlan;
import com.gm88.v2.util.PermissionRequester;
import com.gm88.v2.util.TickTimer;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.DateTimeUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WelcomeActivity extends BaseActivityV2 {

    @BindView(R.id.welcomeUrl)
    ImageView welcomeIV;

    @BindView(R.id.welcomeUrlDefault)
    ImageView welcomeIVDefault;

    @BindView(R.id.jump2Next)
    TextView jump2Next;

    @BindView(R.id.rl_message_iv)
    ImageView rlMessageIv;

    @BindView(R.id.publish)
    ImageView publish;

    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;

    @BindView(R.id.app_logo_rl)
    RelativeLayout app_logo_rl;

    @BindView(R.id.welcomeUrlRL)
    RelativeLayout welcomeUrlRL;

    /**
     * Created only when the countdown with an ad runs; goToMain, the image click and onDestroy
     * cancel it when it is set.
     */
    private TickTimer countDownTimer;
    /**
     * Ad now on screen, or null when no ad was shown; the image click uses it for the click event
     * and link routing.
     */
    private AdPlan.Ad currentAd;
    /**
     * Kept so the allow button can dismiss the dialog before the system permission prompt appears.
     */
    private Dialog dialog;
    /**
     * Request code for the app-details settings screen; onActivityResult does not check it and
     * re-requests permissions for any returning result.
     */
    int settingsRequestCode = 100;
    /**
     * Scanned one by one in onError, skipping those already granted, to decide between the
     * settings screen and a retry.
     */
    String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Reset to false before each scan so a previous failure's result does not carry over.
     */
    private boolean hasDeniedPermission;

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).a(R.color.color_lucency).b(true).c(false).b().init();
    }

    @Override
    protected void initData() {
        super.initData();
        checkLoginStatus();
        LogUtil.debugWithTag("getComponentName", "wel->" + getComponentName().toString());
        // isFirstRunForPermission is cleared only after a successful grant, so a user who accepted
        // the protocol but had permissions fail still sees this dialog on the next launch.
        if (PrefsUtil.getBoolean("isFirstRunForPermission", true) || !PrefsUtil.getBoolean("user_allow_protocol", false)) {
            dialog = DialogUtil.showPermissionDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops rapid repeated taps so the permission request is not started twice.
                    if (ClickUtil.isFastClick()) return;

                    switch (v.getId()) {
                        case R.id.btn_protocol1:
                            ActivityNavigator.startWebView(activity, "", "https://m.gameapp.example/pages/serviceterms.html");
                            break;
                        case R.id.btn_protocol2:
                            ActivityNavigator.startWebView(activity, "", "https://m.gameapp.example/pages/privacy.html");
                            break;
                        case R.id.cancel:
                            // Cancel finishes every activity in the stack, which leaves the app.
                            ActivityStack.clearAll(activity);
                            break;
                        case R.id.allow:
                            PrefsUtil.putBoolean("user_allow_protocol", true);
                            // The INIT event is sent and the app initialized only when
                            // initialization has not yet happened.
                            if (!SampleApplicationLike.getSelf().isInit()) {
                                UStatisticsUtil.onEvent("INIT");
                                SampleApplicationLike.getSelf().initApp();
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            PermissionRequester.getInstance().requestPermissions(activity, new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                    // Resumes the request at once without showing any custom
                                    // explanation.
                                    rationale.resume();
                                }
                            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onNext(Boolean o) {
                                    // Any onNext counts as success; the Boolean value is not
                                    // inspected.
                                    handleResult(o);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                        LogUtil.debugMessage("请求权限失败:" + e.toString());

                                        // shouldShowRequestPermissionRationale is false for a
                                        // permission denied with "don't ask again" (and for one
                                        // never asked), so a single false among the permissions
                                        // not yet granted sends the user to the
                                        // settings screen; otherwise initData is retried after 100
                                        // ms.
                                        hasDeniedPermission = false;
                                        for (String permission : permissions) {
                                            if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                                                continue;
                                            }
                                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                                hasDeniedPermission = true;
                                                break;
                                            }
                                        }

                                        if (hasDeniedPermission) {
                                            Toast.makeText(activity, "点击权限，并打开全部权限", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivityForResult(intent, settingsRequestCode);
                                        } else {
                                            // initData runs again through the handler and shows
                                            // the dialog again, because the first-run flag is
                                            // still set.
                                            handler.sendEmptyMessageDelayed(HANDLER_WHAT_NEXT, 100);
                                        }
                                    }
                                }

                                // Acts only while the activity is alive, then clears the first-run
                                // flag so later launches skip the dialog.
                                public void handleResult(Boolean o) {
                                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                        LogUtil.debugMessage("请求权限成功:");

                                        requestPermissionsAndNext(false);
                                        PrefsUtil.putBoolean("isFirstRunForPermission", false);
                                    }
                                }
                            });
                            break;
                    }
                }
            });
        } else {
            // The default image is hidden only on this path; the dialog path leaves it visible.
            welcomeIVDefault.setVisibility(View.GONE);
            loadAdPlan();
        }
    }

    private void loadAdPlan() {
        // While the guide has not yet been shown, no ad is requested and the next step is chosen
        // without an ad.
        if (PrefsUtil.getBoolean("isFirstRunForGuide", true)) {
            hideAdAndCheckNext();
        } else {
            Map<String, String> authParams = AppUtils.buildAuthParams("ad.today");
            ApiClient2.getInstance().getTodayAdPlan(new ActivitySubscriber<AdPlan>(activity) {
                @Override
                public void onNext(AdPlan adPlan) {
                    handlePlan(adPlan);
                }

                public void handlePlan(AdPlan adPlan) {
                    // An empty ad list is handled like a failed request.
                    if (CollectionUtils.isEmpty(adPlan.getAds())) {
                        hideAdAndCheckNext();
                    } else {
                        // 广告集合中是否有强制显示的
                        AdPlan.Ad mSpecialAd = null;
                        // Only the first forced ad in list order is considered.
                        for (AdPlan.Ad ad : adPlan.getAds()) {
                            if (ad.isForce()) {
                                mSpecialAd = ad;
                                break;
                            }
                        }

                        // 不存在强制显示的广告 或者 已经显示过强制广告
                        if (mSpecialAd == null || PrefsUtil.getBoolean("ad_records"
                                , "ad_record_" + adPlan.getPlan_id() + "_" + mSpecialAd.getId()
                                        + "_" + CommonUtils.md5(mSpecialAd.getPic()) + "_" + DateTimeUtil.getTodayDate(), false)) {
                            showRandomAd(adPlan);
                        } else {
                            currentAd = mSpecialAd;
                            showAd(mSpecialAd);
                            // Clearing the store before writing keeps only the newest record, so
                            // keys from past days do not accumulate.
                            PrefsUtil.clear("ad_records");
                            PrefsUtil.putBoolean("ad_records"
                                    , "ad_record_" + adPlan.getPlan_id() + "_" + mSpecialAd.getId()
                                            + "_" + CommonUtils.md5(mSpecialAd.getPic()) + "_" + DateTimeUtil.getTodayDate(), true);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request falls back to the no-ad path rather than stalling on the
                    // splash.
                    hideAdAndCheckNext();
                }
            }, authParams);
        }
    }

    private void showRandomAd(AdPlan adPlan) {
        // nextInt(rdSize) yields an index from 0 to rdSize-1 (3 ads give 0, 1 or 2); the forced ad
        // is part of the list and can also be drawn.
        if (!CollectionUtils.isEmpty(adPlan.getAds())) {
            int rdSize = adPlan.getAds().size();
            Random r = new Random();
            int mRandom = r.nextInt(rdSize);//产生随机数
            LogUtil.debugMessage("展示的开屏图:" + adPlan.getAds().get(mRandom));

            currentAd = adPlan.getAds().get(mRandom);
            showAd(currentAd);
        } else {
            hideAdAndCheckNext();
        }
    }

    /**
     * Uses the copy under filesDir/files when one exists, named by the MD5 of the picture URL as
     * MainActivityV2 saves it, else loads from the URL; then continues with showAd set.
     */
    private void showAd(AdPlan.Ad ad) {
        String fileName = CommonUtils.md5(ad.getPic());
        File file = new File(getFilesDir() + "/files", fileName);
        // The logo area is shown whenever an ad is shown and hidden by hideAdAndCheckNext.
        app_logo_rl.setVisibility(View.VISIBLE);
        if (file.exists()) {
            ImageUtils.loadLocalImage(activity, activity.getFilesDir() + File.separator + "files" + File.separator + fileName
                    , 0, welcomeIV, false);
        } else {
            ImageUtils.loadImage(activity, welcomeIV, ad.getPic(), 0, 0, 0);
        }
        // Passes true so the skip countdown is used, unless a channel branch in
        // requestPermissionsAndNext goes straight to main.
        requestPermissionsAndNext(true);
        // The event label is ad or ad_force, depending on whether the ad is forced.
        UStatisticsUtil.onEvent("WELCOME_AD_SHOW", ad.getId(), "ad" + (ad.isForce() ? "_force" : ""), ad.getStatisticsInfo());
    }

    private void checkLoginStatus() {
        // Only for a logged-in user; the token login result just updates the analytics profile
        // (sign-in with uid, or sign-off on error) and does not hold up startup.
        if (UserManager.getInstance().isLoggedIn()) {
            Map<String, String> authParams = AppUtils.buildAuthParams("user.login_by_token");
            ApiClient2.getInstance().postObject(new ActivitySubscriber() {
                @Override
                public void onNext(Object user) {
                    MobclickAgent.onProfileSignIn(UserManager.getInstance().getUserInfo().getUid());
                }

                @Override
                public void onError(Throwable e) {
                    MobclickAgent.onProfileSignOff();
                }
            }, authParams);
        }
    }

    private void hideAdAndCheckNext() {
        app_logo_rl.setVisibility(View.GONE);
        requestPermissionsAndNext(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_welcome;
    }

    /**
     * Message code used for the retry; onDestroy removes pending ones so initData does not run
     * after the activity is gone.
     */
    final static int HANDLER_WHAT_NEXT = 100;
    /**
     * Created without a Looper argument, so it uses the looper of the thread building the
     * activity; any message it receives, whatever its code, re-runs initData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initData();
        }
    };

    @Override
    protected void onDestroy() {
        handler.removeMessages(HANDLER_WHAT_NEXT);
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from settings with any result, the three permissions are requested again
        // with code 101; success continues like handleResult, and failure retries initData after
        // 100 ms.
        AndPermission.with(activity.getApplication())
                .requestCode(101)
                .permission(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        LogUtil.debugMessage("onActivityResult:请求权限成功:");
                        requestPermissionsAndNext(false);
                        PrefsUtil.putBoolean("isFirstRunForPermission", false);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        LogUtil.debugMessage("onActivityResult:请求权限失败:");
                        handler.sendEmptyMessageDelayed(HANDLER_WHAT_NEXT, 100);
                    }
                })
                .start();

    }

    private void requestPermissionsAndNext(boolean showAd) {
        // Example: if the channel is marked and the channel is 5, main opens after 200 ms. If the
        // channel is unmarked and 5 differs from the saved channel, it is marked first. If the
        // channel is -1 or 0, or equals the saved one, the guide flag decides. The first two
        // branches skip the ad countdown even when showAd is true.
        boolean channelMarked = ConfigPrefs.isChannelMarked(activity);
        String channel = ChannelReader.getChannel(activity);
        if (channelMarked && !TextUtils.isEmpty(channel)
                && !channel.equals("-1") && !channel.equals("0")) {
            startCountdown(false);
        } else if (!channel.equals("-1") &&
                !channel.equals(ConfigPrefs.getSavedChannel(activity)) && !channel.equals("0")) {
            ConfigPrefs.setChannelMarked(activity, true);
            startCountdown(false);
        } else {
            if (PrefsUtil.getBoolean("isFirstRunForGuide", true)) {
                // The guide opens after 1000 ms when an ad is on screen and after 200 ms
                // otherwise; it receives the launch Uri.
                new TickTimer().scheduleOnce(showAd ? 1000 : 200, new TickTimer.TickListener() {
                    @Override
                    public void action(long elapsed) {
                        if (ActivityNavigator.isActivityAlive(activity)) {
                            ActivityNavigator.startUserGuide(activity, getIntent().getData());
                            finish();
                        }
                    }
                });
            } else {
                startCountdown(showAd);
            }
        }
    }

    private void startCountdown(boolean showAd) {
        if (showAd) {
            jump2Next.setVisibility(View.VISIBLE);
            // Sets the top margin to the status bar height so the skip label sits below the
            // transparent status bar.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) jump2Next.getLayoutParams();
            params.topMargin = AppUtils.getStatusBarHeight(activity);
            jump2Next.setLayoutParams(params);

            countDownTimer = new TickTimer();
            // Trace: with elapsed at 0, 1 and 2 the label reads 5 s, 4 s and 3 s. At 3 and 4 it
            // gains the skip prefix. At 5 the remainder is 0 and goToMain runs. The tag holds
            // elapsed for the skip check in onViewClicked.
            countDownTimer.scheduleInterval(200, 1000, new TickTimer.TickListener() {
                @Override
                public void action(long elapsed) {
                    if (!ActivityNavigator.isActivityAlive(activity)) {
                        return;
                    }
                    jump2Next.setTag(elapsed);
                    if (elapsed < 3) {
                        jump2Next.setText((5 - elapsed) + " s");
                    } else {
                        jump2Next.setText("跳过 " + (5 - elapsed) + " s");
                    }
                    if ((5 - elapsed) <= 0) {
                        goToMain();
                        countDownTimer.cancel();
                    }
                }
            });
        } else {
            // Without an ad, main opens after a single 200 ms delay.
            new TickTimer().scheduleOnce(200, new TickTimer.TickListener() {
                @Override
                public void action(long elapsed) {
                    goToMain();
                }
            });
        }
    }

    private void goToMain() {
        // Cancels first so no later tick can call goToMain again, then stops if the activity is
        // already going away.
        if (countDownTimer != null) countDownTimer.cancel();
        if (activity == null || isFinishing() || isDestroyed()) return;

        LogUtil.debugMessage("data->" + getIntent().getData());
        if (null != getIntent().getData()) {
            // Records the launch Uri in the crash report user data before forwarding it to the
            // main screen.
            CrashReport.putUserData(SampleApplicationLike.getApplicationContent(), "wji", getIntent().getData().toString());
        }
        ActivityNavigator.startMainWithUri(activity, getIntent().getData());
        overridePendingTransition(0, R.anim.fade_out_activity);
        finish();
    }

    @OnClick({R.id.welcomeUrl, R.id.jump2Next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.welcomeUrl:
                // With the default image currentAd is null and the click only opens main; with an
                // ad, the click event is sent and the ad link is routed after main is started.
                if (countDownTimer != null) countDownTimer.cancel();
                goToMain();
                if (currentAd != null) {
                    UStatisticsUtil.onEvent("WELCOME_AD_CLICK", currentAd.getId()
                            , "ad" + (currentAd.isForce() ? "_force" : ""), currentAd.getStatisticsInfo());
                    UriRouter.routeUrl(activity, currentAd.getLink());
                }
                break;
            case R.id.jump2Next:
                // 倒计时走过 3 秒后才允许跳过
                if (jump2Next.getTag() == null || 3 > (long) jump2Next.getTag()) break;
                // The tag is null before the first tick, so taps that early are ignored too.
                goToMain();
                break;
            default:
                break;
        }
    }
}
