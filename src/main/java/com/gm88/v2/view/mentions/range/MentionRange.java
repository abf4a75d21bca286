/*
 * A TextRange for one inserted mention. It holds the inserted text and the FormatData whose
 * display() supplies how the mention is shown.
 */
package com.gm88.v2.view.mentions.range;

public class MentionRange extends TextRange{

    private FormatData formatData;
    private CharSequence text;

    public MentionRange(int start, int end) {
        super(start, end);
    }

    public FormatData getFormatData() {
        return formatData;
    }

    public void setFormatData(FormatData formatData) {
        this.formatData = formatData;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public interface FormatData {
        CharSequence display();
    }
}
