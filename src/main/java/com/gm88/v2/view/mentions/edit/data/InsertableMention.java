package com.gm88.v2.view.mentions.edit.data;

import com.gm88.v2.view.mentions.range.MentionRange;

/**
 * Something that can be inserted into a MentionEditText as one unit: the text shown, the data that
 * formats it for submission, and the colour it is drawn in.
 */
public interface InsertableMention {

    CharSequence charSequence();

    MentionRange.FormatData formatData();

    int color();
}
