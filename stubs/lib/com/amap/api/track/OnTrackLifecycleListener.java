// Stands in for AMap's OnTrackLifecycleListener (track service callbacks).
package com.amap.api.track;

public interface OnTrackLifecycleListener {
    void onStartTrackCallback(int status, String msg);

    void onStartGatherCallback(int status, String msg);

    void onStopGatherCallback(int status, String msg);
}
