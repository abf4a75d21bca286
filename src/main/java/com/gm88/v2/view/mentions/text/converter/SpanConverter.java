package com.gm88.v2.view.mentions.text.converter;

import android.text.Spanned;

/**
 * Turns raw text into what a MentionTextView shows.
 */
public interface SpanConverter {
    Spanned convert(CharSequence input);
}
