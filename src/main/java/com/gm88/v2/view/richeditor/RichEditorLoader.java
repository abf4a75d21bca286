/*
 * Loads a local file path into an image view with Glide for the picker, skipping activities that
 * are finishing or destroyed.
 */
package com.gm88.v2.view.richeditor;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Image loader of the image picker: shows a local picture with Glide, decoded at the cell's size.
 */
public class RichEditorLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Glide refuses to start a load for a destroyed activity, so such calls return without
        // loading.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // RGB_565 uses two bytes per pixel instead of four; a width or height of 0 or less decodes
        // at the image's original size in that direction.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .format(DecodeFormat.PREFER_RGB_565)
                .override(width > 0 ? width : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                        height > 0 ? height : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
                .centerCrop()
                .into(imageView);
    }
}
