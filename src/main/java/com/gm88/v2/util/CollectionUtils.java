/*
 * Null-tolerant helpers for raw collections: an emptiness test where null counts as empty, an
 * in-place natural-order sort, and a shallow copy into a new ArrayList.
 */
package com.gm88.v2.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {


    /**
     * collection中的元素是否为空
     */
    public static boolean isEmpty(Collection list) {
        if (list == null || list.size() == 0)
            return true;
        else
            return false;
    }

    public static void sortList(List list) {
        if (isEmpty(list)) {
            return;
        }
        Collections.sort(list);
    }

    public static ArrayList copyList(List list) {
        // A null input yields a new empty ArrayList, so callers can add to the result without a
        // null check.
        if(list == null) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(list);
        return arrayList;
    }

}
