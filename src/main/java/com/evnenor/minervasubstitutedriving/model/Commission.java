/*
 * Read-only commission row: the other driver's name, the amount and the time, all kept as strings
 * as received.
 */
package com.evnenor.minervasubstitutedriving.model;

public class Commission {

    private String r_driver_name;
    private String money;
    private String createtime;

    public String getR_driver_name() {
        return r_driver_name;
    }

    public String getMoney() {
        return money;
    }

    public String getCreatetime() {
        return createtime;
    }
}
