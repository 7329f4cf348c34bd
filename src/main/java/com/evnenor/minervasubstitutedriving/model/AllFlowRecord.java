/*
 * Carries a summary of counts and amounts together with a list of FlowRecord entries. Every
 * scalar, money-like ones included, is kept as a String, so nothing here rounds or parses, and a
 * value never set stays null.
 */
package com.evnenor.minervasubstitutedriving.model;

import java.util.List;

public class AllFlowRecord {
    private String totalordercount;
    private String totalmoney;
    private String tixianmoney;
    private String balance;
    private String deposit;
    private String rechargemoney;
    /**
     * Held by reference: setList stores the given list object and getList hands back that same
     * object, so edits made by either side are shared.
     */
    private List<FlowRecord> list;

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getRechargemoney() {
        return rechargemoney;
    }

    public void setRechargemoney(String rechargemoney) {
        this.rechargemoney = rechargemoney;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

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

    public List<FlowRecord> getList() {
        return list;
    }

    public void setList(List<FlowRecord> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string in which null fields print as null and list prints
        // through the list's own toString, so its look depends on FlowRecord.toString.
        return "AllFlowRecord{" +
                "totalordercount='" + totalordercount + '\'' +
                ", totalmoney='" + totalmoney + '\'' +
                ", tixianmoney='" + tixianmoney + '\'' +
                ", balance='" + balance + '\'' +
                ", deposit='" + deposit + '\'' +
                ", rechargemoney='" + rechargemoney + '\'' +
                ", list=" + list +
                '}';
    }
}
