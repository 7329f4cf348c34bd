/*
 * Describes one billing template: a temp_id, a name, an int default flag, three values typed as
 * Object and a list of BillingTypeInfo configuration entries. Being Serializable, an instance can
 * be written with Java object serialization, which also writes every object its fields point to.
 */
package com.evnenor.minervasubstitutedriving.model;

import com.evnenor.minervasubstitutedriving.base.BillingTypeInfo;

import java.io.Serializable;
import java.util.List;

public class BillingType extends SortLetter implements Serializable {

    private String temp_id;
    private String tempname;
    /**
     * A plain int, so it reads 0 on a new instance until setIsdefault is called, and 0 cannot be
     * told apart from a value never set.
     */
    private int isdefault;
    /**
     * Typed as Object, so any value fits. Callers must check the runtime type before using
     * waitfree, chaochuwait or chaochuwaitprice as numbers, and serializing this object throws
     * NotSerializableException if one of them holds a value that is not serializable.
     */
    private Object waitfree;
    private Object chaochuwait;
    private Object chaochuwaitprice;
    private List<BillingTypeInfo> config;

    public String getTemp_id() {
        return temp_id;
    }

    public void setTemp_id(String temp_id) {
        this.temp_id = temp_id;
    }

    public String getTempname() {
        return tempname;
    }

    public void setTempname(String tempname) {
        this.tempname = tempname;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public Object getWaitfree() {
        return waitfree;
    }

    public void setWaitfree(Object waitfree) {
        this.waitfree = waitfree;
    }

    public Object getChaochuwait() {
        return chaochuwait;
    }

    public void setChaochuwait(Object chaochuwait) {
        this.chaochuwait = chaochuwait;
    }

    public Object getChaochuwaitprice() {
        return chaochuwaitprice;
    }

    public void setChaochuwaitprice(Object chaochuwaitprice) {
        this.chaochuwaitprice = chaochuwaitprice;
    }

    public List<BillingTypeInfo> getConfig() {
        return config;
    }

    public void setConfig(List<BillingTypeInfo> config) {
        this.config = config;
    }

    @Override
    public String toString() {
        return "BillingType{" +
                "temp_id='" + temp_id + '\'' +
                ", tempname='" + tempname + '\'' +
                ", isdefault=" + isdefault +
                ", waitfree=" + waitfree +
                ", chaochuwait=" + chaochuwait +
                ", chaochuwaitprice=" + chaochuwaitprice +
                ", config=" + config +
                '}';
    }
}
