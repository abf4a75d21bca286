package com.gm88.v2.view.mentions.html;

/**
 * Prepares mention text for Html.fromHtml: line breaks become &lt;br&gt;, which the html parser
 * would otherwise fold into spaces.
 */
public class MentionHtmlEncoder {

    public static String encode(String input) {
        if (input == null) {
            return "";
        }
        return input.replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
