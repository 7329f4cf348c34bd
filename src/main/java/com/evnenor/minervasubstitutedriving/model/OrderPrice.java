/*
 * Holds one pricing entry as Serializable data: an order number, the qishitime and jieshutime
 * strings, five BigDecimal amounts and two int values. BigDecimal keeps decimal amounts exact, so
 * adding qibuprice and chaochuprice gives, for example, 10.50 + 2.30 = 12.80 with no binary
 * rounding.
 */
package com.evnenor.minervasubstitutedriving.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Every field is a String, BigDecimal or int, and all of these are serializable. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding, removing
 * or retyping a field changes it, so instances serialized before the change fail to deserialize.
 */
public class OrderPrice implements Serializable {

    private String orderNo;
    private String qishitime;
    private String jieshutime;
    private BigDecimal qibukm;
    private BigDecimal qibuprice;
    private BigDecimal chaochukm;
    private BigDecimal chaochuprice;
    /**
     * Plain ints are 0 on a new instance, so 0 cannot be told apart from a value never set.
     */
    private int waitfree;
    private int chaochuwait;
    /**
     * Unlike waitfree and chaochuwait, this is a BigDecimal and is null until set, so arithmetic
     * on it throws NullPointerException before then.
     */
    private BigDecimal chaochuwaitprice;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public BigDecimal getQibukm() {
        return qibukm;
    }

    public void setQibukm(BigDecimal qibukm) {
        this.qibukm = qibukm;
    }

    public BigDecimal getQibuprice() {
        return qibuprice;
    }

    public void setQibuprice(BigDecimal qibuprice) {
        this.qibuprice = qibuprice;
    }

    public BigDecimal getChaochukm() {
        return chaochukm;
    }

    public void setChaochukm(BigDecimal chaochukm) {
        this.chaochukm = chaochukm;
    }

    public BigDecimal getChaochuprice() {
        return chaochuprice;
    }

    public void setChaochuprice(BigDecimal chaochuprice) {
        this.chaochuprice = chaochuprice;
    }

    public int getWaitfree() {
        return waitfree;
    }

    public void setWaitfree(int waitfree) {
        this.waitfree = waitfree;
    }

    public int getChaochuwait() {
        return chaochuwait;
    }

    public void setChaochuwait(int chaochuwait) {
        this.chaochuwait = chaochuwait;
    }

    public BigDecimal getChaochuwaitprice() {
        return chaochuwaitprice;
    }

    public void setChaochuwaitprice(BigDecimal chaochuwaitprice) {
        this.chaochuwaitprice = chaochuwaitprice;
    }

    @Override
    public String toString() {
        return "OrderPrice{" +
                "orderNo='" + orderNo + '\'' +
                ", qishitime='" + qishitime + '\'' +
                ", jieshutime='" + jieshutime + '\'' +
                ", qibukm=" + qibukm +
                ", qibuprice=" + qibuprice +
                ", chaochukm=" + chaochukm +
                ", chaochuprice=" + chaochuprice +
                ", waitfree=" + waitfree +
                ", chaochuwait=" + chaochuwait +
                ", chaochuwaitprice=" + chaochuwaitprice +
                '}';
    }
}
