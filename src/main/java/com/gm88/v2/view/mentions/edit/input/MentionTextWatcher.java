package com.gm88.v2.view.mentions.edit.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.gm88.v2.view.mentions.edit.MentionEditText;
import com.gm88.v2.view.mentions.edit.manager.RangeManager;

/**
 * Keeps the edit text's mention ranges in step with its text: a mention that is edited is dropped,
 * and the ones after an edit move with the text.
 */
public class MentionTextWatcher implements TextWatcher {

    private final MentionEditText editText;

    public MentionTextWatcher(MentionEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        RangeManager rangeManager = editText.getRangeManager();
        if (rangeManager != null) {
            rangeManager.removeTouched(start, count);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        RangeManager rangeManager = editText.getRangeManager();
        if (rangeManager != null) {
            rangeManager.shiftFrom(start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
