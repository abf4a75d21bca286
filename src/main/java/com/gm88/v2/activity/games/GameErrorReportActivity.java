/*
 * Game feedback form with a text remark, five reason checkboxes of which at most two may be
 * checked, and up to three attached pictures chosen through ImagePicker. selectedImages is the
 * shared state. Picking, deleting and state restore all replace or change it and then call
 * refreshImageViews to redraw the three image slots. On submit, the checked boxes' tags are joined
 * with commas. With no pictures the form goes straight to submitFeedback; otherwise uploadImages
 * runs first and passes the remote URLs on. The commit button is disabled on submit and re-enabled
 * only when the upload fails.
 */
package com.gm88.v2.activity.games;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.SubscriptionManager;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.upload.UploadManager;
import com.gm88.v2.view.Kate4CheckBoxWithText;
import com.kate4.game.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.jalravex.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameErrorReportActivity extends BaseActivityV2 implements Kate4CheckBoxWithText.CheckBoxWithTextCheckedListener {

    /**
     * Sent with the picker intent and checked again in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.editTextNum)
    TextView editTextNum;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.imageGL)
    LinearLayout imageGL;
    /**
     * Each checkbox's tag holds the id that is sent in feedback_id when the box is checked.
     */
    @BindViews({R.id.complaint_1, R.id.complaint_2, R.id.complaint_3, R.id.complaint_4, R.id.complaint_5})
    List<Kate4CheckBoxWithText> complaintList;
    @BindView(R.id.complaint_commit)
    View complaintCommit;
    @BindView(R.id.delete1)
    ImageView delete1;
    @BindView(R.id.delete2)
    ImageView delete2;
    @BindView(R.id.delete3)
    ImageView delete3;

    /**
     * Images are shown in order: index i appears in slot image(i+1). refreshImageViews handles
     * sizes 0 to 3.
     */
    ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();

    GameDetail gameDetail;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_error_report;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the picked images across activity recreation. onRestoreInstanceState reads them
        // back under the same key.
        outState.putSerializable("LIST", selectedImages);
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);


        // If nothing was saved, the current list is kept.
        Serializable result = savedInstanceState.getSerializable("LIST");

        if (result != null) {
            selectedImages = (ArrayList<ImageItem>) result;
        }
        refreshImageViews();

        savedInstanceState.getSerializable("LIST1");


    }

    @Override
    protected boolean checkBundle(Bundle bundle) {
        gameDetail = (GameDetail) bundle.getSerializable("BEAN");
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
        setTitleText("游戏反馈");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 100, for example "12/100". This code updates
                // the counter but does not enforce the limit.
                editTextNum.setText(s.length() + "/" + 100);
            }
        });

        // This activity listens to every checkbox so onCheckedChanged can enforce the two-choice
        // cap.
        for (Kate4CheckBoxWithText checkBox : complaintList) {
            checkBox.setOnCheckedChangeListener(this);
        }

        refreshImageViews();
    }

    /**
     * Slots fill left to right: the first empty slot shows the add-picture background, later slots
     * stay invisible, and delete icons appear only on filled slots. For example, with one image,
     * image1 shows it with delete1, image2 is the add slot and image3 is hidden.
     */
    public void refreshImageViews() {
        image2.setVisibility(selectedImages.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        image3.setVisibility(selectedImages.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        image2.setClickable(selectedImages.size() > 0);
        image3.setClickable(selectedImages.size() > 1);

        // Clears any cached URL tag on all three slots on every redraw.
        image1.setTag(R.id.tag_image_url, null);
        image2.setTag(R.id.tag_image_url, null);
        image3.setTag(R.id.tag_image_url, null);

        // With no images, image1 becomes the add slot.
        if (selectedImages.size() == 0) {
            image1.setImageBitmap(null);
            image1.setBackgroundResource(R.drawable.post_insert_pic);
            image2.setVisibility(View.INVISIBLE);
            image3.setVisibility(View.INVISIBLE);
            delete1.setVisibility(View.GONE);
            delete2.setVisibility(View.GONE);
            delete3.setVisibility(View.GONE);

        } else if (selectedImages.size() == 1) {
            // Loads the picture scaled to a 100 dp square, with a placeholder drawable. Clearing
            // the background removes the add-picture art behind it.
            ImageUtils.loadImage(activity, image1, selectedImages.get(0).path, R.drawable.default_info_pic_one, DensityUtils.dpToPx(activity, 100), DensityUtils.dpToPx(activity, 100));
            image1.setBackgroundResource(0);

            image2.setVisibility(View.VISIBLE);
            image2.setImageBitmap(null);
            image2.setBackgroundResource(R.drawable.post_insert_pic);
            image3.setVisibility(View.INVISIBLE);

            delete1.setVisibility(View.VISIBLE);
            delete2.setVisibility(View.GONE);
            delete3.setVisibility(View.GONE);
        } else if (selectedImages.size() == 2) {
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            image3.setImageBitmap(null);
            image1.setBackgroundResource(0);
            image2.setBackgroundResource(0);

            ImageUtils.loadImage(activity, image1, selectedImages.get(0).path, R.drawable.default_info_pic_one, DensityUtils.dpToPx(activity, 100), DensityUtils.dpToPx(activity, 100));
            ImageUtils.loadImage(activity, image2, selectedImages.get(1).path, R.drawable.default_info_pic_one, DensityUtils.dpToPx(activity, 100), DensityUtils.dpToPx(activity, 100));

            image3.setBackgroundResource(R.drawable.post_insert_pic);

            delete1.setVisibility(View.VISIBLE);
            delete2.setVisibility(View.VISIBLE);
            delete3.setVisibility(View.GONE);
        } else if (selectedImages.size() == 3) {
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            image1.setBackgroundResource(0);
            image2.setBackgroundResource(0);
            image3.setBackgroundResource(0);

            ImageUtils.loadImage(activity, image1, selectedImages.get(0).path, R.drawable.default_info_pic_one, DensityUtils.dpToPx(activity, 100), DensityUtils.dpToPx(activity, 100));
            ImageUtils.loadImage(activity, image2, selectedImages.get(1).path, R.drawable.default_info_pic_one, DensityUtils.dpToPx(activity, 100), DensityUtils.dpToPx(activity, 100));
            ImageUtils.loadImage(activity, image3, selectedImages.get(2).path, R.drawable.default_info_pic_one, DensityUtils.dpToPx(activity, 100), DensityUtils.dpToPx(activity, 100));

            delete1.setVisibility(View.VISIBLE);
            delete2.setVisibility(View.VISIBLE);
            delete3.setVisibility(View.VISIBLE);
        }
    }

    void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.c(true);
        imagePicker.a(3);
        imagePicker.b(false);
        imagePicker.a(true);
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Passes the current selection so the picker can open with it. The result returns through
        // REQUEST_CODE_PICK_IMAGE.
        intent.putExtra("IMAGES", selectedImages);
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only result code 1004 with this request code is handled. The returned
        // "extra_result_items" list replaces selectedImages entirely.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_PICK_IMAGE) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                final String[] paths = new String[selectedImages.size()];
                for (int i = 0; i < selectedImages.size(); i++) {
                    paths[i] = selectedImages.get(i).path;
                }

                refreshImageViews();
            }
        }
    }

    /**
     * Tapping any visible image slot, filled or not, reopens the picker with the full current
     * selection.
     */
    @OnClick({R.id.complaint_commit, R.id.image1, R.id.image2, R.id.image3, R.id.delete1, R.id.delete2, R.id.delete3})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.complaint_commit:
                // Joins the tags of the checked boxes with commas. For example, checked boxes
                // tagged "2" and "5" give "2,5".
                StringBuilder feedbackIds = new StringBuilder();

                for (Kate4CheckBoxWithText checkBox : complaintList) {
                    if (checkBox.isChecked()) {
                        feedbackIds.append(feedbackIds.length() == 0 ? "" : ",");
                        feedbackIds.append(checkBox.getTag().toString());
                    }
                }
                // At least one reason is required; otherwise a toast is shown and nothing is sent.
                if (feedbackIds.length() == 0) {
                    ToastUtils.showToast("必须选择一项内容");
                    return;
                }

                // The button is disabled to block a second submission while the request is in
                // flight. It is re-enabled only in uploadImages' failure path.
                complaintCommit.setClickable(false);
                complaintCommit.setEnabled(false);
                complaintCommit.setFocusable(false);

                if (selectedImages.size() == 0) {
                    submitFeedback("", feedbackIds.toString());
                } else {
                    uploadImages(feedbackIds.toString());
                }

                break;
            // Removing an index shifts later images left. For example, with three images, delete1
            // moves the former second image into image1.
            case R.id.delete1:
                selectedImages.remove(0);
                refreshImageViews();
                break;
            case R.id.delete2:
                selectedImages.remove(1);
                refreshImageViews();
                break;
            case R.id.delete3:
                selectedImages.remove(2);
                refreshImageViews();
                break;
            case R.id.image1:
            case R.id.image2:
            case R.id.image3:
                openImagePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Uploads selectedImages and then replaces the list with the returned items. On success their
     * remote URLs are joined with commas, for example two items give "u1,u2", and sent with the
     * feedback ids. On failure the button is re-enabled and a retry toast is shown.
     */
    private void uploadImages(final String feedbackIds) {
        UploadManager.getInstance().uploadImages(selectedImages, new UploadManager.UploadListener() {
            @Override
            public void onSuccess(ArrayList<? extends com.lzy.imagepicker.a.c_2> items) {
                selectedImages = (ArrayList<ImageItem>) items;
                String imageUrls = "";
                for (ImageItem item : selectedImages) {
                    imageUrls += item.getRemoteUrl() + ",";
                }

                // Drops the trailing comma. This needs at least one item, which holds because the
                // method is only called when selectedImages is non-empty.
                imageUrls = imageUrls.substring(0, imageUrls.length() - 1);

                // editText is null after unbind, when the upload ends after the screen is gone.
                if (editText != null) {
                    submitFeedback(imageUrls, feedbackIds);
                }
            }

            @Override
            public void onFailure(ArrayList<? extends com.lzy.imagepicker.a.c_2> items) {
                selectedImages = (ArrayList<ImageItem>) items;
                // The button field is null once the views are unbound, so it is only re-enabled
                // while the screen still exists.
                if (complaintCommit != null) {
                    complaintCommit.setClickable(true);
                    complaintCommit.setEnabled(true);
                    complaintCommit.setFocusable(true);
                }
                ToastUtils.showToast("图片上传失败,请重试");
            }
        });
    }

    /**
     * Needs gameDetail from the "BEAN" extra for the game id and version. It also sends the device
     * brand, model and OS release, the trimmed remark, the image URLs (an empty string when there
     * are none) and the comma-joined reason ids.
     */
    private void submitFeedback(String imageUrls, String feedbackIds) {
        Map<String, String> params = AppUtils.buildAuthParams("game.addFeedback");

        params.put("game_id", gameDetail.getGame_id());
        params.put("versions", gameDetail.getVersion());
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("s_version", Build.VERSION.RELEASE);
        params.put("remark", editText.getText().toString().trim());
        params.put("images", imageUrls);
        params.put("feedback_id", feedbackIds);

        ApiClient2.getInstance().postObject(new SwipeRefreshSubscriber(activity, complaintCommit) {
            @Override
            public void onNext(Object result) {
                // Shows a success toast and closes the screen.
                showToastAndExit("反馈成功");
            }

            @Override
            public void onCompleted() {
                // Removes this subscription and hides the loading indicator. The button stays
                // disabled after completion.
                SubscriptionManager.removeSubscription(GameErrorReportActivity.this.activity, this);
                hideLoading();
                complaintCommit.setClickable(false);
                complaintCommit.setEnabled(false);
                complaintCommit.setFocusable(false);
            }

        }, params);
    }

    /**
     * Counts the checked boxes on every change. At two or more, every unchecked box is disabled;
     * below two, they are enabled again. Checked boxes are never disabled, so they can always be
     * unchecked. For example, checking a second box locks the other three, and unchecking either
     * one frees them.
     */
    @Override
    public void onCheckedChanged(Kate4CheckBoxWithText checkBox, boolean isChecked) {
        int checkCount = 0;

        for (Kate4CheckBoxWithText checkBox1 : complaintList) {
            if (checkBox1.isChecked()) {
                checkCount++;
            }
        }

        if (checkCount >= 2) {
            for (Kate4CheckBoxWithText checkBox1 : complaintList) {
                if (!checkBox1.isChecked()) {
                    checkBox1.setEnabled(false);
                }
            }
        } else {
            for (Kate4CheckBoxWithText checkBox1 : complaintList) {
                if (!checkBox1.isChecked()) {
                    checkBox1.setEnabled(true);
                }
            }
        }
    }
}
