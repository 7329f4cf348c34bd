// Stands in for AMap's track Track (remote data: one page of a track's points and the whole track's distance).
package com.amap.api.track.query.entity;

import java.util.List;

public class Track {
    private final List<Point> points;
    private final double distance;

    public Track(List<Point> points, double distance) {
        this.points = points;
        this.distance = distance;
    }

    public List<Point> getPoints() {
        return points;
    }

    public double getDistance() {
        return distance;
    }
}
