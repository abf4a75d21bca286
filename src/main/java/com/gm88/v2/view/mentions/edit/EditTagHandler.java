/*
 * Splits mention markup into an ordered list of EditCover segments while Html.fromHtml parses it,
 * so MentionEditText can rebuild the text with live mentions. lastOffset marks how far the parsed
 * output has been turned into segments. Each tag event flushes the text since then as a plain
 * segment. Each opening tag or user element adds a mention segment whose length is that of its
 * name attribute. Covers are read with getCovers once parsing ends.
 */
package com.gm88.v2.view.mentions.edit;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import com.gm88.v2.bean.User;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.mentions.MentionSpan;
import com.gm88.v2.view.mentions.html.HtmlAttributeParser;
import com.gm88.v2.view.mentions.html.TagSpan;

import java.util.ArrayList;
import java.util.Map;

import org.xml.sax.XMLReader;

public class EditTagHandler implements Html.TagHandler {

    private static final String TAG_ELEMENT ="tag";
    private static final String USER_ELEMENT ="user";
    public static final String NAME_ATTR="name";
    private static final String ID_ATTR="id";

    /**
     * Offset in output up to which segments exist. A mention's inner text is skipped because this
     * offset is moved past it when the element opens.
     */
    private int lastOffset = 0;
    private ArrayList<EditCover> covers = new ArrayList<>();
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        LogUtil.debugMessage("handleTag-->"+tag+",output="+output+",opening="+opening);
        if( !(tag.toLowerCase().equals(TAG_ELEMENT) || tag.toLowerCase().equals(USER_ELEMENT)) ){
            if(lastOffset<output.length()){
                addTextCover(output.subSequence(lastOffset,output.length()).toString(),lastOffset,output.length());
                lastOffset = output.length();
            }
            return;
        }

        // Example: output "hi " followed by a user element named Tom with inner text Tom yields
        // text 0 to 3 and mention 3 to 6. The inner text then brings output to 6, so nothing more
        // is flushed. Offsets stay in step only when the inner text is as long as the name, and a
        // missing name attribute fails at name.length().
        if (opening) {
            if(lastOffset<output.length()){
                addTextCover(output.subSequence(lastOffset,output.length()).toString(),lastOffset,output.length());
                lastOffset = output.length();
            }
            Map<String,String> attrMap = HtmlAttributeParser.parseAttributes(tag, output, xmlReader);
            String id = attrMap.get(ID_ATTR);
            String name = attrMap.get(NAME_ATTR);
            //handle <tag id="id"></tag>
            output.setSpan(new TagSpan(name,id), output.length(), output.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            addMentionCover(id,name,lastOffset,lastOffset+name.length());
            lastOffset = lastOffset + name.length();
        }
    }

    /**
     * The mention is stored as a User carrying the parsed id and name.
     */
    private void addMentionCover(String id, String name, int start, int end) {
        User user = new User();
        user.setUser_id(id);
        user.setName(name);
        EditCover cover = new EditCover(start, end, user);
        covers.add(cover);
    }

    private void addTextCover(String content,int start, int end) {
        EditCover cover = new EditCover(start, end, content);
        covers.add(cover);
    }

    private Object findLastSpan(Spanned text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        } else {
            return objs[objs.length - 1];
        }
    }

    /**
     * Pairs with the most recent TagSpan, removes it, and turns the text added since into a
     * MentionSpan that toasts the TagSpan's text. An empty element (start equal to length) or a
     * missing TagSpan gets no span.
     */
    private void closeTag(String tag, Editable output, XMLReader xmlReader){
        int len = output.length();
        // Get last span where this was added
        Object obj = findLastSpan(output,TagSpan.class);
        // Get the point where it was added
        int where = output.getSpanStart(obj);
        // Remove the span
        output.removeSpan(obj);
        LogUtil.debugMessage("AAAwhere:"+where+",len:"+len);
        if(where!=len){
            final TagSpan tagSpan = (TagSpan)obj;
            if(tagSpan!=null){
                MentionSpan clickSpan = new MentionSpan() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(view.getContext(), tagSpan.toString(), Toast.LENGTH_SHORT).show();
                    }
                };
                output.setSpan(clickSpan, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Returns the handler's own list, filled in document order.
     */
    public ArrayList<EditCover> getCovers() {
        return covers;
    }
}
