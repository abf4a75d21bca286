/*
 * Holds a list of profile field names and answers whether the avatar or phone field is among them.
 * Matching is done by exact string equality against the constants.
 */
package com.gm88.game.event;

import java.util.Arrays;
import java.util.List;

public class ProfileFieldFilter {

    public static final String FIELD_AVATAR = "avatar";
    public static final String FIELD_REAL_NAME = "real_name";
    public static final String FIELD_SEX = "sex";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_PHONE = "phone";
    public static final String FIELD_INTRO = "intro";
    public static final String FIELD_NAME = "name";

    public List<String> fields;

    /**
     * Arrays.asList gives a fixed-size list backed by the varargs array, so adding to or removing
     * from fields throws. With no arguments the list is empty and both checks return false.
     */
    public ProfileFieldFilter(String... fields) {
        this.fields = Arrays.asList(fields);
    }

    public boolean hasAvatar() {
        return fields != null && fields.indexOf(FIELD_AVATAR) != -1;
    }

    public boolean hasPhone() {
        return fields != null && fields.indexOf(FIELD_PHONE) != -1;
    }
}
