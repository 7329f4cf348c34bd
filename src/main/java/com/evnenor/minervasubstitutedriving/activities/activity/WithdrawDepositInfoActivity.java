/*
 * Shows the details of one withdrawal order, fetched by its order number. show() puts the ID into
 * the launching intent, and initArgs reads it back and rejects an empty one. initWidgets registers
 * a load-state manager on the base layout and fires the first request, and the reload callback
 * reruns the same request. The response is parsed into a WithDrawDeposit, whose status picks the
 * state text and decides whether the failure reason is shown.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.model.WithDrawDeposit;
import com.evnenor.minervasubstitutedriving.widget.EmptyView;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 提现订单详情
 */

public class WithdrawDepositInfoActivity extends BaseActivity {
    @BindView(R.id.layout_base)
    LinearLayout layoutBase;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_opening_bank)
    TextView tvOpeningBank;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_sxf)
    TextView tvSxf;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.tv_error_content)
    TextView tv_error_content;
    
    /**
     * Switches the base layout between content, loading, empty and error views. It is created in
     * initWidgets before the first request, because the request callbacks use it.
     */
    private LoadManager mLoadManager;
    /**
     * Order number read from the "ID" extra and sent to the server as orderNo.
     */
    private String id;


    /**
     * Fills every field from the model first, then lets the status override them. Status 1
     * replaces the time with the creation time and relabels it, and status 3 reveals the error
     * layout with the remark. Any status other than 1, 2 or 3 leaves the state text as laid out.
     */
    private void showWithDrawDepositInfo(WithDrawDeposit withDrawDeposit) {
        tvTime.setText(withDrawDeposit.getExaminetime());
        tvOpeningBank.setText(withDrawDeposit.getBankname());
        tvCardNo.setText(withDrawDeposit.getCardNo());
        // String.valueOf turns the amount into text before it is displayed.
        tvMoney.setText(String.valueOf(withDrawDeposit.getMoney()));
        tvSxf.setText(withDrawDeposit.getServiceCharge());
        switch (withDrawDeposit.getStatus()) {
            case 1:
                tvTime.setText(withDrawDeposit.getCreatetime());
                tvTimeName.setText("申请时间");
                tvState.setText("提现中");
                break;
            case 2:
                tvState.setText("提现成功");
                break;
            case 3:
                tvState.setText("提现失败");
                layout_error.setVisibility(View.VISIBLE);
                tv_error_content.setText(withDrawDeposit.getRemark());
                break;
        }

    }

    /**
     * Launches the screen with the order number under the "ID" extra key, which initArgs reads
     * back.
     */
    public static void show(Context context, String id) {
        Intent intent = new Intent(context, WithdrawDepositInfoActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle != null) {
            id = bundle.getString("ID");
        }
        // Returns false for a null or empty ID, including when no bundle was passed.
        return !TextUtils.isEmpty(id) ? true : false;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // The reload listener switches to the loading view before repeating the request, so a
        // retry from the error view shows progress.
        mLoadManager = LoadFactory.getInstance().register(layoutBase, new AbsView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                mLoadManager.showStateView(LoadingView.class);
                webWithdrawDepositInfo();
            }
        });
        webWithdrawDepositInfo();
    }

    private void webWithdrawDepositInfo() {
        AsyncOkHttpClient httpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();
        asyncHttpPostFormData.addFormData("driver_id", AccountManagers.getUserId());
        asyncHttpPostFormData.addFormData("orderNo", id);
        // Posts driver_id and orderNo as form data; a network failure shows the error view.
        httpClient.post("https://api.substitute-driver.example/api/TiXian/QueryEntityDriverTiXianOrder", asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                mLoadManager.showStateView(ErrorView.class);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse asyncHttpResponse) {
                Type type = new TypeToken<RspModel<WithDrawDeposit>>() {
                }.getType();
                // getAnalysisBase parses the body into an RspModel of WithDrawDeposit using the
                // type token. A null result is treated as no data and shows the empty view.
                RspModel rspModel = getAnalysisBase(mLoadManager, asyncHttpResponse, type, "我的请求");
                if (rspModel == null) {
                    mLoadManager.showStateView(EmptyView.class);
                    return;
                }
                if (rspModel.getCode() != Common.Code.SUCCESS) {
                    mLoadManager.showStateView(ErrorView.class);
                    App.getInstance().showMessage(rspModel.getMessage());
                } else {
                    // Data whose toString is "[]" counts as empty. In that case only the server
                    // message is shown, and no state view is set here.
                    if (rspModel.getData() != null && !"[]".equals(rspModel.getData().toString())) {
                        showWithDrawDepositInfo((WithDrawDeposit) rspModel.getData());
                    } else {
                        App.getInstance().showMessage(rspModel.getMessage());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_withdraw_deposit_info;
    }
}
