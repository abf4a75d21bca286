/*
 * Holds details of a local file meant for upload: its path, checksum, byte size, and type and
 * subtype strings. Only the path is set at construction. The rest stay null or zero until their
 * setters are called, and toString prints every field, nulls included.
 */
package com.gm88.v2.util.upload;

public class UploadFile {
    private String localPath;

    /**
     * 文件MD5
     */
    private String md5;

    /**
     * 文件大小
     */
    private long size;

    /**
     * 文件类型
     */
    private String type;

    /**
     * 文件子类型
     */
    private String subType;

    /**
     * Size stays 0 and the checksum and type fields stay null until their setters run.
     */
    public UploadFile(String localPath) {
        this.localPath = localPath;
    }


    @Override
    public String toString() {
        return "UploadFile{" +
                "localPath='" + localPath + '\'' +
                ", md5='" + md5 + '\'' +
                ", size=" + size +
                ", type='" + type + '\'' +
                ", subType='" + subType + '\'' +
                '}';
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
