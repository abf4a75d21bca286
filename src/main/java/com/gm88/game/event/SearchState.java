/*
 * Bundles a keyword, a history list, a map from String to VideoUrl, and a sort order string. The
 * list and the map are kept by reference, not copied.
 */
package com.gm88.game.event;

import com.gm88.v2.view.video.VideoUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchState {

    public String keyword;
    public ArrayList<String> history;
    public HashMap<String, VideoUrl> tabCache;
    public String sortOrder;

    public SearchState(String keyword, ArrayList<String> history, HashMap<String, VideoUrl> tabCache, String sortOrder) {
        this.keyword = keyword;
        this.history = history;
        this.tabCache = tabCache;
        this.sortOrder = sortOrder;
    }

}
