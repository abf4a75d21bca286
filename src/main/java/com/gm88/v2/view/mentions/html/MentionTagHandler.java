/*
 * Used with Html.fromHtml to show each tag or user element as "@" plus its inner text, clickable
 * to open the user page for its id attribute. An opening tag leaves a zero-length TagSpan at the
 * end of the output as a marker. The closing tag takes the last TagSpan, removes it, and replaces
 * it with a MentionSpan over the text added since.
 */
package com.gm88.v2.view.mentions.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.view.mentions.MentionSpan;

import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * 转成显示的SpanString
 */
public class MentionTagHandler implements Html.TagHandler {

    private static final String TAG_ELEMENT ="tag";
    private static final String USER_ELEMENT ="user";
    public static final String NAME_ATTR="name";
    private static final String ID_ATTR="id";

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        // Tag names match case-insensitively, and any other tag passed in is ignored.
        if( !(tag.toLowerCase().equals(TAG_ELEMENT) || tag.toLowerCase().equals(USER_ELEMENT)) ){
            return;
        }

        if (opening) {
            Map<String,String> attrMap = HtmlAttributeParser.parseAttributes(tag, output, xmlReader);
            String id = attrMap.get(ID_ATTR);
            String name = attrMap.get(NAME_ATTR);
            //handle <tag id="id"></tag>
            output.setSpan(new TagSpan(name,id), output.length(), output.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            closeTag(tag, output, xmlReader);
        }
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
     * 关闭标签时，显示成功的包括@的格式
     */
    private void closeTag(String tag, Editable output, XMLReader xmlReader){

        int len = output.length();
        // Get last span where this was added
        Object obj = findLastSpan(output,TagSpan.class);
        // Get the point where it was added
        int where = output.getSpanStart(obj);
        // Remove the span
        output.removeSpan(obj);
        // Example: after output "hi " (length 3) comes a user element with inner text Tom, so the
        // marker sits at 3 and len is 6 at close. Inserting "@" makes "hi @Tom", and the span
        // covers 3 to 7, hence len+1. An element with no inner text gets neither "@" nor a span.
        if(where!=len){
            final TagSpan tagSpan = (TagSpan)obj;
            //where!=len 说明 tag标签 中间有内容
            //给开头加上@
            output.insert(where,"@");

            if(tagSpan!=null){
                MentionSpan clickSpan = new MentionSpan() {
                    @Override
                    public void onClick(View view) {
                        // Clicks for which ClickUtil.isFastClick() is true are dropped. The user
                        // page opens from the top activity in ActivityStack, using the id stored
                        // in the TagSpan.
                        if(ClickUtil.isFastClick()){
                            return;
                        }
                        //跳转到个人主页
                        ActivityNavigator.startUserDetailById(ActivityStack.top(), tagSpan.getId());
                    }
                };
                output.setSpan(clickSpan, where, len+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
