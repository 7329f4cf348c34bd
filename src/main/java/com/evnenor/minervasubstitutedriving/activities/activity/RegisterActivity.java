/*
 * Registration screen for a driver. A phone number checked by MobileUtil can request an SMS code,
 * and success starts a 90-second countdown on the get-code button. The register action checks the
 * code and both passwords, then posts them; on success it saves the phone and password with SPUtil
 * and closes. The register button is enabled only while the clause checkbox is checked. The
 * agreement link opens WebViewActivity.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.MobileUtil;
import com.evnenor.common.utils.SPUtil;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

import java.io.IOException;
import java.lang.reflect.Type;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.ed_name)
    ClearTextIconEditText mPhoneView;
    @BindView(R.id.code)
    ClearTextIconEditText mCodeView;
    @BindView(R.id.get_code)
    TextView mGetCodeView;
    @BindView(R.id.ed_pwd)
    ClearTextIconEditText edPwd;
    @BindView(R.id.ed_confirm_pwd)
    ClearTextIconEditText edConfirmPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Stays null until a code request succeeds, which is why onDestroy checks for null before
     * cancelling.
     */
    private SmsCodeCountDownTimer mSmsCodeCountDownTimer;

    public static void show(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));

    }

    @Override
    protected void initWidgets() {

        addLayoutListener(rootLayout, btnRegister);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing has to be switched on again on the next line.
        tv_content.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tv_content.getPaint().setAntiAlias(true);
        super.initWidgets();
    }

    /**
     * One handler serves three views; RegisterActivity_ViewBinding routes each view's click here
     * through its own listener.
     */
    @OnClick({R.id.get_code, R.id.btn_register,R.id.tv_content})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                String phoneNumber = String.valueOf(mPhoneView.getText());
                // Nothing is sent until checkMobile accepts the number, so an invalid phone never
                // reaches the code endpoint.
                if (!MobileUtil.checkMobile(phoneNumber)) {
                    App.getInstance().showMessage("请输入正确的手机号！");
                    return;
                }

                getCode(phoneNumber);
                break;

            case R.id.btn_register:

                String mobile = String.valueOf(mPhoneView.getText()).trim();

                if (!MobileUtil.checkMobile(mobile)) {
                    App.getInstance().showMessage("请输入正确的手机号！");

                    return;
                }

                String code = String.valueOf(mCodeView.getText()).trim();


                // The code must be at least six characters after trimming. For example, "12345" is
                // rejected and "123456" passes; an empty code also fails the length test.
                if ("".equals(code) || code.length() < 6) {

                    App.getInstance().showMessage("请输入正确的验证码！");

                    return;
                }


                String pwd = String.valueOf(edPwd.getText()).trim();
                String confirmPwd = String.valueOf(edConfirmPwd.getText()).trim();


                // The password needs at least six characters after trimming, so exactly six
                // characters is accepted.
                if ("".equals(pwd) || pwd.length() < 6) {

                    App.getInstance().showMessage("密码长度必须大于六位数！");

                    return;
                }

                // Both fields are compared after trimming, so "abc123 " and "abc123" count as
                // equal.
                if (!pwd.equals(confirmPwd)) {

                    App.getInstance().showMessage("两次密码输入不相同！");

                    return;
                }

                // confirmPwd is sent as the password; at this point it equals pwd.
                onRegister(mobile, code, confirmPwd);
                break;
            case R.id.tv_content:

                WebViewActivity.show(mContext, "http://h5.driving-service.example/Driver/RegisterAgreement");

                break;


        }
    }


    /**
     * This is the only place that enables the register button. Unchecking disables it again, so
     * clicks can reach onRegister only while the clause is checked.
     */
    @OnCheckedChanged(R.id.cb_clause)
    public void OnCheckedChangeListener(CompoundButton view, boolean ischecked) {


        switch (view.getId()) {
            case R.id.cb_clause:


                if (ischecked) {
                    btnRegister.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_btn_bg));

                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_btn_off_bg));

                    btnRegister.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Posts the phone number for a verification code. The countdown starts only when status is
     * true, but the server's message is shown in both cases.
     */
    private void getCode(final String phone) {
        loadingDialogShow(false);
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();

        //手机号
        formData.addFormData("phone", phone);

        asyncOkHttpClient.post("https://api.driving-service.example/api/Driver/sendRegisterVerificationCode", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {

                e.printStackTrace();
                onDismiss();
                App.getInstance().showMessage(getResources().getString(R.string.connection_error));

            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();

                Type type = new TypeToken<RspModel<String>>() {
                }.getType();
                RspModel<String> rspModel = getAnalysis(response, type, "发送验证码");
                if (rspModel == null) return;
                if (rspModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(rspModel.getMessage());
                    return;
                }

                if (rspModel.isStatus()) {
                    // 90,000 ms in total with a tick every 1,000 ms, so the button counts down for
                    // roughly ninety seconds.
                    mSmsCodeCountDownTimer = new SmsCodeCountDownTimer(90000, 1000);//1.5分钟
                    //开始计时
                    mSmsCodeCountDownTimer.start();
                }
                App.getInstance().showMessage(rspModel.getMessage());

            }
        });
    }


    /**
     * Posts the phone, the code (as "yanzhengma") and the password. On a network failure only the
     * dialog is closed and the stack trace printed; no message is shown.
     */
    private void onRegister(final String mobile, String code, String pwd) {
        loadingDialogShow(false);
        final AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("phone", mobile);
        formData.addFormData("yanzhengma", code);
        formData.addFormData("pwd", pwd);


        asyncOkHttpClient.post("https://api.driving-service.example/api/Driver/driverRegister", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                onDismiss();

            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();

                Type type = new TypeToken<RspModel<String>>() {
                }.getType();
                RspModel<String> rspModel = getAnalysis(response, type, "注册");
                if (rspModel == null) return;
                if (rspModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(rspModel.getMessage());

                    return;
                }

                if (rspModel.isStatus()) {
                    // On success the remember flag, phone and password are saved under the
                    // Common.Static keys before finish(). The server's message is then shown
                    // whether or not status was true.
                    SPUtil.put(Common.Static.remember_pwd, true);
                    SPUtil.put(Common.Static.name_key, mobile);
                    SPUtil.put(Common.Static.pwd_key, pwd);

                    finish();
                }
                App.getInstance().showMessage(rspModel.getMessage());

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from updating the button after the activity is
        // gone.
        if (mSmsCodeCountDownTimer != null)
            mSmsCodeCountDownTimer.cancel();


        super.onDestroy();
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_register;
    }


    /**
     * Inner (non-static) timer, so it reaches the activity's mGetCodeView and resources directly.
     */
    public class SmsCodeCountDownTimer extends CountDownTimer {


        private SmsCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // The button is disabled on every tick, so no second code request can be made while
            // the countdown runs.
            mGetCodeView.setEnabled(false);

            // Integer division rounds down; for example, 89,400 ms remaining shows as 89s.
            mGetCodeView.setText(String.valueOf("重新发送（" + millisUntilFinished / 1000 + "s)"));

            mGetCodeView.setTextColor(getResources().getColor(R.color.textColorAccent));
        }


        @Override
        public void onFinish() {

            // Re-enables the button and restores its original text and colour once the full
            // interval has passed.
            mGetCodeView.setEnabled(true);
            mGetCodeView.setText("获取验证码");
            mGetCodeView.setTextColor(getResources().getColor(R.color.textColorFirst));

        }

    }


}
