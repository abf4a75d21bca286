package com.gm88.v2.view.mentions.edit.manager;

import com.gm88.v2.view.mentions.range.MentionRange;

/**
 * Range manager of a MentionEditText. formatText turns the plain text back into the submitted
 * form, with each mention replaced by its FormatData display.
 */
public class MentionRangeManager extends RangeManager<MentionRange> {

    public CharSequence formatText(String text) {
        if (ranges.isEmpty()) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        int last = 0;
        for (MentionRange range : ranges) {
            // Ranges left outside the text (should not happen) are skipped rather than throwing.
            if (range.getStart() < last || range.getEnd() > text.length()) {
                continue;
            }
            builder.append(text, last, range.getStart());
            if (range.getFormatData() != null) {
                builder.append(range.getFormatData().display());
            } else {
                builder.append(text, range.getStart(), range.getEnd());
            }
            last = range.getEnd();
        }
        builder.append(text.substring(last));
        return builder.toString();
    }
}
