package com.gm88.v2.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * Lets a reply preview's ClickableSpan (the replier's name) take taps, while a tap anywhere else in
 * the text goes on to the nearest enclosing view with a click listener, as if the text were not
 * clickable.
 */
public class ReplyMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(widget, buffer, event);
        }
        ClickableSpan span = findSpan(widget, buffer, event);
        if (span != null) {
            if (action == MotionEvent.ACTION_UP) {
                span.onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
            }
            return true;
        }
        Selection.removeSelection(buffer);
        if (action == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            while (parent instanceof View) {
                View view = (View) parent;
                if (view.hasOnClickListeners()) {
                    view.performClick();
                    break;
                }
                parent = view.getParent();
            }
        }
        return true;
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // Taps past the end of a line do not count as on its last character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
