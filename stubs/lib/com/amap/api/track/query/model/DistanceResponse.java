// Stands in for AMap's DistanceResponse (remote answer, metres).
package com.amap.api.track.query.model;

public class DistanceResponse extends BaseResponse {
    private final double distance;

    public DistanceResponse(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
