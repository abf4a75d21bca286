package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 快速搜索 (search.simple): the best matching game and the suggested keywords.
 */
public class QuickSearch implements Serializable {
    private GameV2 top_game;
    private ArrayList<QuickSearchItem> items;

    public GameV2 getTop_game() {
        return top_game;
    }

    public ArrayList<QuickSearchItem> getItems() {
        return items;
    }

    /**
     * A suggested keyword; match_text is the part to highlight.
     */
    public static class QuickSearchItem implements Serializable {
        private String title;
        private String match_text;

        public String getTitle() {
            return title;
        }

        public String getMatch_text() {
            return match_text;
        }
    }
}
