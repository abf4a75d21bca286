/*
 * Subclasses supply a raw link string, and the class lazily classifies it into a note value and a
 * note_type label. Both values are cached after the first parse.
 */
package com.gm88.v2.bean;

import android.net.Uri;

public abstract class UStatisticsNode {
    public abstract String getOriginData();

    private String note;
    private String note_type;

    /**
     * Parses only while note is null; if parsing leaves it null, as when a game link has no
     * gameId, each later call parses again.
     */
    public String getNote() {
        if (note != null) {
            return note;
        }
        parseOriginData();
        return note;
    }

    public String getNoteType() {
        if (note_type != null) {
            return note_type;
        }
        parseOriginData();
        return note_type;
    }

    /**
     * 从 getOriginData 解析出 note，note_type
     */
    private void parseOriginData() {
        // A null link gives empty strings for both fields, so later getters return "" without
        // parsing again.
        String data = getOriginData();
        if (data == null) {
            note = "";
            note_type = "";
            return;
        }
        // Web links are kept whole with type "h5". For "/gm88/game_info?gameId=7", the result is
        // note "7" and type "game".
        if (data.startsWith("http")) {
            note = data;
            note_type = "h5";
        } else if (data.startsWith("/gm88/game_info")) {
            note = Uri.parse(data).getQueryParameter("gameId");
            note_type = "game";
        } else {
            Uri uri = Uri.parse(data);
            if (uri.getScheme() != null && uri.getScheme().equals("kate4")) {
                String path = uri.getPath();
                note = uri.getQueryParameter("id");
                if (path.equals("/posts")) {
                    note_type = "posts";
                } else if (path.equals("/bbs")) {
                    note_type = "bbs";
                } else if (path.equals("/game")) {
                    note_type = "game";
                } else if (path.equals("/activity")) {
                    note_type = "activity";
                } else if (path.equals("/topic")) {
                    note_type = "topic";
                } else if (path.equals("/game_union")) {
                    note_type = "game_union";
                } else if (path.equals("/block")) {
                    note_type = "block";
                } else if (path.equals("/all_cate")) {
                    note_type = "all_cate";
                } else {
                    note = data;
                    note_type = "other";
                }
            } else {
                note = data;
                note_type = "other";
            }
        }
    }

}
