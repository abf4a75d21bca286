/*
 * Wraps AndPermission runtime-permission requests in RxJava 1 Observables. Subscribing starts the
 * request, and the subscriber receives true on success or an error that lists the denied
 * permissions. getInstance lazily creates one shared instance with double-checked locking. One
 * overload asks for phone state and storage and lets the caller supply how the rationale is
 * handled. The other also asks for the camera and always resumes past the rationale without
 * showing anything.
 */
package com.gm88.v2.util;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import rx.Subscriber;

import java.util.List;

public class PermissionRequester {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static PermissionRequester instance;

    private PermissionRequester() {
    }

    public static PermissionRequester getInstance() {
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester();
                }
            }
        }
        return instance;
    }


    public rx.Observable<Boolean> requestPermissions(final Activity activity,final RationaleListener rationaleListener) {
        // The request starts only when something subscribes, and it runs again for each new
        // subscriber.
        return rx.Observable.create(new rx.Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                requestPermission((Subscriber<? super Boolean>) subscriber);
            }
            public void requestPermission(final Subscriber<? super Boolean> callback) {
                // The request is built on the application context, while the fallback rationale
                // dialog needs the activity.
                AndPermission.with(activity.getApplication())
                        .requestCode(101)
                        .permission(Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE   )
                        .rationale(rationaleListener != null?rationaleListener: new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(activity, rationale).show();
                            }
                        })
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                // Emits a single true; onCompleted is not called.
                                callback.onNext(true);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // The denied permissions are serialized with Gson into the error
                                // message as a JSON array of permission names.
                                callback.onError(new Throwable("request permission fail " + new com.google.gson.Gson().toJson(deniedPermissions)));
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Same flow as the overload above, but CAMERA is added to the request.
     */
    public rx.Observable<Boolean> requestPermissions(final Activity activity) {
        return rx.Observable.create(new rx.Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                requestPermission((Subscriber<? super Boolean>) subscriber);
            }
            public void requestPermission(final Subscriber<? super Boolean> callback) {
                AndPermission.with(activity.getApplication())
                        .requestCode(101)
                        .permission(Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA   )
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                // resume continues the request at once, so no rationale is ever
                                // shown to the user.
                                rationale.resume();
                            }
                        })
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                callback.onNext(true);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                callback.onError(new Throwable("request permission fail " + new com.google.gson.Gson().toJson(deniedPermissions)));
                            }
                        })
                        .start();
            }
        });
    }


}
