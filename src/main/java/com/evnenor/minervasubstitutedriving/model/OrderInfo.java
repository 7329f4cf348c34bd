/*
 * Holds the state of one order as flat fields: ids, addresses with coordinate text, many time
 * values, status codes, totals, fee parts, payment, tousu and cancel values, locus data and
 * royalty values. Nearly every field is a String stored and returned unchanged. pricetype and
 * orderstatus are int and traceId is long, so those read 0 until set. getRoyaltymoney and
 * getInsurancemoney are the only accessors that convert: they parse the stored text to a double
 * and return 0.00 for null.
 */
package com.evnenor.minervasubstitutedriving.model;

public class OrderInfo {

    /**
     * Both id and orderNo are kept as text, and nothing here checks that they are present or that
     * they match each other.
     */
    private String id;
    private String orderNo;
    /**
     * Kept as text like the other ids. Compare values with equals, since two equal strings may be
     * distinct objects.
     */
    private String driver_id;
    /**
     * Stored as given. toString prints it with every other field, so logging this object writes it
     * out in full.
     */
    private String cusphone;
    private String chufaaddress;
    /**
     * The long and lat pairs are text. A caller doing map or distance math must parse each one,
     * and a non-numeric value fails in that caller, not here.
     */
    private String chufalong;
    private String chufalat;
    /**
     * Every time value in this class is a string in whatever format the setter received, so
     * comparing or subtracting times needs parsing by the caller.
     */
    private String starttime;
    private String mudiaddress;
    private String mudilong;
    private String mudilat;
    /**
     * waittime is text and iswaittimeout holds a separate code. The two are set independently, and
     * nothing here keeps them consistent.
     */
    private String waittime;
    private String endtime;
    /**
     * An int, so a new instance reads 0 until setPricetype is called, and 0 cannot be told apart
     * from a value never set.
     */
    private int pricetype;
    private String xiadantime;
    private String jiedantime;
    /**
     * drivestatus is a String while orderstatus is an int, so the two are compared differently:
     * equals for this one and == for the other.
     */
    private String drivestatus;
    /**
     * Reads 0 until setOrderstatus is called.
     */
    private int orderstatus;
    private String qianwangtime;
    private String daodatime;
    /**
     * The totals stay as strings, so summing or formatting them needs a parse by the caller.
     */
    private String drivetotaltime;
    private String drivetotalmile;
    private String ordertype;
    /**
     * An id kept as text and null when unset. Nothing here checks it against any coupon data.
     */
    private String coupon_id;
    /**
     * Only insurancemoney and royaltymoney get a parse with a default on read. The other fee parts
     * come back as raw text and may be null.
     */
    private String waitmoney;
    private String othermoneytxt;
    private String othermoney;
    /**
     * Stored as text but read through getInsurancemoney as a double, so this field's getter and
     * setter use different types.
     */
    private String insurancemoney;
    private String qibukm;
    private String qibumoney;
    private String chaochukm;
    private String chaochumoney;
    /**
     * money and shishoumoney are separate fields set independently, and nothing here derives
     * either one from the fee parts.
     */
    private String money;
    /**
     * The payment values are text codes, so callers compare them with equals.
     */
    private String paystatus;
    private String paytype;
    private String tousustatus;
    private String tousutime;
    private String tousutxt;
    /**
     * The cancel values are set independently, and nothing here ties canceltime or canceltxt to
     * cancelstatus.
     */
    private String cancelstatus;
    private String canceltime;
    private String canceltxt;
    private String createtime;
    /**
     * A long, so it reads 0 until setTraceId is called.
     */
    private long traceId;
    /**
     * Kept as one string of whatever length the setter received, and toString prints it whole.
     */
    private String locusdata;//轨迹
    /**
     * tempname and tempprice are plain text on the order, and nothing here links them to a
     * BillingType or ExpenseStandard instance.
     */
    private String tempname;//计费模板名字
    private String tempprice;//基础里程单价
    /**
     * Stored as a String, so checks against the codes must compare strings with equals, not ints.
     */
    private String iswaittimeout;//等待是否超时 2 超时 1 没有超时 0 未开始等待
    private String shishoumoney;//实收金额
    /**
     * Read through getRoyaltymoney, which parses it, so its raw string form is seen only in
     * toString.
     */
    private String royaltymoney;//师傅订单提成奖励比例
    private String royalty;//提成责任

    public String getShishoumoney() {
        return shishoumoney;
    }

    public void setShishoumoney(String shishoumoney) {
        this.shishoumoney = shishoumoney;
    }

    /**
     * Parses the stored text with Double.parseDouble, so "12.5" returns 12.5 and spaces around the
     * number are ignored. Null returns 0.00 instead of throwing, but any other text that is not a
     * number throws NumberFormatException to the caller.
     */
    public double getRoyaltymoney() {
        if (royaltymoney != null) {
            return Double.parseDouble(royaltymoney);
        }
        return 0.00;
    }

    /**
     * Takes the raw text without parsing it, so bad input is caught only when getRoyaltymoney
     * runs.
     */
    public void setRoyaltymoney(String royaltymoney) {
        this.royaltymoney = royaltymoney;
    }

    public String getRoyalty() {
        return royalty;
    }

    public void setRoyalty(String royalty) {
        this.royalty = royalty;
    }

    public String getIswaittimeout() {
        return iswaittimeout;
    }

    public void setIswaittimeout(String iswaittimeout) {
        this.iswaittimeout = iswaittimeout;
    }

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

    public long getTraceId() {
        return traceId;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    public String getLocusdata() {
        return locusdata;
    }

    public void setLocusdata(String locusdata) {
        this.locusdata = locusdata;
    }

    public String getDrivestatus() {
        return drivestatus;
    }

    public void setDrivestatus(String drivestatus) {
        this.drivestatus = drivestatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getCusphone() {
        return cusphone;
    }

    public void setCusphone(String cusphone) {
        this.cusphone = cusphone;
    }

    public String getChufaaddress() {
        return chufaaddress;
    }

    public void setChufaaddress(String chufaaddress) {
        this.chufaaddress = chufaaddress;
    }

    public String getChufalong() {
        return chufalong;
    }

    public void setChufalong(String chufalong) {
        this.chufalong = chufalong;
    }

    public String getChufalat() {
        return chufalat;
    }

    public void setChufalat(String chufalat) {
        this.chufalat = chufalat;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getMudiaddress() {
        return mudiaddress;
    }

    public void setMudiaddress(String mudiaddress) {
        this.mudiaddress = mudiaddress;
    }

    public String getMudilong() {
        return mudilong;
    }

    public void setMudilong(String mudilong) {
        this.mudilong = mudilong;
    }

    public String getMudilat() {
        return mudilat;
    }

    public void setMudilat(String mudilat) {
        this.mudilat = mudilat;
    }

    public String getWaittime() {
        return waittime;
    }

    public void setWaittime(String waittime) {
        this.waittime = waittime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getPricetype() {
        return pricetype;
    }

    public void setPricetype(int pricetype) {
        this.pricetype = pricetype;
    }

    public String getXiadantime() {
        return xiadantime;
    }

    public void setXiadantime(String xiadantime) {
        this.xiadantime = xiadantime;
    }

    public String getJiedantime() {
        return jiedantime;
    }

    public void setJiedantime(String jiedantime) {
        this.jiedantime = jiedantime;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getQianwangtime() {
        return qianwangtime;
    }

    public void setQianwangtime(String qianwangtime) {
        this.qianwangtime = qianwangtime;
    }

    public String getDaodatime() {
        return daodatime;
    }

    public void setDaodatime(String daodatime) {
        this.daodatime = daodatime;
    }

    public String getDrivetotaltime() {
        return drivetotaltime;
    }

    public void setDrivetotaltime(String drivetotaltime) {
        this.drivetotaltime = drivetotaltime;
    }

    public String getDrivetotalmile() {
        return drivetotalmile;
    }

    public void setDrivetotalmile(String drivetotalmile) {
        this.drivetotalmile = drivetotalmile;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getWaitmoney() {
        return waitmoney;
    }

    public void setWaitmoney(String waitmoney) {
        this.waitmoney = waitmoney;
    }

    public String getOthermoneytxt() {
        return othermoneytxt;
    }

    public void setOthermoneytxt(String othermoneytxt) {
        this.othermoneytxt = othermoneytxt;
    }

    public String getOthermoney() {
        return othermoney;
    }

    public void setOthermoney(String othermoney) {
        this.othermoney = othermoney;
    }

    /**
     * Converts the same way as getRoyaltymoney: null gives 0.00, "3" gives 3.0, and text that is
     * not a number throws NumberFormatException. The result is a double, so sums of several fees
     * can pick up binary rounding, such as 0.1 + 0.2 = 0.30000000000000004.
     */
    public double getInsurancemoney() {
        if (insurancemoney != null) {
            return Double.parseDouble(insurancemoney);
        }
        return 0.00;
    }

    public void setInsurancemoney(String insurancemoney) {
        this.insurancemoney = insurancemoney;
    }

    public String getQibukm() {
        return qibukm;
    }

    public void setQibukm(String qibukm) {
        this.qibukm = qibukm;
    }

    public String getQibumoney() {
        return qibumoney;
    }

    public void setQibumoney(String qibumoney) {
        this.qibumoney = qibumoney;
    }

    public String getChaochukm() {
        return chaochukm;
    }

    public void setChaochukm(String chaochukm) {
        this.chaochukm = chaochukm;
    }

    public String getChaochumoney() {
        return chaochumoney;
    }

    public void setChaochumoney(String chaochumoney) {
        this.chaochumoney = chaochumoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getTousustatus() {
        return tousustatus;
    }

    public void setTousustatus(String tousustatus) {
        this.tousustatus = tousustatus;
    }

    public String getTousutime() {
        return tousutime;
    }

    public void setTousutime(String tousutime) {
        this.tousutime = tousutime;
    }

    public String getTousutxt() {
        return tousutxt;
    }

    public void setTousutxt(String tousutxt) {
        this.tousutxt = tousutxt;
    }

    public String getCancelstatus() {
        return cancelstatus;
    }

    public void setCancelstatus(String cancelstatus) {
        this.cancelstatus = cancelstatus;
    }

    public String getCanceltime() {
        return canceltime;
    }

    public void setCanceltime(String canceltime) {
        this.canceltime = canceltime;
    }

    public String getCanceltxt() {
        return canceltxt;
    }

    public void setCanceltxt(String canceltxt) {
        this.canceltxt = canceltxt;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Lists every field and prints the raw insurancemoney and royaltymoney strings, not the parsed
     * doubles the getters return, so a null shows as null here but as 0.0 from the getter.
     */
    @Override
    public String toString() {
        return "OrderInfo{" +
                "id='" + id + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", driver_id='" + driver_id + '\'' +
                ", cusphone='" + cusphone + '\'' +
                ", chufaaddress='" + chufaaddress + '\'' +
                ", chufalong='" + chufalong + '\'' +
                ", chufalat='" + chufalat + '\'' +
                ", starttime='" + starttime + '\'' +
                ", mudiaddress='" + mudiaddress + '\'' +
                ", mudilong='" + mudilong + '\'' +
                ", mudilat='" + mudilat + '\'' +
                ", waittime='" + waittime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", pricetype=" + pricetype +
                ", xiadantime='" + xiadantime + '\'' +
                ", jiedantime='" + jiedantime + '\'' +
                ", drivestatus='" + drivestatus + '\'' +
                ", orderstatus=" + orderstatus +
                ", qianwangtime='" + qianwangtime + '\'' +
                ", daodatime='" + daodatime + '\'' +
                ", drivetotaltime='" + drivetotaltime + '\'' +
                ", drivetotalmile='" + drivetotalmile + '\'' +
                ", ordertype='" + ordertype + '\'' +
                ", coupon_id='" + coupon_id + '\'' +
                ", waitmoney='" + waitmoney + '\'' +
                ", othermoneytxt='" + othermoneytxt + '\'' +
                ", othermoney='" + othermoney + '\'' +
                ", insurancemoney='" + insurancemoney + '\'' +
                ", qibukm='" + qibukm + '\'' +
                ", qibumoney='" + qibumoney + '\'' +
                ", chaochukm='" + chaochukm + '\'' +
                ", chaochumoney='" + chaochumoney + '\'' +
                ", money='" + money + '\'' +
                ", paystatus='" + paystatus + '\'' +
                ", paytype='" + paytype + '\'' +
                ", tousustatus='" + tousustatus + '\'' +
                ", tousutime='" + tousutime + '\'' +
                ", tousutxt='" + tousutxt + '\'' +
                ", cancelstatus='" + cancelstatus + '\'' +
                ", canceltime='" + canceltime + '\'' +
                ", canceltxt='" + canceltxt + '\'' +
                ", createtime='" + createtime + '\'' +
                ", traceId=" + traceId +
                ", locusdata='" + locusdata + '\'' +
                ", tempname='" + tempname + '\'' +
                ", tempprice='" + tempprice + '\'' +
                ", iswaittimeout='" + iswaittimeout + '\'' +
                ", shishoumoney='" + shishoumoney + '\'' +
                ", royaltymoney='" + royaltymoney + '\'' +
                ", royalty='" + royalty + '\'' +
                '}';
    }
}
