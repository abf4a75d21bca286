/*
 * Turns stored mention markup into display text. Null or empty input gives an empty
 * SpannableString; any other input is encoded with MentionHtmlEncoder and parsed by Html.fromHtml
 * with a MentionTagHandler.
 */
package com.gm88.v2.view.mentions.html;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.gm88.v2.view.mentions.text.converter.SpanConverter;

public class HtmlSpanConverter implements SpanConverter {
    @Override
    public Spanned convert(CharSequence input) {
        if(TextUtils.isEmpty(input)){
            return new SpannableString("");
        }
        return Html.fromHtml(MentionHtmlEncoder.encode(input.toString()),null,new MentionTagHandler());
    }
}
