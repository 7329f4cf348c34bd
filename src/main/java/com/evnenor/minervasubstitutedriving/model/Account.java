/*
 * Holds one account summary as plain values: three text fields and a list of WithDrawDeposit
 * entries, set and read through accessors with no checks or conversion, so number-like values stay
 * strings for the caller to parse.
 */
package com.evnenor.minervasubstitutedriving.model;

import java.util.List;

public class Account {
    private String totalordercount;
    private String totalmoney;
    private String tixianmoney;
    private List<WithDrawDeposit> tixianlist;

    public String getTotalordercount() {
        return totalordercount;
    }

    public void setTotalordercount(String totalordercount) {
        this.totalordercount = totalordercount;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getTixianmoney() {
        return tixianmoney;
    }

    public void setTixianmoney(String tixianmoney) {
        this.tixianmoney = tixianmoney;
    }

    public List<WithDrawDeposit> getTixianlist() {
        return tixianlist;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getTixianlist and toString.
     */
    public void setTixianlist(List<WithDrawDeposit> tixianlist) {
        this.tixianlist = tixianlist;
    }

    @Override
    public String toString() {
        // Null fields print as null, and tixianlist prints through the list's own toString, so its
        // look depends on WithDrawDeposit.toString.
        return "Account{" +
                "totalordercount='" + totalordercount + '\'' +
                ", totalmoney='" + totalmoney + '\'' +
                ", tixianmoney='" + tixianmoney + '\'' +
                ", tixianlist=" + tixianlist +
                '}';
    }
}
