// Stands in for AMap's QueryTerminalRequest (remote request by terminal name).
package com.amap.api.track.query.model;

public class QueryTerminalRequest {
    public QueryTerminalRequest(long serviceId, String terminalName) {
    }
}
