// Stands in for AMap's HistoryTrackRequest (remote request: one page of a terminal's points within a time window).
package com.amap.api.track.query.model;

public class HistoryTrackRequest {
    public final long terminalId;
    public final long startTime;
    public final long endTime;
    public final int page;
    public final int pageSize;

    /**
     * Drops correction, recoup, gap, order and trackName, unlike the real request.
     */
    public HistoryTrackRequest(long serviceId, long terminalId, long startTime, long endTime, int correction,
                               int recoup, int gap, int order, int page, int pageSize, String trackName) {
        this.terminalId = terminalId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
        this.pageSize = pageSize;
    }
}
