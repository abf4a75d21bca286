/*
 * Rx subscriber that shows a loading state while a request runs. onStart shows the given
 * SwipeRefreshLayout's spinner, or a progress dialog driven through a LoadingHandler when there is
 * no layout. onCompleted and onError hide the loading state, re-enable any view passed to the
 * constructor, and drop the registration made with SubscriptionManager. Errors are mapped to
 * toasts the same way as in ActivitySubscriber.
 */
package com.gm88.v2.api.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gm88.v2.api.ApiException;
import com.gm88.v2.api.SubscriptionManager;
import com.gm88.v2.loading.LoadingCancelListener;
import com.gm88.v2.loading.LoadingHandler;
import com.gm88.v2.util.ToastUtils;

import rx.Subscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class SwipeRefreshSubscriber<T> extends Subscriber<T> implements LoadingCancelListener {
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private LoadingHandler loadingHandler;
    private View view;
    private String errorMessage;

    /**
     * Every constructor here registers the activity as given, without checking whether it is
     * finishing. Each one also creates a LoadingHandler, which as a no-argument Handler binds to
     * the looper of the constructing thread, so construction must happen on a thread with a
     * looper, such as the main thread.
     */
    public SwipeRefreshSubscriber(Activity activity) {
        this.activity = activity;
        this.loadingHandler = new LoadingHandler(activity, this, false);
        SubscriptionManager.addSubscription(activity, this);
    }


    public SwipeRefreshSubscriber(Activity activity, String errorMessage) {
        this.activity = activity;
        this.errorMessage = errorMessage;
        this.loadingHandler = new LoadingHandler(activity, this, false);
        SubscriptionManager.addSubscription(activity, this);
    }

    /**
     * 使用下拉刷新控件显示加载状态
     */
    public SwipeRefreshSubscriber(Activity activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.loadingHandler = new LoadingHandler(activity, this, false);
        SubscriptionManager.addSubscription(activity, this);
    }
    /**
     * 绑定view的点击事件
     */
    public SwipeRefreshSubscriber(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        // The view is disabled as well as made unclickable and unfocusable, so it cannot start a
        // second request until this one ends.
        if (this.view != null) {
            this.view.setClickable(false);
            this.view.setEnabled(false);
            this.view.setFocusable(false);
        }
        this.loadingHandler = new LoadingHandler(activity, this, false);
        SubscriptionManager.addSubscription(activity, this);
    }

    protected void showLoading() {
        // With a refresh layout, the spinner takes the place of the dialog and the dialog is never
        // shown.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        } else if (loadingHandler != null) {
            loadingHandler.obtainMessage(LoadingHandler.SHOW).sendToTarget();
        }
    }

    protected void hideLoading() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // The handler is dropped after one dismiss, so a later showLoading on this subscriber
        // shows no dialog. With a refresh layout the DISMISS does nothing, because no dialog was
        // ever created.
        if (loadingHandler != null) {
            loadingHandler.obtainMessage(LoadingHandler.DISMISS).sendToTarget();
            loadingHandler = null;
        }
    }

    @Override
    public void onStart() {
        showLoading();
    }

    @Override
    public void onCompleted() {
        // Removes the registration before hiding the loading state; onError runs the same steps
        // after its toast.
        SubscriptionManager.removeSubscription(activity,this);
        hideLoading();
        if (view != null) {
            view.setClickable(true);
            view.setEnabled(true);
            view.setFocusable(true);
        }
    }

    @Override
    public void onError(Throwable e) {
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

        hideLoading();

        if (view != null) {
            view.setClickable(true);
            view.setEnabled(true);
            view.setFocusable(true);
        }
        SubscriptionManager.removeSubscription(activity,this);
    }

    @Override
    public void onCancel() {
        // Because the dialog is created with cancelable false, cancelling the dialog never leads
        // here.
        SubscriptionManager.removeSubscription(activity,this);
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
