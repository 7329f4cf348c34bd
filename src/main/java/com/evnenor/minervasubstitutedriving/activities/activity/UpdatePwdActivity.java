/*
 * Lets a signed-in driver change their password by entering the old password, a new one and a
 * confirmation, then posting them to the server as form data. A click on the OK button runs
 * onCheckPwd, which checks the fields in turn and stops at the first failure with a message. Only
 * when every check passes does onUpdatePwd send the request, using the user id from
 * AccountManagers. The response callback closes the loading dialog and parses the reply into an
 * RspModel. If the change succeeded, it clears the saved password, closes every screen and sends
 * the user back to LoginActivity.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.SPUtil;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.utils.AppUtil;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

import java.io.IOException;
import java.lang.reflect.Type;

public class UpdatePwdActivity extends BaseActivity {

    /**
     * Needs no extras, because the user id is read from AccountManagers when the request is sent.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, UpdatePwdActivity.class));
    }

    @BindView(R.id.edit_old_pwd)
    ClearTextIconEditText mEditOlodPwd;
    @BindView(R.id.edit_new_pwd)
    ClearTextIconEditText mEditNewPwd;
    @BindView(R.id.edit_confirm_pwd)
    ClearTextIconEditText mEditConfirm;

    /**
     * Only btn_ok is bound, so the id check here always matches for clicks that arrive through the
     * binding.
     */
    @OnClick(R.id.btn_ok)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            onCheckPwd();
        }
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Caps each field at 20 characters and gives the widget a label naming the field.
        mEditOlodPwd.setMaxLength(mEditOlodPwd, 20, "旧密码");
        mEditNewPwd.setMaxLength(mEditNewPwd, 20, "新密码");
        mEditConfirm.setMaxLength(mEditConfirm, 20, "确认密码");
    }

    /**
     * Each value is trimmed first, so "  abc12 " counts as five characters and is rejected. A
     * length of 5 or less fails, so with the 20-character cap the accepted lengths run from 6 to
     * 20.
     */
    private void onCheckPwd() {
        String lodPwd = mEditOlodPwd.getText().toString().trim();
        String newPwd = mEditNewPwd.getText().toString().trim();
        String confirmPwd = mEditConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(lodPwd)) {
            App.getInstance().showMessage(getResources().getString(R.string.message_lod_pwd));
            return;
        } else if (lodPwd.length() <= 5) {
            App.getInstance().showMessage(getResources().getString(R.string.message_lod_pwd_length));
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            App.getInstance().showMessage(getResources().getString(R.string.message_new_pwd));
            return;
        } else if (newPwd.length() <= 5) {
            App.getInstance().showMessage(getResources().getString(R.string.message_new_pwd_length));
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            App.getInstance().showMessage(getResources().getString(R.string.message_confirm_pwd));
            return;
        } else if (confirmPwd.length() <= 5) {
            App.getInstance().showMessage(getResources().getString(R.string.message_confirm_pwd_length));
            return;
        }
        // Compared after trimming, so "abc123 " and "abc123" are treated as the same password.
        if (!newPwd.equals(confirmPwd)) {
            App.getInstance().showMessage(getResources().getString(R.string.message_pwd_disaffinity));
            return;
        }
        // A new password equal to the old one is refused and nothing is sent. confirmPwd is passed
        // as the new password, which by this point always equals newPwd.
        if(newPwd.equals(lodPwd)){
            App.getInstance().showMessage(getResources().getString(R.string.message_pwd_xt));
        }else{
            onUpdatePwd(AccountManagers.getUserId(), lodPwd, confirmPwd);
        }

    }

    private void onUpdatePwd(String userId, String lodPwd, String newPwd) {
        // The dialog stays up until a callback calls onDismiss, and both onSuccess and onFailure
        // do so.
        loadingDialogShow(false);
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData param = new AsyncHttpPostFormData();
        param.addFormData("driver_id", userId);
        param.addFormData("oldPwd", lodPwd);
        param.addFormData("newPwd", newPwd);
        asyncOkHttpClient.post("https://api.substitute-driving.example/api/Driver/driverUpdatePwdByPwd", param, new AsyncResponseHandler() {

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                // The anonymous TypeToken subclass keeps the generic type RspModel<String>
                // available at runtime so getAnalysis can parse into it.
                Type type = new TypeToken<RspModel<String>>() {
                }.getType();
                RspModel updatePwdInfo = getAnalysis(response, type, "修改密码");
                // A null result from getAnalysis ends handling here, and this method shows nothing
                // further.
                if (updatePwdInfo == null) {
                    return;
                } else {
                    if (updatePwdInfo.getCode() != Common.Code.SUCCESS) {
                        App.getInstance().showMessage(updatePwdInfo.getMessage());
                    } else {
                        // A successful change forces a fresh login
                        if (updatePwdInfo.getMessage().contains("成功")) {
                            // Stores an empty string under pwd_key, then finishes all screens and
                            // this one before opening login. If the code is a success but the
                            // message lacks "成功", the message is still shown, yet the user stays
                            // on this screen and remains signed in.
                            SPUtil.put(Common.Static.pwd_key, "");
                            AppUtil.finishAll();
                            finish();
                            LoginActivity.show(mContext);
                        }
                        App.getInstance().showMessage(updatePwdInfo.getMessage());
                    }

                }

            }

            @Override
            public void onFailure(IOException ex) {
                // A network failure shows a generic connection error, not a server message.
                App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                onDismiss();
                ex.printStackTrace();
            }
        });
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_update_pwd;
    }
}
