/*
 * Mutable row of count, money and pay type. Count and money have setters, so one object can be
 * updated in place. paytype has no setter and keeps the value it was deserialized with.
 */
package com.evnenor.minervasubstitutedriving.model;

/**
 * One workbench row (count of orders and amount per pay type); the cloud-order timer reuses it
 * for its seconds.
 */
public class DataBean {

    private int count;
    private double money;
    private int paytype;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getPaytype() {
        return paytype;
    }
}
