/*
 * Carries an int kind plus either a count or a Category, depending on the constructor used.
 * Whichever field is not set stays 0 or null.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.Category;

public class CategoryHolder {

    public CategoryHolder(int kind) {
        this.kind = kind;
    }

    public CategoryHolder(int kind, int count) {
        this.kind = kind;
        this.count = count;
    }

    public int kind;
    public int count;
    public Category category;

    public CategoryHolder(int kind, Category category) {
        this.kind = kind;
        this.category = category;
    }
}
