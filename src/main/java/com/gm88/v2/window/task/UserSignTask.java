/*
 * Queue task, below the update and ad tasks, that handles the daily sign-in. A logged-in user
 * without today's sign flag in preferences gets a sign-in request and, on success, a reward
 * window. A user whose flag is set skips straight to the next task. A logged-out user sees the
 * sign window with an empty reward. Every branch ends with the busy flag cleared and runNext
 * called, either directly or when the window closes.
 */
package com.gm88.v2.window.task;

import android.app.Activity;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.MissionReward;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.window.AutoSignWindow;
import com.jalravex.utils.ToastUtils;

public class UserSignTask extends Task {
    protected Activity activity;

    public UserSignTask(Activity activity) {
        super(MAX_PRIORITY - 2);
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing()) {
            TaskQueue.getInstance().setWindowShowing(false);
            TaskQueue.getInstance().runNext();
            return;
        }
        LogUtil.debug("Kate4WindowManager", "UserSignWindowRunnable");
        if(UserManager.getInstance().isLoggedIn()){
            // The key joins the user id with today's date, formatted by DateTimeUtil.date from
            // seconds since the epoch; this code reads the flag but never sets it.
            boolean signToday = PrefsUtil.getBoolean("sign_"+ UserManager.getInstance().getUserInfo().getUserId()+"_"+
                    DateTimeUtil.formatTimestampWith(System.currentTimeMillis()/1000,DateTimeUtil.date),false);
            if(!signToday){
                //签到
                ApiClient2.getInstance().signIn(new ActivitySubscriber<MissionReward>(activity) {
                    @Override
                    public void onNext(MissionReward missionReward) {
                        showReward(missionReward);
                    }

                    public void showReward(MissionReward missionReward) {
                        // A sign-success statistics event is logged before the reward window is
                        // shown.
                        UStatisticsUtil.onEventFile(UserSignTask.this.activity, "SIGN_SUCCESS", "", "other", "签到成功", null);
                        // Passes the reward and day count from the response with true, whereas the
                        // logged-out branch passes an empty reward, 0 days and false.
                        AutoSignWindow.show(UserSignTask.this.activity,missionReward.getSign_award(),missionReward.getSign_days(),true, new WindowCallback() {
                            @Override
                            public void onWindowShown() {
                                TaskQueue.getInstance().setWindowShowing(true);
                            }

                            @Override
                            public void onWindowDismissed() {
                                TaskQueue.getInstance().setWindowShowing(false);
                                TaskQueue.getInstance().runNext();
                            }

                            @Override
                            public void onWindowResult(Object data) {

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error whose message contains "已签到" gets no toast; any other error,
                        // including one with no message, shows a network-failure toast, and either
                        // way the queue moves on.
                        if (e.getMessage() == null || !e.getMessage().contains("已签到")){
                            ToastUtils.showToast("签到失败，请检查网络稍后重试");
                        }
                        TaskQueue.getInstance().setWindowShowing(false);
                        TaskQueue.getInstance().runNext();
                    }
                });
            }else{
                // Flag already set for today, so no request is sent and no window is shown.
                TaskQueue.getInstance().setWindowShowing(false);
                TaskQueue.getInstance().runNext();
            }
        }else{
            //弹窗
            AutoSignWindow.show(activity,"",0,false, new WindowCallback() {
                @Override
                public void onWindowShown() {
                    TaskQueue.getInstance().setWindowShowing(true);
                }

                @Override
                public void onWindowDismissed() {
                    TaskQueue.getInstance().setWindowShowing(false);
                    TaskQueue.getInstance().runNext();
                }

                @Override
                public void onWindowResult(Object data) {

                }
            });
        }
    }

    @Override
    public String getTaskName() {
        // Time-based name, so the queue's name check rarely matches it.
        return "index-user-sign-"+System.currentTimeMillis();
    }
}
