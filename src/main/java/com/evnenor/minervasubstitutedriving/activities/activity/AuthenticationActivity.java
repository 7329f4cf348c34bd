/*
 * Collects a driver's real name, ID number, licence date, sex and city, fills them in from the
 * stored account JSON in initData, and submits them to the driverImprovInfo endpoint. Clicks go
 * through onClick: the date and sex fields open pickers, and the city field opens
 * SelectCityDialogFragment, whose returnValue callback stores the chosen area ids in shared
 * fields. Submit runs isCheckValue, which validates in a fixed order and stops at the first
 * failure. Only a full pass reaches webPerfection, and on success the user is sent to
 * LoginActivity to wait for review.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.TimeUtil;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.activities.fragment.dialog.SelectCityDialogFragment;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.model.ProvinceInfo;
import com.evnenor.minervasubstitutedriving.model.UserInfo;
import com.evnenor.minervasubstitutedriving.utils.AppUtil;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class AuthenticationActivity extends BaseActivity implements SelectCityDialogFragment.OnUpdateListener {


    /**
     * City picked in this session through returnValue. It stays null until then, and in that case
     * provinceAreaid and cityId keep the values loaded in initData.
     */
    private ProvinceInfo data;
    private String provinceAreaid;
    private String cityId;

    @BindView(R.id.ed_name)
    ClearTextIconEditText edName;
    @BindView(R.id.et_identity_card)
    ClearTextIconEditText edIdentityCard;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_city)
    TextView tvCity;

    @Override
    protected void initData() {
        super.initData();

        // When parsing yields null, every field is left blank.
        UserInfo info = new Gson().fromJson(AccountManagers.getAccount(), UserInfo.class);
        if (info != null) {
            edName.setText(info.getTruename());
            edIdentityCard.setText(info.getIdnum());
            // A stored sex equal to the placeholder text is shown only as a hint, so getText stays
            // empty and isCheckValue still asks for a choice.
            if ("选择性别".equals(info.getSex())) {
                tvSex.setHint(info.getSex());
            } else {
                tvSex.setText(info.getSex());
            }
            tvDate.setText(info.getDrivingLicenseTime());
            tvCity.setText(info.getCity_name());
            provinceAreaid = info.getProvince_areaid();
            cityId = info.getCity_areaid();
        }
    }

    /**
     * Checks name, ID, date, sex and city in that order. The first failure shows its message and
     * returns without sending a request.
     */
    private void isCheckValue() {
        String strName = String.valueOf(edName.getText());
        if ("".equals(strName)) {
            App.getInstance().showMessage("姓名不能为空！");
            return;
        }
        String strIdentity = String.valueOf(edIdentityCard.getText());
        // Only a lower length bound is checked: a 17-character ID is rejected, while 18 or more
        // characters pass.
        if ("".equals(strIdentity) || strIdentity.length() < 18) {
            App.getInstance().showMessage("身份证号码不符合要求");
            return;
        }
        String strDate = String.valueOf(tvDate.getText());
        if ("".equals(strDate)) {
            App.getInstance().showMessage("请选择驾驶证领证日期！");
            return;
        }
        // Turns the shown label into the code that is sent: 女 becomes "1", 男 becomes "2", and the
        // placeholder becomes empty. The next check rejects an empty result, and also "0".
        String strSex = String.valueOf(tvSex.getText()).replace("女", "1").replace("男", "2").replace("选择性别", "");
        if ("".equals(strSex) || "0".equals(strSex)) {
            App.getInstance().showMessage("请选择性别！");
            return;
        }
        String strCity = String.valueOf(tvCity.getText());
        if ("".equals(strCity)) {
            App.getInstance().showMessage("请选择城市！");
            return;
        }
        // A city picked in this session replaces the ids loaded in initData.
        if (data != null) {
            provinceAreaid = data.getParentId();
            cityId = data.getId();
        }
        webPerfection(strName, strIdentity, strDate, strSex, provinceAreaid, cityId);
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, AuthenticationActivity.class));
    }

    @OnClick({R.id.btn_submit, R.id.tv_city, R.id.tv_date, R.id.tv_sex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                isCheckValue();
                break;
            case R.id.tv_city:
                showUpdateDialogFragment(false);
                break;
            case R.id.tv_date:
                hideKeyboard();
                setTime();
                break;
            case R.id.tv_sex:
                hideKeyboard();
                setSex();
                break;
        }
    }


    /**
     * 完善资料
     */
    private void webPerfection(String strName, String strIdentity, String strDate, String strSex, String provinceAreaid, String cityId) {
        // onDismiss is called first in both callbacks, so this loading state is ended before any
        // early return.
        loadingDialogShow(false);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("id", AccountManagers.getUserId());
        formData.addFormData("truename", strName);
        formData.addFormData("idnum", strIdentity);
        formData.addFormData("drivingLicenseTime", strDate);
        formData.addFormData("sex", strSex);
        formData.addFormData("province_areaid", provinceAreaid);
        formData.addFormData("city_areaid", cityId);

        client.post("https://api.driving.example/api/Driver/driverImprovInfo", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse asyncHttpResponse) {
                onDismiss();
                Type objectType = new TypeToken<RspModel<UserInfo>>() {
                }.getType();
                // Parses the body as RspModel<UserInfo>. A null result ends the callback with no
                // further message here.
                RspModel rspModel = getAnalysis(asyncHttpResponse, objectType, "完善资料");
                if (rspModel == null) return;
                if (rspModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(rspModel.getMessage());
                    return;
                }
                // Both a SUCCESS code and a true status are needed. AppUtil.finishAll then runs
                // before LoginActivity is started with mContext.
                if (rspModel.isStatus()) {
                    App.getInstance().showMessage("信息提交成功，请等待审核！");
                    AppUtil.finishAll();
                    LoginActivity.show(mContext);
                } else {
                    App.getInstance().showMessage(rspModel.getMessage());
                }
            }
        });
    }

    private void setSex() {
        //创建AlertDialog对象
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        //设置对话框提示文本
        builder.setTitle("选择性别");
        //添加单选列表
        final String sex[] = {"男", "女"};
        // which is the tapped row index, 0 for 男 and 1 for 女. tvSex therefore holds the label that
        // isCheckValue later maps to a code.
        builder.setItems(sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvSex.setText(sex[which]);
            }
        });
        //添加取消按钮
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        //创建并显示对话框
        builder.show();
    }

    /**
     * Opens a date picker with only the year, month and day columns enabled, matching the
     * yyyy-MM-dd text written to tvDate.
     */
    private void setTime() {
        new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Accepts the pick only when its epoch seconds minus 600 are at most
                // TimeUtil.getLongStamp(). A later date is refused with a message, and tvDate
                // keeps its old text.
                if (((date.getTime()) / 1000) - 600 <= TimeUtil.getLongStamp()) {
                    tvDate.setText(TimeUtil.stamp2Time(date, "yyyy-MM-dd"));
                } else {
                    App.getInstance().showMessage("请选择正确的时间！");
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build().show();
    }

    /**
     * Passes this activity as the listener so that returnValue receives the chosen city. The city
     * field calls this with isProvince false.
     */
    private void showUpdateDialogFragment(boolean isProvince) {
        SelectCityDialogFragment dialog = SelectCityDialogFragment.newInstance(this, isProvince);
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
        }
    }

    /**
     * 数据返回
     *
     * @param data 城市给级
     */
    @Override
    public void returnValue(ProvinceInfo data) {
        // Keeps the whole selection so isCheckValue can re-read its ids, and takes the parent id
        // as the province.
        this.data = data;
        provinceAreaid = data.getParentId();
        cityId = data.getId();
        tvCity.setText(data.getName());
    }

    @Override
    public void returnListValue(List<ProvinceInfo> data) {

    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_authentication;
    }
}
