package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.MobileUtil;
import com.evnenor.common.utils.SPUtil;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.MainActivity;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.model.UserInfo;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ClearTextIconEditText edPhone;
    private ClearTextIconEditText edPwd;
    private CheckBox cbRememberPwd;
    private CheckBox cbAutoLogin;

    public static void show(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        edPhone = findViewById(R.id.ed_phone);
        edPwd = findViewById(R.id.ed_pwd);
        cbRememberPwd = findViewById(R.id.cb_remember_pwd);
        cbAutoLogin = findViewById(R.id.cb_auto_login);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
    }

    /**
     * 注册、找回密码返回后带出手机号
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean remember = (boolean) SPUtil.get(Common.Static.remember_pwd, false);
        cbRememberPwd.setChecked(remember);
        cbAutoLogin.setChecked((boolean) SPUtil.get(Common.Static.auto_login, false));
        edPhone.setText((String) SPUtil.get(Common.Static.name_key, ""));
        edPwd.setText(remember ? (String) SPUtil.get(Common.Static.pwd_key, "") : "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phone = String.valueOf(edPhone.getText()).trim();
                String pwd = String.valueOf(edPwd.getText()).trim();
                if (!MobileUtil.checkMobile(phone)) {
                    App.getInstance().showMessage("请输入正确的手机号！");
                    return;
                }
                if ("".equals(pwd)) {
                    App.getInstance().showMessage("请输入密码！");
                    return;
                }
                onLogin(phone, pwd);
                break;
            case R.id.tv_register:
                RegisterActivity.show(mContext);
                break;
            case R.id.tv_forget_pwd:
                ForgetPwdActivity.show(mContext);
                break;
            case R.id.tv_agreement:
                RegistrationProtocolActivity.show(mContext, Common.Constant.API_H5 + "Driver/RegisterAgreement", "注册协议");
                break;
        }
    }

    /**
     * 登录，登录后与启动页自动登录相同
     */
    private void onLogin(final String phone, final String pwd) {
        loadingDialogShow(false);
        AsyncHttpPostFormData post = new AsyncHttpPostFormData();
        post.addFormData("phone", phone);
        post.addFormData("pwd", pwd);
        post.addFormData("token", Constants.getUniquePsuedoID());
        new AsyncOkHttpClient().post("https://api.driving.example/api/Driver/driverLogin", post, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                App.getInstance().showMessage(getString(R.string.connection_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                Type jsonType = new TypeToken<RspModel<UserInfo>>() {
                }.getType();
                RspModel<UserInfo> analysis = getAnalysis(response, jsonType, "用户登录");
                if (analysis == null) return;
                UserInfo userInfo = analysis.getData();
                if (analysis.getCode() != Common.Code.SUCCESS || !analysis.isStatus() || userInfo == null) {
                    App.getInstance().showMessage(analysis.getMessage());
                    return;
                }
                boolean remember = cbRememberPwd.isChecked() || cbAutoLogin.isChecked();
                SPUtil.put(Common.Static.remember_pwd, remember);
                SPUtil.put(Common.Static.auto_login, cbAutoLogin.isChecked());
                SPUtil.put(Common.Static.name_key, phone);
                SPUtil.put(Common.Static.pwd_key, remember ? pwd : "");
                AccountManagers.login(userInfo.getId(), userInfo.getPhone(), new Gson().toJson(userInfo));
                SPUtil.put("TERMINAL_ID", userInfo.getTerminalId());
                MainActivity.show(mContext);
                finish();
            }
        });
    }
}
