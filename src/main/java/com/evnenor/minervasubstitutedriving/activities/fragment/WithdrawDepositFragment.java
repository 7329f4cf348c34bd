/*
 * Drives a withdrawal-request form. When data is initialised, the name field is filled from the
 * stored account JSON. Each time the fragment becomes visible, a POST fetches the driver's last
 * withdrawal record and refills the name, bank, card number and the balance hint. Tapping the bank
 * field fetches a bank list and shows it in a picker dialog, and the chosen name is written back
 * into that field. Submit checks that all five inputs are non-empty and then posts them. Every
 * request shows the loading dialog before posting and dismisses it first thing in both callbacks.
 */
package com.evnenor.minervasubstitutedriving.activities.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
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
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.activities.activity.TiXianListActivity;
import com.evnenor.minervasubstitutedriving.base.BaseFragment;
import com.evnenor.minervasubstitutedriving.model.LastRecord;
import com.evnenor.minervasubstitutedriving.model.Reason;
import com.evnenor.minervasubstitutedriving.model.UserInfo;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 提现申请
 */

public class WithdrawDepositFragment extends BaseFragment {
    /**
     * These five fields are assigned by WithdrawDepositFragment_ViewBinding and set back to null
     * by its unbind, so they hold views only while bound.
     */
    @BindView(R.id.ed_name)
    ClearTextIconEditText edName;
    @BindView(R.id.tv_opening_bank)
    TextView tvOpeningBank;
    @BindView(R.id.ed_card_id)
    ClearTextIconEditText edCardId;
    @BindView(R.id.ed_money)
    ClearTextIconEditText edMoney;
    @BindView(R.id.ed_pwd)
    ClearTextIconEditText edPwd;

    /**
     * Fragments keep a public no-argument constructor so the framework can recreate them;
     * newInstance only calls it.
     */
    public WithdrawDepositFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The last-record request runs every time the hint becomes true, so the form is refreshed
        // on each showing; becoming hidden starts nothing.
        if (isVisibleToUser) {
            webWithdrawalHistory();
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    protected void initData() {
        // Gson returns null for null or empty JSON input, which is why the result is checked
        // before the name is set.
        UserInfo userInfo = new Gson().fromJson(AccountManagers.getAccount(), UserInfo.class);
        if (userInfo != null) {
            edName.setText(userInfo.getTruename());
        }
        super.initData();
    }

    public static WithdrawDepositFragment newInstance() {
        return new WithdrawDepositFragment();
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.fragment_withdraw_deposit;
    }

    @OnClick({R.id.btn_withdraw_deposit, R.id.btn_submit,R.id.tv_opening_bank})
    public void onClick(View view) {
        // One handler serves three views, chosen by id: the bank field opens the picker,
        // btn_withdraw_deposit opens TiXianListActivity, and btn_submit runs the checks and then
        // the submit.
        switch (view.getId()) {
            case R.id.tv_opening_bank:
                webBankList();
                break;
            case R.id.btn_withdraw_deposit:
                TiXianListActivity.show(mContext);
                break;
            case R.id.btn_submit:
                isCheckValue();
                break;
        }
    }

    /**
     * 判断数据
     */
    private void isCheckValue() {
        // Fields are checked in on-screen order, and the first empty one stops the method with its
        // own message, so one tap shows at most one message.
        if (TextUtils.isEmpty(edName.getText())) {
            App.getInstance().showMessage("请输入提现人姓名！");
            return;
        }
        if (TextUtils.isEmpty(tvOpeningBank.getText())) {
            App.getInstance().showMessage("请选择提现银行！");
            return;
        }
        if (TextUtils.isEmpty(edCardId.getText())) {
            App.getInstance().showMessage("请输入银行卡号！");
            return;
        }
        if (TextUtils.isEmpty(edMoney.getText())) {
            App.getInstance().showMessage("请输入提现金额！");
            return;
        }
        if (TextUtils.isEmpty(edPwd.getText())) {
            App.getInstance().showMessage("请输入提现密码！");
            return;
        }
        // Name, card number, amount and password are trimmed; the bank text is passed unchanged
        // because this class sets it only from the picker or the last record.
        webAddWithdrawDeposit(String.valueOf(edName.getText()).trim(), tvOpeningBank.getText().toString(),
                String.valueOf(edCardId.getText()).trim(), String.valueOf(edMoney.getText()).trim(), String.valueOf(edPwd.getText()).trim());
    }

    /**
     * 显示可提现金额
     */
    private void showLastRecord(LastRecord model) {
        // The name is overwritten only when the record has a non-empty bank name, for example
        // bankname "" keeps the name from initData. Bank, card number and hint are always written,
        // and setText(null) leaves a field empty.
        if (!(model.getBankname() == null || "".equals(model.getBankname()))) {
            edName.setText(model.getTruename());
        }
        tvOpeningBank.setText(model.getBankname());
        edCardId.setText(model.getCardNo());
        // The balance goes only into the hint, so the amount field stays empty for typing; for
        // example a balance of 120.5 gives the hint 可提现金额120.5元. getTixian_balance must not be
        // null, or toString throws.
        edMoney.setHint(String.format("可提现金额%s元", model.getTixian_balance().toString()));
    }

    //获取上一次提现所用银行信息（用于自动填充界面）
    private void webWithdrawalHistory() {
        loadingDialogShow(true);
        AsyncOkHttpClient postClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id", AccountManagers.getUserId());
        postClient.post("https://api.driving-service.example/api/TiXian/QueryLastTiXianOrder",
                formData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException exp) {
                        // A failure here is only logged and shows no message, unlike the bank-list
                        // and submit requests.
                        onDismiss();
                        exp.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse response) {
                        onDismiss();
                        Type type = new TypeToken<RspModel<LastRecord>>() {
                        }.getType();
                        // A null result from getAnalysis ends the handler without a message.
                        // showLastRecord runs only on a success code, true status and non-null
                        // data; a non-success code or a false status shows the server's message.
                        RspModel<LastRecord> rspModel = getAnalysis(response, type, "获取上一次提现信息");
                        if (rspModel == null)
                            return;
                        if (rspModel.getCode() != Common.Code.SUCCESS) {
                            App.getInstance().showMessage(rspModel.getMessage());
                            return;
                        }
                        if (rspModel.isStatus()) {
                            if (rspModel.getData() != null) {
                                showLastRecord(rspModel.getData());
                            }
                        } else {
                            App.getInstance().showMessage(rspModel.getMessage());
                        }
                    }
                });
    }

    //获取提现银行卡列表
    private void webBankList() {
        loadingDialogShow(true);
        AsyncOkHttpClient postClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("chosetype_id", "5");
        postClient.post("https://api.driving-service.example/api/Order/ChoseContentList",
                formData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException exp) {
                        onDismiss();
                        // Unlike the last-record request, a failure here tells the user with the
                        // connection_error string.
                        App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                        exp.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse response) {
                        onDismiss();
                        Type type = new TypeToken<RspModel<List<Reason>>>() {
                        }.getType();
                        RspModel<List<Reason>> rspModel = getAnalysis(response, type, "获取提现银行卡列表");
                        if (rspModel == null)
                            return;
                        if (rspModel.getCode() != Common.Code.SUCCESS) {
                            App.getInstance().showMessage(rspModel.getMessage());
                            return;
                        }
                        // An empty list prints as "[]" through toString, so both null and empty
                        // data show the server's message instead of opening a dialog with no rows.
                        if (rspModel.getData() != null && !"[]".equals(rspModel.getData().toString())) {
                            dialogBankName(rspModel.getData());
                        } else {
                            App.getInstance().showMessage(rspModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 选择提现银行dialog
     *
     * @param list 选择提现银行列表
     */
    private void dialogBankName(List<Reason> list) {
        // Each Reason's content is copied into a final array, which the click listener indexes
        // with which, the tapped row position; for example, tapping the second row writes
        // bankNames[1] into the bank field.
        final String[] bankNames = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            bankNames[i] = list.get(i).getContent();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择提现银行");
        builder.setItems(bankNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                tvOpeningBank.setText(bankNames[which]);
            }
        });
        builder.show();
    }

    //提现申请
    private void webAddWithdrawDeposit(final String truename, final String bankname, final String cardNo, final String money, final String pwd) {
        loadingDialogShow(false);
        AsyncOkHttpClient postClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id", AccountManagers.getUserId());
        formData.addFormData("truename", truename);
        formData.addFormData("bankname", bankname);
        formData.addFormData("cardNo", cardNo);
        formData.addFormData("money", money);
        formData.addFormData("pwd", pwd);
        postClient.post("https://api.driving-service.example/api/TiXian/CreateTiXianOrder",
                formData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException exp) {
                        onDismiss();
                        App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                        exp.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse response) {
                        onDismiss();
                        Type type = new TypeToken<RspModel<String>>() {
                        }.getType();
                        RspModel<String> rspModel = getAnalysis(response, type, "提现申请");
                        if (rspModel == null)
                            return;
                        // A non-success code and a false status both only show the server's
                        // message and leave every field as typed, so the user can correct and
                        // resubmit.
                        if (rspModel.getCode() != Common.Code.SUCCESS) {
                            App.getInstance().showMessage(rspModel.getMessage());
                            return;
                        }
                        // On success, amount and password are cleared while name, bank and card
                        // number stay. The last record is fetched again so the hint shows the new
                        // balance, and the list screen opens. Constants.isTJ is set to true before
                        // that screen opens.
                        if (rspModel.isStatus()) {
                            App.getInstance().showMessage(rspModel.getMessage());
                            Constants.isTJ = true;
                            edMoney.setText("");
                            edPwd.setText("");
                            webWithdrawalHistory();
                            TiXianListActivity.show(mContext);
                        } else {
                            App.getInstance().showMessage(rspModel.getMessage());
                        }
                    }
                });
    }
}
