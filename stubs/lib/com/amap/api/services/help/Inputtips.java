// Stands in for AMap's Inputtips (remote search): answers from the platform geocoder's name search (API 33+), on the main looper.
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        // A geocoder error goes to GeocodeListener's default onError, which does nothing, so the
        // listener is never called, unlike the real search, which reports an error code.
        AMapLocationClient.getGeocoder(context).getFromLocationName(query.keyword, 10, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(final List<Address> addresses) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        List<Tip> tips = new ArrayList<>();
                        for (Address address : addresses) {
                            String line = address.getAddressLine(0);
                            tips.add(new Tip(address.getFeatureName() != null ? address.getFeatureName() : line,
                                    address.getSubAdminArea() != null ? address.getSubAdminArea() : address.getSubLocality(), line,
                                    address.hasLatitude() ? new LatLonPoint(address.getLatitude(), address.getLongitude()) : null));
                        }
                        if (listener != null) {
                            listener.onGetInputtips(tips, 1000);
                        }
                    }
                });
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
