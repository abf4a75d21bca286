/*
 * Wraps the input unchanged in a SpannableString, for text shown without any markup processing.
 */
package com.gm88.v2.view.mentions.html;

import android.text.SpannableString;
import android.text.Spanned;

import com.gm88.v2.view.mentions.text.converter.SpanConverter;

public class PlainSpanConverter implements SpanConverter {
    @Override
    public Spanned convert(CharSequence input) {
        return new SpannableString(input);
    }
}
