/*
 * Lets callers select a tab by one of three string keys, or refresh.
 */
package com.gm88.v2.callback;

public interface TabSwitcher {
    String TAB_FIND = "FIND";
    String TAB_RANK = "RANK";
    String TAB_INDEX = "INDEX";

    void selectTab(String tab);
    void refresh();
}
