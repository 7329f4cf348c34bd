// Stands in for AMap's AmapNaviType (navigation component: travel mode).
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
