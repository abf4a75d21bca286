/*
 * Image helpers built on Glide, OkHttp and BitmapFactory. loadImage puts network images into
 * ImageViews through Glide, but first checks that the hosting Activity is not finishing and uses a
 * view tag to skip a URL the view already shows. downloadFile fetches a file on a TaskExecutor
 * thread into the app's files/files directory, writing a temporary file and then renaming it; on
 * failure it hands off to retryDownload, which calls downloadFile again after a delay until a
 * retry limit is reached. The remaining members turn files into base64 strings and back into
 * bitmaps, shrink a bitmap to a byte limit, save to the public DCIM folder, load local images
 * while resizing the view, and borrow bitmaps from Glide's pool.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gm88.game.SampleApplicationLike;
import com.kate4.game.R;
import com.jalravex.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUtils {
    /**
     * Divisor used by decodeSampledBitmap to measure each side of an image in units of 1024
     * pixels.
     */
    public static final float KILOBYTE = 1024.0f;
    public static final float KILOBYTE_DIVISOR = 1024.0f;
    /**
     * 512 * 1024 = 524288 bytes (512 KiB), in the same byte units as the maxBytes argument of
     * saveCompressedBitmap.
     */
    public static final int MAX_FILE_BYTES = 512 * 1024;

    /**
     * @param view 如果view为空，不进行裁剪
     * 会将bitmap裁剪成view的宽高所占比例一致
     */
    private static Bitmap cropBitmapToView(Bitmap bitmap, ImageView view) {

        // The bitmap is returned unchanged when there is nothing to crop against; a view that has
        // not been laid out yet reports zero width or height.
        if (bitmap == null || view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return bitmap;
        }

        //创建一一个位图
        Bitmap finalBitmap;

        double bitmapPercent = bitmap.getWidth() * 1.0 / bitmap.getHeight();

        double viewPercent = view.getWidth() * 1.0 / view.getHeight();

        // Aspect ratios within 0.2 of each other are close enough that no crop is made, e.g. a
        // 1200x1000 bitmap (1.2) shown in a 1000x1000 view (1.0).
        if (Math.abs(bitmapPercent - viewPercent) <= 0.2){
            return bitmap;
        }

        //计算出按照view的比例bitmap需要的宽高
        int cropWidth = (int)(bitmap.getHeight() * viewPercent);
        // The crop width is the bitmap height times the view ratio. If the bitmap is wide enough,
        // a centred vertical strip is kept: a 1000x500 bitmap in a square view gives cropWidth 500
        // at x offset 250. Otherwise the full width is kept and a centred band of height width /
        // viewRatio is taken: 500x1000 in a square view gives cropHeight 500 at y offset 250.
        if (bitmap.getWidth() >= cropWidth){
            finalBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth)/2, 0, cropWidth, bitmap.getHeight());
        }else {
            int cropHeight = (int)(bitmap.getWidth() / viewPercent);
            finalBitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - cropHeight)/2, bitmap.getWidth(), cropHeight);
        }

        return finalBitmap;
    }

    /**
     *
     * @param limitWidth 如果不为 0 ，则按 limitWidth 和 limitHeight 的尺寸加载图片
     */
    public static void loadImage(Context context, final ImageView view, String url, int defaultResId, int limitWidth, int limitHeight){

        // The context check runs first, so a finishing Activity never records the URL in the view
        // tag. The tag check both tests the URL and records it.
        if (!shouldLoadImage(context, view, url)) {
            return;
        }

        // With a nonzero limitWidth, Glide decodes to limitWidth x limitHeight instead of the view
        // size. Both branches cache original and transformed data on disk and prefer RGB_565,
        // which takes 2 bytes per pixel instead of 4.
        if (limitWidth != 0){
            Glide.with(context).load(url).override(limitWidth, limitHeight).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defaultResId).format(DecodeFormat.PREFER_RGB_565)
                    .error(defaultResId).into(view);
        } else {
            Glide.with(context).load(url).placeholder(defaultResId).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(defaultResId).format(DecodeFormat.PREFER_RGB_565)
                    .into(view);
        }
    }

    private static boolean shouldLoadImage(Context context, ImageView view, String url) {

        if (!isContextAlive(context)) {
            return false;
        }

        // isUrlAlreadySet stores url in the tag whenever it returns false. From then on the view
        // counts as showing url even if Glide's load later fails, and another call with the same
        // url is skipped.
        if (isUrlAlreadySet(view, url)) {
            return false;
        }

        return true;
    }

    /**
     * 显示资源图片，没有进行任何优化处理
     */
    public static void loadResourceImage(Context context, ImageView view, Integer resId) {
        // Loads a drawable resource id with no placeholder, sizing or decode format. dontAnimate
        // turns off Glide's transition when the image is shown.
        Glide.with(context).load(resId).dontAnimate().into(view);

    }

    public static void downloadFile(final String fileName, final String url, final int retryCount) {

        // A null name or URL does nothing. An existing final file counts as already downloaded, so
        // a file that is on disk is not fetched again.
        if (fileName == null || url == null) {
            return;
        }

        File file = new File(SampleApplicationLike.getApplicationContent().getFilesDir() + "/files", fileName);

        if (file.exists()) {
            return;
        }

        // The request is built and enqueued from a TaskExecutor task. OkHttp's enqueue then runs
        // the callbacks on its own dispatcher threads, not on the caller's thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder()
                        .get()
                        .url(url)
                        .build();

                Call call = client.newCall(request);

                call.enqueue(new Callback() {
                    // A network error counts as one failed attempt and goes through retryDownload
                    // with the count raised by one.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // retry
                        retryDownload(fileName, url, retryCount + 1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {

                            File dirFile = new File(SampleApplicationLike.getApplicationContent().getFilesDir() + "/files");
                            // The directory is created before writing because FileOutputStream
                            // does not create missing parent directories.
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }
                            // Bytes go to fileName_temp first, and only the finished copy is
                            // renamed to fileName. The exists check in downloadFile therefore sees
                            // the final name only after the whole body is written. A temp file
                            // left by an earlier attempt is deleted first.
                            File tempFile = new File(SampleApplicationLike.getApplicationContent().getFilesDir() + "/files", fileName + "_temp");
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                            int bytesRead = 0;
                            // The body is copied in 100 KiB chunks until read returns -1 at end of
                            // stream.
                            byte[] buffer = new byte[100 * 1024];
                            InputStream inputStream = response.body().byteStream();
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(tempFile);
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, bytesRead);
                                }
                                fileOutputStream.flush();
                            } finally {
                                // The nested finally closes the body's input stream even when
                                // closing the output stream throws.
                                try {
                                    if (fileOutputStream != null) {
                                        fileOutputStream.close();
                                    }
                                } finally {
                                    inputStream.close();
                                }
                            }
                            tempFile.renameTo(new File(SampleApplicationLike.getApplicationContent().getFilesDir() + "/files", fileName));

                        } else {
                            // A non-2xx response is closed to release its connection and is then
                            // retried the same way as a network failure.
                            response.close();
                            retryDownload(fileName, url, retryCount + 1);
                        }
                    }
                });

            }
        });
    }

    private static void retryDownload(final String fileName, final String url, final int retryCount) {
        // retryCount counts failed attempts, and reaching 3 stops. Starting downloadFile with 0
        // allows at most three attempts: failures raise the count to 1 and 2, each rescheduled,
        // and then to 3, which is dropped.
        if (retryCount >= 3) {
            return;
        }

        // A fresh TickTimer fires once after 5000 ms and calls downloadFile again, which repeats
        // the null and exists checks before fetching.
        TickTimer timer = new TickTimer();
        timer.scheduleOnce(5000L, new TickTimer.TickListener() {
            @Override
            public void action(long delta) {
                downloadFile(fileName, url, retryCount);
            }
        });
    }

    private static boolean isUrlAlreadySet(final ImageView view, String url) {
        // The tag under R.id.tag_image_url holds the last URL requested for this view. A match
        // skips the request; otherwise the new URL replaces the old one.
        if (view.getTag(R.id.tag_image_url) != null && view.getTag(R.id.tag_image_url).equals(url)) {
            return true;
        } else {
            view.setTag(R.id.tag_image_url, url);
            return false;
        }
    }

    private static boolean isContextAlive(Context context) { 
        // Only an Activity that is finishing counts as dead. Any other Context, such as the
        // Application, is treated as alive.
        return !(context instanceof Activity &&  ((Activity) context).isFinishing()); 
    }

    /**
     * 图片压缩
     */
    public static void saveCompressedBitmap(File destFile, Bitmap bitmap, int maxBytes) {
        // The first pass encodes at 90. The loop then starts from 100 and subtracts 10 before each
        // re-encode, so retries run at 90, 80 … 10. When quality reaches 0 the loop stops, and the
        // last output is written even if it still exceeds maxBytes. The first log line reports, in
        // KB, the size of whatever destFile holds before it is overwritten.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 首先进行一次大范围的压缩
        LogUtils.logDebug("compressBitmap", "压缩图片:原图大小:" + destFile.length() / 1024);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        LogUtils.logDebug("compressBitmap", "原始大小" + baos.toByteArray().length / 1024);
        int quality = 100;
        while (baos.toByteArray().length > maxBytes) {
            LogUtils.logDebug("compressBitmap", "压缩一次");
            quality -= 10;
            if (quality <= 0) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        LogUtils.logDebug("compressBitmap", "压缩后大小:" + baos.toByteArray().length / 1024);
        FileUtils.writeBytes(destFile, baos.toByteArray());
    }

    /**
     * 加载采样后的图
     * @param path 图片路径
     */
    public static Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass with inJustDecodeBounds fills outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        {// 如果单边采样大小超过1024，那么按照等比方式采样
            // Each ratio is a side length divided by 1024, rounded up. Sampling applies only when
            // both sides exceed 1024, and the larger ratio is used. A 3000x2000 image gives ratios
            // 3 and 2, so inSampleSize is 3. A 3000x800 image gives 3 and 1, so it is decoded at
            // full size.
            int widthRatio = (int) Math.ceil(options.outWidth / KILOBYTE);
            int heightRatio = (int) Math.ceil(options.outHeight / KILOBYTE);
            if (widthRatio > 1 && heightRatio > 1) {
                if (widthRatio > heightRatio) {
                    options.inSampleSize = widthRatio;
                } else {
                    options.inSampleSize = heightRatio;
                }
            }
        }

        //这次再真正地生成一个有像素的，经过缩放了的bitmap
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels with the chosen sample size. BitmapFactory returns
        // null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 文件转成base64
     */
    public static String fileToBase64(String path) {
        String base64;
        File file = new File(path);
        try {
            FileInputStream inputFile = new FileInputStream(file);

            // The whole file is read into one array sized by file.length(), so the file must fit
            // in memory and its length must fit in an int.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            // Base64.DEFAULT inserts line breaks into the encoded text.
            base64 = Base64.encodeToString(buffer, Base64.DEFAULT);

            // The data-URI media type follows the extension: .jpg gives image/jpg, .png gives
            // image/png, and .jpeg or any other extension gives image/jpeg.
            if (path.endsWith(".jpg")) {
                base64 = "data:image/jpg;base64," + base64;
            } else if (path.endsWith(".png")) {
                base64 = "data:image/png;base64," + base64;
            } else if (path.endsWith(".jpeg")) {
                base64 = "data:image/jpeg;base64," + base64;
            } else {
                base64 = "data:image/jpeg;base64," + base64;
            }
            LogUtils.logDebug("getBase64", "Base64---->" + base64);
            return base64;
        } catch (Exception e) {
            // Any failure, such as a missing file, is printed, and an empty string is returned
            // instead of a data URI.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 加载本地图片
     * @param filePath 图片路径
     * @param size 目标尺寸大小
     * @param view 设置到哪里
     * @param shouldShowFailIcon 是否显示图片默认蒙版
     */

    public static void loadLocalImage(Activity activity, String filePath, final int size, final ImageView view, final boolean shouldShowFailIcon) {

        // The view's layout params are cast to RelativeLayout.LayoutParams, so the view must sit
        // inside a RelativeLayout. The placeholder and failure states size it to size*2/3 wide by
        // size high, e.g. 200x300 for size 300.
        final File file = new File(filePath);

        // A missing file skips Glide and shows the default picture at once. Unlike the callbacks
        // below, this path resizes the view without checking size > 0.
        if (!file.exists()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = size * 2 / 3;
            layoutParams.height = size;
            view.setLayoutParams(layoutParams);
            view.setImageResource(R.drawable.default_info_pic_one);
            return;
        }

        // GIF files load through asGif so they can animate; all other files decode as a bitmap.
        // Both use custom targets so the view can be resized from the loaded image's own
        // dimensions.
        if (FileUtils.isGifFile(file)) {
            Glide.with(activity).asGif().load(filePath).format(DecodeFormat.PREFER_RGB_565).into(new CustomTarget<GifDrawable>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);

                    if (size > 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.width = size * 2 / 3;
                        layoutParams.height = size;
                        view.setLayoutParams(layoutParams);
                    }

                    // shouldShowFailIcon decides whether the default picture also serves as the
                    // loading placeholder.
                    if (shouldShowFailIcon) {
                        view.setImageResource(R.drawable.default_info_pic_one);
                    }

                }

                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    // Height stays at size, and width follows the image's aspect ratio: a 400x300
                    // GIF with size 300 gets width 400 / 300 * 300 = 400.
                    if (size > 0) {

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = size;

                        int imageWidth = resource.getIntrinsicWidth();
                        int imageHeight = resource.getIntrinsicHeight();

                        layoutParams.width = (int) (imageWidth * 1.0 / imageHeight * size);

                        view.setLayoutParams(layoutParams);
                    }
                    view.setImageDrawable(resource);
                    // A GifDrawable handed to a view by a custom target does not animate until
                    // start is called.
                    resource.start();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                    if (size > 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.width = size * 2 / 3;
                        layoutParams.height = size;
                        view.setLayoutParams(layoutParams);
                    }

                    if (shouldShowFailIcon) {
                        view.setImageResource(R.drawable.default_info_pic_one);
                    }

                }

                // Left empty, so the view keeps its last drawable when the request is cleared.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else {
            Glide.with(activity).asBitmap().load((String) filePath).format(DecodeFormat.PREFER_RGB_565).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);

                    if (size > 0) {

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // For non-negative size, (int)(size * 2.0 / 3) gives the same width as the
                        // integer size * 2 / 3 used elsewhere, e.g. 200 for 301.
                        layoutParams.width = (int) (size * 2.0 / 3);
                        layoutParams.height = size;
                        view.setLayoutParams(layoutParams);
                    }

                    if (shouldShowFailIcon) {
                        view.setImageResource(R.drawable.default_info_pic_one);
                    }

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (size > 0) {

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = size;
                        // This uses the same aspect-ratio sizing as the GIF branch, based on the
                        // bitmap's pixel dimensions.
                        layoutParams.width = (int) (resource.getWidth() * 1.0 / resource.getHeight() * size);
                        view.setLayoutParams(layoutParams);
                    }

                    view.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                    if (size > 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.width = size * 2 / 3;
                        layoutParams.height = size;
                        view.setLayoutParams(layoutParams);
                    }

                    if (shouldShowFailIcon) {
                        view.setImageResource(R.drawable.default_info_pic_one);
                    }

                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
    }

    /**
     * base64转成bitmap
     */
    public static Bitmap decodeBase64Bitmap(Context context, String base64) {
        // Null or empty input returns null. Only the PNG data-URI prefix is stripped, so any other
        // input must be bare base64. Base64.decode throws IllegalArgumentException on invalid
        // base64, and a null result means the bytes were not a decodable image.
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        base64 = base64.replace("data:image/png;base64,", "");
        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The SoftReference is read back at once, so the caller receives a strong reference to the
        // decoded bitmap.
        SoftReference<Bitmap> bitmapSoftReference = new SoftReference<>(BitmapFactory.decodeByteArray(decode, 0,
                decode.length, options));
        return bitmapSoftReference.get();
    }

    /**
     * 保存bitmap到系统相册
     */
    public static int saveBitmapToGallery(Context context, Bitmap bitmap) {
        //生成路径
        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
        // The DCIM directory is created if it is missing. The file is named from
        // System.currentTimeMillis() with a .jpg suffix.
        if (!root.exists()) {
            root.mkdir();
        }
        //文件名为时间
        String timeStamp = System.currentTimeMillis() + ".jpg";
        String fileName = timeStamp;
        //获取文件
        File file = new File(root, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            //将bitmap压缩成JPEG，100%显示效果，写入到FileOutputStream 中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            //扫描添加到相册
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            // Returns 0 once the JPEG is written at quality 100 and the media scanner has been
            // asked to index the file. Any I/O error falls through to -1.
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This closes the stream when an exception skipped the close inside the try block. A
            // failure while closing is only printed.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }


    /**
     * @param config 如果传递为null，那么会默认设置为 argb8888
     */
    public static Bitmap getPooledBitmap(int width, int height, Bitmap.Config config){

        // A null config becomes ARGB_8888 and a zero dimension becomes 200, so getPooledBitmap(0,
        // 0, null) asks for a 200x200 ARGB_8888 bitmap.
        if (config == null){
            config = Bitmap.Config.ARGB_8888;
        }

        if (width == 0){
            width = 200;
        }

        if (height == 0){
            height = 200;
        }

        Bitmap bitmap = Glide.get(SampleApplicationLike.getApplicationContent()).getBitmapPool().get(width, height, config);

        // Glide's shared pool may return a reused bitmap of matching size and config. A null or
        // recycled result falls back to a newly allocated one.
        if (bitmap == null || bitmap.isRecycled()){
            bitmap = Bitmap.createBitmap(width, height, config);
        }

        return bitmap;
    }

}
