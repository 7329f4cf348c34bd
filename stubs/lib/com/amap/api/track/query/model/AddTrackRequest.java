// Stands in for AMap's AddTrackRequest (remote request for a new track of a terminal).
package com.amap.api.track.query.model;

public class AddTrackRequest {
    public AddTrackRequest(long serviceId, long terminalId) {
    }
}
