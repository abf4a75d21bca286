/*
 * Base clickable span for mentions: it draws its text blue with no underline, and each subclass
 * supplies onClick.
 */
package com.gm88.v2.view.mentions;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class MentionSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);
    }
}
