// Stands in for AMap's TrackParam (pure holder: which terminal the track service records for).
package com.amap.api.track;

import android.app.Notification;

public class TrackParam {
    final long terminalId;

    public TrackParam(long serviceId, long terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * Ignored; the real client shows this notification while gathering.
     */
    public void setNotification(Notification notification) {
    }
}
