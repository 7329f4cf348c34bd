/*
 * Opens a navigation screen that plans a walking route to a latitude and longitude passed in the
 * intent, then starts guidance. onCreate sets up the map view and reads the coordinates. The init
 * callback calculates the route, and the route-success callback starts navigation. mAMapNaviView
 * and mAMapNavi come from MapBaseActivity.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.evnenor.minervasubstitutedriving.R;

public class WalkRouteCalculateActivity extends MapBaseActivity {
    private double lat,lng;
    public static void show(Context context,double lat,double lng) {
        Intent intent =new Intent(context, WalkRouteCalculateActivity.class);
        intent.putExtra("LAT",lat);
        intent.putExtra("LNG",lng);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_basic_navi);
            mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
            mAMapNaviView.onCreate(savedInstanceState);
            mAMapNaviView.setAMapNaviViewListener(this);
            mAMapNaviView.setNaviMode(1);
        Intent intent =getIntent();
        // Missing extras default to 0.0, so both coordinates would be zero. onInitNaviSuccess
        // reads these fields, so they need to be set by then.
        lat=intent.getDoubleExtra("LAT",0.0);
        lng=intent.getDoubleExtra("LNG",0.0);
    }
    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // Only the destination is given to the route calculation.
        mAMapNavi.calculateWalkRoute(new NaviLatLng(lat, lng));
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        super.onCalculateRouteSuccess(routeIds);
        mAMapNavi.startNavi(1);

    }
}
