/*
 * Shows the driver's membership expiry, a grid of recharge plans and a list of payment methods,
 * and turns the selected plan and method into a recharge order. initData loads the plan list from
 * the server (preselecting the last plan) and builds the payment list from the cached workbench
 * JSON. Both the agreement dialog's recharge button and the pay button lead to goPay, which either
 * sends a WeChat order or asks for confirmation before a balance order. A finished balance
 * payment, or a WeChat completion reported through onRoundRefresh, triggers driverWorkbench.
 * driverWorkbench refetches the workbench, re-caches it and redraws the expiry text and balance
 * line.
 */
package com.evnenor.minervasubstitutedriving.activities.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.common.widgets.recycler.decoration.DividerItemDecoration;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.adapter.PayTypeAdapter;
import com.evnenor.minervasubstitutedriving.adapter.VipTypeAdapter;
import com.evnenor.minervasubstitutedriving.base.BaseFragment;
import com.evnenor.minervasubstitutedriving.interfaces.CancelUtils;
import com.evnenor.minervasubstitutedriving.interfaces.RoundRefresh;
import com.evnenor.minervasubstitutedriving.model.DriverWorkbench;
import com.evnenor.minervasubstitutedriving.model.PayReqEntity;
import com.evnenor.minervasubstitutedriving.model.Reason;
import com.evnenor.minervasubstitutedriving.model.Vip;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.evnenor.minervasubstitutedriving.widget.EmptyView;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;
import com.evnenor.minervasubstitutedriving.wxapi.Wechat;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP充值
 */

public class VipFragment extends BaseFragment implements RoundRefresh {

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.tv_vip_time)
    TextView tv_vip_time;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_pay)
    RecyclerView recycler_view_pay;
    /**
     * Plan adapter; the selection lives in each Vip's state flag, and a click leaves exactly one
     * flag set.
     */
    private VipTypeAdapter vipTypeAdapter;
    /**
     * Payment-method adapter; the selection lives in each Reason's selected flag, kept single the
     * same way as the plans.
     */
    private PayTypeAdapter payAdapter;
    /**
     * Wraps scroll_view so it can switch between loading, error and empty state views; only
     * webRechargeList and its reload listener drive it.
     */
    private LoadManager mLoadManager;

    @Override
    protected void initWidgets(View root) {
        super.initWidgets(root);
        // Tapping the error or empty state shows the loading view and re-requests the plan list.
        mLoadManager = LoadFactory.getInstance()
                .register(scroll_view, new AbsView.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        mLoadManager.showStateView(LoadingView.class);
                        webRechargeList();
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // Plans are laid out four per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        recycler_view_pay.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_view_pay.addItemDecoration(new DividerItemDecoration(mContext
                , LinearLayoutManager.VERTICAL, R.drawable.shape_divider_line, 0, true));

        vipTypeAdapter = new VipTypeAdapter(new RecyclerViewAdapter.AdapterListenerImpl<Vip>() {
            @Override
            public void onItemClick(final RecyclerViewAdapter.ViewHolder<Vip> holder, final Vip vip, final int position) {
                super.onItemClick(holder, vip);
                // Clears every flag before setting the clicked one, so goPay never sees two plans
                // selected. The full notifyDataSetChanged lets the previously selected cell redraw
                // too.
                for (Vip item : vipTypeAdapter.getDataList()) {
                    item.setState(false);
                }
                vipTypeAdapter.getDataList().get(position).setState(true);
                vipTypeAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(vipTypeAdapter);
        payAdapter = new PayTypeAdapter(new RecyclerViewAdapter.AdapterListenerImpl<Reason>() {
            @Override
            public void onItemClick(final RecyclerViewAdapter.ViewHolder<Reason> holder, final Reason reason, final int position) {
                super.onItemClick(holder, reason, position);
                for (Reason item : payAdapter.getDataList()) {
                    item.setSelected(false);
                }
                payAdapter.getDataList().get(position).setSelected(true);
                payAdapter.notifyDataSetChanged();
            }
        });
        recycler_view_pay.setAdapter(payAdapter);
        webRechargeList();
        // Reads the workbench JSON cached by AccountManagers; if it parses to null, payType
        // returns without touching the views.
        payType(new Gson().fromJson(AccountManagers.getUserTJ(), DriverWorkbench.class));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Re-registers this fragment and rebuilds the payment list each time it becomes visible,
        // so a balance changed elsewhere is shown again.
        if (isVisibleToUser) {
            // Registers the page shown so that onRoundRefresh is told when a WeChat payment completes.
            CancelUtils.setWxPayRefresh(this);
            payType(new Gson().fromJson(AccountManagers.getUserTJ(), DriverWorkbench.class));
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void payType(DriverWorkbench workbench) {
        // setUserVisibleHint can run before the views are bound, when tv_vip_time is still null,
        // so both inputs are checked.
        if (workbench == null || tv_vip_time == null) {
            return;
        }
        tv_vip_time.setText(workbench.getExpiretime());

        List<Reason> list = new ArrayList<>();
        // The ids are what goPay switches on: 1 is WeChat and 3 is balance. A balance of "12.50"
        // renders as "(余额：12.50元)". WeChat starts selected, so a method is chosen even without a
        // tap.
        list.add(new Reason(1, "微信支付", ""));
        list.add(new Reason(3, "账户余额支付", String.format("(余额：%s元)", workbench.getBalance())));
        list.get(0).setSelected(true);
        payAdapter.replace(list);
    }

    @OnClick({R.id.tv_pay, R.id.btn_pay})
    public void onClick(View view) {
        // tv_pay opens the agreement first, whose recharge button then calls goPay; btn_pay calls
        // goPay directly.
        switch (view.getId()) {
            case R.id.tv_pay:
                getPayDialog();
                break;
            case R.id.btn_pay:
                goPay();
                break;
        }
    }

    /*协议*/
    private void getPayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("示例出行充值协议");
        builder.setMessage(
                "尊敬的用户，为保障您的合法权益，在您点击“确认充值”进行账户充值之前，请您仔细、完整地阅读本充值协议。当您点击“充值类”按钮进行充值操作，即视为您已充分阅读、理解本协议，并同意按照本协议规定执行。\n" +
                        "1、示例出行仅支持您通过示例出行APP进行在线充值。\n" +
                        "2、账户金额仅可用于支付示例出行APP平台提供的各项功能。\n" +
                        "3、充值后，账户余额使用不设期限，不能转移，不可转赠。\n" +
                        "4、充值后，账户余额不予退还，请您根据自己的消费情况进行充值，示例出行APP平台对充值次数不设限制。");
        // The recharge action sits in the negative-button slot; the dialog has no other button.
        builder.setNegativeButton("充值", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goPay();
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void goPay() {
        List<Vip> vipList = vipTypeAdapter.getDataList();
        Vip vip = null;
        // Takes the last flagged plan; with the single-selection rule there is at most one. A plan
        // with id 0 counts as no selection.
        for (int i = 0; i < vipList.size(); i++) {
            if (vipList.get(i).getState()) {
                vip = vipList.get(i);
            }
        }
        if (vip == null || vip.getId() == 0) {
            App.getInstance().showMessage("请选择会员模式！");
            return;
        }
        List<Reason> payList = payAdapter.getDataList();
        Reason reason = null;
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).isSelected()) {
                reason = payList.get(i);
            }
        }
        if (reason == null) {
            App.getInstance().showMessage("请选择支付方式！");
            return;
        }
        if (!App.mWxApi.isWXAppInstalled()) {
            App.getInstance().showMessage("您还未安装微信客户端");
            return;
        }
        // Maps method ids to server pay types. Method id 1 creates an order with payType 3 and
        // hands it to WeChat. Method id 3 asks for confirmation, then uses payType 5. Id 2 only
        // shows a message, and any other id does nothing.
        switch (reason.getId()) {
            case 1:
                webPay(vip.getId(), 3);
                break;
            case 2:
                App.getInstance().showMessage("支付宝支付暂未开通！");
                break;
            case 3:
                dialogTS(vip.getId());
                break;
        }
    }

    /* 订单账户余额支付确认提示*/
    private void dialogTS(final int vipId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        // Not cancelable, so only the two buttons close it.
        builder.setCancelable(false);
        builder.setMessage("确定使用账户余额支付？");
        // Confirm is placed in the negative slot and cancel in the positive one; confirm sends the
        // balance order.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                webPay(vipId, 5);
                dialog.dismiss();

            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void webRechargeList() {
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData params = new AsyncHttpPostFormData();
        params.addFormData("driver_id", AccountManagers.getUserId());
        client.post("https://api.driving.example/api/RechargeMember/getDriverRechargeList", params, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                mLoadManager.showStateView(ErrorView.class);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                // Handling of a failed response stops when getAnalysisBase returns null.
                onDismiss();
                Type type = new TypeToken<RspModel<List<Vip>>>() {
                }.getType();
                RspModel entity = getAnalysisBase(mLoadManager, response, type, "获取充值列表");
                if (entity == null) {
                    return;
                }
                if (entity.getCode() == Common.Code.SUCCESS) {
                    // An empty list is detected by its string form "[]", and it shows the empty
                    // state instead of an empty grid.
                    if (entity.getData() == null || "[]".equals(entity.getData().toString())) {
                        mLoadManager.showStateView(EmptyView.class);
                        return;
                    }
                    ((List<Vip>) entity.getData()).get(((List<Vip>) entity.getData()).size() - 1).setState(true);
                    vipTypeAdapter.replace((List<Vip>) entity.getData());
                } else {
                    App.getInstance().showMessage(entity.getMessage());
                }
            }
        });
    }

    private void webPay(final int vipId, final int payType) {
        // The loading dialog opened here is closed by onDismiss in both callbacks.
        loadingDialogShow(false);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData params = new AsyncHttpPostFormData();
        params.addFormData("driver_id", AccountManagers.getUserId());
        // vipId is the selected plan's id; payType is 3 (WeChat) or 5 (balance), as chosen in
        // goPay and dialogTS.
        params.addFormData("driverRechargeConfig_id", vipId);
        params.addFormData("payType", payType);
        client.post("https://api.driving.example/api/RechargeMember/createDriverRechargeOrder", params, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                Type type = new TypeToken<RspModel<PayReqEntity>>() {
                }.getType();
                RspModel rspModel = getAnalysis(response, type, "生成支付信息");
                if (rspModel == null) {
                    App.getInstance().showMessage("充值失败！");
                    return;
                }
                // An order counts as created only when the code is SUCCESS and the status flag is
                // also true.
                if (rspModel.getCode() != Common.Code.SUCCESS || !rspModel.isStatus()) {
                    App.getInstance().showMessage(rspModel.getMessage());
                    return;
                }
                // Set once an order exists; driverWorkbench resets it after a successful refresh.
                Constants.isTJ = true;
                switch (payType) {
                    case 3:
                        // The server's PayReqEntity goes to the WeChat SDK, and the outcome comes
                        // back through onRoundRefresh. A balance payment has already completed on
                        // the server, so the workbench is refreshed at once.
                        Wechat.pay((PayReqEntity) rspModel.getData());
                        break;
                    case 5:
                        App.getInstance().showMessage("支付成功！");
                        driverWorkbench();
                        break;
                }
            }
        });
    }

    private void driverWorkbench() {
        // Called after a balance payment and after a WeChat success; both paths end in payType
        // redrawing the screen.
        loadingDialogShow(false);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData params = new AsyncHttpPostFormData();
        params.addFormData("driver_id", AccountManagers.getUserId());
        client.post("https://api.driving.example/api/Driver/driverWorkbench", params, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                Type type = new TypeToken<RspModel<DriverWorkbench>>() {
                }.getType();
                RspModel<DriverWorkbench> rspModel = getAnalysis(response, type, "统计");
                if (rspModel == null) {
                    return;
                }
                if (rspModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(rspModel.getMessage());
                    return;
                }
                // Cleared as soon as the code is SUCCESS, before the data and status checks below.
                Constants.isTJ = false;
                if (rspModel.getData() == null || !rspModel.isStatus()) {
                    App.getInstance().showMessage(rspModel.getMessage());
                    return;
                }
                DriverWorkbench workbench = rspModel.getData();
                // Re-caches the workbench so that later initData and setUserVisibleHint calls read
                // the new expiry and balance.
                AccountManagers.userTJ(new Gson().toJson(workbench));
                payType(workbench);
            }
        });
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.fragment_vip;
    }

    @Override
    public void onRoundRefresh(int type, String content) {
        // Only type 1 is treated as a finished recharge; other types are ignored.
        if (type == 1) {
            App.getInstance().showMessage("充值成功。");
            driverWorkbench();
        }
    }

    /**
     * Takes no arguments; all data is loaded once the view exists.
     */
    public static VipFragment newInstance() {
        return new VipFragment();
    }
}
