package com.gm88.v2.view.richeditor;

import android.text.TextUtils;

import com.gm88.v2.bean.GameV2;

/**
 * The html card a chosen game is inserted into a post as: its icon and name, linking to the game
 * with the same in-app link scheme as inserted post links.
 */
public class GameCardHtml {

    public static String from(GameV2 game) {
        String icon = !TextUtils.isEmpty(game.getIcon()) ? game.getIcon() : game.getGame_icon();
        StringBuilder html = new StringBuilder();
        html.append("<div class=\"game-card\" data-id=\"").append(escape(game.getGame_id())).append("\">");
        html.append("<a href=\"appscheme://forum.example/game?id=").append(escape(game.getGame_id())).append("\">");
        html.append("<img class=\"game-icon noneed-click\" src=\"").append(escape(icon)).append("\"></img>");
        html.append("<span class=\"game-name\">").append(escape(game.getGame_name())).append("</span>");
        html.append("</a></div>");
        return html.toString();
    }

    private static String escape(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}
