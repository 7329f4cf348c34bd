/*
 * Serializable holder for a set of billing configuration values, all kept as Strings with plain
 * getters and setters. The class does no parsing or checking, so values stay exactly as they were
 * set. toString prints every field in a fixed order.
 */
package com.evnenor.minervasubstitutedriving.base;

import java.io.Serializable;

/**
 * Being Serializable lets instances travel in Intent extras and Bundles. No serialVersionUID is
 * declared, so Java derives one from the class's shape, and adding, removing or renaming a field
 * changes it.
 */
public class BillingTypeInfo implements Serializable {

    /**
     * Every value, including those holding numbers or times, is kept as text; any field may be
     * null, and callers must convert and check the values themselves.
     */
    private String config_id;
    private String qishitime;
    private String jieshutime;
    private String qibukm;
    private String qibuprice;
    private String chaochukm;
    private String chaochuprice;
    private String waitfree;
    private String chaochuwait;
    private String chaochuwaitprice;

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getQishitime() {
        return qishitime;
    }

    public void setQishitime(String qishitime) {
        this.qishitime = qishitime;
    }

    public String getJieshutime() {
        return jieshutime;
    }

    public void setJieshutime(String jieshutime) {
        this.jieshutime = jieshutime;
    }

    public String getQibukm() {
        return qibukm;
    }

    public void setQibukm(String qibukm) {
        this.qibukm = qibukm;
    }

    public String getQibuprice() {
        return qibuprice;
    }

    public void setQibuprice(String qibuprice) {
        this.qibuprice = qibuprice;
    }

    public String getChaochukm() {
        return chaochukm;
    }

    public void setChaochukm(String chaochukm) {
        this.chaochukm = chaochukm;
    }

    public String getChaochuprice() {
        return chaochuprice;
    }

    public void setChaochuprice(String chaochuprice) {
        this.chaochuprice = chaochuprice;
    }

    public String getWaitfree() {
        return waitfree;
    }

    public void setWaitfree(String waitfree) {
        this.waitfree = waitfree;
    }

    public String getChaochuwait() {
        return chaochuwait;
    }

    public void setChaochuwait(String chaochuwait) {
        this.chaochuwait = chaochuwait;
    }

    public String getChaochuwaitprice() {
        return chaochuwaitprice;
    }

    public void setChaochuwaitprice(String chaochuwaitprice) {
        this.chaochuwaitprice = chaochuwaitprice;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null'.
        return "BillingTypeInfo{" +
                "config_id='" + config_id + '\'' +
                ", qishitime='" + qishitime + '\'' +
                ", jieshutime='" + jieshutime + '\'' +
                ", qibukm='" + qibukm + '\'' +
                ", qibuprice='" + qibuprice + '\'' +
                ", chaochukm='" + chaochukm + '\'' +
                ", chaochuprice='" + chaochuprice + '\'' +
                ", waitfree='" + waitfree + '\'' +
                ", chaochuwait='" + chaochuwait + '\'' +
                ", chaochuwaitprice='" + chaochuwaitprice + '\'' +
                '}';
    }
}
