/*
 * An EditText that keeps each inserted mention as a range in a MentionRangeManager, colors it, and
 * stops the cursor or selection from resting inside one. insertMention is the single path for
 * adding ranges: it inserts at the cursor, records the range and sets a color span.
 * getFormatCharSequence passes the plain text to the range manager. setTextNeedCovert rebuilds
 * content from markup through EditTagHandler. The input connection and the text watcher both
 * receive this view.
 */
package com.gm88.v2.view.mentions.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.mentions.edit.data.InsertableMention;
import com.gm88.v2.view.mentions.edit.input.MentionInputConnection;
import com.gm88.v2.view.mentions.edit.input.MentionTextWatcher;
import com.gm88.v2.view.mentions.edit.manager.MentionRangeManager;
import com.gm88.v2.view.mentions.edit.manager.RangeManager;
import com.gm88.v2.view.mentions.range.MentionRange;
import com.gm88.v2.view.mentions.range.TextRange;

import java.util.ArrayList;

/**
 * 可编辑@字符
 */
public class MentionEditText extends EditText {

    /**
     * Created in initView. onSelectionChanged checks it for null because the EditText constructor
     * can change the selection before initView runs.
     */
    protected MentionRangeManager rangeManager;

    public MentionEditText(Context context) {
        super(context);
        initView();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * As the user interacts with the edit text their selection pointer will
     * change. We want to ensure that if the user clicks/highlights a
     * MentionSpan we align their selection to the beginning or the end
     * of the mention.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // don't care about non mention spans
        if (rangeManager!=null && !rangeManager.isSelectionAligned(selStart, selEnd)) {
            // See if our selection range matches a mention range perfectly.
            TextRange alignedRange = rangeManager.findStartRange(selStart, selEnd);
            // When the range found for the selection start ends exactly at selEnd, one whole
            // mention is selected and the selected flag is cleared.
            if (alignedRange != null && alignedRange.getEnd() == selEnd) {
                selected = false;
            }
            // is our selection inside a range once we know we don't match one?
            final TextRange closestRange = rangeManager.findEndRange(selStart, selEnd);
            // A caret snaps to the nearer edge of the range, and a selection is widened to cover
            // the range. Each setSelection call passes back through this method with the new
            // selection.
            if (closestRange != null) {
                // If the cursor position is 0 length then set selection to nearest edge,
                // otherwise extend the selection.
                if (selStart == selEnd) {
                    setSelection(closestRange.nearestEdge(selStart));
                } else {
                    // update the range being selected by selection handles.
                    if (selEnd < closestRange.getEnd()) {
                        setSelection(selStart, closestRange.getEnd());
                    }

                    if (selStart > closestRange.getStart()) {
                        setSelection(closestRange.getStart(), selEnd);
                    }
                }
            }
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new MentionInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    private Runnable selectEndRunnable;
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Posted rather than run now, so the cursor moves to the end after the new text is in
        // place. One Runnable is reused for every call.
        if(selectEndRunnable==null){
            selectEndRunnable = new Runnable() {
                @Override
                public void run() {
                    setSelection(getText().length());
                }
            };
        }
        post(selectEndRunnable);
    }

    /**
     * Insert a Mention into the EditText!
     */
    public void insertMention(InsertableMention mention) {
        if (mention != null) {
            //转换为显示的格式
            CharSequence charSequence = mention.charSequence();
            // setup our span!
            Editable editable = getText();
            // Inserts at the selection start without removing any selected text. Example: a cursor
            // at 5 and a 4-character mention give a range of 5 to 9.
            int start = getSelectionStart();
            int end = start + charSequence.length();

            // insert our mention
            editable.insert(start, charSequence);

            // setup our span
            MentionRange.FormatData formatData = mention.formatData();

            MentionRange mentionRange = new MentionRange(start,end);
            mentionRange.setFormatData(formatData);
            mentionRange.setText(charSequence);

            // The range keeps the inserted text and the format data, which the range manager can
            // draw on when formatting.
            rangeManager.addRange(mentionRange);

            //设置样式
            int length = mention.color();
            ForegroundColorSpan span = new ForegroundColorSpan(length);

            // EXCLUSIVE_EXCLUSIVE keeps characters typed right at either edge from taking the
            // mention's color.
            editable.setSpan(span,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Plain text goes through the same path, so it also becomes a range, colored red, whose
     * display text is the text itself.
     */
    public void insertText(CharSequence text) {
        insertMention(new TextInsertData(text));
    }

    /**
     * A flag of this class's own behind isSelected and setSelected, used in place of the View
     * state. onSelectionChanged clears it.
     */
    private boolean selected;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    class TextInsertData implements InsertableMention {

        private final CharSequence text;

        public TextInsertData(CharSequence text) {
            this.text = text;
        }

        @Override
        public CharSequence charSequence() {
            return text;
        }

        @Override
        public MentionRange.FormatData formatData() {
            return new TextFormatData();
        }

        class TextFormatData implements MentionRange.FormatData{
            @Override
            public CharSequence display() {
                return text;
            }
        }

        @Override
        public int color() {
            return Color.RED;
        }

    }


    /**
     * 格式化为提交的显示数据
     */
    public CharSequence getFormatCharSequence() {
        // Ranges hold offsets into this string, so they must match the current text.
        String text = getText().toString();
        return rangeManager.formatText(text);

    }

    /**
     * The Spanned result of fromHtml is discarded, and only the collected covers are used. The
     * existing text is kept. Text segments are appended at the end while mentions go in at the
     * cursor, so segments land in order only while the cursor stays at the end.
     */
    public void setTextNeedCovert(CharSequence text) {
        LogUtil.debugMessage(text.toString());
        EditTagHandler tagHandler = new EditTagHandler();
        Html.fromHtml(text.toString(),null,tagHandler);
        ArrayList<EditCover> covers = tagHandler.getCovers();
        LogUtil.debugMessage("从TextView到EditText:"+covers.toString());
        for (EditCover cover : covers) {
            if(cover.insertData!=null){
                insertMention(cover.insertData);
            }else{
                getText().append(cover.content);
            }
        }
        setSelection(getText().length());
    }

    /**
     * Ranges are cleared together with the text because they hold offsets into it.
     */
    public void clearText() {
        rangeManager.clear();
        this.setText("");
    }

    /**
     * Called from every constructor, so each instance gets its own range manager and text watcher.
     */
    private void initView() {
        rangeManager = new MentionRangeManager();
        MentionTextWatcher ts = new MentionTextWatcher(this);
        addTextChangedListener(ts);
    }

    public RangeManager getRangeManager() {
        return rangeManager;
    }
}
