package com.gm88.v2.view.mentions.edit.input;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.gm88.v2.view.mentions.edit.MentionEditText;
import com.gm88.v2.view.mentions.range.TextRange;

/**
 * Deletes a mention as a whole: the first backspace at the end of a mention selects it, the next
 * one deletes the selection.
 */
public class MentionInputConnection extends InputConnectionWrapper {

    private final MentionEditText editText;

    public MentionInputConnection(InputConnection target, boolean mutable, MentionEditText editText) {
        super(target, mutable);
        this.editText = editText;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && editText.getRangeManager() != null) {
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            TextRange range = editText.getRangeManager().findStartRange(selectionStart, selectionEnd);
            if (range == null) {
                editText.setSelected(false);
                return super.sendKeyEvent(event);
            }
            // Already selected, or the caret is at the start of the mention: delete as usual.
            if (editText.isSelected() || selectionStart == range.getStart()) {
                editText.setSelected(false);
                return super.sendKeyEvent(event);
            }
            editText.setSelected(true);
            editText.setSelection(range.getEnd(), range.getStart());
            return true;
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Soft keyboards delete one character this way instead of sending a key event.
        if (beforeLength == 1 && afterLength == 0) {
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
