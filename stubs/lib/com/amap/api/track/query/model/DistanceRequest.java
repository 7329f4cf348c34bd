// Stands in for AMap's DistanceRequest (remote request: distance of a track within a time window).
package com.amap.api.track.query.model;

public class DistanceRequest {
    public final long terminalId;
    public final long startTime;
    public final long endTime;
    public final long trackId;

    /**
     * Drops correction, recoup and gap, unlike the real request.
     */
    public DistanceRequest(long serviceId, long terminalId, long startTime, long endTime, long trackId,
                           int correction, int recoup, int gap) {
        this.terminalId = terminalId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.trackId = trackId;
    }
}
