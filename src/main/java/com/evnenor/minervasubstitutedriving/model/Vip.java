/*
 * Plan row. id, current price and state have setters; original price, duration count and unit stay
 * as received. currentPrice is an int but originalPrice is a String, so one must be converted
 * before comparing them.
 */
package com.evnenor.minervasubstitutedriving.model;

/**
 * A membership or top-up plan; state marks the selected one.
 */
public class Vip {

    private int id;
    private int currentPrice;
    private boolean state;
    private String originalPrice;
    private String timecount;
    private String timeunit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getTimecount() {
        return timecount;
    }

    public String getTimeunit() {
        return timeunit;
    }
}
