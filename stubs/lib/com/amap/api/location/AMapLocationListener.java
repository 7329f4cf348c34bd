// Stands in for AMap's AMapLocationListener (device callback).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
