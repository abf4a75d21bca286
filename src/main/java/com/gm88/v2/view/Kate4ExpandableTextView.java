package com.gm88.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.kate4.game.R;

/**
 * Text that shows at most maxCollapsedLines lines, ending in an ellipsis, until it is tapped; a tap
 * shows all of it and the next tap folds it again. Only text longer than the collapsed lines reacts
 * to taps. The ExpandListener hears each change, so a list can remember the state per item.
 */
public class Kate4ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    private int maxCollapsedLines = 3;
    private boolean expanded;
    /**
     * Width given with setExpandableText, used while the view has not been laid out yet.
     */
    private int availableWidth;
    private ExpandListener expandListener;

    public Kate4ExpandableTextView(Context context) {
        super(context);
        init(null);
    }

    public Kate4ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Kate4ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Kate4ExpandableTextView);
            maxCollapsedLines = a.getInt(R.styleable.Kate4ExpandableTextView_maxCollapsedLines, maxCollapsedLines);
            a.recycle();
        }
        setOnClickListener(this);
        applyState();
    }

    /**
     * Sets the text; width is the space it will be laid out in (the view's measured width), used
     * to tell whether it needs folding before the view is laid out.
     */
    public void setExpandableText(CharSequence text, int width) {
        this.availableWidth = width;
        setText(text);
        setClickable(isExpandable());
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        applyState();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    private void applyState() {
        setMaxLines(expanded ? Integer.MAX_VALUE : maxCollapsedLines);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }

    /**
     * True when the full text needs more than maxCollapsedLines lines at the current width.
     */
    private boolean isExpandable() {
        int width = getWidth() > 0 ? getWidth() : availableWidth;
        width -= getCompoundPaddingLeft() + getCompoundPaddingRight();
        CharSequence text = getText();
        if (width <= 0 || TextUtils.isEmpty(text)) {
            return false;
        }
        StaticLayout layout = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getLineCount() > maxCollapsedLines;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Short text lets taps through to the views around it.
        boolean expandable = isExpandable();
        if (isClickable() != expandable) {
            setClickable(expandable);
        }
    }

    @Override
    public void onClick(View v) {
        if (!isExpandable()) {
            return;
        }
        expanded = !expanded;
        applyState();
        if (expandListener != null) {
            if (expanded) {
                expandListener.onExpand(this);
            } else {
                expandListener.onCollapse(this);
            }
        }
    }

    public interface ExpandListener {
        void onExpand(Kate4ExpandableTextView view);

        void onCollapse(Kate4ExpandableTextView view);
    }
}
