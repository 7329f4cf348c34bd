// Stands in for AMap's AMapLocation (device data: a platform fix plus its reverse-geocoded address).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String province;
    String city;
    String district;
    String address;
    /**
     * This is never set here, so it is always 0, which AMap uses for success; a failed fix simply
     * never reaches the listener.
     */
    int errorCode;
    String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    // The platform geocoder knows no AMap city code.
    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
