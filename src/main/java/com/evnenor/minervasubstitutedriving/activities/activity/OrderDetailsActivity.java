/*
 * Shows one order's details: it fetches the order from the server by order number, fills in either
 * a wait-timeout summary or the fare breakdown, and draws the route on a map. The order number
 * arrives in the launching intent under the same key that show writes and initArgs reads. Each
 * activity lifecycle callback passes through to the TextureMapView. Route points come from the
 * order's locus data, or from its start and destination when that list is empty. drawTrackOnMap
 * adds markers and a polyline and records them, so clearTracksOnMap can later remove them.
 * queryTrack and history instead fetch points from the track service; queryTrack keeps fetching
 * pages until it gets one that is not full.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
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
import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.model.OrderInfo;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.evnenor.minervasubstitutedriving.utils.SimpleOnTrackListener;
import com.evnenor.minervasubstitutedriving.widget.EmptyView;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.tmv_track)
    TextureMapView textureMapView;

    @BindView(R.id.tv_wait)
    TextView tvWait;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.layout_base)
    RelativeLayout layoutBase;

    @BindView(R.id.layout_wait)
    LinearLayout layoutWait;

    @BindView(R.id.layout_zc)
    LinearLayout layoutZc;

    @BindView(R.id.tv_order_number)
    TextView tv_order_number;

    @BindView(R.id.btn_test)
    Button btnTest;


    @BindView(R.id.tv_subsidy_name)
    TextView tvSubsidyName;

    @BindView(R.id.tv_subsidy_price)
    TextView tvSubsidyPrice;

    @BindView(R.id.tv_await)
    TextView tvAwait;

    @BindView(R.id.tv_await_price)
    TextView tv_await_price;

    @BindView(R.id.tv_start_money)
    TextView tvStartMoney;

    @BindView(R.id.tv_beyond_money)
    TextView tvBeyondMoney;

    @BindView(R.id.tv_extra_charges)
    TextView tvExtraCharges;

    @BindView(R.id.tv_all_in_cost)
    TextView tvAllInCost;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.table_layout)
    TableLayout table_layout;

    @BindView(R.id.tr_view)
    TableRow tableRow;

    private AMapTrackClient aMapTrackClient;
    /**
     * Every polyline and marker that drawTrackOnMap adds is recorded in these lists;
     * clearTracksOnMap uses them to remove the drawings from the map.
     */
    private List<Polyline> polyLines = new LinkedList<Polyline>();
    private List<Marker> endMarkers = new LinkedList<Marker>();

    /**
     * Swaps loading, error and empty state views over layoutBase; its reload listener shows
     * loading and calls webOrderInfo again.
     */
    private LoadManager mLoadManager;
    private OrderInfo orderInfo;
    private String orderNo;
    /**
     * When true, the next tap on the total cost shows the fee table; each tap flips it.
     */
    private boolean isInfo=true;

    /**
     * The extra key must match the one initArgs reads, or the order number arrives empty.
     */
    public static void show(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("ORDER_NO", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle != null) {
            orderNo = bundle.getString("ORDER_NO");
        }
        // Returns false when there is no bundle or the number is null or empty.
        return !TextUtils.isEmpty(orderNo);
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The map view must receive onCreate with the saved state before it is used;
        // onSaveInstanceState below gives it the matching state to restore.
        textureMapView.onCreate(savedInstanceState);
        super.init(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        textureMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        textureMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        textureMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textureMapView != null) textureMapView.onDestroy();
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // On reload, the loading view is shown before the request, so a repeat failure moves it to
        // the error view through onFailure.
        mLoadManager = LoadFactory.getInstance().register(layoutBase, new AbsView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadManager.showStateView(LoadingView.class);
                webOrderInfo();
            }
        });

        aMapTrackClient = new AMapTrackClient(getApplicationContext());
        // The test button starts hidden; its click handler is the only caller of queryTrack here.
        btnTest.setVisibility(View.GONE);
        UiSettings settings = textureMapView.getMap().getUiSettings();
        settings.setZoomControlsEnabled(false);
    }

    @OnClick({R.id.btn_test, R.id.tv_all_in_cost,R.id.tv_order_number})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_test:
                clearTracksOnMap();
                queryTrack();
                break;
            case R.id.tv_order_number:
                // Dials the customer number of the order loaded by webOrderInfo.
                callPhone(orderInfo.getCusphone());
                break;
            case R.id.tv_all_in_cost:
                // The first tap shows the fee table, the second hides it, and so on.
                if (isInfo){
                    table_layout.setVisibility(View.VISIBLE);
                }else {
                    table_layout.setVisibility(View.GONE);
                }
                isInfo=!isInfo;
                break;
        }
    }

    @Override
    public void callPhone(String phone) {

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; a
        // null or empty number shows a message instead.
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        } else {
            App.getInstance().showMessage("暂无联系方式！");
        }
    }
    /**
     * The page number sent with queryTrack; each full page raises it by one before the next
     * request.
     */
    int page=1;
    /**
     * Asks the track service for one page of the order's trace. The terminal id comes from SPUtil
     * under TERMINAL_ID, defaulting to 0, and passes through its string form into Long.parseLong,
     * so the stored value must print as a plain integer.
     */
    private void queryTrack(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // startTime keeps the current time if starttime fails to parse. The query window runs from
        // startTime to startTime plus 86,400,000 ms, which is 24 hours.
        long startTime = System.currentTimeMillis();
        try {
            // The pattern uses a 24-hour clock; the Locale only affects text, and parsing uses the
            // device's default time zone.
            startTime = sdf.parse(orderInfo.getStarttime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //初始化QueryTrackRequest
        QueryTrackRequest queryTrackRequest = new QueryTrackRequest(
                Constants.SERVICE_ID,//服务ID
                Long.parseLong(String.valueOf(SPUtil.get("TERMINAL_ID", 0L))),//terminal ID
                orderInfo.getTraceId(),//trace ID
                startTime,//startTime 起始时间
                startTime + 86400000L,//endTime 结束时间
                0,
                0,
                100,
                0,
                1,
                50,
                1,
                page,
                999
        );
        // Points from every page are appended to trackPoints. Only the last page triggers drawing.
        aMapTrackClient.queryTerminalTrack(queryTrackRequest, new SimpleOnTrackListener() {
            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse){
                if (queryTrackResponse.isSuccess()){
                    try {
                        // This loop only logs each track's distance and point count.
                        List<Track> tracks=queryTrackResponse.getTracks();
                        for (int i = 0; i < tracks.size(); i++) {
                            System.out.println("--------"+tracks.get(i).getDistance()+":"+tracks.get(i).getPoints().size());
                        }

                        // Only the first track's points are collected. If tracks is empty, get(0)
                        // throws IndexOutOfBoundsException; the catch below only prints it, and
                        // nothing is drawn.
                        List<Point> lstPoints = tracks.get(0).getPoints();
                        for(Point point : lstPoints) {
                            LatLng latLng = new LatLng(point.getLat(),point.getLng());
                            // trackPoints is a field, so points from successive pages all collect
                            // in the same list.
                            trackPoints.add(latLng);
                        }

                      // a full page means more points remain, so fetch the next one
                      if (lstPoints.size()==999){
                          page++;
                          queryTrack();
                      }else {
                          // Example: pages of 999, 999 and 420 points make three requests, and
                          // drawTrackOnMap then gets 2,418 points after the third response.
                          drawTrackOnMap(trackPoints);
                      }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // A failed page shows a message and stops paging; points gathered from earlier
                    // pages stay in trackPoints without being drawn.
                    App.getInstance().showMessage("查询失败");
                }
            }
        });
    }

    /**
     * Looks up a terminal by name, then asks for its history over the last 43,200,000 ms (12
     * hours) and draws the points. If the terminal query itself does not succeed, no message is
     * shown.
     */
    private void history(){
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(Constants.SERVICE_ID, "鹰眼DJ"), new SimpleOnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse response) {
                if(response.isSuccess()) {
                    if (response.isTerminalExist()) {
                        // 当前终端是已经创建的终端
                        long terminalId = response.getTid();

                        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(
                                Constants.SERVICE_ID,
                                terminalId,//终端ID
                                System.currentTimeMillis() - 43200000,//开始时间
                                System.currentTimeMillis(),//结束时间
                                0,
                                0,
                                5000,
                                0,
                                1,
                                100,
                                ""
                        );
                        aMapTrackClient.queryHistoryTrack(historyTrackRequest, new SimpleOnTrackListener() {
                            @Override
                            public void onHistoryTrackCallback(HistoryTrackResponse response) {

                                if (response.isSuccess()) {
                                    HistoryTrack historyTrack = response.getHistoryTrack();

                                    // A null history or a count of zero shows a toast and returns
                                    // before any drawing.
                                    if (historyTrack == null
                                            || historyTrack.getCount() == 0) {
                                        Toast.makeText(OrderDetailsActivity.this.mContext, "未获取到轨迹点", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    List<Point> points = historyTrack.getPoints();
                                    List<LatLng> latLngs = new ArrayList<>();
                                    for (Point point : points) {
                                        latLngs.add(new LatLng(point.getLat(), point.getLng()));
                                    }
                                    // Drawn points are added to the map alongside any earlier
                                    // drawing, because this path does not call clearTracksOnMap.
                                    drawTrackOnMap(latLngs);

                                } else {

                                    Toast.makeText(OrderDetailsActivity.this.mContext, "查询历史轨迹点失败，" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        });

                    }else {
                        Toast.makeText(OrderDetailsActivity.this.mContext, "Terminal不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
    }

    /**
     * Shared across queryTrack pages; points are only ever appended here.
     */
    List<LatLng> trackPoints=new ArrayList<>();
    @Override
    protected void initData() {
        // The request is asynchronous, so super.initData runs before any order data arrives.
        webOrderInfo();
        super.initData();
    }

    /**
     * Posts the driver id and order number, then handles the reply. A network failure shows the
     * error view. A null parse result shows the empty view. A non-success code shows the error
     * view plus the server message. Otherwise the order is stored and either the wait summary or
     * the fares and map are shown.
     */
    private void webOrderInfo() {
        AsyncOkHttpClient okHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData httpPostFormData = new AsyncHttpPostFormData();
        httpPostFormData.addFormData("driver_id", AccountManagers.getUserId());
        httpPostFormData.addFormData("orderNo", orderNo);
        okHttpClient.post("https://api.example/api/Order/getOrderDetail", httpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                mLoadManager.showStateView(ErrorView.class);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                // The anonymous TypeToken subclass keeps the generic type RspModel<OrderInfo>, so
                // the response can be parsed into OrderInfo.
                Type type = new TypeToken<RspModel<OrderInfo>>() {
                }.getType();

                RspModel<OrderInfo> result = getAnalysisBase(mLoadManager, response, type, "订单详情");
                if (result == null) {
                    mLoadManager.showStateView(EmptyView.class);
                } else if (result.getCode() != Common.Code.SUCCESS) {
                    mLoadManager.showStateView(ErrorView.class);
                    App.getInstance().showMessage(result.getMessage());
                } else {
                    // When data is null or prints as "[]", only the server message is shown, and
                    // orderInfo keeps its previous value.
                    if (result.getData() == null || "[]".equals(result.getData().toString())) {
                        App.getInstance().showMessage(result.getMessage());
                    } else {
                        orderInfo = result.getData();
                        // A wait-timeout order shows only the wait layout; its text is built from
                        // waittime and waitmoney, and no fares or route are filled in.
                        if ("1".equals(orderInfo.getIswaittimeout())) {
                            layoutWait.setVisibility(View.VISIBLE);
                            layoutZc.setVisibility(View.GONE);
                            tvWait.setText(String.valueOf("等待" + orderInfo.getWaittime() + "分钟\n等待费" + orderInfo.getWaitmoney() + "元"));
                        } else {

                            layoutWait.setVisibility(View.GONE);
                            layoutZc.setVisibility(View.VISIBLE);
                            valueShow(result.getData());
                            Type listType = new TypeToken<List<LatLng>>() {
                            }.getType();

                            Gson gd = new Gson();
                            // The locus data is parsed as JSON into a LatLng list. A null result
                            // reaches drawTrackOnMap, which ignores it.
                            List<LatLng> latLngList = gd.fromJson(result.getData().getLocusdata(), listType);
                            // no recorded track: fall back to start and destination
                            if (latLngList!=null&&"[]".equals(latLngList.toString())){
                                // The coordinates are strings; Double.parseDouble throws
                                // NumberFormatException if one is not numeric, and nothing here
                                // catches that.
                                latLngList.add(new LatLng(Double.parseDouble(orderInfo.getChufalat()), Double.parseDouble(orderInfo.getChufalong())));
                                latLngList.add(new LatLng(Double.parseDouble(orderInfo.getMudilat()), Double.parseDouble(orderInfo.getMudilong())));
                            }
                            drawTrackOnMap(latLngList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each drawing is removed from the map before the lists are cleared; clearing first would lose
     * the references and leave the drawings on the map.
     */
    private void clearTracksOnMap() {
        for (Polyline polyline: polyLines) {
            polyline.remove();
        }
        for (Marker marker: endMarkers) {
            marker.remove();
        }

        endMarkers.clear();
        polyLines.clear();
    }

    private void drawTrackOnMap(List<LatLng> latLngs) {
        // For a list of LatLng, toString is "[]" only when the list is empty, so null and empty
        // lists draw nothing.
        if (latLngs != null && !"[]".equals(latLngs.toString())) {
            LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();

            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(Color.BLUE).width(20.0f);
            // One point gives just a start marker. Two or more also add an end marker at the last
            // point: for [A, B, C] the start is A, the end is C, and the line runs A-B-C.
            if (latLngs.size() > 0) {
                MarkerOptions startPoiOption = new MarkerOptions();
                startPoiOption.position(latLngs.get(0));

                startPoiOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.address_start));
                Marker startMarker = textureMapView.getMap().addMarker(startPoiOption);
                endMarkers.add(startMarker);
            }
            if (latLngs.size() > 1) {
                MarkerOptions endPoiOption = new MarkerOptions();
                endPoiOption.position(latLngs.get(latLngs.size() - 1));

                endPoiOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.address_end));
                Marker endMarker = textureMapView.getMap().addMarker(endPoiOption);
                endMarkers.add(endMarker);
            }

            for (LatLng latLng : latLngs) {
                polylineOptions.add(latLng);
                latLngBounds.include(latLng);
            }

            Polyline polyline = textureMapView.getMap().addPolyline(polylineOptions);
            polyLines.add(polyline);

            // The camera moves to fit every point, with 80 pixels of padding around the bounds.
            textureMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 80));
        }
    }

    /**
     * Fills the fare and address text from the order. An empty address becomes a placeholder text,
     * while a null one is passed through as is. An empty label for other charges falls back to a
     * default label.
     */
    private void valueShow(OrderInfo order) {

        tv_order_number.setText(String.format("订单号：%s", order.getOrderNo()));
        tv_time.setText(String.format("%s", order.getXiadantime()));
        tv_start_address.setText("".equals(order.getChufaaddress()) ? "暂无" : order.getChufaaddress());
        tv_end_address.setText("".equals(order.getMudiaddress()) ? "暂无" : order.getMudiaddress());

        tvStartMoney.setText(String.format("起步里程：%s公里%s元", order.getQibukm(), order.getQibumoney()));
        tvBeyondMoney.setText(String.format("超里程费：%s公里%s元", order.getChaochukm(), order.getChaochumoney()));
        tvAwait.setText(String.format("等候时间：%s分钟", order.getWaittime()));
        tv_await_price.setText(String.format("等候费用：%s元", order.getWaitmoney()));
        tvExtraCharges.setText(String.format("%s：%s元", "".equals(order.getOthermoneytxt()) ? "额外费用" : order.getOthermoneytxt(), order.getOthermoney()));

        tvAllInCost.setText(String.format("%s", order.getMoney()));

        // The subsidy row is shown only when tempname is non-null and non-empty; nothing here
        // hides it again.
        if (order.getTempname()!=null&&!"".equals(order.getTempname())){
            tableRow.setVisibility(View.VISIBLE);
            tvSubsidyName.setText(order.getTempname());
            tvSubsidyPrice.setText(String.format("%s元", order.getTempprice()));
        }



    }


}
