// Stands in for AMap's AMapNavi (device + remote navigation engine): answers at once, guides nowhere.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();

    public static AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitNaviSuccess();
            }
        });
    }

    /**
     * Always reports route 1 as planned without planning anything, unlike the real engine, which
     * can fail.
     */
    public boolean calculateWalkRoute(NaviLatLng to) {
        final int[] routeIds = {1};
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteSuccess(routeIds);
                }
            }
        });
        return true;
    }

    /**
     * Starts no guidance, unlike the real engine.
     */
    public boolean startNavi(int naviType) {
        return true;
    }

    public void stopNavi() {
    }

    public void destroy() {
        listeners.clear();
        instance = null;
    }
}
