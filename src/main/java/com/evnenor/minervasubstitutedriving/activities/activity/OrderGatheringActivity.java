/*
 * Shows a finished order's fare breakdown and driven route on an AMap map, and lets the driver
 * collect payment for it. show() starts the screen with an order number, which initArgs requires.
 * initData first picks the payment mode from the stored account's expiry time. It then requests
 * driver info, which can revise that choice, and the order details, which fill the fare views and
 * draw the track. Button taps lead to a WeChat QR code, a WeChat payment request, a
 * cash-settlement confirmation or an extra-charge dialog whose submission posts the charge and
 * reloads the details. All requests post form data and parse the reply into an RspModel;
 * RoundRefresh callbacks either announce a received WeChat payment or close the screen.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.TimeUtil;
import com.evnenor.common.widgets.dialog.CustomDialog;
import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.common.widgets.recycler.decoration.DividerItemDecoration;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.adapter.ExtraPriceListAdapter;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.interfaces.CancelUtils;
import com.evnenor.minervasubstitutedriving.interfaces.RoundRefresh;
import com.evnenor.minervasubstitutedriving.model.OrderInfo;
import com.evnenor.minervasubstitutedriving.model.PayReqEntity;
import com.evnenor.minervasubstitutedriving.model.Reason;
import com.evnenor.minervasubstitutedriving.model.UserInfo;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;
import com.evnenor.minervasubstitutedriving.widget.EmptyView;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;
import com.evnenor.minervasubstitutedriving.wxapi.Wechat;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements RoundRefresh so payment events can reach this screen; initData hands the activity to
 * CancelUtils for both the WeChat-pay and pay refresh hooks.
 */
public class OrderGatheringActivity extends BaseActivity implements RoundRefresh {

    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_start_money)
    TextView tvStartMoney;
    @BindView(R.id.tv_beyond_money)
    TextView tvBeyondMoney;
    @BindView(R.id.tv_await)
    TextView tvAwait;
    @BindView(R.id.tv_await_price)
    TextView tv_await_price;
    @BindView(R.id.tv_extra_charges)
    TextView tvExtraCharges;
    @BindView(R.id.tv_all_in_cost)
    TextView tvAllInCost;
    @BindView(R.id.btn_xj)
    TextView btnPayType; //支付方式
    @BindView(R.id.tmv_track)
    TextureMapView textureMapView;

    @BindView(R.id.layout_zc)
    LinearLayout layoutZc;
    @BindView(R.id.layout_wait)
    LinearLayout layoutWait;
    @BindView(R.id.tv_wait)
    TextView tvWait;
    @BindView(R.id.layout_base)
    RelativeLayout layoutBase;
    @BindView(R.id.table_layout)
    TableLayout table_layout;
    @BindView(R.id.tv_extra_charges_name)
    TextView tvExtraChargesName;

    @BindView(R.id.tr_view)
    TableRow tableRow;
    @BindView(R.id.tv_subsidy_name)
    TextView tvSubsidyName;
    @BindView(R.id.tv_subsidy_price)
    TextView tvSubsidyPrice;

    /**
     * Switches layoutBase between loading, error and empty state views. It is created in
     * initWidgets and used by webOrderInfo's callbacks and its reload listener.
     */
    private LoadManager mLoadManager;
    /**
     * Order number from the ORDER_NO extra. It is sent with the order-specific requests: details,
     * QR code, settlement, payment and extra charge.
     */
    private String orderNo;
    /**
     * Stays 0 until an expiry check assigns it. Any value other than 1, including that initial 0,
     * makes the pay button open the cash confirmation instead of calling webPay.
     */
    private int payType;  // 1 微信 2 现金
    /**
     * This field and mAdapter belong to the extra-charge dialog that is currently open. Both are
     * replaced each time onDialogExtraCharges inflates a new dialog.
     */
    private RecyclerView mRecyclerView;
    private ExtraPriceListAdapter mAdapter;

    /**
     * When true, the next tap on the total cost shows the fee table; when false, it hides it. Each
     * tap flips the flag.
     */
    private boolean isInfo = true;

    /**
     * Launches the screen with the order number under the ORDER_NO key, the same key initArgs
     * reads back.
     */
    public static void show(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderGatheringActivity.class);
        intent.putExtra("ORDER_NO", orderNo);
        context.startActivity(intent);
    }


    @Override
    protected boolean initArgs(Bundle bundle) {
        // Returns false when the bundle is null or carries no non-empty ORDER_NO, so every later
        // request has an order number to send.
        if (bundle != null)
            orderNo = bundle.getString("ORDER_NO");
        return !TextUtils.isEmpty(orderNo);

    }

    // 订单完成
    private void getUndoneOrder(final String money) {
        // Posts the dialog to the UI thread so onRoundRefresh may be called from any thread. The
        // dialog is not cancelable, so its single button is the only way out, and that button
        // finishes the activity. The amount is shown exactly as received: "25.00" gives
        // 您收到25.00微信付款。
        try {
            //在UI线程中弹出提示
            this.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提醒");
                    builder.setCancelable(false);
                    builder.setMessage("您收到" + money + "微信付款。");
                    builder.setNegativeButton("返回首页", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }

                    });
                    builder.create().show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // AMap's TextureMapView must receive the host's lifecycle calls. onCreate is forwarded
        // here with the saved state before the base setup runs, and the overrides below pass on
        // resume, pause, state saving and destroy.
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
        // Guarded because onDestroy can run even when the bound map view is absent.
        if (textureMapView != null) textureMapView.onDestroy();
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // A tap on a state view's reload action shows the loading view and repeats the
        // order-detail request; this is the only retry path for a failed details load.
        mLoadManager = LoadFactory.getInstance().register(layoutBase, new AbsView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadManager.showStateView(LoadingView.class);
                webOrderInfo();
            }
        });
    }

    @Override
    protected void initData() {
        // Gson returns null for a null account string. In that case the whole expiry check is
        // skipped and payType keeps its current value.
        UserInfo userInfo = new Gson().fromJson(AccountManagers.getAccount(), UserInfo.class);
        if (userInfo != null) {

            if (userInfo.getExpiretime() != null && !"".equals(userInfo.getExpiretime())) {

                // The expiry must match yyyy-MM-dd HH:mm:ss. If parsing fails, the exception is
                // only printed, so neither the button text nor payType changes.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                try {
                    String expiretime = userInfo.getExpiretime();
                    Date date = sdf.parse(expiretime);
                    // Divides the parsed milliseconds by 1000 so the expiry can be compared in
                    // seconds with TimeUtil.getLongStamp().
                    long time2 = date.getTime() / 1000;
                    long unixTimestamp = TimeUtil.getLongStamp();

                    // An expiry strictly before now selects driver WeChat payment (1); an expiry
                    // equal to or after now selects cash (2). For example, an expiry one hour away
                    // gives cash, and one an hour past gives WeChat.
                    if (time2 < unixTimestamp) {
                        btnPayType.setText("司机微信支付");
                        payType = 1;
                    } else {
                        btnPayType.setText("现金支付");
                        payType = 2;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                // A missing or empty expiry is handled like an expired one and selects WeChat
                // payment.
                btnPayType.setText("司机微信支付");
                payType = 1;
            }
        }

        textureMapView.getMap().getUiSettings().setZoomControlsEnabled(false);//默认放大缩小按钮隐藏
        // Both requests run at once and their replies can arrive in either order. webGetUserInfo
        // may later overwrite the payment mode chosen above from the cached account.
        webGetUserInfo();
        webOrderInfo();
        super.initData();
        // Registers this activity for both refresh hooks, so onRoundRefresh handles the
        // WeChat-payment and general payment notifications.
        CancelUtils.setWxPayRefresh(this);
        CancelUtils.setPayRefresh(this);

    }

    private void drawTrackOnMap(List<LatLng> trackLatLngList) {
        // A list's toString is "[]" exactly when it is empty, so nothing is drawn for a null or
        // empty track.
        if (trackLatLngList == null || "[]".equals(trackLatLngList.toString())) {
            return;
        }

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.BLUE).width(20);

        // The start marker goes on the first point. The end marker is added only when there are at
        // least two points, so a single-point track gets just the start icon.
        if (trackLatLngList.size() > 0) {

            MarkerOptions markerOptions = new MarkerOptions().position(trackLatLngList.get(0))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.address_start));
            textureMapView.getMap().addMarker(markerOptions);
        }
        if (trackLatLngList.size() > 1) {

            MarkerOptions markerOptions = new MarkerOptions().position(trackLatLngList.get(trackLatLngList.size() - 1))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.address_end));
            textureMapView.getMap().addMarker(markerOptions);
        }

        // Every point extends the polyline and the bounds, so the camera fit covers the whole
        // track.
        for (LatLng latLng : trackLatLngList) {
            polylineOptions.add(latLng);
            boundsBuilder.include(latLng);//让尽可能多的点在单位可视区域内
        }

        textureMapView.getMap().addPolyline(polylineOptions);
        // Animates the camera to the smallest bounds holding all points, with 80 pixels of padding
        // around them.
        textureMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 80));
    }

    @OnClick({R.id.btn_index, R.id.btn_wx,
            R.id.btn_xj, R.id.tv_all_in_cost, R.id.tv_extra_charges})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_index:
                finish();
                break;
            case R.id.btn_wx:

                webGetWxCode();
                break;
            case R.id.btn_xj:
                // payType 1 requests a WeChat payment through webPay. Any other value, including 0
                // when no expiry check succeeded, asks to confirm cash receipt.
                if (payType == 1) {
                    webPay();
                } else {
                    dialogXj();
                }

                break;
            case R.id.tv_all_in_cost:

                // Toggles the fee-detail table: the first tap shows it, the next hides it, and so
                // on.
                if (isInfo) {
                    table_layout.setVisibility(View.VISIBLE);
                } else {
                    table_layout.setVisibility(View.GONE);
                }

                isInfo = !isInfo;

                break;
            case R.id.tv_extra_charges:

                webExtraChargesList();

                break;
        }
    }

    // 现金收款
    private void dialogXj() {
        // The negative button is labelled 确认 and starts the cash settlement; the positive button
        // is labelled 取消 and only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确认已收到客户现金付款？");
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                webOrderSettleAccounts();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    private void webOrderInfo() {
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();

        // The driver id and order number identify which order's details to fetch.
        asyncHttpPostFormData.addFormData("driver_id", AccountManagers.getUserId());
        asyncHttpPostFormData.addFormData("orderNo", orderNo);

        asyncOkHttpClient.post("https://api.driving-service.example/api/Order/getOrderDetail", asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                // A transport failure shows the error view, whose reload listener retries this
                // request.
                mLoadManager.showStateView(ErrorView.class);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {

                // 解析JSON数据 返回为一个接口对象
                Type type = new TypeToken<RspModel<OrderInfo>>() {
                }.getType();
                // Uses getAnalysisBase with the load manager, unlike the other requests, which
                // call getAnalysis. A null result is then treated as empty.
                RspModel<OrderInfo> orderInfoRspModel = getAnalysisBase(mLoadManager, response, type, "订单详情");

                if (orderInfoRspModel == null) {
                    mLoadManager.showStateView(EmptyView.class);
                    return;
                }

                if (orderInfoRspModel.getCode() != Common.Code.SUCCESS) {
                    mLoadManager.showStateView(ErrorView.class);
                    App.getInstance().showMessage(orderInfoRspModel.getMessage());
                    return;
                }

                // 数据
                if (orderInfoRspModel.getData() == null || "[]".equals(orderInfoRspModel.getData().toString())) {
                    // An empty payload only shows the server message; the state view is left as it
                    // is.
                    App.getInstance().showMessage(orderInfoRspModel.getMessage());
                    return;
                }

                OrderInfo orderInfo = orderInfoRspModel.getData();

                // When iswaittimeout is "1", only the waiting summary is shown and no fare details
                // or map track are filled in. For example, waittime 15 and waitmoney 10 give
                // "等待15分钟" and "等待费10元" on two lines.
                if ("1".equals(orderInfo.getIswaittimeout())) {

                    layoutWait.setVisibility(View.VISIBLE);
                    layoutZc.setVisibility(View.GONE);
                    String s = "等待" + orderInfo.getWaittime() + "分钟" + "\n" + "等待费" + orderInfo.getWaitmoney() + "元";
                    tvWait.setText(s);
                } else {

                    layoutWait.setVisibility(View.GONE);
                    layoutZc.setVisibility(View.VISIBLE);
                    valueShow(orderInfo);

                    Type listType = new TypeToken<List<LatLng>>() {
                    }.getType();

                    // locusdata holds the track as a JSON array of LatLng objects. A null or
                    // unparsable-to-list value leaves locusdata null, and drawTrackOnMap then
                    // draws nothing.
                    List<LatLng> locusdata = new Gson().fromJson(orderInfo.getLocusdata(), listType);
                    // If the recorded track is an empty list, the start and destination
                    // coordinates from the order are used instead, so the map shows a straight
                    // two-point line. Those coordinate strings must parse as doubles.
                    if (locusdata != null && "[]".equals(locusdata.toString())) {
                        locusdata.add(new LatLng(Double.parseDouble(orderInfo.getChufalat()), Double.parseDouble(orderInfo.getChufalong())));
                        locusdata.add(new LatLng(Double.parseDouble(orderInfo.getMudilat()), Double.parseDouble(orderInfo.getMudilong())));
                    }

                    drawTrackOnMap(locusdata);
                }
            }
        });
    }

    // 获取微信二维码
    private void webGetWxCode() {
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();

        asyncHttpPostFormData.addFormData("driver_id", AccountManagers.getUserId());
        asyncHttpPostFormData.addFormData("orderNo", orderNo);

        // Asks the server for the WeChat payment content of this order; the reply's data string is
        // encoded into the QR image.
        asyncOkHttpClient.post("https://api.driving-service.example/api/Order/payOrderByWeChat", asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {

                // 解析JSON数据 返回为一个接口对象
                Type type = new TypeToken<RspModel<String>>() {
                }.getType();
                RspModel<String> qrContent = getAnalysis(response, type, "微信二维码支付");

                // A null parse result returns silently; a non-success code or missing data shows
                // the server message instead of a dialog.
                if (qrContent == null) return;

                if (qrContent.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(qrContent.getMessage());
                    return;
                }

                if (qrContent.getData() == null) {
                    App.getInstance().showMessage(qrContent.getMessage());
                    return;
                }

                onDialogWxQrCode(qrContent.getData());

            }
        });

    }

    // 订单现金结算
    private void webOrderSettleAccounts() {

        // Each callback below calls onDismiss first, pairing it with this loadingDialogShow call
        // before any result is handled.
        loadingDialogShow(false);

        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();

        asyncHttpPostFormData.addFormData("driver_id", AccountManagers.getUserId());
        asyncHttpPostFormData.addFormData("orderNo", orderNo);
        asyncOkHttpClient.post("https://api.driving-service.example/api/Order/finishOrder", asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                onDismiss();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                // 解析JSON数据 返回为一个接口对象
                Type type = new TypeToken<RspModel<OrderInfo>>() {
                }.getType();
                RspModel<OrderInfo> orderRspModel = getAnalysis(response, type, "订单现金结算");

                if (orderRspModel == null) return;

                if (orderRspModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(orderRspModel.getMessage());
                    return;
                }

                // Only a success code together with a true status finishes the activity. A success
                // code with a false status shows the server message and keeps the screen open.
                boolean status = orderRspModel.isStatus();

                if (status) {
                    App.getInstance().showMessage("收款成功！");
                    finish();
                } else {
                    App.getInstance().showMessage(orderRspModel.getMessage());
                }
            }
        });

    }

    private void webPay() {

        loadingDialogShow(false);

        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();
        // Unlike the other order requests, this one sends only the order number and no driver id.
        asyncHttpPostFormData.addFormData("orderNo", orderNo);

        asyncOkHttpClient.post("https://api.driving-service.example/api/Order/daifuOrder", asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {

                onDismiss();
                // 解析JSON数据 返回为一个接口对象
                Type type = new TypeToken<RspModel<PayReqEntity>>() {
                }.getType();
                RspModel<PayReqEntity> payReqEntityRspModel = getAnalysis(response, type, "生成支付信息");
                if (payReqEntityRspModel == null) return;

                if (payReqEntityRspModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(payReqEntityRspModel.getMessage());
                    return;
                }

                if (payReqEntityRspModel.getData() == null || "[]".equals(payReqEntityRspModel.getData().toString())) {
                    App.getInstance().showMessage(payReqEntityRspModel.getMessage());
                    return;
                }

                // The server-built payment request is handed to Wechat.pay. A completed payment is
                // expected to come back through onRoundRefresh rather than through this callback.
                Wechat.pay(payReqEntityRspModel.getData());

            }
        });

    }

    private void onDialogExtraCharges(List<Reason> reasonList) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);

        // A fresh dialog layout is inflated on every call, so the recycler view and adapter fields
        // always point at the dialog that is currently showing.
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_other_charges, null);

        builder.setContentView(dialog);
        builder.setGravity(Gravity.BOTTOM);
        // 布局的宽度
        builder.setDialogWidthAndPX(ViewGroup.LayoutParams.MATCH_PARENT);
        // 布局的高度
        builder.setDialogHeightAndPX(ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog customDialog = builder.create();

        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        final ClearTextIconEditText edPrice = (ClearTextIconEditText) dialog.findViewById(R.id.ed_price);

        // Must run before replace, because replace uses the mAdapter that initExtraList creates.
        initExtraList();
        mAdapter.replace(reasonList);

        dialog.findViewById(R.id.next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Editable etEdPrice = edPrice.getText();

                // An empty price is rejected before the selection is checked. The price text
                // itself is sent as typed, without numeric validation here.
                if (TextUtils.isEmpty(etEdPrice)) {
                    App.getInstance().showMessage("请输入费用!");
                } else {
                    String otherChargeName = null;
                    // The item click handler keeps at most one reason selected. Without a
                    // selection, the dialog stays open with a prompt.
                    for (Reason reason : mAdapter.getDataList()) {
                        if (reason.isSelected()) {
                            otherChargeName = reason.getContent();
                        }
                    }
                    if (otherChargeName == null) {
                        App.getInstance().showMessage("请选择额外费用类型");
                        return;
                    }

                    // String.valueOf on the Editable yields its current text. The dialog is
                    // cancelled right after the request is started, without waiting for its reply.
                    webAddOtherMoney(String.valueOf(etEdPrice), otherChargeName);
                    customDialog.cancel();
                }
            }
        });

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
            }
        });
        customDialog.show();
    }

    private void initExtraList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The divider is added to a freshly inflated RecyclerView, so decorations do not pile up
        // across dialogs.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.shape_divider_line, 16, true));

        mAdapter = new ExtraPriceListAdapter(new RecyclerViewAdapter.AdapterListenerImpl<Reason>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<Reason> holder, Reason reason, int pos) {
                super.onItemClick(holder, reason, pos);

                // Clears every flag before setting the tapped row, which keeps the choice single;
                // notifyDataSetChanged then redraws all rows with their new state.
                for (Reason r : mAdapter.getDataList()) {
                    r.setSelected(false);
                }

                mAdapter.getDataList().get(pos).setSelected(true);
                mAdapter.notifyDataSetChanged();

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    // 填写额外费用
    private void webAddOtherMoney(String otherMoney, final String content) {

        // The onDismiss call at the start of both callbacks closes what this loadingDialogShow
        // opened.
        loadingDialogShow(true);
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();

        asyncHttpPostFormData.addFormData("orderNo", orderNo);
        asyncHttpPostFormData.addFormData("driver_id", AccountManagers.getUserId());
        asyncHttpPostFormData.addFormData("othermoneytxt", content);
        asyncHttpPostFormData.addFormData("othermoney", otherMoney);

        // A final copy lets the anonymous handler use the amount when it labels the charge.
        final String finalOtherMoney = otherMoney;
        asyncOkHttpClient.post("https://api.driving-service.example/api/Order/othermoneyOrder", asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                // 解析JSON数据 返回为一个接口对象
                Type type = new TypeToken<RspModel<String>>() {
                }.getType();

                RspModel<String> rspModel = getAnalysis(response, type, " 添加额外费");

                if (rspModel == null) {
                    return;
                }

                if (rspModel.getCode() == Common.Code.SUCCESS) {

                    if (rspModel.isStatus()) {
                        // Shows the charge at once: content "洗车" and amount "20" give "洗车+20元".
                        // The details are then reloaded so the total and other fare views come
                        // from the server.
                        tvExtraCharges.setText(String.format("%s+%s元", content, finalOtherMoney));
                        webOrderInfo();
                    } else {
                        App.getInstance().showMessage(rspModel.getMessage());
                    }
                } else {
                    App.getInstance().showMessage(rspModel.getMessage());
                }
            }
        });

    }

    // 生成二维码对话框
    private void onDialogWxQrCode(String qrContent) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);

        View dialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_wx_qrcode, null);
        builder.setContentView(dialog);
        builder.setGravity(Gravity.CENTER);
        // 布局的宽度
        builder.setDialogWidthAndPX(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 布局的高度
        builder.setDialogHeightAndPX(ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog customDialog = builder.create();
        AppCompatImageView ivQrcodePay = (AppCompatImageView) dialog.findViewById(R.id.iv_qr_code_pay);

        // Encodes the server string into a 180 by 180 QR bitmap with no centre logo.
        Bitmap image = CodeUtils.createImage(qrContent, 180, 180, null);
        ivQrcodePay.setImageBitmap(image);
        customDialog.show();
    }

    //获取额外费用列表
    private void webExtraChargesList() {
        loadingDialogShow(true);

        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();
        // Fixed category id sent to ChoseContentList. Its reply fills the extra-charge reasons
        // offered in the dialog.
        asyncHttpPostFormData.addFormData("chosetype_id", "2");

        asyncOkHttpClient.post("https://api.driving-service.example/api/Order/ChoseContentList", asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                //解析JSON数据
                Type type = new TypeToken<RspModel<List<Reason>>>() {
                }.getType();
                RspModel<List<Reason>> rspModel = getAnalysis(response, type, "获取额外费用列表");

                if (rspModel == null) return;
                if (rspModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(rspModel.getMessage());
                    return;
                }

                // The dialog opens only when the list has at least one reason; otherwise the
                // server message is shown.
                if (rspModel.getData() == null || "[]".equals(rspModel.getData().toString())) {
                    App.getInstance().showMessage(rspModel.getMessage());
                    return;
                }

                onDialogExtraCharges(rspModel.getData());

            }
        });

    }

    private void valueShow(OrderInfo orderInfo) {

        tv_order_number.setText(String.format("订单号：%s", orderInfo.getOrderNo()));
        tv_time.setText(String.format("%s", orderInfo.getXiadantime()));

        // An empty address is replaced by 暂无. Only the empty string triggers this, so a null
        // address is passed to setText unchanged.
        tv_start_address.setText("".equals(orderInfo.getChufaaddress()) ? "暂无" : orderInfo.getChufaaddress());
        tv_end_address.setText("".equals(orderInfo.getMudiaddress()) ? "暂无" : orderInfo.getMudiaddress());

        tvStartMoney.setText(String.format("起步里程：%s公里%s元", orderInfo.getQibukm(), orderInfo.getQibumoney()));
        tvBeyondMoney.setText(String.format("超里程费：%s公里%s元", orderInfo.getChaochukm(), orderInfo.getChaochumoney()));

        tvAwait.setText(String.format("等候时间：%s分钟", orderInfo.getWaittime()));
        tv_await_price.setText(String.format("等候费用：%s元", orderInfo.getWaitmoney()));

        // The extra-charge label is overwritten only when othermoney differs from the exact text
        // "0.00". Any other value, such as "0", is shown as "…+0元".
        if (!"0.00".equals(orderInfo.getOthermoney())) {
            tvExtraCharges.setText(String.format("%s+%s元", orderInfo.getOthermoneytxt(), orderInfo.getOthermoney()));
        }

        // The total comes straight from the server's money field, not from the fare parts shown
        // above.
        tvAllInCost.setText(String.format("%s", orderInfo.getMoney()));

        // A non-empty tempname reveals the subsidy row. Otherwise the row is left at whatever
        // visibility it already has.
        if (!(orderInfo.getTempname() == null || "".equals(orderInfo.getTempname()))) {
            tableRow.setVisibility(View.VISIBLE);
            tvSubsidyName.setText(orderInfo.getTempname());
            tvSubsidyPrice.setText(String.format("%s元", orderInfo.getTempprice()));
        }

    }

    @Override
    public void onRoundRefresh(int type, String message) {
        // 40 shows the received WeChat payment, with message as the amount. 1 closes the screen. Other
        // codes are ignored.
        if (type == 40) {
            getUndoneOrder(message);
        } else if (type == 1) {
            finish();
        }
    }

    // 获取用户信息
    private void webGetUserInfo() {

        // Refreshes the driver record from the server, saves it through AccountManagers.login and
        // recomputes the payment mode from the fresh expiry time.
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();
        asyncHttpPostFormData.addFormData("driver_id", AccountManagers.getUserId());

        asyncOkHttpClient.post("https://api.driving-service.example/api/Driver/getDriverinfo", asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                //解析JSON数据
                Type type = new TypeToken<RspModel<UserInfo>>() {
                }.getType();
                RspModel<UserInfo> userRspModel = getAnalysis(response, type, "获取用户信息");
                if (userRspModel == null) {
                    return;
                }

                // Failures here are silent: no message is shown and the mode chosen in initData
                // stays in place.
                if (userRspModel.getCode() != Common.Code.SUCCESS) {
                    return;
                }

                if (userRspModel.isStatus()) {
                    if (userRspModel.getData() != null && !"".equals(userRspModel.getData().toString())) {
                        // 保持账户全局信息
                        AccountManagers.login(userRspModel.getData().getId(),
                                userRspModel.getData().getPhone(),
                                new Gson().toJson(userRspModel.getData()));

                        UserInfo userInfo = userRspModel.getData();
                        if (userInfo != null) {

                            // Same expiry rule as initData: an expiry before now, or a missing
                            // expiry, selects WeChat (1), and otherwise cash (2). A parse failure
                            // leaves the earlier choice unchanged.
                            if (userInfo.getExpiretime() != null && !"".equals(userInfo.getExpiretime())) {

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                try {
                                    String expiretime = userInfo.getExpiretime();
                                    Date date = sdf.parse(expiretime);
                                    long time2 = date.getTime() / 1000;
                                    long unixTimestamp = TimeUtil.getLongStamp();

                                    if (time2 < unixTimestamp) {
                                        btnPayType.setText("司机微信支付");
                                        payType = 1;
                                    } else {
                                        btnPayType.setText("现金支付");
                                        payType = 2;
                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                btnPayType.setText("司机微信支付");
                                payType = 1;
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    protected int getLayoutSourceId() {
        // Supplies the layout whose ids the @BindView fields and the @OnClick handler refer to.
        return R.layout.activity_order_gathering;
    }
}
