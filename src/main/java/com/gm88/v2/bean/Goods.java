/*
 * A serializable shop item record in which nearly every field, including price, stock, flags and
 * times, is stored as a string, so callers compare or parse them as text. Besides plain accessors,
 * the class has one derived check, isActual, which reads group_id. is_rechange is its single int
 * field.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every value passes straight through its getter and setter; only isActual adds logic.
 */
public class Goods implements Serializable{
    private String good_id;
    private String group_id;
    private String title;
    /**
     * Both price fields are text, so any arithmetic or comparison needs parsing first.
     */
    private String price;
    private String promotion_price;
    private String comer_link;
    private String stock;
    /**
     * The is_* fields hold flag values as strings, not booleans, so tests on them are string
     * comparisons.
     */
    private String is_comer_show;
    private String status;
    private String convert_rules;
    private String is_convert_num_limit;
    private String convert_num;
    private String convert_frequency;
    private String is_convert_time_limit;
    /**
     * Start and end times are stored as strings, and no format or ordering is checked here.
     */
    private String convert_start_time;
    private String convert_end_time;
    private String content;
    private String virtual_good_popup;
    private String is_show_popup;
    private String add_time;
    private String copy_popup_content;
    /**
     * img holds a single image, while imgs holds a list; the two are set independently.
     */
    private String img;
    private String is_deleted;
    private String is_common;
    private ArrayList<String> imgs;
    private String rechange_count;//充值次数

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getComer_link() {
        return comer_link;
    }

    public void setComer_link(String comer_link) {
        this.comer_link = comer_link;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getIs_comer_show() {
        return is_comer_show;
    }

    public void setIs_comer_show(String is_comer_show) {
        this.is_comer_show = is_comer_show;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getConvert_rules() {
        return convert_rules;
    }

    public void setConvert_rules(String convert_rules) {
        this.convert_rules = convert_rules;
    }

    public String getIs_convert_num_limit() {
        return is_convert_num_limit;
    }

    public void setIs_convert_num_limit(String is_convert_num_limit) {
        this.is_convert_num_limit = is_convert_num_limit;
    }

    public String getConvert_num() {
        return convert_num;
    }

    public void setConvert_num(String convert_num) {
        this.convert_num = convert_num;
    }

    public String getConvert_frequency() {
        return convert_frequency;
    }

    public void setConvert_frequency(String convert_frequency) {
        this.convert_frequency = convert_frequency;
    }

    public String getIs_convert_time_limit() {
        return is_convert_time_limit;
    }

    public void setIs_convert_time_limit(String is_convert_time_limit) {
        this.is_convert_time_limit = is_convert_time_limit;
    }

    public String getConvert_start_time() {
        return convert_start_time;
    }

    public void setConvert_start_time(String convert_start_time) {
        this.convert_start_time = convert_start_time;
    }

    public String getConvert_end_time() {
        return convert_end_time;
    }

    public void setConvert_end_time(String convert_end_time) {
        this.convert_end_time = convert_end_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVirtual_good_popup() {
        return virtual_good_popup;
    }

    public void setVirtual_good_popup(String virtual_good_popup) {
        this.virtual_good_popup = virtual_good_popup;
    }

    public String getIs_show_popup() {
        return is_show_popup;
    }

    public void setIs_show_popup(String is_show_popup) {
        this.is_show_popup = is_show_popup;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCopy_popup_content() {
        return copy_popup_content;
    }

    public void setCopy_popup_content(String copy_popup_content) {
        this.copy_popup_content = copy_popup_content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getIs_common() {
        return is_common;
    }

    public void setIs_common(String is_common) {
        this.is_common = is_common;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getRechange_count() {
        return rechange_count;
    }

    public void setRechange_count(String rechange_count) {
        this.rechange_count = rechange_count;
    }

    /**
     * Returns true only when group_id is exactly "2". Because equals is called on group_id itself,
     * group_id must be non-null before this is called.
     */
    public boolean isActual(){
        return group_id.equals("2");
    }

    public int getIs_rechange() {
        return is_rechange;
    }

    public void setIs_rechange(int is_rechange) {
        this.is_rechange = is_rechange;
    }

    /**
     * An int, unlike the string rechange_count above; the two are set independently.
     */
    private int is_rechange;
}
