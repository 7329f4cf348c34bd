/*
 * Lists the signed-in driver's orders for one month, ten to a page, and opens an order screen when
 * an order is tapped. initWidgets wires the state manager around the refresh layout and sets the
 * month to the current one. It then calls setRefresh, which installs the pull listeners and sends
 * the first request. webMyOrder posts driver id, page and month; on reply it replaces the
 * adapter's list for page 1 or appends later pages. The fields page and dateValue are shared by
 * the request, its reply and the month picker, which resets page to 1 before reloading.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.TimeUtil;
import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.adapter.OrderListAdapter;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.model.OrderInfo;
import com.evnenor.minervasubstitutedriving.widget.EmptyView;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    /***
     * 普通view
     */
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.btn_right)
    TextView btnRight;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Rises by one per load-more and goes back to 1 on refresh or a new month. It also drops by
     * one when a later page comes back empty.
     */
    private int page = 1;//页数
    /***
     * 加载管理
     */
    private LoadManager mLoadManager;
    /***
     * 循环view
     */
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Filled only by webMyOrder's reply: replaced on page 1, appended to on later pages.
     */
    private OrderListAdapter orderListAdapter;

    /**
     * Starts the screen with no extras; the month always begins as the current one.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initWidgets() {
        super.initWidgets();
        // LoadingView, EmptyView and ErrorView are shown through this manager. Its reload callback
        // shows loading, then re-sends the request for whatever page and month are current.
        mLoadManager = LoadFactory.getInstance().register(refreshLayout, new AbsView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                mLoadManager.showStateView(LoadingView.class);
                webMyOrder();
            }
        });
        // Current month as "yyyy-MM", the same form the picker writes and the request sends as
        // date; set before setRefresh sends the first request.
        dateValue = TimeUtil.stamp2Time(TimeUtil.getStringStamp(), "yyyy-MM");
        btnRight.setText(dateValue);
        btnRight.setVisibility(View.VISIBLE);
        setRefresh();
    }

    /**
     * Both callbacks close their animation at once, before the request, so the spinner never waits
     * for the reply. Load-more raises page before sending. For example, with pages 1 and 2 shown,
     * page becomes 3; if page 3 comes back empty, the reply lowers it to 2, so the next pull asks
     * for 3 again.
     */
    private void setRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
                page = 1;// 默认1
                webMyOrder();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore();
                page++;
                webMyOrder();
            }
        });
        webMyOrder();
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle.setText("我的订单");


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Orders with paystatus "1" and orderstatus 3 open OrderGatheringActivity, and all others
        // open OrderDetailsActivity; both receive the order number.
        orderListAdapter = new OrderListAdapter(new RecyclerViewAdapter.AdapterListenerImpl<OrderInfo>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<OrderInfo> holder, OrderInfo data) {
                super.onItemClick(holder, data);
                // The constant comes first, so a null paystatus counts as a mismatch instead of
                // throwing.
                if ("1".equals(data.getPaystatus()) && data.getOrderstatus() == 3) {
                    OrderGatheringActivity.show(mContext, data.getOrderNo());
                } else {
                    OrderDetailsActivity.show(mContext, data.getOrderNo());
                }
            }

        });
        mRecyclerView.setAdapter(orderListAdapter);
    }

    @OnClick({R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                setTime();
                break;
        }

    }

    /**
     * Sends driver id, page, month and a page size of 10. A response that arrives after the month
     * changed or the list restarted from page 1 is dropped, so a late old page never replaces or
     * joins the new list.
     */
    private void webMyOrder() {
        // Page and month as they were when sent; the reply compares them with the current fields.
        final int requestPage = page;
        final String requestDate = dateValue;
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();
        asyncHttpPostFormData.addFormData("driver_id", AccountManagers.getUserId());
        asyncHttpPostFormData.addFormData("PageIndex", page);
        asyncHttpPostFormData.addFormData("date", dateValue);
        asyncHttpPostFormData.addFormData("PageSize", "10");
        asyncOkHttpClient.post("https://api.example/api/Order/getOrderList", asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                // Reload from the error view re-sends the page and month that are current at that
                // time.
                mLoadManager.showStateView(ErrorView.class);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                // Example: page 3 is sent, then a pull-to-refresh sets page to 1. When page 3's
                // reply arrives, 3 > 1, so it is ignored. A reply for another month fails the date
                // check whatever its page.
                if (requestPage > page || !requestDate.equals(dateValue)) return;
                Type type = new TypeToken<RspModel<List<OrderInfo>>>() {
                }.getType();
                RspModel<List<OrderInfo>> rspModel = getAnalysisBase(mLoadManager, response, type, "我的请求");
                if (rspModel == null) {
                    mLoadManager.showStateView(EmptyView.class);
                } else if (rspModel.getCode() != Common.Code.SUCCESS) {
                    // A non-success code shows the error view and the server's message, and page
                    // stays where it is.
                    mLoadManager.showStateView(ErrorView.class);
                    App.getInstance().showMessage(rspModel.getMessage());
                } else if (rspModel.getData() != null && !"[]".equals(rspModel.getData().toString())) {
                    // Only non-empty pages reach here, because a list that prints as "[]" (an
                    // empty list) is sent to the last branch like a null list.
                    if (page == 1) {
                        orderListAdapter.replace(rspModel.getData());
                    } else {
                        orderListAdapter.add(rspModel.getData());
                    }
                } else {
                    if (page == 1) {
                        mLoadManager.showStateView(EmptyView.class);
                    } else {
                        // An empty page after the first means no more orders. Only a message is
                        // shown, the list stays as it is and the page steps back.
                        page--;
                        App.getInstance().showMessage("已到底啦！");
                    }
                }
            }
        });
    }

    private String dateValue;

    /**
     * Year and month columns only; the six flags below hide day, hour, minute and second.
     */
    private void setTime() {
        TimePickerBuilder pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date in seconds must be below getLongStamp() plus 180; otherwise only
                // a message is shown and the month stays. Example: with getLongStamp() at 1000, a
                // pick at 1179 passes and one at 1180 fails.
                if (TimeUtil.getLongStamp() + 180 > date.getTime() / 1000) {
                    dateValue = TimeUtil.stamp2Time(date, "yyyy-MM");
                    btnRight.setText(dateValue);
                    // Page goes to 1 before the request, so the reply replaces the old month's
                    // rows instead of appending to them.
                    page = 1;// 默认1
                    webMyOrder();
                } else {
                    App.getInstance().showMessage("请选择正确的时间!");
                }
            }
        });
        boolean[] type = new boolean[]{true, true, false, false, false, false};
        pvTime.setType(type).build().show();
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_list;
    }
}
