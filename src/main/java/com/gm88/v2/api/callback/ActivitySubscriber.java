/*
 * Base Rx subscriber for requests tied to an activity. A constructor registers it with
 * SubscriptionManager under the activity, and onCompleted, onError and onCancel each remove it
 * again. onError also turns the failure into a toast. When a view is passed in, that view stays
 * unclickable and unfocusable from construction until the request completes or fails.
 */
package com.gm88.v2.api.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.gm88.v2.api.ApiException;
import com.gm88.v2.api.SubscriptionManager;
import com.gm88.v2.loading.LoadingCancelListener;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ToastUtils;

import rx.Subscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ActivitySubscriber<T> extends Subscriber<T> implements LoadingCancelListener {
    private Activity activity;
    private View view;
    protected String errorMessage;

    /**
     * No activity is kept and nothing is registered, so the later removal calls receive a null
     * activity.
     */
    public ActivitySubscriber() {

    }

    public ActivitySubscriber(Activity activity) {
        // Registration happens only for a live activity. For a null or finishing activity the
        // field stays null and nothing is added.
        if (activity != null && !activity.isFinishing()) {
            this.activity = activity;
            SubscriptionManager.addSubscription(this.activity, this);
        }
    }

    public ActivitySubscriber(Activity activity, String errorMessage) {
        this.errorMessage = errorMessage;
        if (activity != null && !activity.isFinishing()) {
            this.activity = activity;
            SubscriptionManager.addSubscription(this.activity, this);
        }
    }

    /**
     * 绑定view的点击事件
     */
    public ActivitySubscriber(Activity activity, View view) {
        this.view = view;
        if (activity != null && !activity.isFinishing()) {
            this.activity = activity;
            SubscriptionManager.addSubscription(this.activity, this);
        }

        if (this.view != null) {
            this.view.setClickable(false);
            this.view.setFocusable(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onCompleted() {
        if (view != null) {
            LogUtil.debugMessage("按钮生效");
            view.setClickable(true);
            view.setFocusable(true);
        }
        SubscriptionManager.removeSubscription(activity,this);
    }

    @Override
    public void onError(Throwable e) {
        // Timeouts, refused connections and unknown hosts all show the same network message. An
        // ApiException shows its own message, and anything else shows errorMessage, or a generic
        // fallback when errorMessage is empty.
        e.printStackTrace();
        if (e instanceof SocketTimeoutException) {
            ToastUtils.showToastIfActive("网络不给力,请稍后再试");
        } else if (e instanceof ConnectException) {
            ToastUtils.showToastIfActive("网络不给力,请稍后再试");
        } else if (e instanceof UnknownHostException) {
            ToastUtils.showToastIfActive("网络不给力,请稍后再试");
        } else if (e instanceof ApiException) {
            ToastUtils.showToastIfActive(e.getMessage());
        } else {
            ToastUtils.showToastIfActive(TextUtils.isEmpty(errorMessage) ? "未知错误" : errorMessage);
        }


        if (view != null) {
            LogUtil.debugMessage("按钮生效");
            view.setClickable(true);
            view.setFocusable(true);
        }
        SubscriptionManager.removeSubscription(activity,this);
    }
    @Override
    public void onCancel() {
        // Removes the registration and stops delivery; unsubscribe is skipped when it has already
        // happened.
        SubscriptionManager.removeSubscription(activity,this);
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

}
