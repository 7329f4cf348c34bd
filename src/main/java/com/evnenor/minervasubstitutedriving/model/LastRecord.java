/*
 * All four values are strings with getters only, so callers must parse the withdrawable amount
 * before doing any arithmetic with it.
 */
package com.evnenor.minervasubstitutedriving.model;

/**
 * The last withdrawal's bank details and the amount that can be withdrawn now.
 */
public class LastRecord {

    private String bankname;
    private String cardNo;
    private String truename;
    private String tixian_balance;

    public String getBankname() {
        return bankname;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getTruename() {
        return truename;
    }

    public String getTixian_balance() {
        return tixian_balance;
    }
}
