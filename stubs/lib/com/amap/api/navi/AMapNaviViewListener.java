// Stands in for AMap's AMapNaviViewListener (navigation view callbacks; the stand-in view raises none).
package com.amap.api.navi;

public interface AMapNaviViewListener {
}
