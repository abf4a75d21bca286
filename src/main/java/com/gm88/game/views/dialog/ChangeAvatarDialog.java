/*
 * Bottom-sheet dialog offering three ways to get a new avatar: take a photo, pick one from the
 * gallery, or cancel. ButterKnife binds the three buttons to the click methods when the dialog is
 * created. Neither photo path returns a result here. Each one launches an external activity
 * through the hosting Activity with startActivityForResult. That Activity's onActivityResult must
 * tell the two apart by request code 0 (camera) or 1 (gallery), and read the camera image from
 * gmTemp.jpg in external storage.
 */
package com.gm88.game.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.PermissionRequester;
import com.kate4.game.R;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import java.io.File;

/**
 * 修改用户头像 - 从拍摄和相册中选择
 */
public class ChangeAvatarDialog extends Dialog {
    private static final String TAG = ChangeAvatarDialog.class.getCanonicalName();
    private Unbinder unbinder;
    /**
     * Host used to start the camera and gallery activities. Both constructors cast the given
     * Context, so passing anything other than an Activity throws ClassCastException.
     */
    private Activity activity;

    public ChangeAvatarDialog(Context context) {
        super(context, R.style.changeAvatarDialog);
        activity = (Activity) context;
    }

    // The theme argument is ignored; the dialog always uses its own style.
    public ChangeAvatarDialog(Context context, int themeResId) {
        super(context, R.style.changeAvatarDialog);
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chang_avatar, null);
        // Click listeners are attached directly to this inflated tree, which becomes the content
        // view below.
        unbinder = ButterKnife.bind(this, view);

        // requestFeature must run before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);    //去掉标题栏
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The window is made full width and content height, pinned to the bottom edge, and given
        // the dialog's own animation style.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.changeAvatarDialogAnimation;
        lp.y = 10;  // 设置Dialog距离底部的距离

        setContentView(view);
        // A tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.txt_btn_take_photo)
    void onClickTakePhoto(View v) {
        // The permission result arrives as an Object and is cast to Boolean. If the request fails
        // instead, onError shows a toast saying camera permission was not granted.
        PermissionRequester.getInstance()
                .requestPermissions(activity)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object value) {
                        openCamera((Boolean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("未授予相机权限, 不能执行此操作");
                    }

                    public void openCamera(Boolean granted) {
                        // The camera writes into a file on external storage, so nothing is
                        // launched unless that storage is mounted; otherwise a toast reports that
                        // there is no storage card.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File file = new File(Environment.getExternalStorageDirectory(), "gmTemp.jpg");
                            // An existing gmTemp.jpg is deleted first, so the file holds only what
                            // this capture writes.
                            if (file.exists()) file.delete();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri uri = FileUtils.getUriForFile(activity, new File(Environment.getExternalStorageDirectory(), "gmTemp.jpg"));
                            // EXTRA_OUTPUT tells the camera app to write the full image to this
                            // URI instead of returning a thumbnail in the result Intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            activity.startActivityForResult(intent, 0);
                        } else {
                            ToastUtils.showToast("没有存储卡");
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @OnClick(R.id.txt_btn_chose_photo)
    void onClickChosePhoto(View v) {
        // ACTION_PICK on the external images table lets the user choose an existing picture. The
        // chosen content URI arrives in onActivityResult with request code 1.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }

    @OnClick(R.id.txt_btn_cancel)
    void onClickCancel(View v) {
        LogUtils.logVerbose(TAG, "click  cancel ...... ");
        dismiss();
    }
}
