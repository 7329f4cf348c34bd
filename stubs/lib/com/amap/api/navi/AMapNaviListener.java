// Stands in for AMap's AMapNaviListener (navigation engine callbacks).
package com.amap.api.navi;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);
}
