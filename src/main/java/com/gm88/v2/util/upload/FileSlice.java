/*
 * Describes one piece of a file cut up for upload: where the piece is stored on disk, which
 * position it holds in the sequence, and a checksum string.
 */
package com.gm88.v2.util.upload;

public class FileSlice {
    /**
     * path : 本地路径
     * md5 : 文件md5
     */

    private String path;
    private String md5;

    /**
     * 第几分片
     */
    private int index;


    public FileSlice(int index, String path, String md5) {
        this.index = index;
        this.path = path;
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Leaves md5 null; splitFile in UploadManager sets it afterwards to the checksum of the whole
     * source file.
     */
    public FileSlice(int index, String path) {
        this.index = index;
        this.path = path;
    }
}
