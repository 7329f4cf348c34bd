// Stands in for AMap's AmapNaviTheme (navigation component: colour theme).
package com.amap.api.navi;

public enum AmapNaviTheme {
    WHITE
}
