// Stands in for AMap's Polyline (renderer handle: keeps its points, draws nothing).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public class Polyline {
    private final AMap map;
    private final List<LatLng> points;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        points = options.points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        map.getPolylines().remove(this);
    }
}
