/*
 * Every query callback is empty, so an anonymous subclass can override just the response it waits
 * for, such as onDistanceCallback, and the rest are dropped. Responses to callbacks that are not
 * overridden are neither checked nor logged, so a failed query goes unseen unless its matching
 * method is overridden.
 */
package com.evnenor.minervasubstitutedriving.utils;

import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;

/**
 * 猎鹰查询回调空实现，按需重写
 */
public class SimpleOnTrackListener implements OnTrackListener {
    @Override
    public void onQueryTerminalCallback(QueryTerminalResponse response) {
    }

    @Override
    public void onAddTrackCallback(AddTrackResponse response) {
    }

    @Override
    public void onDistanceCallback(DistanceResponse response) {
    }

    @Override
    public void onQueryTrackCallback(QueryTrackResponse response) {
    }

    @Override
    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }
}
