// Stands in for AMap's track BaseResponse (remote answer; the in-memory track store always answers).
package com.amap.api.track.query.model;

public class BaseResponse {
    public boolean isSuccess() {
        return true;
    }

    public String getErrorMsg() {
        return "";
    }
}
