/*
 * Holds a list of tag strings with a getter only; the list is returned as stored.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class MaterialHotTag {
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
