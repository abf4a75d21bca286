package com.gm88.v2.util;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import e.j_2;

import java.util.List;

public class PermissionRequester {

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


    public e.d_2<Boolean> requestPermissions(final Activity activity,final RationaleListener rationaleListener) {
        return e.d_2.a(new e.d_2.a_2() {
            @Override
            public void call(Object subscriber) {
                requestPermission((j_2<? super Boolean>) subscriber);
            }
            public void requestPermission(final j_2<? super Boolean> callback) {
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
                                callback.onNext(true);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                callback.onError(new Throwable("request permission fail " + new com.google.a.f().b(deniedPermissions)));
                            }
                        })
                        .start();
            }
        });
    }

    public e.d_2<Boolean> requestPermissions(final Activity activity) {
        return e.d_2.a(new e.d_2.a_2() {
            @Override
            public void call(Object subscriber) {
                requestPermission((j_2<? super Boolean>) subscriber);
            }
            public void requestPermission(final j_2<? super Boolean> callback) {
                AndPermission.with(activity.getApplication())
                        .requestCode(101)
                        .permission(Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA   )
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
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
                                callback.onError(new Throwable("request permission fail " + new com.google.a.f().b(deniedPermissions)));
                            }
                        })
                        .start();
            }
        });
    }


}
