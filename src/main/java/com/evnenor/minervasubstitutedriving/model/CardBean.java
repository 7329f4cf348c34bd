/*
 * Pairs an id with a card number, both fixed at construction; getPickerViewText hands the number
 * itself to the picker as its label.
 */
package com.evnenor.minervasubstitutedriving.model;

/**
 * A card shown in the options picker, which displays getPickerViewText.
 */
public class CardBean {

    private int id;
    private String cardNo;

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    public String getPickerViewText() {
        return cardNo;
    }
}
