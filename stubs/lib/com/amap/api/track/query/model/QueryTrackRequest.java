// Stands in for AMap's QueryTrackRequest (remote request: one page of a track's points within a time window).
package com.amap.api.track.query.model;

public class QueryTrackRequest {
    public final long terminalId;
    public final long trackId;
    public final long startTime;
    public final long endTime;
    public final int page;
    public final int pageSize;

    /**
     * Drops denoise, mapMatch, threshold, driveMode, recoup, gap and isPoints, unlike the real
     * request.
     */
    public QueryTrackRequest(long serviceId, long terminalId, long trackId, long startTime, long endTime,
                             int denoise, int mapMatch, int threshold, int driveMode, int recoup, int gap,
                             int isPoints, int page, int pageSize) {
        this.terminalId = terminalId;
        this.trackId = trackId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
        this.pageSize = pageSize;
    }
}
