/*
 * Holds summary figures with accessors that store and return values unchanged: ordercount,
 * totalmoney, balance and expiretime as strings, and servicemoney as a BigDecimal.
 */
package com.evnenor.minervasubstitutedriving.model;

import java.math.BigDecimal;

public class DriverWorkbench {

    private String ordercount;
    private String totalmoney;
    private String balance;
    private String expiretime;
    /**
     * This is the only numeric amount here, so comparing it with totalmoney or balance means
     * parsing those strings first, for example new BigDecimal(balance).compareTo(servicemoney).
     */
    private BigDecimal servicemoney;

    public BigDecimal getServicemoney() {
        return servicemoney;
    }

    public void setServicemoney(BigDecimal servicemoney) {
        this.servicemoney = servicemoney;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    @Override
    public String toString() {
        // servicemoney prints through BigDecimal's own toString, which can use exponent form such
        // as 1E+3 for some scales, and it is not quoted like the string fields.
        return "DriverWorkbench{" +
                "ordercount='" + ordercount + '\'' +
                ", totalmoney='" + totalmoney + '\'' +
                ", balance='" + balance + '\'' +
                ", expiretime='" + expiretime + '\'' +
                ", servicemoney=" + servicemoney +
                '}';
    }
}
