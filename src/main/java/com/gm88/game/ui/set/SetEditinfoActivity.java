/*
 * Profile editing screen: it fills its rows from the cached user info held by UserManager, and
 * each row either changes a value in place (sex, birthday, avatar) or opens another screen. Sex
 * and birthday choices are first written into their TextViews and then read back by submitSex and
 * submitBirthday, which send them through UserManager.editUser and apply them to the cached user
 * only on success. An avatar change goes from camera or gallery to a system crop into
 * cropOutputUri, and then to uploadAvatar. Other screens report back either through
 * onActivityResult request codes or through ProfileFieldFilter events that name the changed
 * fields.
 */
package com.gm88.game.ui.set;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.ui.ResultCallback;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.views.dialog.ChangeAvatarDialog;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.StoragePaths;
import com.gm88.v2.util.upload.UploadResponse;
import com.gm88.v2.view.CircleImageView;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SetEditinfoActivity extends BaseActivityV2 {
    /**
     * Request codes for onActivityResult. Only address, real-name and crop are started in this
     * class; camera and gallery results arrive with codes 0 and 1 from whatever launched them.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_ADDRESS = 2;
    public static final int REQUEST_REALNAME = 3;
    public static final int REQUEST_CROP = 4;

    public static final int MODE_DEFAULT = 1;

    @BindView(R.id.temp_accout_nick)
    TextView mEdtNickname;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.txt_signature)
    TextView txtSignature;
    @BindView(R.id.layout_set_realname)
    View mViewRealName;
    @BindView(R.id.txt_realname)
    TextView mTxtRealName;
    @BindView(R.id.txt_reg)
    TextView mTxtReg;
    @BindView(R.id.txt_sex)
    TextView mTxtSexView;
    @BindView(R.id.txt_birthday)
    TextView birthday;
    @BindView(R.id.txt_p_title)
    TextView txtPTitle;
    @BindView(R.id.layout_set_title)
    LinearLayout layoutSetTitle;

    private ChangeAvatarDialog avatarDialog;

    /**
     * Local path of the latest cropped image, set in the REQUEST_CROP branch just before
     * uploadAvatar reads it.
     */
    private String  avatarPath;
    /**
     * File Uri made fresh by createCropOutputUri for each crop; the crop activity writes into it
     * and REQUEST_CROP reads it back, so it must survive the round trip.
     */
    private Uri cropOutputUri;

    public static Handler handler;
    /**
     * Pixel size for a 62dp avatar, used as the load target size for the avatar image.
     */
    int avatarSize;

    public static void start(Context context) {
        Intent intent = new Intent(context, SetEditinfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be computed before refreshUserInfo, which passes avatarSize to the image loader.
        avatarSize = DensityUtils.dpToPx(activity, 62);
        refreshUserInfo();
    }

    /**
     * Fills the rows from UserManager's cached user, showing the "未设置" placeholder where most
     * fields are empty; the registration time is always formatted.
     */
    private void refreshUserInfo() {
        BnUserInfo user = UserManager.getInstance().getUserInfo();
        ImageUtils.loadImage(this,mImgAvatar,user.getAvatar(),R.drawable.default_user,avatarSize,avatarSize);

        // Three-way mapping: male, female, and anything else shown as "保密".
        if(user.isMan()) {
            mTxtSexView.setText("男");
        }else if(user.isWomen()){
            mTxtSexView.setText("女");
        }else {
            mTxtSexView.setText("保密");
        }

        // A stored birthday of "0" is treated the same as no birthday.
        if(TextUtils.isEmpty(user.getBirthday()) || user.getBirthday().equals("0")) {
            birthday.setText("未设置");
        }else {
            birthday.setText(user.getBirthday());
        }

        if(TextUtils.isEmpty(user.getName())){
            mEdtNickname.setText("未设置");
        }else {
            mEdtNickname.setText(user.getName());
        }

        if(TextUtils.isEmpty(user.getDescribe())){
            txtSignature.setText("未设置");
        }else {
            // Signatures longer than 10 characters are cut; e.g. a 15-character text shows its
            // first 10 characters plus "...", and a text of exactly 10 is shown whole.
            if(user.getDescribe().length() > 10){
                txtSignature.setText(user.getDescribe().substring(0,10) + "...");
            }else {
                txtSignature.setText(user.getDescribe());
            }
        }

        if(TextUtils.isEmpty(user.getRegions())){
            mTxtAddress.setText("未设置");
        }else {
            mTxtAddress.setText(user.getRegions());
        }


        mTxtReg.setText(DateTimeUtil.formatTimestampStringWith(user.getReg_time(), DateTimeUtil.dateTime));
        // The real-name row is locked only when both id name and id number are present; nothing in
        // this method unlocks it again.
        if(!TextUtils.isEmpty(user.getIdName()) && !TextUtils.isEmpty(user.getIdNumber())){
            mTxtRealName.setText(R.string.realname_already);
            mViewRealName.setEnabled(false);
        }
        if(!TextUtils.isEmpty(user.getPersonal_title())) {
            txtPTitle.setText(user.getPersonal_title());
        }else {
            txtPTitle.setText("未设置");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.set_edit_userinfo;
    }

    @Override
    public void initView() {
        setTitleText("编辑资料");
        rlDownload.setVisibility(View.GONE);
    }


    @OnClick(R.id.layout_avatar)
    void onClickAvatar(){
        // The dialog is built on the first click and reused afterwards.
        if(avatarDialog == null){
            avatarDialog = new ChangeAvatarDialog(this);
        }
        avatarDialog.show();
    }

    @OnClick(R.id.layout_nick)
    void onClickNick(){
        ActivityNavigator.startEditNick(activity, UserManager.getInstance().getUserInfo().getName());
    }

    @OnClick(R.id.layout_set_title)
    void onClickSetTitle(){
        ActivityNavigator.startPersonalTitleList(activity);
    }

    @OnClick(R.id.layout_signature)
    void onClickSignature(){
        ActivityNavigator.startEditIntro(activity, UserManager.getInstance().getUserInfo().getDescribe());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_ADDRESS){
            if(resultCode == RESULT_OK){
                // The new region is read from the cached user, not from the result intent.
                mTxtAddress.setText(UserManager.getInstance().getUserInfo().getRegions());
            }
            return;
        }
        if(requestCode == REQUEST_REALNAME){
            LogUtils.logVerbose(className,"onActivityresult ... realname.....");
            // Runs whatever the resultCode, so the row reflects the cached user even after a
            // cancel.
            BnUserInfo user = UserManager.getInstance().getUserInfo();
            if(!TextUtils.isEmpty(user.getIdName()) && !TextUtils.isEmpty(user.getIdNumber())){
                mTxtRealName.setText(R.string.realname_already);
                mViewRealName.setEnabled(false);
            }
            return;
        }

        if(avatarDialog != null){
            avatarDialog.dismiss();
        }
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_CAMERA:
                // The camera result is read from a fixed gmTemp.jpg in the external storage root
                // and wrapped through FileProvider (authority: package name plus ".provider"), so
                // the crop activity gets a content Uri.
                File postImgFile = new File(Environment.getExternalStorageDirectory(), "gmTemp.jpg");
                Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", postImgFile);
                cropImage(photoUri);
                break;
            case REQUEST_GALLERY:
                // A gallery result without data is ignored.
                if(data != null){
                    cropImage(data.getData());
                }
                break;
            case REQUEST_CROP:
                // The crop activity wrote into cropOutputUri, so its path is shown at once as a
                // preview and then stored for the upload.
                String thumPath = FileUtils.getPathFromUri(this, cropOutputUri);
                ImageUtils.loadImage(this,mImgAvatar,thumPath,R.drawable.default_user,
                        avatarSize,avatarSize);

                avatarPath = thumPath;
                uploadAvatar();
                break;

        }
    }

    /**
     * Each call makes a new output file first, so cropOutputUri always points at the latest crop.
     * It asks for a square 1:1 crop scaled to 720x720 and saved as JPEG into the file (return-data
     * false), not returned in the intent.
     */
    private void cropImage(Uri uri){
        cropOutputUri = createCropOutputUri();
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop activity read a content Uri such as the FileProvider one from the camera
        // branch.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX",1);
        intent.putExtra("aspectY",1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 720);
        intent.putExtra("scale",true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data",false);
        intent.putExtra("circleCrop",false);
        intent.putExtra("output", cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent,REQUEST_CROP);
    }

    // 创建头像上传压缩后的文件
    private Uri createCropOutputUri(){
        // A millisecond timestamp name gives each crop its own file.
        String filename = System.currentTimeMillis() + ".jpg";
        File imgFile = new File(StoragePaths.imageDir);
        // Creates the image directory on first use.
        if(!imgFile.exists()){
            imgFile.mkdirs();
        }
        File file = new File(StoragePaths.imageDir, filename);
        try {
            // 如果文件已经存在,删除掉
            if(file.exists()){
                file.delete();
            }
            // 创建新文件
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned even when file creation failed; the IOException is only printed.
        return Uri.fromFile(file);
    }

    @OnClick(R.id.layout_set_sex)
    void onClickSetSex(View v){
        // The picked item's text goes into mTxtSexView, and submitSex maps that text back to a
        // code, so the array entries must match the literals compared there.
        final String sexItems[] = getResources().getStringArray(R.array.sex_array);
        new AlertDialog.Builder(this)
                .setItems(sexItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTxtSexView.setText(sexItems[which]);
                        submitSex();
                    }
                }).show();
    }



    @OnClick(R.id.layout_set_birthday)
    void onClickSetBirthday(View v){
        // The current label seeds the picker; the placeholder is replaced with today's date as
        // yyyy-MM-dd.
        String data = birthday.getText().toString();
        if(data.equals("未设置")) {
            data = CommonUtils.formatMillis(System.currentTimeMillis(),"yyyy-MM-dd");
        }
        // The parts map to year, month and day. The stored month is 1-based and DatePickerDialog's
        // is 0-based, so 1 is subtracted; e.g. "1990-5-20" opens at year 1990, month index 4, day
        // 20.
        String[] dateData = data.split("-");
        DatePickerDialog dialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                LogUtils.logVerbose(className, "你选择了" + year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                // monthOfYear is 0-based, so 1 is added back; the label is not zero-padded, e.g.
                // 2000-3-7.
                birthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                submitBirthday();
            }
        }, dateData.length >= 1 ? Integer.valueOf(dateData[0]) : Calendar.getInstance().get(Calendar.YEAR),
        dateData.length >= 2 ? Integer.valueOf(dateData[1]) - 1: Calendar.getInstance().get(Calendar.MONTH),
        dateData.length >= 3 ? Integer.valueOf(dateData[2]) : Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @OnClick(R.id.layout_address)
    void onClickAddress(View v){
        startActivityForResult(new Intent(this,SetAddressActivity.class),REQUEST_ADDRESS);
    }


    @OnClick(R.id.layout_set_realname)
    void onClickRealname(View v){
        startActivityForResult(new Intent(this,SetRealNameActivity.class),REQUEST_REALNAME);
    }

    /**
     * Maps the label to a code: "男" to 1, "女" to 2, anything else to 3. On success the same params
     * update the cache and a "sex" event is posted; on error only a toast is shown and the label
     * keeps the new choice.
     */
    private void submitSex(){
        final Map<String,String> params = new HashMap<>();
        if(mTxtSexView.getText().toString().equals("男")) {
            params.put("sex","1");
        }else if(mTxtSexView.getText().toString().equals("女")){
            params.put("sex","2");
        }else {
            params.put("sex","3");
        }
        UserManager.getInstance().editUser(params, new ResultCallback() {
            @Override
            public void onSuccess(Object result, Object... data) {
                UserManager.getInstance().updateUser(params);
                EventBus.getDefault().post(new ProfileFieldFilter("sex"));
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(error);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Sends the label text as it is, in the unpadded y-M-d form written by the picker. On success
     * only the cache is updated; no event is posted, unlike submitSex.
     */
    private void submitBirthday(){
        final Map<String,String> params = new HashMap<>();
        params.put("birthday",birthday.getText().toString());
        UserManager.getInstance().editUser(params, new ResultCallback() {
            @Override
            public void onSuccess(Object result, Object... data) {
                UserManager.getInstance().updateUser(params);
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(error);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Returns early when there is no cropped path. The upload's callback stores the returned URL
     * in the cached user and through updateAvatar, then posts an "avatar" event for other
     * listeners.
     */
    private void uploadAvatar(){
        if(TextUtils.isEmpty(avatarPath)){
            return;
        }
        Map<String,String> params = AppUtils.buildAuthParams("system.upimg");
        params.put("type","avatar");
        params.put("contentType","image/png");
        ApiClient2.getInstance().uploadFile(new SwipeRefreshSubscriber(this) {
            @Override
            public void onNext(Object uploadResponse) {
                onAvatarUploaded((UploadResponse) uploadResponse);
            }

            public void onAvatarUploaded(UploadResponse uploadResponse){
                UserManager.getInstance().getUserInfo().setAvatar(uploadResponse.getUrl());
                UserManager.getInstance().updateAvatar(uploadResponse.getUrl());
                EventBus.getDefault().post(new ProfileFieldFilter("avatar"));
            }
        }, params, avatarPath);
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter event) {
        if(event.fields.contains("name")){
            mEdtNickname.setText(UserManager.getInstance().getUserInfo().getName());
        }
        if(event.fields.contains("intro")){
            if(UserManager.getInstance().getUserInfo().getDescribe().length() > 10){
                txtSignature.setText(UserManager.getInstance().getUserInfo().getDescribe().substring(0,10) + "...");
            }else if(!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getDescribe())){
                txtSignature.setText(UserManager.getInstance().getUserInfo().getDescribe());
            }else {
                txtSignature.setText("未设置");
            }
        }
        if(event.fields.contains("title")){
            if(TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPersonal_title())){
                // An empty title shows "未设置头衔" here, while refreshUserInfo shows "未设置".
                txtPTitle.setText("未设置头衔");
            }else {
                txtPTitle.setText(UserManager.getInstance().getUserInfo().getPersonal_title());
            }
        }
        if(event.fields.contains("real_name")){
            if(!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getIdName())
                    && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getIdNumber())){
                mTxtRealName.setText("已认证");
                mViewRealName.setEnabled(false);
            }else {
                mTxtRealName.setText("未认证");
                mViewRealName.setEnabled(true);
            }
        }

    }
}
