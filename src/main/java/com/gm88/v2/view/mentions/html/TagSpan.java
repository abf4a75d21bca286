/*
 * Carries a mention's name and id attributes. The tag handlers set an instance as a zero-length
 * marker span at an opening tag and look it up again at the closing tag.
 */
package com.gm88.v2.view.mentions.html;

public class TagSpan {
    private String name;
    private String id;

    public TagSpan(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "TagBean{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
