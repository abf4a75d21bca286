// Stand-in for the lzy ImagePicker library (com.lzy.imagepicker, the fork the app was built with): not served; a small working picker over the device's media store.
package com.lzy.imagepicker.bean;

import com.lzy.imagepicker.a.c_2;

import java.io.Serializable;

/** A picked image or video: local file path, size in pixels, video file and uploaded url. */
public class ImageItem implements Serializable, c_2 {
    public String path;
    public int width;
    public int height;
    public String videoPath;
    public String remoteUrl;

    @Override
    public String getLocalPath() {
        return path;
    }

    @Override
    public String getRemoteUrl() {
        return remoteUrl;
    }

    @Override
    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    @Override
    public String toString() {
        return "ImageItem{path='" + path + "', width=" + width + ", height=" + height
                + ", videoPath='" + videoPath + "', remoteUrl='" + remoteUrl + "'}";
    }
}
