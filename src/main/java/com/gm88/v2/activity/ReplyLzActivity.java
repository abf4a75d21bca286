/*
 * Lets the user reply to a post with text and up to three images. The post comes from the "post"
 * extra. Text goes into a mention-aware box; typing '@' opens a user picker, and the chosen user
 * arrives as a UserHolder event and is inserted as a mention. selectedImages holds the chosen
 * pictures. It drives refreshImageViews, survives recreation through saved state and is replaced
 * by the picker result. On publish, a text-only reply is sent straight to "forum.postcomment".
 * With images, UploadManager uploads them first and their remote urls are joined into the "images"
 * parameter. rightTitle stays disabled while a send is in progress. On success, a
 * CommentPostedEvent is posted and the screen closes.
 */
package com.gm88.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.CommentPostedEvent;
import com.gm88.game.event.UserHolder;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.upload.UploadManager;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.view.mentions.edit.MentionEditText;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.a.c_2;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.jalravex.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ReplyLzActivity extends BaseActivityV2 {

    @BindView(R.id.feel)
    MentionEditText feel;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.delete1)
    ImageView delete1;
    @BindView(R.id.delete2)
    ImageView delete2;
    @BindView(R.id.delete3)
    ImageView delete3;
    @BindView(R.id.imageGL)
    LinearLayout imageGL;
    /**
     * Set in checkBundle and read by submitReply for post_id, so it must be present before
     * publishing.
     */
    Posts post;
    /**
     * Order is slot order: item i is shown in image(i+1) and removed by delete(i+1).
     */
    ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Matched against the request code in onActivityResult.
     */
    private static final int REQUEST_IMAGES = 0;
    int imageMargin;

    @Override
    public void initView() {
        ImmersionBar.with(this).a(R.color.white).b(true).c(true).init();
        setTitleText("回复楼主");

        rlDownload.setVisibility(View.GONE);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("发表");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the chosen images across recreation; onRestoreInstanceState reads them back under
        // the same key.
        outState.putSerializable("LIST", selectedImages);
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Serializable s = savedInstanceState.getSerializable("LIST");
        if (s != null)
            selectedImages = (ArrayList<ImageItem>) s;
        // Redraws the slots from the restored list.
        refreshImageViews();
    }

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // The post is read before super.checkBundle, whose result decides whether the bundle is
        // accepted.
        post = (Posts) bundle.getSerializable("post");
        return super.checkBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        imageMargin = DensityUtils.dpToPx(this, 20);
        int width = DensityUtils.getScreenWidth((Context) this);
        // The image row spans the screen width and is a third of it tall, e.g. 1080 px wide gives
        // 360 px high.
        imageGL.setLayoutParams(new LinearLayout.LayoutParams(width, width / 3));
        refreshImageViews();

        feel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // typing '@' opens the user picker and removes the typed character
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    // With one inserted character, start is its index, so this is the character
                    // just typed.
                    char c = s.toString().charAt(start);
                    int endPosition = feel.getSelectionStart();
                    if (c == '@') {
                        ActivityNavigator.startAtUserChooseForResult(activity);
                        // The cursor sits right after the typed '@', so this range removes exactly
                        // it. For example, a cursor at 6 gives delete(5, 6). The deletion reports
                        // count 0 to the watcher, so it does not trigger this branch again.
                        feel.getText().delete(endPosition - 1, endPosition);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the length against 500, e.g. "12/500"; it does not limit input.
                txtCount.setText(s.toString().length() + "/" + 500);
            }
        });
    }

    /**
     * With n images, slots 1..n show thumbnails, and slot n+1 (when n < 3) shows the add-picture
     * placeholder. Delete icons appear only on filled slots. For example, n = 1 gives a photo in
     * image1, the placeholder in image2, and image3 hidden.
     */
    public void refreshImageViews() {
        image2.setVisibility(selectedImages.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        image3.setVisibility(selectedImages.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        // image1 stays clickable at all times; image2 and image3 only become clickable once they
        // show a photo or the placeholder.
        image2.setClickable(selectedImages.size() > 0);
        image3.setClickable(selectedImages.size() > 1);

        image1.setTag(R.id.tag_image_url, null);
        image2.setTag(R.id.tag_image_url, null);
        image3.setTag(R.id.tag_image_url, null);
        if (selectedImages.size() == 0) {
            image1.setImageBitmap(null);
            image1.setBackgroundResource(R.drawable.post_insert_pic);
            image2.setVisibility(View.INVISIBLE);
            image3.setVisibility(View.INVISIBLE);
            delete1.setVisibility(View.GONE);
            delete2.setVisibility(View.GONE);
            delete3.setVisibility(View.GONE);
        } else if (selectedImages.size() == 1) {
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
        // The current selection is passed as "IMAGES", so the picker can open with it.
        imagePicker.c(true);
        imagePicker.a(3);
        imagePicker.b(false);
        imagePicker.a(true);
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        intent1.putExtra("IMAGES", selectedImages);
        startActivityForResult(intent1, REQUEST_IMAGES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result of 1004 carrying "extra_result_items" replaces the whole list, not just appends
        // to it.
        if (resultCode == 1004 && data != null && requestCode == REQUEST_IMAGES) {
            selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            String[] fileNames = new String[selectedImages.size()];
            for (int i = 0; i < selectedImages.size(); i++) {
                fileNames[i] = selectedImages.get(i).path;
            }
            refreshImageViews();
        }
    }

    @OnClick({R.id.rightTitle, R.id.image1, R.id.image2, R.id.image3, R.id.delete1, R.id.delete2, R.id.delete3})
    public void onViewClicked(View view) {
        // A guard against rapid repeat clicks, on top of the binding's debouncing listener.
        if (ClickUtil.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.rightTitle:

                // rightTitle's clickable state works as the send lock. It is cleared before
                // sending and restored here only when there is nothing to send, or later when an
                // upload fails.
                if (!rightTitle.isClickable()) {
                    return;
                }
                rightTitle.setClickable(false);
                rightTitle.setEnabled(false);
                rightTitle.setFocusable(false);

                // Text made only of spaces and no image counts as empty, so nothing is sent and
                // the button is unlocked again.
                if (feel.getText().toString().trim().length() > 0 || selectedImages.size() > 0) {
                    if (selectedImages.size() == 0) {
                        submitReply("");
                    } else {
                        uploadImagesThenSubmit();
                    }
                } else {
                    rightTitle.setClickable(true);
                    rightTitle.setEnabled(true);
                    rightTitle.setFocusable(true);
                }

                break;
            case R.id.delete1:
                // Later items move down one place; for example, [A, B, C] becomes [B, C], and the
                // redraw shifts the thumbnails to match.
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
        }
    }


    public void submitReply(String images) {
        Map<String, String> map = AppUtils.buildAuthParams("forum.postcomment");
        map.put("post_id", post.getPosts_id() + "");
        // The formatted text from the mention box is sent, not the raw text, so inserted mentions
        // go out in that form.
        map.put("content", feel.getFormatCharSequence().toString());
        map.put("images", images);

        // The subscriber also receives rightTitle along with the activity.
        ApiClient2.getInstance().postObject(new SwipeRefreshSubscriber(activity, rightTitle) {
            @Override
            public void onNext(Object o) {

                onCommentSuccess((ArrayList) o);
            }

            // The returned list is not used; success only shows a toast, posts the event and
            // closes.
            public void onCommentSuccess(ArrayList comments) {
                ToastUtils.showToast("回复成功");
                EventBus.getDefault().post(new CommentPostedEvent());
                finish();
            }
        }, map);
    }

    private void uploadImagesThenSubmit() {
        UploadManager.getInstance().uploadImages(selectedImages, new UploadManager.UploadListener() {
            @Override
            public void onSuccess(ArrayList<? extends c_2> images) {
                // The uploader's list replaces the local one; its items carry the remote urls read
                // below.
                selectedImages = (ArrayList<ImageItem>) images;
                // comma-separated list of the uploaded image urls
                String imgStr = "";
                for (ImageItem item : selectedImages) {
                    imgStr += item.getRemoteUrl() + ",";
                }
                // Drops the trailing comma, e.g. "u1,u2," becomes "u1,u2".
                imgStr = imgStr.substring(0, imgStr.length() - 1);
                // feel is null after unbind, when the upload ends after the screen is gone.
                if (feel != null) {
                    submitReply(imgStr);
                }
            }

            @Override
            public void onFailure(ArrayList<? extends c_2> images) {
                // On failure the list is also replaced by the uploader's items, so the next
                // publish retries with them.
                selectedImages = (ArrayList<ImageItem>) images;
                // rightTitle is null once the screen is unbound.
                if (rightTitle != null) {
                    rightTitle.setClickable(true);
                    rightTitle.setEnabled(true);
                    rightTitle.setFocusable(true);
                }
                ToastUtils.showToast("图片上传失败,请重试");
            }
        });
    }

    /**
     * Inserts the mention at the cursor. After 50 ms it focuses the box and toggles the soft
     * keyboard.
     */
    @Subscribe
    public void onEvent(UserHolder userHolder) {
        LogUtil.debugMessage(userHolder.user.toString());
        feel.insertMention(userHolder.user);
        feel.postDelayed(new Runnable() {
            @Override
            public void run() {
                feel.requestFocus();
                KeyboardUtils.toggleSoftInput(activity);
            }
        }, 50);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reply_lz;
    }
}
