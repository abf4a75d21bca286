// Stand-in for the lzy ImagePicker library (com.lzy.imagepicker, the fork the app was built with): not served; a small working picker over the device's media store.
package com.lzy.imagepicker.view;

/** Holds the crop frame shapes; this stand-in picker does not crop. */
public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
