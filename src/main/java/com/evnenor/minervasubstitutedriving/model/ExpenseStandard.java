/*
 * Groups one pricing standard: a template name and price, a free wait time and a wait price, all
 * as strings, plus a list of OrderPrice entries whose numeric fields are BigDecimal and int.
 */
package com.evnenor.minervasubstitutedriving.model;

import java.util.List;

public class ExpenseStandard {

    private String freewaittime;
    private String waitprice;
    private String tempname;
    private String tempprice;
    /**
     * Stored and returned by reference and null until set, so callers iterating the list should
     * check for null first.
     */
    private List<OrderPrice> list;

    public String getTempname() {
        return tempname;
    }

    public void setTempname(String tempname) {
        this.tempname = tempname;
    }

    public String getTempprice() {
        return tempprice;
    }

    public void setTempprice(String tempprice) {
        this.tempprice = tempprice;
    }

    public String getFreewaittime() {
        return freewaittime;
    }

    public void setFreewaittime(String freewaittime) {
        this.freewaittime = freewaittime;
    }

    public String getWaitprice() {
        return waitprice;
    }

    public void setWaitprice(String waitprice) {
        this.waitprice = waitprice;
    }

    public List<OrderPrice> getList() {
        return list;
    }

    public void setList(List<OrderPrice> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Each OrderPrice prints through its own toString inside the list's brackets.
        return "ExpenseStandard{" +
                "freewaittime='" + freewaittime + '\'' +
                ", waitprice='" + waitprice + '\'' +
                ", tempname='" + tempname + '\'' +
                ", tempprice='" + tempprice + '\'' +
                ", list=" + list +
                '}';
    }
}
