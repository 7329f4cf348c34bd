// Stands in for AMap's AddTrackResponse (remote answer).
package com.amap.api.track.query.model;

public class AddTrackResponse extends BaseResponse {
}
