/*
 * Shows a driver's account balance, a grid of recharge amounts and a list of payment options, and
 * starts a recharge order. The amounts come from webRechargeList. The balance comes from workbench
 * JSON stored through AccountManagers: initData and setUserVisibleHint read it, and
 * driverWorkbench rewrites it. goPay reads the selected amount and option from the two adapters,
 * then webPay posts the order and passes the returned payment request to Wechat.pay. When the
 * result arrives through onRoundRefresh, driverWorkbench fetches the balance again. Constants.isTJ
 * is set to true before payment and reset to false once that fetch succeeds.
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
import com.evnenor.minervasubstitutedriving.adapter.BalanceAdapter;
import com.evnenor.minervasubstitutedriving.adapter.PayTypeAdapter;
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
 * Implements RoundRefresh so that setUserVisibleHint can register it as the receiver of the
 * payment result, handled in onRoundRefresh.
 */
public class BalanceFragment extends BaseFragment implements RoundRefresh {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.recycler_view_pay)
    RecyclerView recycler_view_pay;
    /**
     * Wraps scroll_view with loading, error and empty state views; it is created in initWidgets,
     * and the network callbacks rely on that having run first.
     */
    private LoadManager mLoadManager;
    /**
     * Holds the recharge amounts as Vip items; both the click handler and a non-empty load leave
     * exactly one item with state true, and goPay pays that one.
     */
    private BalanceAdapter balanceAdapter;
    /**
     * Each payType call replaces its contents with a single preselected option whose id is 1.
     */
    private PayTypeAdapter payAdapter;

    public BalanceFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment BalanceFragment.
     */
    public static BalanceFragment newInstance() {
        return new BalanceFragment();
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.fragment_balance;
    }

    @Override
    protected void initWidgets(View root) {
        super.initWidgets(root);
        // On reload it shows the loading view first and repeats the amount request, whose
        // callbacks then switch to the result state.
        mLoadManager = LoadFactory.getInstance().register(scroll_view, new AbsView.OnReloadListener() {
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
        // Three amounts per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this.mContext,3));
        // Single choice: every item's state is cleared before the clicked one is set, so goPay
        // only ever finds one selection.
        balanceAdapter = new BalanceAdapter(new RecyclerViewAdapter.AdapterListenerImpl<Vip>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<Vip> holder, Vip vip, int position) {
                super.onItemClick(holder, vip);
                for (Vip item:balanceAdapter.getDataList()) {
                    item.setState(false);
                }
                balanceAdapter.getDataList().get(position).setState(true);
                balanceAdapter.notifyDataSetChanged();
            }
        });
        // 设置适配器
        mRecyclerView.setAdapter(balanceAdapter);

        recycler_view_pay.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_view_pay.addItemDecoration(new DividerItemDecoration(
                mContext, LinearLayoutManager.VERTICAL, R.drawable.shape_divider_line, 0, true));
        // The same single-choice pattern for payment options, using selected instead of state.
        payAdapter = new PayTypeAdapter(new RecyclerViewAdapter.AdapterListenerImpl<Reason>(){
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<Reason> holder, Reason reason, int position) {
                super.onItemClick(holder, reason, position);
                for (Reason item:payAdapter.getDataList()) {
                    item.setSelected(false);
                }
                payAdapter.getDataList().get(position).setSelected(true);
                payAdapter.notifyDataSetChanged();
            }
        });
        recycler_view_pay.setAdapter(payAdapter);

        // The amount request runs asynchronously, while the balance is filled at once from the
        // last stored workbench JSON; if getUserTJ returns null, Gson yields null and payType
        // skips the update.
        webRechargeList();
        DriverWorkbench driverWorkbench = new Gson().fromJson(AccountManagers.getUserTJ(),DriverWorkbench.class);
        payType(driverWorkbench);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        System.out.println("-------isVisibleToUser:"+isVisibleToUser);
        if (isVisibleToUser) {
            // Registered while the page shows, so the payment result reaches onRoundRefresh.
            CancelUtils.setWxPayRefresh(this);
            // Reread each time the page becomes visible, so the balance reflects the latest JSON
            // saved through AccountManagers.userTJ.
            DriverWorkbench driverWorkbench = new Gson().fromJson(AccountManagers.getUserTJ(),DriverWorkbench.class);
            payType(driverWorkbench);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 获取充值首页列表
     */
    private void webRechargeList(){
        // Posts driver_id and expects a RspModel whose data is a plain int array of amounts.
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id", AccountManagers.getUserId());
        String url = "https://api.app-backend.example/api/RechargeBalance/getDriverRechargeBalanceConfig";
        client.post(url, formData, new AsyncResponseHandler(){

            @Override
            public void onFailure(IOException e) {
                // A network failure replaces the page with the error view, whose reload listener
                // retries this request.
                mLoadManager.showStateView(ErrorView.class);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                Type type = new TypeToken<RspModel<int[]>>(){}.getType();
                // A null result stops here without touching the list.
                RspModel analysis = getAnalysisBase(mLoadManager,response,type,"充值金额");
                if (analysis == null){
                    return;
                }
               // Both the code and the status flag must pass; otherwise the page shows the empty
               // view and the server's message.
               if (analysis.getCode() == Common.Code.SUCCESS && analysis.isStatus()) {
                   int[] amounts = (int[]) analysis.getData();
                   List<Vip> vips = new ArrayList<>();
                   // Each amount becomes a Vip whose id is its index; for [50, 100, 200] the items
                   // get ids 0, 1 and 2, and the last one, 200, starts selected.
                   for (int i = 0; i < amounts.length; i++) {
                       Vip vip = new Vip();
                       vip.setId(i);
                       vip.setCurrentPrice(amounts[i]);
                       vips.add(vip);
                   }
                   // Guards the last-item preselect. For an empty array, amounts.length-1 would be
                   // -1.
                   if (!vips.isEmpty()) {
                       vips.get(amounts.length-1).setState(true);
                   }
                   // The new Vip objects carry no earlier click, so a reload resets the selection
                   // to the last amount.
                   balanceAdapter.replace(vips);
               }else {
                   mLoadManager.showStateView(EmptyView.class);
                   App.getInstance().showMessage(analysis.getMessage());
               }
            }
        });
    }

    /**
     * Shows the balance and rebuilds the single payment option. The tv_balance check skips
     * everything while the views are unbound, because the framework can call setUserVisibleHint
     * before the view is created.
     */
    private void payType(DriverWorkbench driverWorkbench){
        if (driverWorkbench != null && tv_balance != null){
            tv_balance.setText(String.valueOf(driverWorkbench.getBalance()));
            List<Reason> reasons = new ArrayList<>();
            // Option id 1 is the one goPay maps to webPay with payType 3.
            reasons.add(new Reason(1,"微信支付",""));
            reasons.get(0).setSelected(true);
            payAdapter.replace(reasons);
        }
    }

    /**
     * Shows the recharge agreement. Its only button, the negative one, runs goPay and then closes
     * the dialog, so accepting is the only way from tv_pay to payment.
     */
    private void getPayDialog(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle("示例出行充值协议");
        builder.setMessage("尊敬的用户，为保障您的合法权益，在您点击“确认充值”进行账户充值之前，请您仔细、完整地阅读本充值协议。当您点击“充值类”按钮进行充值操作，即视为您已充分阅读、理解本协议，并同意按照本协议规定执行。\n" +
                "1、示例出行仅支持您通过示例出行APP进行在线充值。\n" +
                "2、账户金额仅可用于支付示例出行APP平台提供的各项功能。\n" +
                "3、充值后，账户余额使用不设期限，不能转移，不可转赠。\n" +
                "4、充值后，账户余额不予退还，请您根据自己的消费情况进行充值，示例出行APP平台对充值次数不设限制。");
        builder.setNegativeButton("充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                 goPay();
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @OnClick({R.id.tv_pay, R.id.btn_pay})
    public void onClick(View view) {
        // tv_pay goes through the agreement dialog; btn_pay pays directly.
        switch (view.getId()){
            case R.id.tv_pay:
                getPayDialog();
                break;
            case R.id.btn_pay:
                goPay();
                break;
        }
    }

    /**
     * Validates in order: amount, payment option, installed client. It then dispatches on the
     * option id, and each failed check shows a message and returns.
     */
    private void goPay(){
        List<Vip> vips = balanceAdapter.getDataList();
        Vip vip = null;
        // Keeps the last item whose state is true; an amount of 0 is treated the same as no
        // selection.
        for (int i = 0; i < vips.size(); i++) {
            if (vips.get(i).getState()) {
                vip = vips.get(i);
            }
        }

        if (vip == null || vip.getCurrentPrice() == 0){
            App.getInstance().showMessage("请选择充值金额！");
            return;
        }
        List<Reason> reasonTmps = payAdapter.getDataList();
        Reason reason = null;
        for (int i = 0; i < reasonTmps.size(); i++) {
            if (reasonTmps.get(i).isSelected()) {
                reason = reasonTmps.get(i);
            }
        }

        if (reason == null){
            App.getInstance().showMessage("请选择支付方式！");
            return;
        }

        // Checked before the switch, so it also blocks option id 2.
        if (!App.mWxApi.isWXAppInstalled()){
            App.getInstance().showMessage("您还未安装微信客户端");
            return;
        }
        // Id 1 sends payType 3; id 2 only shows a message, and other ids do nothing.
        switch (reason.getId()){
            case 1:
                webPay(vip.getCurrentPrice(),3);
                break;
            case 2:
                App.getInstance().showMessage("支付宝支付暂未开通！");
                break;
        }
    }

    /**
     * Creates a recharge order for money and payType and shows a loading dialog until the reply.
     * For payType 3 it passes the returned PayReqEntity to Wechat.pay; for payType 5 it treats the
     * order as paid and refreshes the balance at once.
     */
    private void webPay(final int money, final int payType){
        loadingDialogShow(false);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id",AccountManagers.getUserId());
        formData.addFormData("money",money);
        formData.addFormData("payType",payType);
        String url = "https://api.app-backend.example/api/RechargeBalance/createDriverRechargeBalanceOrder";
        client.post(url, formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                Type type = new TypeToken<RspModel<PayReqEntity>>(){}.getType();
                RspModel analysis = getAnalysis(response,type,"生成支付信息");
                if (analysis == null){
                    // A null analysis is reported as a failed recharge.
                    App.getInstance().showMessage("充值失败！");
                    return;
                }
                // isTJ is set before the payment starts; driverWorkbench sets it back to false
                // once the balance fetch succeeds.
                if (analysis.getCode() == Common.Code.SUCCESS && analysis.isStatus()){
                    //判断是否为统计类支付
                    Constants.isTJ = true;
                    // Switches on the payType this order was created with, not on anything in the
                    // reply.
                    switch (payType){
                        case 3:
                            PayReqEntity payReqEntity = (PayReqEntity) analysis.getData();
                            Wechat.pay(payReqEntity);
                            break;
                        case 5:
                            App.getInstance().showMessage("支付成功！");
                            driverWorkbench();
                            break;
                    }
                }else {
                    App.getInstance().showMessage(analysis.getMessage());
                }
            }
        });
    }

    /**
     * 司机后台首页信息。-- 统计
     */
    private void driverWorkbench(){
        // Fetches the driver's workbench data again, stores it as JSON for later getUserTJ reads
        // and updates the displayed balance.
        loadingDialogShow(false);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id", AccountManagers.getUserId());
        String url = "https://api.app-backend.example/api/Driver/driverWorkbench";
        client.post(url, formData, new AsyncResponseHandler(){
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                Type type = new TypeToken<RspModel<DriverWorkbench>>(){}.getType();
                RspModel analysis = getAnalysis(response,type,"统计");
                if (analysis == null) return;
                // isTJ is reset as soon as the code is SUCCESS, even if the data or status check
                // below then fails.
                if (analysis.getCode() == Common.Code.SUCCESS) {
                    Constants.isTJ= false;
                    if (analysis.getData() != null && analysis.isStatus()){
                        DriverWorkbench driverWorkbench = (DriverWorkbench) analysis.getData();
                        // Stored before the display update, so later reads in initData and
                        // setUserVisibleHint see this same balance.
                        AccountManagers.userTJ(new Gson().toJson(driverWorkbench));
                        payType(driverWorkbench);
                    }else {
                        App.getInstance().showMessage(analysis.getMessage());
                    }
                }else {
                    App.getInstance().showMessage(analysis.getMessage());
                }
            }
        });
    }

    @Override
    public void onRoundRefresh(int type, String message) {
        // Only type 1 is handled: it reports success and fetches the balance again; other types
        // and the message are ignored.
        if (type == 1) {
            App.getInstance().showMessage("充值成功。");
            driverWorkbench();
        }
    }
}
