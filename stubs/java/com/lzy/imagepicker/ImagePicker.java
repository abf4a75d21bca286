// Stand-in for the lzy ImagePicker library (com.lzy.imagepicker, the fork the app was built with): not served; a small working picker over the device's media store.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * The picker's settings, read by ImageGridActivity. The short setter names are the only names the
 * app uses for them. The crop and camera settings are kept but this stand-in picker neither crops
 * nor offers the camera; the grid returns the files as picked.
 */
public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean showCamera;
    private boolean crop;
    private boolean saveRectangle;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Several images may be picked (else a tap picks one and returns). */
    public void c(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /** At most this many images in multi mode. */
    public void a(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** Camera entry in the grid (not offered here). */
    public void b(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** Crop after picking (not done here). */
    public void a(boolean crop) {
        this.crop = crop;
    }

    /** Save the crop as a rectangle (not done here). */
    public void d(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    /** Crop frame shape (not used here). */
    public void a(CropImageView.Style style) {
        this.style = style;
    }

    /** Crop frame width (not used here). */
    public void b(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    /** Crop frame height (not used here). */
    public void c(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    /** Cropped output width (not used here). */
    public void d(int outPutX) {
        this.outPutX = outPutX;
    }

    /** Cropped output height (not used here). */
    public void e(int outPutY) {
        this.outPutY = outPutY;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }
}
