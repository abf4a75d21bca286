// Stand-in for the lzy ImagePicker library (com.lzy.imagepicker, the fork the app was built with): not served; a small working picker over the device's media store.
package com.lzy.imagepicker.a;

/** A picked picture that can be uploaded: its local file and, once uploaded, its remote url. */
public interface c_2 {
    String getLocalPath();

    String getRemoteUrl();

    void setRemoteUrl(String remoteUrl);
}
