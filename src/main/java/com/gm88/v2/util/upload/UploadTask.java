/*
 * Holds one UploadResponse through a getter and setter; run does nothing.
 */
package com.gm88.v2.util.upload;

public class UploadTask implements Runnable {
    UploadResponse slice;

    public void setSlice(UploadResponse slice) {
        this.slice = slice;
    }

    public UploadResponse getSlice() {
        return slice;
    }


    @Override
    public void run() {
    }
}
