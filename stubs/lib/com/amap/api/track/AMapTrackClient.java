// Stands in for AMap's AMapTrackClient (device + remote): gathers fixes into a process-wide in-memory store and answers queries from it on the main looper.
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMapTrackClient {
    // Every point gathered in this process, in gathering order.
    private static final List<Gathered> STORE = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private int gatherInterval = 2;
    private long trackId;
    private TrackParam trackParam;
    private AMapLocationClient gatherer;

    public AMapTrackClient(Context context) {
        this.context = context;
    }

    /**
     * packInterval is ignored: points go into the store at once instead of being packed and
     * uploaded.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void startTrack(TrackParam param, final OnTrackLifecycleListener listener) {
        final int status = trackParam != null ? 2007 : 2005;
        trackParam = param;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTrackCallback(status, "");
            }
        });
    }

    /**
     * Ignores param and calls back nothing, unlike the real client, which reports through
     * onStopTrackCallback.
     */
    public void stopTrack(TrackParam param, OnTrackLifecycleListener listener) {
        stopGathering();
        trackParam = null;
    }

    public void startGather(final OnTrackLifecycleListener listener) {
        final int status = trackParam == null ? 2008 : gatherer != null ? 2009 : 2010;
        if (status == 2010) {
            final long terminalId = trackParam.terminalId;
            final long gatherTrackId = trackId;
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(gatherInterval * 1000L);
            gatherer = new AMapLocationClient(context);
            gatherer.setLocationOption(option);
            gatherer.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    STORE.add(new Gathered(terminalId, gatherTrackId,
                            new Point(location.getLatitude(), location.getLongitude(), System.currentTimeMillis())));
                }
            });
            gatherer.startLocation();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartGatherCallback(status, "");
            }
        });
    }

    public void stopGather(final OnTrackLifecycleListener listener) {
        stopGathering();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopGatherCallback(2013, "");
            }
        });
    }

    private void stopGathering() {
        if (gatherer != null) {
            gatherer.onDestroy();
            gatherer = null;
        }
    }

    public void queryTerminal(QueryTerminalRequest request, final OnTrackListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryTerminalCallback(new QueryTerminalResponse());
            }
        });
    }

    public void addTrack(AddTrackRequest request, final OnTrackListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAddTrackCallback(new AddTrackResponse());
            }
        });
    }

    public void queryDistance(final DistanceRequest request, final OnTrackListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDistanceCallback(new DistanceResponse(distance(
                        points(request.terminalId, request.trackId, request.startTime, request.endTime))));
            }
        });
    }

    public void queryTerminalTrack(final QueryTrackRequest request, final OnTrackListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<Point> points = points(request.terminalId, request.trackId, request.startTime, request.endTime);
                listener.onQueryTrackCallback(new QueryTrackResponse(Collections.singletonList(
                        new Track(page(points, request.page, request.pageSize), distance(points)))));
            }
        });
    }

    public void queryHistoryTrack(final HistoryTrackRequest request, final OnTrackListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<Point> points = points(request.terminalId, null, request.startTime, request.endTime);
                listener.onHistoryTrackCallback(new HistoryTrackResponse(
                        new HistoryTrack(points.size(), page(points, request.page, request.pageSize))));
            }
        });
    }

    // Points of a terminal (and of one of its tracks unless trackId is null) gathered within [startTime, endTime].
    private static List<Point> points(long terminalId, Long trackId, long startTime, long endTime) {
        List<Point> points = new ArrayList<>();
        for (Gathered entry : STORE) {
            if (entry.terminalId == terminalId && (trackId == null || trackId == entry.trackId)
                    && entry.point.getTime() >= startTime && entry.point.getTime() <= endTime) {
                points.add(entry.point);
            }
        }
        return points;
    }

    private static double distance(List<Point> points) {
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            metres += AMapUtils.calculateLineDistance(new LatLng(points.get(i - 1).getLat(), points.get(i - 1).getLng()),
                    new LatLng(points.get(i).getLat(), points.get(i).getLng()));
        }
        return metres;
    }

    // Page numbers start at 1.
    private static List<Point> page(List<Point> points, int page, int pageSize) {
        int from = Math.min(points.size(), (page - 1) * pageSize);
        return new ArrayList<>(points.subList(from, Math.min(points.size(), from + pageSize)));
    }

    private static class Gathered {
        final long terminalId;
        final long trackId;
        final Point point;

        Gathered(long terminalId, long trackId, Point point) {
            this.terminalId = terminalId;
            this.trackId = trackId;
            this.point = point;
        }
    }
}
