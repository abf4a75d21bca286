/*
 * A serializable home-page ad holding an image address, a click link and a show flag. It extends
 * UStatisticsNode and supplies the click link as that node's origin data.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class IndexAd extends UStatisticsNode implements Serializable {

    private String adv_img; //广告图片地址
    private String adv_link;    //广告点击链接
    private boolean if_show;    //true为显示广告。

    /**
     * Returns the click link, not the image address, as the value handed to the statistics base
     * class.
     */
    @Override
    public String getOriginData() {
        return adv_link;
    }

    /**
     * if_show is printed inside quotes even though it is a boolean.
     */
    @Override
    public String toString() {
        return "IndexAd{" +
                "adv_img='" + adv_img + '\'' +
                ", adv_link='" + adv_link + '\'' +
                ", if_show='" + if_show + '\'' +
                '}';
    }

    public String getAdv_img() {
        return adv_img;
    }

    public void setAdv_img(String adv_img) {
        this.adv_img = adv_img;
    }

    public String getAdv_link() {
        return adv_link;
    }

    public void setAdv_link(String adv_link) {
        this.adv_link = adv_link;
    }

    /**
     * This boolean getter uses a get prefix rather than is, matching the field name.
     */
    public boolean getIf_show() {
        return if_show;
    }

    public void setIf_show(boolean if_show) {
        this.if_show = if_show;
    }

}
