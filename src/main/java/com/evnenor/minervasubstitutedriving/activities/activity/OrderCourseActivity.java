/*
 * Runs one order's driving stages for the driver on a map screen. initData loads the order's price
 * settings, then its details, and the detail's drivestatus picks the stage that setTextState shows
 * and whether startTrack starts the track service. Confirmations in dialogNext move the order on
 * through webUpdateOrderState; while gathering, a Timer polls the recorded distance and count
 * turns it into fare labels, including labels in the custom navigation views. Stopping gathering
 * leads to getTrack, which pages through the recorded points and sends them with webEndOrder
 * before the charge screen opens. The activity is also the map's location source and keeps good
 * fixes in Constants.location.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviTheme;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkStep;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.SPUtil;
import com.evnenor.common.utils.TimeUtil;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.activities.activity.dialog.LoadingActivity;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.interfaces.CancelUtils;
import com.evnenor.minervasubstitutedriving.interfaces.INaviInfoCallbackListener;
import com.evnenor.minervasubstitutedriving.interfaces.RoundRefresh;
import com.evnenor.minervasubstitutedriving.model.OrderInfo;
import com.evnenor.minervasubstitutedriving.model.OrderPrice;
import com.evnenor.minervasubstitutedriving.model.PositionEntity;
import com.evnenor.minervasubstitutedriving.model.Reason;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.evnenor.minervasubstitutedriving.utils.SimpleOnTrackLifecycleListener;
import com.evnenor.minervasubstitutedriving.utils.SimpleOnTrackListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class OrderCourseActivity extends BaseActivity implements RoundRefresh,
        LocationSource, AMapLocationListener {

    /**
     * Id of the notification channel that createNotification creates on API 26 and up; the
     * notification is then handed to the track service through TrackParam.
     */
    private static final String CHANNEL_ID_SERVICE_RUNNING
            = "CHANNEL_ID_SERVICE_RUNNING";
    @BindView(R.id.activity_track_service_map)
    TextureMapView mapView;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.btn_right)
    TextView btnRight;

    @BindView(R.id.btn_dh)
    TextView btnDh;

    @BindView(R.id.btn_phone)
    TextView btnPhone;

    @BindView(R.id.btn_wait)
    TextView btnWait;

    @BindView(R.id.btn_order_state)
    TextView btnOrderState;

    @BindView(R.id.tv_wait_time)
    TextView tvWaitTime;

    @BindView(R.id.tv_distance)
    TextView tv_distance;

    @BindView(R.id.loading_time)
    LinearLayout loading_time;
    @BindView(R.id.tv_loading_time)
    TextView tv_loading_time;
    @BindView(R.id.tv_price)
    TextView tv_price;

    /**
     * Read from the "ORDER_NO" extra in initArgs, which rejects a null or empty value; it is sent
     * with every order request in this class.
     */
    private String orderNo;
    /**
     * Track terminal id read from SPUtil in init with 0 as the default; every track query, track
     * creation and stop call uses it.
     */
    private long terminalId;
    /**
     * Label inside the custom navigation view; it stays null until the navigation page asks for
     * customNCreateView, which is why count checks it for null.
     */
    private TextView tvNDistance;
    /**
     * Label in the custom bottom bar of the navigation page; customNBottomView replaces it each
     * time the bar is built, and it is null before that.
     */
    private TextView tvNCDistance;
    /**
     * Price rules loaded by webGetPrice; while null, count does nothing and getStringTimeNew shows
     * the time without a fee.
     */
    private OrderPrice orderPrice;
    /**
     * Order detail loaded by webOrderDetail; the trace id, customer phone, pickup coordinates and
     * price type all come from here.
     */
    private OrderInfo orderInfo;
    /**
     * Created by startDistanceQuery and cancelled only in onDestroy.
     */
    private Timer timer;
    private Timer timeWait;
    /**
     * Waiting time in seconds: computed in webOrderDetail, replaced by LoadingActivity's result
     * and turned into whole minutes by webEndOrder.
     */
    private long timeNumber;
    /**
     * Whole minutes of the last value passed to getStringTimeNew, written there as a side effect.
     */
    private long minutes = 0l;

    /**
     * Points of the recorded track, appended page by page in getTrack and sent as JSON in
     * webEndOrder.
     */
    private List<LatLng> trackPoints = new ArrayList<LatLng>();
    /**
     * One-based page number for getTrack's query; getTrack raises it after each full page.
     */
    private int page = 1;
    /**
     * Set when the order's pricetype is 1; it stops distance polling in onStartGatherCallback and
     * hides the wait button in stage 3.
     */
    private boolean fixedPrice = false;
    private boolean isWait;
    /**
     * Destination from the "POSITION_ENTITY" extra; a null value or a latitude of 0 means no
     * destination, so navigation opens without an end point.
     */
    private PositionEntity positionEntity;

    /**
     * Starts the load chain: webGetPrice runs first and, on success, calls webOrderDetail, so
     * orderPrice is always set before the stage is chosen.
     */
    @Override
    protected void initData() {
        super.initData();
        Constants.isTJ = true;
        webGetPrice(orderNo);
    }

    /**
     * Sets up the map, the track client and the cancel callback; aMap is only assigned and set up
     * once, when it is still null.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(14));
        mapView.onCreate(savedInstanceState);
        aMapTrackClient = new AMapTrackClient(getApplicationContext());
        //定位周期为2s
        aMapTrackClient.setInterval(2, 10);
        // SPUtil.get returns an Object, so it goes through String.valueOf before parsing; with
        // nothing stored, the 0L default gives a terminal id of 0.
        terminalId = Long.parseLong(String.valueOf(SPUtil.get("TERMINAL_ID", 0L)));
        // Registers this activity so that onRoundRefresh receives the refresh events, including
        // the type 30 that closes the screen.
        CancelUtils.setCancelRefresh(this);
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * Makes this activity the map's location source, so enabling my-location makes the map call
     * activate, which starts the location client.
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings uiSettings = aMap.getUiSettings();
        aMap.setMyLocationEnabled(true);//设置定位显示
        uiSettings.setZoomControlsEnabled(false);//不显示缩放按钮
        uiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        uiSettings.setLogoPosition(1);// 设置地图logo显示位置
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.showMyLocation(true);//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图标和动画都不会显示
        locationStyle.strokeColor(Color.argb(30,30,30,30));//设置定位蓝点精度圆圈的边框颜色的方法。
        locationStyle.radiusFillColor(Color.argb(0,0,0,0));//设置定位蓝点精度圆圈的填充颜色的方法。
        locationStyle.strokeWidth(1f);
        locationStyle.myLocationType(6);
        aMap.setMyLocationStyle(locationStyle);
        aMap.showBuildings(false);
    }

    /**
     * 确认结束
     */
    private void dialogEndOrder() {
        // Ends the order without a recorded track: webEndOrder gets a null list, which Gson writes
        // as the text null, and a distance of 0 at the current location.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("\u63d0\u793a");
        // Not cancelable, so only the two buttons can close the dialog.
        builder.setCancelable(false);
        builder.setMessage("\u7ed3\u675f\u540e\u5c06\u76f4\u63a5\u8fdb\u5165\u6536\u8d39\u9875\u9762\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u7ed3\u675f\uff1f");
        // The negative button is the one that sends the end request; the positive button only
        // dismisses.
        builder.setNegativeButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                webEndOrder(null, 0.00,
                        Constants.location.getAddress(),
                        Constants.location.getLongitude(),
                        Constants.location.getLatitude());
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @OnClick(value = {R.id.btn_right, R.id.btn_order_state, R.id.btn_urgency,
            R.id.btn_wait, R.id.btn_dh, R.id.btn_phone, R.id.btn_my_location})
    public void onClick(View view) {
        // One handler for all the buttons bound above, chosen by view id.
        switch (view.getId()) {
            case R.id.btn_my_location:
                // The camera only moves when the map already has a fix; otherwise the tap does
                // nothing.
                if (aMap.getMyLocation() != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                            new LatLng(aMap.getMyLocation().getLatitude()
                                    , aMap.getMyLocation().getLongitude())));
                }
                break;
            case R.id.btn_phone:
                callPhone(orderInfo.getCusphone());
                break;
            case R.id.btn_urgency:
                App.getInstance().showMessage("\u7d27\u6025\u60c5\u51b5");
                break;
            case R.id.btn_dh:
                AmapNaviParams params;
                // A destination is used only when positionEntity exists and its latitude is not 0;
                // otherwise the route page opens with no start, middle or end point and the DRIVER
                // type.
                if (positionEntity != null) {
                    if (positionEntity.getLatitue() != 0) {
                        Poi end = new Poi(positionEntity.getAddress()
                                , new LatLng(positionEntity.getLatitue()
                                , positionEntity.getLongitude()), "");
                        params = new AmapNaviParams(end);
                    } else {
                        params = new AmapNaviParams(null, null,
                                null, AmapNaviType.DRIVER);
                    }
                } else {
                    params = new AmapNaviParams(null, null,
                            null, AmapNaviType.DRIVER);
                }
                params.setUseInnerVoice(true);
                params.setShowExitNaviDialog(false);
                params.setTheme(AmapNaviTheme.WHITE);
                params.setRouteStrategy(2);
                // The callback supplies the custom views, and building them rebinds tvNDistance
                // and tvNCDistance, which count then keeps up to date.
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(),
                        params, new INaviInfoCallbackListener() {
                            @Override
                            public View getCustomNaviBottomView() {
                                return customNBottomView();
                            }

                            @Override
                            public View getCustomNaviView() {
                                return customNCreateView();
                            }
                        }, CustomAmapRouteActivity.class);
                break;
            case R.id.btn_wait:
                dialogWait();
                break;
            case R.id.btn_order_state:
                dialogNext();
                break;
            case R.id.btn_right:
                // The compared label is the one setTextState gives btnRight in stages 1 and 2;
                // with it the cancel flow starts by loading the reasons, otherwise the end dialog
                // opens.
                if ("\u53d6\u6d88\u8ba2\u5355".equals(btnRight.getText().toString())) {
                    webOrderCancelList();
                } else {
                    dialogEndOrder();
                }
                break;
        }
    }

    /**
     * 装载点信息
     */
    private OnTrackLifecycleListener onTrackListener = new SimpleOnTrackLifecycleListener() {
        // Shared lifecycle listener: startTrack(false) passes it to the track start, and
        // startGather gets it in webUpdateOrderState and startTrack(true). Only the two listed
        // start codes start distance polling, and only for orders without a fixed price.
        @Override
        public void onStartGatherCallback(int status, String msg) {
            if (status == 2010 || status == 2009) {
                if (!fixedPrice) startDistanceQuery();
            } else {
                App.getInstance().showMessage("\u8f68\u8ff9\u91c7\u96c6\u5f02\u5e38\uff0c\u8bf7\u6ce8\u610f\u7f51\u7edc\u8fde\u63a5\uff01");
            }
        }

        @Override
        public void onStopGatherCallback(int status, String msg) {
            // Status 2013 ends quietly; any other code shows the code and message.
            if (status != 2013) {
                App.getInstance().showMessage("\u505c\u6b62" + status + msg);
            }
            // getTrack runs after every stop, whatever the status. This is the path that ends the
            // order after the driving-end confirmation in dialogNext.
            getTrack();
            super.onStopGatherCallback(status, msg);
        }
    };

    /**
     * 等待框
     */
    private void dialogWait() {
        // The confirming button opens LoadingActivity with the price rules and the current waiting
        // seconds, under request code 200.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("\u6e29\u99a8\u63d0\u793a");
        builder.setCancelable(false);
        builder.setMessage("\u662f\u5426\u9a6c\u4e0a\u5f00\u59cb\u7b49\u5f85\u5417\uff1f");
        builder.setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, LoadingActivity.class);
                intent.putExtra("orderPrice", orderPrice);
                intent.putExtra("minutes", timeNumber);
                startActivityForResult(intent, 200);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with result 200 is handled; the "minutes" extra goes into timeNumber
        // and getStringTimeNew formats it as seconds.
        if (requestCode == 200 && resultCode == 200) {
            if (data != null) {
                timeNumber = data.getLongExtra("minutes", 0);
                tv_loading_time.setText(String.format("%s", getStringTimeNew(timeNumber)));
                loading_time.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The first query runs 10 s after the call and then every 2.5 s on the Timer's own thread
     * until onDestroy cancels the Timer.
     */
    private void startDistanceQuery() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                query();
            }
        }, 10000, 2500);
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds; for example 3725 gives 01:02:05.
     * A fee is added only when orderPrice is set, the whole minutes have reached waitfree and
     * btnRight is bound.
     */
    private String getStringTimeNew(long time) {
        long hour = time / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;
        minutes = time / 60;
        if (orderPrice != null) {
            long size = minutes - orderPrice.getWaitfree();
            if (size >= 0 && btnRight != null) {
                // The fee is charged in whole blocks of chaochuwait minutes, and the first block
                // is charged as soon as the whole minutes reach waitfree. For example, with waitfree 10,
                // chaochuwait 5 and price 2: at 12 minutes size is 2, value is 1 and the fee is 2;
                // at 15 minutes size is 5, value is 2 and the fee is 4. A chaochuwait of 0 makes
                // this long division throw ArithmeticException.
                long value = (size / orderPrice.getChaochuwait()) + 1;
                // setScale(0, ROUND_UP) rounds the fee up to a whole unit, so a price of 1.5 for
                // one block is shown as 2.
                return String.format(Locale.CHINESE, "%02d:%02d:%02d  \u4ea7\u751f\u7b49\u5019\u8d39%s\u5143", hour, minute, second, orderPrice
                        .getChaochuwaitprice().multiply(new BigDecimal(String.valueOf(value))).setScale(0, BigDecimal.ROUND_UP)
                        .toString());
            } else {
                return String.format(Locale.CHINESE, "%02d:%02d:%02d", hour, minute, second);
            }
        }
        return String.format(Locale.CHINESE, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 里程定时查询
     */
    private void query() {
        // Asks for the distance of this order's trace over the last 24 hours up to now; the
        // response is in metres and is divided by 1000, so 12345 becomes 12.345 km for count.
        DistanceRequest request = new DistanceRequest(
                Constants.SERVICE_ID, terminalId, System.currentTimeMillis() - 24 * 60 * 60 * 1000,
                System.currentTimeMillis(), orderInfo.getTraceId(), 1, 1, 50);
        aMapTrackClient.queryDistance(request, new SimpleOnTrackListener() {
            @Override
            public void onDistanceCallback(DistanceResponse response) {
                if (response.isSuccess()) {
                    count(response.getDistance() / 1000.0);
                }
            }
        });
    }

    /**
     * 获取轨迹
     */
    private void getTrack() {
        // The loading dialog opened here is closed by onDismiss in webEndOrder's response or on a
        // failed query; each recursive call for another page opens it again.
        loadingDialogShow(false);
        QueryTrackRequest request = new QueryTrackRequest(
                Constants.SERVICE_ID, terminalId, orderInfo.getTraceId(),
                System.currentTimeMillis() - 24 * 60 * 60 * 1000, System.currentTimeMillis(),
                1, 1, 100, 0, 1,
                50, 1, page, 999);
        // 查询轨迹
        aMapTrackClient.queryTerminalTrack(request, new SimpleOnTrackListener() {
            @Override
            public void onQueryTrackCallback(QueryTrackResponse response) {
                if (response.isSuccess()) {
                    List<Track> tracks = response.getTracks();//获取的是集合 多条路线
                    try {
                        // Only the first track in the response is read; an empty or null list
                        // makes this line throw, which sends the order into the catch below.
                        List<Point> points = tracks.get(0).getPoints();
                        for (Point p : points) {
                            LatLng value = new LatLng(p.getLat(), p.getLng());
                            trackPoints.add(value);
                        }
                        // A page of exactly 999 points is treated as full, so the next page is
                        // fetched and its points are appended to trackPoints. Only a shorter page ends
                        // the order. page must be reset to 1 before each stop, as dialogNext does.
                        if (points.size() == 999) {
                            page += 1;
                            getTrack();
                        } else {
                            //上传坐标集合
                            if (Constants.location != null
                                    && Constants.location.getLongitude() > 0
                                    && Constants.location.getLatitude() > 0) {
                                // The end request needs a stored location with a positive
                                // longitude and latitude; the distance is the first track's
                                // distance in metres, divided by 1000 for kilometres.
                                webEndOrder(trackPoints,
                                        tracks.get(0).getDistance() / 1000.0,
                                        Constants.location.getAddress(),
                                        Constants.location.getLongitude(),
                                        Constants.location.getLatitude());
                            } else {
                                App.getInstance().showMessage(getResources().getString(R.string.none_location));
                            }
                        }
                    } catch (Exception exception) {
                        if (Constants.location != null
                                && Constants.location.getLongitude() > 0
                                && Constants.location.getLatitude() > 0) {
                            // No track: the order ends with the points gathered so far and a distance of 0.
                            webEndOrder(trackPoints,
                                    tracks == null || tracks.isEmpty() ? 0.00 : tracks.get(0).getDistance() / 1000.0,
                                    Constants.location.getAddress(),
                                    Constants.location.getLongitude(),
                                    Constants.location.getLatitude());
                        } else {
                            App.getInstance().showMessage(getResources().getString(R.string.none_location));
                        }
                        exception.printStackTrace();
                    }
                } else {
                    // A failed query closes the loading dialog and does not end the order.
                    onDismiss();
                    App.getInstance().showMessage("\u8f68\u8ff9\u67e5\u8be2\u5931\u8d25");
                }
            }
        });
    }

    /**
     * Turns a distance in kilometres into fare labels. Up to qibukm only the start price is shown;
     * beyond it, each rounded-up unit adds chaochuprice, so with qibuprice 30, chaochuprice 10 and
     * 3 units the total shown is 60.00.
     */
    private void count(double distance) {
        if (orderPrice != null) {
            // Building the BigDecimal from the String form keeps the value as printed, so 0.1
            // stays 0.1 instead of the long binary expansion the double constructor would give.
            BigDecimal price = new BigDecimal(String.valueOf(distance));
            try {
                if (distance > orderPrice.getQibukm().doubleValue()) {
                    // The exact quotient is rounded up to whole billing units. For example, with
                    // qibukm 5, chaochukm 3 and distance 11.1, the difference is 6.1 and the
                    // quotient 2.033... rounds up to 3 units. A chaochukm of zero throws
                    // ArithmeticException, which the catch below absorbs, leaving the labels
                    // unchanged.
                    long size = (price.subtract(orderPrice.getQibukm())).divide(orderPrice.getChaochukm(), 0, BigDecimal.ROUND_UP).longValue();
                    BigDecimal value = orderPrice.getChaochuprice().multiply(new BigDecimal(String.valueOf(size)));
                    // tv_price is only written when tv_distance is bound, and the navigation
                    // labels only once the navigation page has built them.
                    if (tv_distance != null) {
                        tv_distance.setText(String.format("%skm", distance));
                        tv_price.setText(String.format("%s\u5143", orderPrice.getQibuprice().add(value).setScale(2, BigDecimal.ROUND_UP).toString()));
                    }
                    if (tvNCDistance != null) {
                        tvNCDistance.setText(String.format("\u5df2\u884c\u9a76:%skm,\u8d77\u6b65\u4ef7:%s\u5143\uff0c\u8d85\u51fa\u4ef7\u683c:%s\u5143", distance, orderPrice.getQibuprice(), value.setScale(2, BigDecimal.ROUND_UP).toString()));
                    }
                    if (tvNDistance != null) {
                        tvNDistance.setText(String.format("\u5df2\u884c\u9a76:%skm,\u8d77\u6b65\u4ef7:%s\u5143\uff0c\u8d85\u51fa\u4ef7\u683c:%s\u5143", distance, orderPrice.getQibuprice(), value.setScale(2, BigDecimal.ROUND_UP).toString()));
                    }

                } else {
                    if (tv_distance != null) {
                        tv_distance.setText(String.format("%skm", distance));
                        tv_price.setText(String.format("%s\u5143", orderPrice.getQibuprice()));
                    }
                    if (tvNCDistance != null) {
                        tvNCDistance.setText(String.format("\u5df2\u884c\u9a76:%skm,\u8d77\u6b65\u4ef7:%s\u5143", distance, orderPrice.getQibuprice()));
                    }
                    if (tvNDistance != null) {
                        tvNDistance.setText(String.format("\u5df2\u884c\u9a76:%skm,\u8d77\u6b65\u4ef7:%s\u5143", distance, orderPrice.getQibuprice()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取收费项
     */
    private void webGetPrice(String orderNo) {
        // Posts the driver id and order number; the loading dialog shown here stays open until
        // webOrderDetail's response dismisses it, or until this request fails.
        loadingDialogShow(false);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData postFormData = new AsyncHttpPostFormData();
        postFormData.addFormData("driver_id", AccountManagers.getUserId());
        postFormData.addFormData("orderNo", orderNo);
        client.post("https://api.driving.example/api/Order/queryOrderPriceConfigByOrderNo",
                postFormData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException exception) {
                        onDismiss();
                        App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                        exception.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse httpResponse) {
                        onDismiss();
                        Type type
                                = new TypeToken<RspModel<OrderPrice>>() {
                        }.getType();
                        // The response holds the price as a one-item list, so this strips it down
                        // to a plain object for RspModel<OrderPrice>. For example
                        // {"data":{"list":[{"a":1}]}} becomes {"data":{"a":1}}. Every }] in the
                        // body is removed, not only the one closing that list.
                        httpResponse.setBody(httpResponse.getBody().replace("\"list\":[{", "").replace("}]", ""));
                        RspModel rspModel = getAnalysis(httpResponse, type, " \u83b7\u53d6\u8ba1\u8d39\u5355\u4ef7");
                        // getAnalysis yields null when the body cannot be used, and nothing more
                        // is done for this response.
                        if (rspModel == null) {
                            return;
                        }
                        if (rspModel.getCode() != Common.Code.SUCCESS) {
                            App.getInstance().showMessage(rspModel.getMessage());
                        } else {
                            if (rspModel.isStatus() && rspModel.getData() != null) {
                                // The detail request runs only after a price has been loaded, so a
                                // failed price call leaves the screen without any stage.
                                orderPrice = (OrderPrice) rspModel.getData();
                                webOrderDetail(orderNo);
                            } else {
                                App.getInstance().showMessage(rspModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 获取订单详情
     */
    private void webOrderDetail(String orderNo) {
        // No loading dialog is opened here; onDismiss in this response closes the one webGetPrice
        // opened.
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData postFormData = new AsyncHttpPostFormData();
        postFormData.addFormData("driver_id", AccountManagers.getUserId());
        postFormData.addFormData("orderNo", orderNo);
        client.post("https://api.driving.example/api/Order/getOrderDetail",
                postFormData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException exception) {
                        onDismiss();
                        App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                        exception.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse httpResponse) {
                        onDismiss();
                        Type type
                                = new TypeToken<RspModel<OrderInfo>>() {
                        }.getType();
                        RspModel rspModel = getAnalysis(httpResponse, type, " \u83b7\u53d6\u8ba2\u5355\u8be6\u60c5");
                        if (rspModel == null) {
                            return;
                        }
                        if (rspModel.getCode() != Common.Code.SUCCESS) {
                            App.getInstance().showMessage(rspModel.getMessage());
                        } else {
                            if (rspModel.isStatus() && rspModel.getData() != null) {
                                orderInfo = (OrderInfo) rspModel.getData();
                                if (orderInfo.getCusphone() != null) btnPhone.setVisibility(View.VISIBLE);
                                // A pricetype of 1 means a fixed total: the money is shown with
                                // the text_ykj format and fixedPrice turns off distance polling
                                // and the stage 3 wait button.
                                if (orderInfo.getPricetype() == 1) {
                                    fixedPrice = true;
                                    tv_price.setText(String.format(getString(R.string.text_ykj), orderInfo.getMoney()));
                                }
                                Constants.isRelink = true;
                                // finish only marks the activity to close; the code below still
                                // runs for this response.
                                if (orderInfo.getOrderstatus() >= 4) {
                                    App.getInstance().showMessage("\u8ba2\u5355\u5df2\u7ed3\u675f\uff01");
                                    finish();
                                }
                                //计算等待秒数
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                try {
                                    if (orderInfo.getStarttime() != null && !"".equals(orderInfo.getStarttime())) {
                                        // Waiting seconds are the start time minus the arrival
                                        // time, both parsed to whole seconds; for example arrival
                                        // 10:00:00 and start 10:12:30 give 750. Without a start
                                        // time, the current stamp from TimeUtil is used instead. A
                                        // ParseException leaves timeNumber unchanged.
                                        timeNumber = (sdf.parse(orderInfo.getStarttime()).getTime() / 1000) - (sdf.parse(orderInfo.getDaodatime()).getTime() / 1000);
                                    } else {
                                        timeNumber = TimeUtil.getLongStamp() - (sdf.parse(orderInfo.getDaodatime()).getTime() / 1000);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Constants.driverWorkState = "2";
                                // drivestatus picks the stage: "1" shows stage 1 only, "2" starts
                                // the track without gathering, "3" starts the track with
                                // gathering, and "4" opens the charge screen when orderstatus is 3
                                // and then closes; any other value closes the screen.
                                if ("1".equals(orderInfo.getDrivestatus())) {
                                    setTextState(1);
                                } else if ("2".equals(orderInfo.getDrivestatus())) {
                                    startTrack(false);
                                    setTextState(2);
                                } else if ("3".equals(orderInfo.getDrivestatus())) {
                                    startTrack(true);
                                    setTextState(3);
                                } else if ("4".equals(orderInfo.getDrivestatus())) {
                                    if (orderInfo.getOrderstatus() == 3) {
                                        OrderGatheringActivity.show(mContext, orderInfo.getOrderNo());
                                    }
                                    finish();
                                } else {
                                    finish();
                                }
                            } else {
                                App.getInstance().showMessage(rspModel.getMessage());
                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * Shows one stage. The labels set on btnOrderState here are the ones dialogNext compares, so a
     * change of wording has to be made in both places.
     */
    private void setTextState(int state) {
        switch (state) {
            case 1:
                mTitle.setText("\u524d\u5f80\u5ba2\u6237\u5904");
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText("\u53d6\u6d88\u8ba2\u5355");
                btnOrderState.setEnabled(true);
                btnOrderState.setText("\u5230\u8fbe\u5ba2\u6237\u5904");
                break;
            case 2:
                // Entering stage 2 removes any walking route drawn by drawWalkRoute.
                clearWalkRoute();
                mTitle.setText("\u51c6\u5907\u51fa\u53d1");
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText("\u53d6\u6d88\u8ba2\u5355");
                // The state button stays disabled while the voice prompt plays; the completion
                // listener and the delayed Handler both enable it again, and whichever runs first
                // wins.
                btnOrderState.setEnabled(false);
                btnOrderState.setText("\u4ee3\u9a7e\u51fa\u53d1");

                btnWait.setText(getResources().getString(R.string.text_wait_cf));
                btnWait.setVisibility(View.VISIBLE);
                tvWaitTime.setVisibility(View.VISIBLE);
                //播放语音
                final MediaPlayer mediaPlayer = App
                        .getInstance().audioFocus(R.raw.ddkf_lmjd, false);
                mediaPlayer.setOnCompletionListener(new MediaPlayer
                        .OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (btnOrderState != null) {
                            btnOrderState.setEnabled(true);
                        }
                        if (App.getInstance().audioFocusManager
                                != null) {//释放焦点
                            App.getInstance().audioFocusManager
                                    .releaseTheAudioFocus();
                            // The player is stopped and released only when audioFocusManager
                            // exists; otherwise it is left as it is.
                            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                            mediaPlayer.release();//释放播放器
                        }
                    }
                });
                // Fallback in case no completion is delivered: after the prompt's duration in
                // milliseconds the button is enabled even so.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (btnOrderState != null) {
                            btnOrderState.setEnabled(true);
                        }
                    }
                }, mediaPlayer.getDuration());
                break;
            case 3:
                mTitle.setText("\u4ee3\u9a7e\u4e2d");
                btnRight.setVisibility(View.GONE);
                btnOrderState.setEnabled(false);
                btnOrderState.setText("\u4ee3\u9a7e\u7ed3\u675f");
                // The wait button is only offered for orders priced by distance; fixed-price
                // orders hide it.
                if (!fixedPrice) {
                    btnWait.setVisibility(View.VISIBLE);
                    btnWait.setText(getResources().getString(R.string.text_wait));
                } else btnWait.setVisibility(View.GONE);
                tvWaitTime.setVisibility(View.GONE);
                final MediaPlayer player = App
                        .getInstance().audioFocus(
                                R.raw.djdjcf, false);
                player.setOnCompletionListener(new MediaPlayer
                        .OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (btnOrderState != null) {
                            btnOrderState.setEnabled(true);
                        }
                        if (App.getInstance().audioFocusManager
                                != null) {//释放焦点
                            App.getInstance().audioFocusManager
                                    .releaseTheAudioFocus();
                            if (player.isPlaying()) player.stop();
                            player.release();//释放播放器
                        }
                        // After the stage 3 prompt has finished, navigation to the destination
                        // opens by itself.
                        onRoute();
                    }
                });

                btnDh.setVisibility(View.VISIBLE);
                if (!fixedPrice) btnWait.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (btnOrderState != null) {
                            btnOrderState.setEnabled(true);
                        }
                    }
                }, player.getDuration());
                break;
        }
    }

    //设目的地和规划路线
    private void onRoute() {
        // Opens the navigation page straight away with a single route to the destination; with no
        // destination, or a latitude of 0, nothing happens.
        if (positionEntity != null) {
            if (positionEntity.getLatitue() != 0) {
                Poi end = new Poi(positionEntity.getAddress()
                        , new LatLng(positionEntity.getLatitue(), positionEntity.getLongitude()), "");
                AmapNaviParams params = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
                params.setUseInnerVoice(true);
                params.setMultipleRouteNaviMode(false);
                params.setShowExitNaviDialog(false);
                params.setTheme(AmapNaviTheme.WHITE);
                params.setRouteStrategy(2);
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, new INaviInfoCallbackListener() {
                    @Override
                    public View getCustomNaviBottomView() {
                        return customNBottomView();
                    }

                    @Override
                    public View getCustomNaviView() {
                        return customNCreateView();
                    }
                }, CustomAmapRouteActivity.class);
            }
        }
    }

    /**
     * 修改订单状态
     */
    private void webUpdateOrderState(final int drivestatus, String address, double longitude, double latitude) {
        // Sends the new drivestatus with the current address and coordinates as the chufa fields;
        // dialogNext sends 2 from the stage 1 label and 3 from the stage 2 label.
        loadingDialogShow(false);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData postFormData = new AsyncHttpPostFormData();
        postFormData.addFormData("driver_id", AccountManagers.getUserId());
        postFormData.addFormData("orderNo", orderNo);
        postFormData.addFormData("drivestatus", drivestatus);
        postFormData.addFormData("chufaaddress", address);
        postFormData.addFormData("chufalong", longitude);
        postFormData.addFormData("chufalat", latitude);
        client.post("https://api.driving.example/api/Order/updateOrderDriverWorkStaus",
                postFormData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException exception) {
                        onDismiss();
                        App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                        exception.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse httpResponse) {
                        onDismiss();
                        Type type
                                = new TypeToken<RspModel<String>>() {
                        }.getType();
                        RspModel rspModel = getAnalysis(httpResponse, type, " \u8ba2\u5355\u6d41\u7a0b\u66f4\u6539");
                        if (rspModel == null) {
                            return;
                        }
                        if (rspModel.getCode() != Common.Code.SUCCESS) {
                            App.getInstance().showMessage(rspModel.getMessage());
                        } else {
                            if (rspModel.isStatus()) {
                                // For 3 the track service is already running, started by
                                // startTrack(false) in stage 2, so only gathering on the order's
                                // trace id starts here; its start callback then starts distance
                                // polling.
                                if (drivestatus == 3) {

                                    aMapTrackClient.setTrackId(orderInfo.getTraceId());
                                    aMapTrackClient.startGather(onTrackListener);
                                    setTextState(3);
                                } else {
                                    setTextState(drivestatus);
                                }
                                // Moving to stage 2 starts the track service without gathering, so
                                // that stage 3 only needs startGather.
                                if (drivestatus == 2) {
                                    startTrack(false);
                                }
                            } else {
                                App.getInstance().showMessage(rspModel.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * 结束代驾
     */
    private void webEndOrder(List<LatLng> list, double distance,
                             String address, double longitude, double latitude) {
        // Sends the destination, the distance in kilometres, the waiting minutes and the track
        // points as JSON; on success the charge screen opens and this screen closes.
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData postFormData = new AsyncHttpPostFormData();
        postFormData.addFormData("driver_id", AccountManagers.getUserId());
        postFormData.addFormData("orderNo", orderNo);
        postFormData.addFormData("mudiaddress", address);
        postFormData.addFormData("mudilong", longitude);
        postFormData.addFormData("mudilat", latitude);
        postFormData.addFormData("drivetotalmile", distance);
        // Any nonzero wait is rounded to whole minutes plus one: 750 s gives 12 + 1 = 13, and
        // exactly 720 s also gives 13; a wait of 0 sends 0.
        postFormData.addFormData("waitminute", timeNumber != 0 ? (timeNumber / 60) + 1 : 0);
        postFormData.addFormData("locusdata", new Gson().toJson(list));
        client.post("https://api.driving.example/api/Order/finishOrder",
                postFormData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException exception) {
                        onDismiss();
                        App.getInstance().showMessage
                                (getResources().getString(R.string.connection_error));
                        exception.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse httpResponse) {
                        onDismiss();
                        Type type
                                = new TypeToken<RspModel<String>>() {
                        }.getType();
                        RspModel rspModel = getAnalysis(httpResponse, type, " \u7ed3\u675f\u8ba2\u5355");
                        if (rspModel == null) {
                            return;
                        }
                        if (rspModel.getCode() != Common.Code.SUCCESS) {
                            App.getInstance().showMessage(rspModel.getMessage());
                        } else {
                            if (rspModel.isStatus()) {
                                // Puts the driver's work state back to "1"; webOrderDetail set it
                                // to "2" when the order loaded.
                                Constants.driverWorkState = "1";
                                //跳入收费金额设置
                                OrderGatheringActivity.show(mContext, orderNo);
                                finish();
                            } else {
                                App.getInstance().showMessage(rspModel.getMessage());

                            }
                        }
                    }
                });
    }

    /**
     * 订单取消列表
     */
    private void webOrderCancelList() {
        // Loads the cancel reasons with chosetype_id "4"; the reason picker only opens on success
        // with a non-empty list.
        loadingDialogShow(false);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData postFormData = new AsyncHttpPostFormData();
        postFormData.addFormData("driver_id", AccountManagers.getUserId());
        postFormData.addFormData("chosetype_id", "4");
        client.post("https://api.driving.example/api/Order/ChoseContentList",
                postFormData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException exception) {
                        onDismiss();
                        App.getInstance().showMessage
                                (getResources().getString(R.string.connection_error));
                        exception.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse httpResponse) {
                        onDismiss();
                        Type type
                                = new TypeToken<RspModel<List<Reason>>>() {
                        }.getType();
                        RspModel rspModel = getAnalysis(httpResponse, type, "\u53d6\u6d88\u539f\u56e0");
                        if (rspModel == null) {
                            return;
                        }
                        if (rspModel.getCode() != Common.Code.SUCCESS) {
                            App.getInstance().showMessage(rspModel.getMessage());
                        } else {
                            if (rspModel.isStatus()) {
                                // A list that Gson filled but left empty prints as "[]", so this
                                // check skips the dialog for an empty list as well as a null one.
                                if (rspModel.getData() != null
                                        && !"[]".equals(rspModel.getData().toString()))
                                    dialogOrderCancel((List<Reason>) rspModel.getData());

                            }
                        }
                    }
                });
    }

    /**
     * 进入下一步
     */
    private void dialogNext() {
        // The message and the confirm action both depend on the label setTextState put on the
        // state button; with any other label no message is set and confirming does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u63d0\u793a");
        if ("\u5230\u8fbe\u5ba2\u6237\u5904".equals(btnOrderState.getText().toString())) {
            float distance = 0;
            // The pickup coordinates come as strings and are parsed here; calculateLineDistance
            // gives the straight-line distance in metres to the current fix.
            if (orderInfo != null && orderInfo.getChufalat() != null && orderInfo.getChufalong() != null
                    && Constants.getLocation() != null) {
                distance = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(orderInfo.getChufalat()),
                        Double.parseDouble(orderInfo.getChufalong())),
                        new LatLng(Constants.getLocation().getLatitude(),
                                Constants.getLocation().getLongitude()));
            }
            // When the driver is more than 100 m from the pickup point, only the wording changes;
            // confirming is still allowed. Missing coordinates leave distance at 0, which shows the
            // normal wording.
            if (distance > 100) {
                builder.setMessage("\u60a8\u79bb\u5ba2\u6237\u8fd8\u6709\u4e00\u6bb5\u8ddd\u79bb\u5462\uff01\u5efa\u8bae\u60a8\u5230\u5ba2\u6237\u540e\u518d\u786e\u8ba4\u5230\u8fbe\u5ba2\u6237\u4f4d\u7f6e");
            } else {
                builder.setMessage("\u662f\u5426\u771f\u5b9e\u5230\u8fbe\u6216\u63a5\u5230\u5ba2\u6237\uff1f");
            }

        } else if ("\u4ee3\u9a7e\u51fa\u53d1".equals(btnOrderState.getText().toString())) {
            builder.setMessage("\u5c06\u8fdb\u5165\u4ee3\u9a7e\u5bfc\u822a\u9875\u9762\uff0c\u786e\u5b9a\u5f00\u59cb\u5417\uff1f");
        } else if ("\u4ee3\u9a7e\u7ed3\u675f".equals(btnOrderState.getText().toString())) {
            builder.setMessage("\u4ee3\u9a7e\u7ed3\u675f\uff1f\u8bf7\u786e\u8ba4\u5df2\u5230\u8fbe\u5ba2\u6237\u6307\u5b9a\u4f4d\u7f6e\uff01");
        }
        builder.setNegativeButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every stage change needs a current location fix; without one only a message is
                // shown.
                if (Constants.getLocation() != null) {
                    if ("\u5230\u8fbe\u5ba2\u6237\u5904".equals(btnOrderState.getText().toString())) {
                        webUpdateOrderState(2, Constants.location.getAddress(),
                                Constants.location.getLongitude(),
                                Constants.location.getLatitude());
                    } else if ("\u4ee3\u9a7e\u51fa\u53d1".equals(btnOrderState.getText().toString())) {
                        // The waiting timer is cancelled before the order moves on to stage 3.
                        if (timeWait != null) {
                            timeWait.cancel();
                            timeWait = null;
                        }
                        webUpdateOrderState(3, Constants.location.getAddress(),
                                Constants.location.getLongitude(),
                                Constants.location.getLatitude());
                    } else if ("\u4ee3\u9a7e\u7ed3\u675f".equals(btnOrderState.getText().toString())) {
                        page = 1;
                        aMapTrackClient.stopGather(onTrackListener);
                    }
                } else {
                    App.getInstance().showMessage(getResources().getString(R.string.none_location));
                }
            }
        });
        builder.setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 订单取消框
     */
    private void dialogOrderCancel(List<Reason> list) {
        // The reason texts are copied into an array for setItems; tapping one sends that text as
        // the cancel reason.
        final String[] cancelReason = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            cancelReason[i] = list.get(i).getContent();
        }
        // Unlike the other dialogs here, this one stays cancelable, so Back or an outside tap
        // closes it without cancelling the order.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("\u9009\u62e9\u8ba2\u5355\u53d6\u6d88\u7406\u7531");
        builder.setItems(cancelReason, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                webOrderCancel(cancelReason[which]);
            }
        });
        builder.setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 取消订单
     */
    private void webOrderCancel(String reason) {
        // Sends the chosen reason text; on success the work state goes back to "1" and the screen
        // closes, and a false status shows nothing.
        loadingDialogShow(false);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData postFormData = new AsyncHttpPostFormData();
        postFormData.addFormData("driver_id", AccountManagers.getUserId());
        postFormData.addFormData("orderNo", orderNo);
        postFormData.addFormData("canceltxt", reason);
        client.post("https://api.driving.example/api/Order/cancelOrder",
                postFormData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException exception) {
                        onDismiss();
                        App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                        exception.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse httpResponse) {
                        onDismiss();
                        Type type
                                = new TypeToken<RspModel<String>>() {
                        }.getType();
                        RspModel rspModel = getAnalysis(httpResponse, type, "\u53d6\u6d88\u8ba2\u5355");
                        if (rspModel == null) {
                            return;
                        }
                        if (rspModel.getCode() != Common.Code.SUCCESS) {
                            App.getInstance().showMessage(rspModel.getMessage());
                        } else {
                            if (rspModel.isStatus()) {
                                Constants.driverWorkState = "1";
                                App.getInstance().showMessage("\u53d6\u6d88\u8ba2\u5355\u6210\u529f\uff01");
                                finish();
                            }
                        }
                    }
                });
    }


    /**
     * Markers placed by drawWalkRoute, kept so that clearWalkRoute can remove them.
     */
    private List<Marker> walkRoute = new LinkedList<Marker>();
    private Polyline polyline;


    /**
     * Joins the steps' polylines into one path, puts a marker at its first point and, when there
     * are at least two points, an icon marker at its last point, draws the line and fits the
     * camera to it with 80 px padding.
     */
    private void drawWalkRoute(List<WalkStep> walkSteps) {
        List<LatLonPoint> pathShowList = new ArrayList<LatLonPoint>();
        for (int i = 0; i < walkSteps.size(); i++) {
            pathShowList.addAll(walkSteps.get(i).getPolyline());
        }
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        PolylineOptions walkPolylineOptions = new PolylineOptions();
        walkPolylineOptions.color(Color.BLUE);
        walkPolylineOptions.width(26);
        if (pathShowList.size() > 0) {
            LatLng startPoint = new LatLng(pathShowList.get(0).getLatitude(),
                    pathShowList.get(0).getLongitude());
            MarkerOptions startMarker = new MarkerOptions()
                    .position(startPoint)
                    .icon(BitmapDescriptorFactory.defaultMarker(120.0F));
            startMarker.setFlat(false);
            walkRoute.add(aMap.addMarker(startMarker));
        }
        if (pathShowList.size() > 1) {
            LatLonPoint endPointLat = pathShowList.get(pathShowList.size() - 1);
            LatLng endPoint = new LatLng(endPointLat.getLatitude(),
                    endPointLat.getLongitude());
            MarkerOptions endMarker = new MarkerOptions()
                    .position(endPoint)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_client)));
            endMarker.setFlat(false);
            walkRoute.add(aMap.addMarker(endMarker));
        }

        for (LatLonPoint latlonPoint : pathShowList) {
            LatLng latlngPoint = new LatLng(latlonPoint.getLatitude(),
                    latlonPoint.getLongitude());
            walkPolylineOptions.add(latlngPoint);
            boundsBuilder.include(latlngPoint);
        }
        polyline = aMap.addPolyline(walkPolylineOptions);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 80));
    }

    /**
     * Removes the route markers and the line; with nothing drawn, it does nothing.
     */
    private void clearWalkRoute() {
        for (Marker mark : walkRoute) {
            mark.remove();
        }
        walkRoute.clear();
        if (polyline != null) polyline.remove();
        polyline = null;
    }

    /**
     * Created in init and shared by startTrack, query, getTrack, the gather calls and onDestroy.
     */
    private AMapTrackClient aMapTrackClient;


    /**
     * 启动行程
     */
    private void startTrack(final boolean isTrack) {
        // Chains three calls: query the terminal under this name, create a track for terminalId,
        // then start the track service. Only success is read from the terminal query; the terminal
        // id used is the stored one, and the new track's id is not read, as gathering uses the
        // order's trace id.
        final String sname = "\u9e70\u773cDJ";
        // 查询此sname下的终端
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(Constants.SERVICE_ID, sname), new SimpleOnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                if (queryTerminalResponse.isSuccess()) {
                    // 创建轨迹
                    aMapTrackClient.addTrack(new AddTrackRequest(Constants.SERVICE_ID, terminalId), new SimpleOnTrackListener() {
                        @Override
                        public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
                            if (addTrackResponse.isSuccess()) {
                                // 启动行程
                                TrackParam trackParam = new TrackParam(Constants.SERVICE_ID, terminalId);
                                // On API 26 and up the service gets the notification from
                                // createNotification.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    trackParam.setNotification(createNotification());
                                }
                                // With isTrack set, gathering starts as soon as the start callback
                                // reports one of the listed codes; without it, onTrackListener is
                                // only passed along and gathering waits for webUpdateOrderState.
                                if (isTrack) {
                                    aMapTrackClient.startTrack(trackParam, new SimpleOnTrackLifecycleListener() {
                                        @Override
                                        public void onStartTrackCallback(int status, String msg) {
                                            if (status == 2005 || status == 2006 || status == 2007) {
                                                // 启动成功
                                                aMapTrackClient.setTrackId(orderInfo.getTraceId());
                                                aMapTrackClient.startGather(onTrackListener);
                                            } else {
                                                // 启动行程失败
                                                Log.w(TAG, "error onStartTrackCallback, status: " + status + ", msg: " +
                                                        msg);
                                                App.getInstance().showMessage("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38-\u8f68\u8ff9\uff01");
                                            }
                                        }

                                    });
                                } else {
                                    aMapTrackClient.startTrack(trackParam, onTrackListener);
                                }
                            } else {
                                App.getInstance().showMessage("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c" + addTrackResponse.getErrorMsg());
                            }
                        }
                    });
                } else {
                    App.getInstance().showMessage("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c" + queryTerminalResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Builds the top view for the navigation page and rebinds tvNDistance to its label each time;
     * the height is fixed at 60 px in place of WRAP_CONTENT.
     */
    private View customNCreateView() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View retView = inflater.inflate(R.layout.order_course_create, null);
        tvNDistance = retView.findViewById(R.id.tv_distance);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = 60;
        retView.setLayoutParams(layoutParams);
        return retView;
    }

    /**
     * Builds the bottom bar of the navigation page with a new centred label that replaces
     * tvNCDistance; any Throwable is logged and the layout built so far is returned.
     */
    private View customNBottomView() {
        LinearLayout ll = new LinearLayout(this);
        try {
            ll.setOrientation(LinearLayout.HORIZONTAL);

            tvNCDistance = new TextView(this);
            tvNCDistance.setGravity(Gravity.CENTER);
            tvNCDistance.setHeight(90);
            tvNCDistance.setMinWidth(300);
            ll.setGravity(Gravity.CENTER);
            ll.addView(tvNCDistance, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = 100;
            ll.setLayoutParams(layoutParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ll;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state, so the bundle is passed on to it.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 启动页面的显示
     *
     * @param context Context
     */
    public static void show(Context context, String orderNo, PositionEntity positionEntity) {
        // Packs the extras that initArgs reads back; PositionEntity is read with getSerializable,
        // so it has to be Serializable.
        Intent intent = new Intent(context, OrderCourseActivity.class);
        intent.putExtra("ORDER_NO", orderNo);
        intent.putExtra("POSITION_ENTITY", positionEntity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_order_course;
    }

    @Override
    protected boolean initArgs(@Nullable Bundle bundle) {
        // A null bundle leaves orderNo null, so the method returns false.
        if (bundle != null) {
            orderNo = bundle.getString("ORDER_NO");
            positionEntity = (PositionEntity) bundle.getSerializable("POSITION_ENTITY");
        }
        return !TextUtils.isEmpty(orderNo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view has to follow the activity's lifecycle, so pause is passed on.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mapView. onResume ()
        mapView.onResume();
    }

    /**
     * Releases the map, the location client, the track service for this terminal and both timers;
     * stopTrack gets a null listener, so no stop callback arrives and getTrack does not run from
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
        if (locationClient != null) locationClient.onDestroy();
        if (aMapTrackClient != null) {
            aMapTrackClient.stopTrack(new TrackParam(Constants.SERVICE_ID, terminalId), null);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timeWait != null) {
            timeWait.cancel();
            timeWait = null;
        }
    }

    /**
     * 创建通知栏
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification createNotification() {
        // On API 26 and up a low-importance channel is created first, which the builder needs;
        // older versions use the builder without a channel.
        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建Channel
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_SERVICE_RUNNING, "app service",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_SERVICE_RUNNING);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        Intent nfIntent = new Intent(this, OrderCourseActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an open instance of this activity instead of
        // stacking a new one when the notification is tapped.
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("\u81ea\u5df1\u4eba\u4ee3\u9a7e\u6301\u7eed\u5b9a\u4f4d\u4e2d")
                .setContentText("\u81ea\u5df1\u4eba\u4ee3\u9a7e\u6301\u7eed\u5b9a\u4f4d\u4e2d");
        notification = builder.build();
        return notification;
    }

    @Override
    public void onRoundRefresh(int type, String message) {
        // Only type 30 is handled: it shows a message and closes the screen; other types are
        // ignored.
        if (type == 30) {
            App.getInstance().showMessage("\u7528\u6237\u5df2\u53d6\u6d88\u4e86\u8be5\u8ba2\u5355\uff01");
            finish();
        }
    }

    //设置手机定位
    private AMap aMap;
    /**
     * Map callback handed over in activate and cleared in deactivate; onLocationChanged passes
     * each good fix to it so the map can draw the location.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient locationClient;
    /**
     * Set after the first good fix, so the camera centres itself only once.
     */
    private boolean isOneShow;

    /**
     * Creates and starts the location client only when none exists: high accuracy, a 7000 ms
     * interval, mock locations allowed, with results sent to onLocationChanged.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒,默认为2000ms
            locationOption.setInterval(7000);
            //允许模拟位置
            locationOption.setMockEnable(true);
            locationClient.setLocationOption(locationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client and clears the field, so the next activate builds a new
        // one.
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();

        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 are used; others are logged with their code and message.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // Only a fix with positive longitude and latitude is stored globally, so otherwise
                // Constants.location keeps the previous fix.
                if (aMapLocation.getLongitude() > 0 && aMapLocation.getLatitude() > 0)
                    Constants.location = aMapLocation;
                // 如果不设置标志位，此时再拖动地图时，它会不断将地图移动到当前的位置
                if (!isOneShow) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng
                            (new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    isOneShow = true;
                }
                mListener.onLocationChanged(aMapLocation);
            } else {
                String errText = "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo();
                Log.e("AmapError", errText);
            }
        }
    }
}
