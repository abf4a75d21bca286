package com.gm88.v2.bean;

import java.util.ArrayList;

/**
 * 游戏分类. A sub-category is offered as a filter option, so its id as an option is its cate_id.
 */
public class Category extends CanChooseBean {
    private String cate_id;
    private String title;
    private ArrayList<Category> sub;

    /**
     * Selection state in the category lists; not from the server.
     */
    public boolean checked;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    @Override
    public String getId() {
        return cate_id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Category> getSub() {
        return sub;
    }

    /**
     * The same category by its id, as a category handed on by id only is looked up in the lists.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Category && cate_id != null && cate_id.equals(((Category) o).cate_id);
    }

    @Override
    public int hashCode() {
        return cate_id == null ? 0 : cate_id.hashCode();
    }
}
