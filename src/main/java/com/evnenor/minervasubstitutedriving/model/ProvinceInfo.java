/*
 * Region entry with id, name and parent id. It inherits the index letter from SortLetter, so a
 * list of them can be sorted with PinyinComparator. parentId is the only field with a setter.
 */
package com.evnenor.minervasubstitutedriving.model;

public class ProvinceInfo extends SortLetter {

    private String id;
    private String name;
    private String parentId;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isSelected() {
        return selected;
    }
}
