// Stands in for AMap's MyLocationStyle (pure option holder of the my-location layer).
package com.amap.api.maps.model;

public class MyLocationStyle {
    boolean showMyLocation;
    int strokeColor;
    int radiusFillColor;
    float strokeWidth;
    int myLocationType;

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
