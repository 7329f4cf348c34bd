// Stands in for AMap's WalkStep (remote route search result; nothing in the app requests one).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {
    private List<LatLonPoint> polyline;

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
