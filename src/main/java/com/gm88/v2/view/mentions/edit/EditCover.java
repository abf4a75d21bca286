/*
 * Holds one segment produced by EditTagHandler: its start and end offsets in the parsed text, plus
 * either plain content or a mention to insert. Each constructor sets only one of content and
 * insertData, and MentionEditText picks its branch by testing insertData for null.
 */
package com.gm88.v2.view.mentions.edit;

import com.gm88.v2.view.mentions.edit.data.InsertableMention;

public class EditCover {
    public int start;
    public int end;
    public String content;

    public InsertableMention insertData;

    public EditCover(int start, int end, InsertableMention insertData) {
        this.start = start;
        this.end = end;
        this.insertData = insertData;
    }

    public EditCover(int start, int end, String content) {
        this.start = start;
        this.end = end;
        this.content = content;
    }

    @Override
    public String toString() {
        return "EditCoverBean{" +
                "start=" + start +
                ", end=" + end +
                ", content='" + content + '\'' +
                ", insertData=" + insertData +
                '}';
    }
}
