/*
 * Shows an AMap map centred on the driver's location and marks nearby drivers reported over a
 * socket. activate builds the location client. Each successful fix, repeated every 8 seconds while
 * the tab is visible, stores a valid position in Constants.location, moves the blue dot and
 * camera, and sends QueryNearDrivers through TaskCenter. Replies arrive through onRoundRefresh,
 * which is registered only while the fragment is resumed; it replaces MainActivity's static marker
 * list, and each marker carries its SkDriver so the info window can show its status. Hiding the
 * tab stops location updates and removes the markers.
 */
package com.evnenor.minervasubstitutedriving.activities.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.minervasubstitutedriving.MainActivity;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseFragment;
import com.evnenor.minervasubstitutedriving.interfaces.RoundRefresh;
import com.evnenor.minervasubstitutedriving.interfaces.RoundRefreshUtils;
import com.evnenor.minervasubstitutedriving.model.SkDriver;
import com.evnenor.minervasubstitutedriving.model.UserInfo;
import com.evnenor.minervasubstitutedriving.socket.TaskCenter;
import com.evnenor.minervasubstitutedriving.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends BaseFragment implements AMapLocationListener, LocationSource, RoundRefresh, AMap.InfoWindowAdapter {
    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Created once from the MapView in initMap; every listener and marker call below goes through
     * it.
     */
    private AMap aMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient locationClient;
    @Override
    protected int getLayoutSourceId() {
        return R.layout.fragment_map;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (locationClient != null) {
                locationClient.startLocation();
            }
        } else {
            if (locationClient != null) {
                locationClient.stopLocation();
            }
            MainActivity.removeMarker();
        }
    }

    @Override
    protected void initAmap(Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap is used, and it also needs the matching
        // onResume, onPause, onSaveInstanceState and onDestroy calls forwarded below.
        mMapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {
        // setUpMap runs only when the map is first obtained, but the click listeners and info
        // window adapter are set again on every call.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                // Returning true consumes the click, so showing the info window is the only
                // response to it.
                return true;
            }
        });
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
            }
        });
    }

    private void setUpMap() {
        // Registering this fragment as the location source is what connects the map's location
        // layer to activate and deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings uiSettings = aMap.getUiSettings();//可定制化地图中UI组件信息。
        aMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层
        uiSettings.setMyLocationButtonEnabled(true);//控制是否显示定位按钮
        uiSettings.setZoomControlsEnabled(false);// 控制显示缩放按钮
        MyLocationStyle myLocationStyle = new MyLocationStyle(); //定位蓝点样式
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeColor(Color.argb(30, 30, 30, 30));//精度圈边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(1.0f);//设置自定义定位蓝点图标精度圈的边框宽度的方法
        myLocationStyle.myLocationType(7);// 定位蓝点模式
        aMap.setMyLocationStyle(myLocationStyle);
        // 3d
        aMap.showBuildings(false);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Only fixes with positive longitude and latitude are stored globally; other fixes
                // still move the dot and trigger the nearby query.
                if (amapLocation.getLongitude() > 0 && amapLocation.getLatitude() > 0) {
                    Constants.location = amapLocation;
                }
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                getNearby(amapLocation);
            } else {
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Builds the nearby-driver query from the stored account JSON and the fix. If the account
     * parses to null, the driver id and name stay unset, but the query is still sent.
     */
    private void getNearby(AMapLocation amapLocation) {
        SkDriver skDriver = new SkDriver();
        UserInfo userInfo = new Gson().fromJson(AccountManagers.getAccount(), UserInfo.class);
        if (userInfo != null) {
            skDriver.setDriver_id(userInfo.getId());
            skDriver.setDriver_name(userInfo.getTruename());
        }
        skDriver.setProvincecity(amapLocation.getProvince());
        skDriver.setLongitude(amapLocation.getLongitude());
        skDriver.setLatitude(amapLocation.getLatitude());
        // Work status "1" is the same value that onRoundRefresh draws with icon_driver.
        skDriver.setWorkstatus("1");
        skDriver.setQuerytype("app");
        TaskCenter.sharedCenter().sendMessage("QueryNearDrivers", new Gson().toJson(skDriver));
        // The camera recentres on every fix, so any manual panning is undone at the next update.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));// 改变地图视角参数
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built once and configured here. Location is started from
        // setUserVisibleHint when the tab becomes visible, or here when the tab is already visible
        // (its hint came before this client existed).
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);// 定位监听
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 高精度定位模式
            locationOption.setInterval(8 * 1000);// 定位间隔 单位毫秒
            locationOption.setMockEnable(true);// 模拟
            locationClient.setLocationOption(locationOption);// 设置定位参数
        }
        if (getUserVisibleHint()) {
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stopping and destroying the client here means a later activate builds a new one.
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushed messages reach onRoundRefresh only between onResume and onPause.
        RoundRefreshUtils.setPushRefresh(this);
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        RoundRefreshUtils.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public void onRoundRefresh(int type, String message) {
        // Only type 1 is handled: a JSON array of SkDriver entries that replaces all current
        // markers.
        switch (type) {
            case 1:
                List<SkDriver> list;
                try {
                    list = new Gson().fromJson(message, new TypeToken<List<SkDriver>>() {
                    }.getType());
                    // Old markers are removed only after the message parses, so a malformed
                    // message keeps the previous markers on the map.
                    MainActivity.removeMarker();
                    ArrayList<MarkerOptions> markerOptionsArrayList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        MarkerOptions markerOptions;
                        // Work status "1" gets the icon_driver icon; any other status gets
                        // icon_driver_ml.
                        if ("1".equals(list.get(i).getWorkstatus())) {
                            markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_driver)));
                        } else {
                            markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_driver_ml)));
                        }
                        markerOptions.position(new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude()));
                        markerOptions.setFlat(false);
                        // A name longer than one character is shortened to its first character
                        // plus a fixed suffix; a one-character or null name is used as it is.
                        if (list.get(i).getDriver_name() != null && list.get(i).getDriver_name().length() > 1) {
                            markerOptions.title(list.get(i).getDriver_name().substring(0, 1) + "师傅");
                        } else {
                            markerOptions.title(list.get(i).getDriver_name());
                        }
                        markerOptionsArrayList.add(markerOptions);
                    }
                    // The markers are kept in MainActivity's static list, so
                    // MainActivity.removeMarker can clear them when the tab is hidden or the next
                    // list arrives.
                    MainActivity.markerList = aMap.addMarkers(markerOptionsArrayList, false);
                    if (MainActivity.markerList != null) {
                        for (int i = 0; i < MainActivity.markerList.size(); i++) {
                            // Each marker gets the SkDriver at the same index, which getInfoWindow
                            // reads back for its status line.
                            MainActivity.markerList.get(i).setObject(list.get(i));
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The title line reuses the marker title; the message line maps work statuses 1, 2 and 3
        // to three labels and any other value to a fourth.
        View infoWindow = getLayoutInflater().inflate(R.layout.map_marker_item, null);
        TextView title = (TextView) infoWindow.findViewById(R.id.text_title);
        TextView message = (TextView) infoWindow.findViewById(R.id.text_message);
        title.setText(marker.getTitle());
        SkDriver data = (SkDriver) marker.getObject();
        message.setText("1".equals(data.getWorkstatus()) ? "空闲" : "2".equals(data.getWorkstatus()) ? "代驾中" : "3".equals(data.getWorkstatus()) ? "忙碌中" : "其他");
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
