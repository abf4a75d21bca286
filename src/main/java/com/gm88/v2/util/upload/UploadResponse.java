package com.gm88.v2.util.upload;

/**
 * data of a system.upimg / system.upchunk reply. url is the uploaded file's address; file_path is
 * set by the server on the slice that completes a sliced upload (empty on the others), and
 * UploadManager copies url into it for a single-request upload.
 */
public class UploadResponse {
    private String url;
    private String file_path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    @Override
    public String toString() {
        return "UploadResponse{" +
                "url='" + url + '\'' +
                ", file_path='" + file_path + '\'' +
                '}';
    }
}
