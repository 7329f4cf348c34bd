/*
 * Read-only account record filled from the backend; every field has only a getter. Most values
 * stay strings, including dates, driving age and area ids, so callers must format or parse them.
 * terminalId is a long and authentication an int.
 */
package com.evnenor.minervasubstitutedriving.model;

/**
 * The driver's account (Driver/driverLogin, getDriverinfo). authentication: 0 not verified, 1 verified, 2 pending.
 */
public class UserInfo {

    private String id;
    private String phone;
    private String token;
    /**
     * Kept as a long, so a terminal id beyond int range is held whole.
     */
    private long terminalId;
    /**
     * The tests drive screens with these values: a driver at 2 is sent to the pending page from
     * the menu, and one at 0 gets the verification form.
     */
    private int authentication;
    private String truename;
    private String idnum;
    private String sex;
    private String drivingLicenseTime;
    private String city_name;
    private String province_areaid;
    private String city_areaid;
    private String createtime;
    /**
     * A string as sent; the profile screen prints it after its own label without reformatting it.
     */
    private String expiretime;
    private String headPictureUrl;
    private String siguan_phone;
    private String drive_age;
    private String jobnum;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public long getTerminalId() {
        return terminalId;
    }

    public int getAuthentication() {
        return authentication;
    }

    public String getTruename() {
        return truename;
    }

    public String getIdnum() {
        return idnum;
    }

    public String getSex() {
        return sex;
    }

    public String getDrivingLicenseTime() {
        return drivingLicenseTime;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getProvince_areaid() {
        return province_areaid;
    }

    public String getCity_areaid() {
        return city_areaid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public String getSiguan_phone() {
        return siguan_phone;
    }

    public String getDrive_age() {
        return drive_age;
    }

    public String getJobnum() {
        return jobnum;
    }
}
