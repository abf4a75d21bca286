package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A goods group of the store home (StoreHome.group): its title and goods.
 */
public class GoodsCate implements Serializable {
    private String title;
    private ArrayList<Goods> goods;

    public String getTitle() {
        return title;
    }

    public ArrayList<Goods> getGoods() {
        return goods;
    }
}
