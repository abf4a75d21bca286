/*
 * Reads the attributes of the element that Html.fromHtml is opening by reflecting into the TagSoup
 * parser's private fields: the new element, its attribute set, and that set's data array and
 * count. A missing field or denied access is printed, and the map gathered so far is returned,
 * possibly empty. Callers then get null for absent keys.
 */
package com.gm88.v2.view.mentions.html;

import android.text.Editable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * 解析当前xml标签的属性
 */
public class HtmlAttributeParser {

    public static Map<String, String> parseAttributes(String tag, Editable output, XMLReader xmlReader) {
        Map<String, String> attrMap = new HashMap<>();
        try {
            // Get the current element.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            // Get the attributes from the current element.
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            // Obtain the data and length members from the Attributes object.
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);
            // The data array holds five strings per attribute in SAX AttributesImpl order, so
            // i*5+1 is the local name and i*5+4 the value. For two attributes the pairs sit at 1
            // and 4, then at 6 and 9.
            for (int i = 0; i < len; i++) {
                attrMap.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return attrMap;
    }
}
