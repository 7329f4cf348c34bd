/*
 * Row for single-choice lists. id, type name and content are fixed by the three-argument
 * constructor or left unset by the empty one. selected is the only mutable field and starts false.
 */
package com.evnenor.minervasubstitutedriving.model;

/**
 * A choice from Order/ChoseContentList (extra charge, cancel reason, bank) or a payment type;
 * selected is only UI state.
 */
public class Reason {

    private int id;
    private String choseTypeName;
    private String content;
    private boolean selected;

    public Reason() {
    }

    public Reason(int id, String choseTypeName, String content) {
        this.id = id;
        this.choseTypeName = choseTypeName;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getChoseTypeName() {
        return choseTypeName;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
