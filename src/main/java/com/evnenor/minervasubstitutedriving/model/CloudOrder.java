/*
 * Holds one order offer as Serializable data: two addresses, each with its lat and long text, a
 * distance, an amount and a counter T. Every field is a String except T. Gson maps the JSON key
 * "t" onto T, and the field initializer gives T its starting value, which stays when the key is
 * absent because the implicit no-arg constructor runs first.
 */
package com.evnenor.minervasubstitutedriving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CloudOrder implements Serializable {

    private String orderNo;
    private String chufaaddress;
    /**
     * The lat and long values are stored as text, so callers must parse them before any map or
     * distance math, and a non-numeric value fails in that caller, not here.
     */
    private String chufalat;
    private String chufalong;
    private String mudiaddress;
    private String mudilat;
    private String mudilong;
    private String distance;
    private String money;//预估金额

    /**
     * Without this annotation Gson would match only a key spelled "T", because field names are
     * case-sensitive. With it, Gson reads and writes "t".
     */
    @SerializedName("t")
    private int T=30;//30s时间

    public int getT() {
        return T;
    }

    public void setT(int t) {
        T = t;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getChufaaddress() {
        return chufaaddress;
    }

    public void setChufaaddress(String chufaaddress) {
        this.chufaaddress = chufaaddress;
    }

    public String getChufalat() {
        return chufalat;
    }

    public void setChufalat(String chufalat) {
        this.chufalat = chufalat;
    }

    public String getChufalong() {
        return chufalong;
    }

    public void setChufalong(String chufalong) {
        this.chufalong = chufalong;
    }

    public String getMudiaddress() {
        return mudiaddress;
    }

    public void setMudiaddress(String mudiaddress) {
        this.mudiaddress = mudiaddress;
    }

    public String getMudilat() {
        return mudilat;
    }

    public void setMudilat(String mudilat) {
        this.mudilat = mudilat;
    }

    public String getMudilong() {
        return mudilong;
    }

    public void setMudilong(String mudilong) {
        this.mudilong = mudilong;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "CloudOrder{" +
                "orderNo='" + orderNo + '\'' +
                ", chufaaddress='" + chufaaddress + '\'' +
                ", chufalat='" + chufalat + '\'' +
                ", chufalong='" + chufalong + '\'' +
                ", mudiaddress='" + mudiaddress + '\'' +
                ", mudilat='" + mudilat + '\'' +
                ", mudilong='" + mudilong + '\'' +
                ", distance='" + distance + '\'' +
                ", money='" + money + '\'' +
                ", T=" + T +
                '}';
    }
}
