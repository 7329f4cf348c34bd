// Stands in for AMap's QueryTerminalResponse (remote answer; terminals are made by the app's backend, none is known by name here).
package com.amap.api.track.query.model;

public class QueryTerminalResponse extends BaseResponse {
    public boolean isTerminalExist() {
        return false;
    }

    public long getTid() {
        return 0;
    }
}
