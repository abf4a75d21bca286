/*
 * EditText whose wrapped input connection commits keyboard text only when every character falls in
 * the U+4E00 to U+9FA5 ideograph range, so mixed or non-Chinese input is dropped.
 */
package com.gm88.game.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 只能输入中文
 */
public class DFEditChinaView extends EditText {
    public DFEditChinaView(Context context) {
        super(context);
    }

    public DFEditChinaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DFEditChinaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Wraps whatever connection the superclass creates; false means the wrapper's target may
        // not be swapped later.
        return new ChineseInputConnection(connection, false);
    }

    class ChineseInputConnection extends InputConnectionWrapper{

        public ChineseInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            //输入的字符是中文
            if(text.toString().matches("[\u4e00-\u9fa5]+")){
                // The pattern must match the whole string, so "中文" is committed while "中a" or an
                // empty string is rejected as a whole.
                return super.commitText(text,newCursorPosition);
            }
            // Returning false drops the text; only commitText is filtered, and composing text and
            // key events pass through the wrapper unchanged.
            return false;
        }
    }
}
