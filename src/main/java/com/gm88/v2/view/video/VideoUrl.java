/*
 * Serializable value pairing one video quality's address with its bitrate; the fields are public
 * and set directly or through the two-argument constructor.
 */
package com.gm88.v2.view.video;

import java.io.Serializable;

/**
 * Address and bitrate of one video quality.
 */
public class VideoUrl implements Serializable {
    public String url;
    public int bitrate;

    public VideoUrl() {
    }

    public VideoUrl(String url, int bitrate) {
        this.url = url;
        this.bitrate = bitrate;
    }

    @Override
    public String toString() {
        // For example, url "a.m3u8" with bitrate 800 gives VideoUrl{url='a.m3u8', bitrate=800}.
        return "VideoUrl{" +
                "url='" + url + '\'' +
                ", bitrate=" + bitrate +
                '}';
    }
}
