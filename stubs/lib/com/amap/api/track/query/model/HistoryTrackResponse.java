// Stands in for AMap's HistoryTrackResponse (remote answer).
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.HistoryTrack;

public class HistoryTrackResponse extends BaseResponse {
    private final HistoryTrack historyTrack;

    public HistoryTrackResponse(HistoryTrack historyTrack) {
        this.historyTrack = historyTrack;
    }

    public HistoryTrack getHistoryTrack() {
        return historyTrack;
    }
}
