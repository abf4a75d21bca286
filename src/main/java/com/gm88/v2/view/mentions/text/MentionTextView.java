package com.gm88.v2.view.mentions.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.gm88.v2.view.mentions.text.converter.SpanConverter;

/**
 * TextView that shows its text through a SpanConverter (for example mention html as @ spans) and
 * keeps the text it was given, which getOriginalText returns.
 */
public class MentionTextView extends AppCompatTextView {

    private SpanConverter parserConverter;
    private CharSequence originalText;

    public MentionTextView(Context context) {
        super(context);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Text already set is shown again through the new converter.
     */
    public void setParserConverter(SpanConverter parserConverter) {
        this.parserConverter = parserConverter;
        if (originalText != null) {
            setText(originalText);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Runs from the superclass constructor too, before this class's fields are set.
        originalText = text;
        if (parserConverter != null && text != null) {
            super.setText(parserConverter.convert(text), type);
        } else {
            super.setText(text, type);
        }
    }

    public CharSequence getOriginalText() {
        return originalText;
    }
}
