// Stand-in for the lzy ImagePicker library (com.lzy.imagepicker, the fork the app was built with): not served; a small working picker over the device's media store.
package com.lzy.imagepicker.ui;

import android.content.Intent;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * A grid of the device's videos; a tap picks one. The result is code 1004 with that one item (not
 * a list) under "extra_result_items": videoPath is the video file, path the same file (for its
 * cover frame).
 */
public class VideoGridActivity extends ImageGridActivity {
    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected boolean isMultiMode() {
        return false;
    }

    @Override
    protected void returnResult(ArrayList<ImageItem> picked) {
        Intent data = new Intent();
        data.putExtra("extra_result_items", picked.get(0));
        setResult(1004, data);
        finish();
    }
}
