/*
 * Lets a driver reset a forgotten password in two server round trips. A tap on get_code checks the
 * phone number and posts it to request an SMS code. A tap on btn_forget checks the phone, the code
 * and both password fields, then posts them to the reset endpoint. Both taps arrive through the
 * single onClick, which the binding class wires up. A successful code request starts
 * SmsCodeCountDownTimer, which keeps the get-code button disabled for 90 seconds, and onDestroy
 * cancels it. A successful reset stores the phone and new password in SPUtil and closes the
 * screen.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Needs only a Context, because the screen reads no extras.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, ForgetPwdActivity.class));
    }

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

    /**
     * Stays null until the first successful code request, and each later success replaces it with
     * a new timer.
     */
    private SmsCodeCountDownTimer mSmsCodeCountDownTimer;
    @Override
    protected void initWidgets() {
        super.initWidgets();
    }


    @Override
    @OnClick({R.id.get_code,R.id.btn_forget})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_forget:
                //重置密码
                String mobile = String.valueOf(mPhoneView.getText()).trim();
                // The number is trimmed before the check, so spaces typed around it are ignored on
                // this path.
                if (!MobileUtil.checkMobile(mobile)) {
                    App.getInstance().showMessage("请输入正确的手机号！");
                    return;
                }
                String code = String.valueOf(mCodeView.getText()).trim();
                // Rejects codes shorter than six characters after trimming, and longer ones pass,
                // so "1234567" is accepted here.
                if ("".equals(code)||code.length()<6){
                    App.getInstance().showMessage("请输入正确的验证码！");
                    return;
                }
                String pwd = String.valueOf(edPwd.getText()).trim();
                String confirmPwd = String.valueOf(edConfirmPwd.getText()).trim();
                // Length is measured after trim, so "  12345  " counts as 5 characters and is
                // rejected.
                if ("".equals(pwd)||pwd.length()<6){
                    App.getInstance().showMessage("密码长度必须大于六位数！");
                    return;
                }
                if (!pwd.equals(confirmPwd)){
                    App.getInstance().showMessage("两次密码输入不相同！");
                    return;
                }
                // confirmPwd equals pwd at this point, so the value sent is the password the user
                // typed twice.
                onResetPwd(mobile,code,confirmPwd);
                break;
            case R.id.get_code:
                //获取手机验证码
                String mobilePhone = String.valueOf(mPhoneView.getText());
                if (!MobileUtil.checkMobile(mobilePhone)) {
                    App.getInstance().showMessage("请输入正确的手机号！");
                    return;
                }
                getCode(mobilePhone);
                break;
        }
    }
    /**
     * 获取验证码
     *
     * @param mobile 手机号
     */
    private void getCode(String mobile) {
        // Shows the loading dialog, and both callbacks call onDismiss before anything else so the
        // dialog closes on every outcome.
        loadingDialogShow(false);
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData post = new AsyncHttpPostFormData();
        post.addFormData("phone", mobile);
        asyncOkHttpClient.post("https://api.driving.example/api/Driver/driverUpdatePwdVerificationCode", post, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                onDismiss();
                App.getInstance().showMessage(getResources().getString(R.string.connection_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                // The TypeToken keeps the generic RspModel<String> type for parsing, and a null
                // result from getAnalysis ends the callback with no further message here.
                Type jsonType = new TypeToken<RspModel<String>>() {
                }.getType();
                RspModel<String> analysis = getAnalysis(response, jsonType, "发送验证码");
                if (analysis == null) {
                    return;
                }
                // A non-success code only shows the server message. On success, the countdown
                // starts only when status is true, and the message is shown either way.
                if(analysis.getCode()!=Common.Code.SUCCESS){
                    App.getInstance().showMessage(analysis.getMessage());
                }else{
                    if (analysis.isStatus()) {
                        // Runs for 90 000 ms with 1 000 ms ticks, so the label starts near 90s and
                        // then drops by one each second.
                        mSmsCodeCountDownTimer=new SmsCodeCountDownTimer(90* 1000,1000);
                        mSmsCodeCountDownTimer.start();
                    }
                    App.getInstance().showMessage(analysis.getMessage());
                }

            }
        });
    }

    /**
     * As an inner class it updates the activity's get-code view directly. onTick keeps the button
     * disabled and shows whole seconds left, and onFinish re-enables it and restores the label and
     * colour.
     */
    public class SmsCodeCountDownTimer extends CountDownTimer {
        private SmsCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeView.setEnabled(false);
            // Integer division truncates, so 12 900 ms left shows as 12s.
            mGetCodeView.setText(String.valueOf("重新发送（" + millisUntilFinished / 1000 + "s)"));
            mGetCodeView.setTextColor(getResources().getColor(R.color.textColorAccent));

        }
        @Override
        public void onFinish() {
            mGetCodeView.setEnabled(true);
            mGetCodeView.setText("获取验证码");
            mGetCodeView.setTextColor(getResources().getColor(R.color.textColorFirst));
        }
    }
    /**
     * 重置密码
     *
     * @param mobile 手机号
     * @param code   验证码
     * @param   pwd    密码
     */
    private void onResetPwd(String mobile, String code, String pwd) {
        // Follows the same loading and parsing pattern as getCode, but a network failure here only
        // closes the dialog.
        loadingDialogShow(false);
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData post = new AsyncHttpPostFormData();
        post.addFormData("phone", mobile);
        post.addFormData("yanzhengma", code);
        post.addFormData("pwd", pwd);
        asyncOkHttpClient.post("https://api.driving.example/api/Driver/driverUpdatePwd", post, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                onDismiss();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                Type jsonType = new TypeToken<RspModel<String>>() {
                }.getType();
                RspModel<String> analysis = getAnalysis(response, jsonType, "注册");
                if (analysis == null) {
                    return;
                }
                if(analysis.getCode()!=Common.Code.SUCCESS){
                    App.getInstance().showMessage(analysis.getMessage());
                }else{
                    if (analysis.isStatus()) {
                        // LaunchActivity reads name_key and pwd_key back for auto-login when
                        // auto_login is true. These values are written before finish, so they are
                        // stored before this screen closes.
                        SPUtil.put(Common.Static.remember_pwd, true);
                        SPUtil.put(Common.Static.name_key, mobile);
                        SPUtil.put(Common.Static.pwd_key, pwd);
                        ForgetPwdActivity.this.finish();
                    }
                    App.getInstance().showMessage(analysis.getMessage());
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, which would otherwise keep updating mGetCodeView after
        // the activity is destroyed.
        if (mSmsCodeCountDownTimer != null) {
            mSmsCodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_forget;
    }
}
