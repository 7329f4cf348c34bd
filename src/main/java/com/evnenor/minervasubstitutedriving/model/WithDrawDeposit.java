/*
 * Read-only withdrawal row. status is an int, while money, service charge, times, bank, card,
 * remark and order number are strings kept as received. Nothing is parsed or validated here, so a
 * status outside 1 to 3 passes through unchanged.
 */
package com.evnenor.minervasubstitutedriving.model;

/**
 * A withdrawal. status: 1 applied, 2 paid, 3 failed.
 */
public class WithDrawDeposit {

    private String orderNo;
    private int status;
    private String money;
    private String createtime;
    private String examinetime;
    private String bankname;
    private String cardNo;
    private String remark;
    private String serviceCharge;

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getExaminetime() {
        return examinetime;
    }

    public String getBankname() {
        return bankname;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }
}
