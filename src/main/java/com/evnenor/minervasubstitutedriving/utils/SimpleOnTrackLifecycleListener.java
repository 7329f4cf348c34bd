/*
 * All three callbacks ignore status and message. A subclass that overrides only
 * onStartTrackCallback leaves the gather start and stop results unhandled.
 */
package com.evnenor.minervasubstitutedriving.utils;

import com.amap.api.track.OnTrackLifecycleListener;

/**
 * 猎鹰服务生命周期回调空实现，按需重写
 */
public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {
    @Override
    public void onStartTrackCallback(int status, String msg) {
    }

    @Override
    public void onStartGatherCallback(int status, String msg) {
    }

    @Override
    public void onStopGatherCallback(int status, String msg) {
    }
}
