// Stands in for AMap's AMapLocationClientOption (pure option holder; only the interval matters to the stand-in client).
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setMockEnable(boolean enable) {
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
