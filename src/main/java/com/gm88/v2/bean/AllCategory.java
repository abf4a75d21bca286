/*
 * Serializable holder for a list of Category objects, with plain accessors and a toString for
 * debugging.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AllCategory implements Serializable {
     private ArrayList<Category> cate_list;

    @Override
    public String toString() {
        // cate_list may be null, and toString then prints it as null.
        return "AllCategory{" +
                ", cate_list=" + cate_list +
                '}';
    }



    public ArrayList<Category> getCate_list() {
        return cate_list;
    }

    public void setCate_list(ArrayList<Category> cate_list) {
        this.cate_list = cate_list;
    }
}
