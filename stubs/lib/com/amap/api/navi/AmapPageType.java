// Stands in for AMap's AmapPageType (navigation component: the page it opens on).
package com.amap.api.navi;

public enum AmapPageType {
    NAVI
}
