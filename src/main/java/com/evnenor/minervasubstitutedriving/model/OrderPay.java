/*
 * Bundles four text values for one order payment, a driver id, an order number, an amount and
 * provincecity, with plain accessors and a debug toString.
 */
package com.evnenor.minervasubstitutedriving.model;

public class OrderPay {

    private String driver_id;
    private String orderNo;
    /**
     * Kept as a String, so the amount keeps whatever formatting and precision the setter received,
     * and nothing here parses or rounds it.
     */
    private String money;
    private String provincecity;

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProvincecity() {
        return provincecity;
    }

    public void setProvincecity(String provincecity) {
        this.provincecity = provincecity;
    }

    @Override
    public String toString() {
        return "OrderPay{" +
                "driver_id='" + driver_id + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", money='" + money + '\'' +
                ", provincecity='" + provincecity + '\'' +
                '}';
    }
}
