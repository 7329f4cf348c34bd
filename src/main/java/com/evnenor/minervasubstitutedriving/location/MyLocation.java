/*
 * Lazy singleton wrapping one AMap location client. initLocation creates and configures the client
 * once, and startLocation begins updates. Every fix that passes the checks in onLocationChanged
 * replaces Constants.location. initLocation must run first, because startLocation uses the client
 * it creates.
 */
package com.evnenor.minervasubstitutedriving.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evnenor.minervasubstitutedriving.utils.Constants;

/**
 * 全局定位，定位结果存入Constants.location
 */
public class MyLocation implements AMapLocationListener {
    private static MyLocation instance;
    private AMapLocationClient locationClient;

    public static MyLocation getInstance() {
        if (instance == null) {
            instance = new MyLocation();
        }
        return instance;
    }

    public void initLocation(Context context) {
        // Repeated calls keep the first client and the context it was built with; the options are
        // applied only on creation.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);// 定位监听
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 高精度定位模式
            locationOption.setInterval(8 * 1000);// 定位间隔 单位毫秒
            locationClient.setLocationOption(locationOption);
        }
    }

    public void startLocation() {
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Rejects null results, SDK errors, and zero or negative coordinates, so the last good fix
        // stays in Constants.location. For example, a fix with error code 0 but longitude 0 is
        // ignored.
        if (amapLocation != null && amapLocation.getErrorCode() == 0
                && amapLocation.getLongitude() > 0 && amapLocation.getLatitude() > 0) {
            Constants.location = amapLocation;
        }
    }
}
