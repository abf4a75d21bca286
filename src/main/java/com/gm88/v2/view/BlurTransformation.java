/*
 * Shrinks a bitmap and blurs it as a Glide transformation, so images can be shown blurred.
 * transform draws the source onto a smaller pooled bitmap, scaled down by the sampling factor, and
 * hands that bitmap to FastBlur with the radius. equals, hashCode and the disk cache key use only
 * radius and sampling, so two instances with equal settings share cached results.
 */
package com.gm88.v2.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import jp.wasabeef.glide.transformations.internal.FastBlur;

import java.security.MessageDigest;

/**
 * Glide transformation that shrinks the source by the sampling factor and passes the result, with
 * the radius, to FastBlur.blur. equals, hashCode and the disk cache key all depend only on
 * radius and sampling, so Glide treats equal settings as the same result.
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * Feeds both hashCode and the disk cache key; changing it changes every cache key this class
     * produces.
     */
    private static final String ID = "BlurTransformation.1";

    private static final int VERSION = 1;
    /**
     * Defaults used by the shorter constructors: radius 25 and sampling 1, where sampling 1 means
     * no downscaling.
     */
    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    private int radius;
    private int sampling;

    public BlurTransformation() {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius) {
        this(radius, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division, so sampling must be at least 1; for example, a 1000x750 source with
        // sampling 4 gives a 250x187 target.
        int scaledWidth = toTransform.getWidth() / sampling;
        int scaledHeight = toTransform.getHeight() / sampling;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin, fill
        // the smaller bitmap; the filter flag smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        return FastBlur.blur(bitmap, radius, true);
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation){
            BlurTransformation other = (BlurTransformation) o;
            return other.radius == radius && other.sampling == sampling;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Example: radius 25 and sampling 1 add 25010 to the ID's hash.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ID, radius and sampling are concatenated into one string and hashed as bytes in
        // Glide's key charset.
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }
}
