// Stands in for AMap's track HistoryTrack (remote data: one page of a terminal's points and their total count).
package com.amap.api.track.query.entity;

import java.util.List;

public class HistoryTrack {
    private final int count;
    private final List<Point> points;

    public HistoryTrack(int count, List<Point> points) {
        this.count = count;
        this.points = points;
    }

    public int getCount() {
        return count;
    }

    public List<Point> getPoints() {
        return points;
    }
}
