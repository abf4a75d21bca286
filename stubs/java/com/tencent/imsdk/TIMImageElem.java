// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk API): not served / needs Tencent's cloud; keeps messages in memory.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.util.ArrayList;

/** An image part: the sender sets a local path; once sent, the image list holds its sizes. */
public class TIMImageElem extends TIMElem {
    private String path = "";
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    /** Called when the message is sent: the image, measured from the file, is listed as thumbnail and large size. */
    void fillImageList() {
        if (!imageList.isEmpty() || path == null || path.isEmpty()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        long width = Math.max(options.outWidth, 0);
        long height = Math.max(options.outHeight, 0);
        imageList.add(new TIMImage(TIMImageType.Thumb, path, width, height));
        imageList.add(new TIMImage(TIMImageType.Large, path, width, height));
    }

    /** The receiver's copy has no local path, only the image list. */
    TIMImageElem copyForReceiver() {
        TIMImageElem copy = new TIMImageElem();
        copy.imageList.addAll(imageList);
        return copy;
    }
}
