/*
 * Settings screen offering an update check, a password change and the terms page. Tapping the
 * version row posts to the update endpoint, and the reply is parsed into RspModel<VersionUpdate>.
 * The remote version is compared with the installed version code. When it is newer, updateVersion
 * hands the description and download link to AllenVersionChecker. The loading dialog shown before
 * the request is dismissed in both the success and the failure callback.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.google.gson.reflect.TypeToken;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.activities.fragment.dialog.CallPhoneDialogFragment;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.model.VersionUpdate;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_update_version)
    TextView tvVersion;


    public static void show(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void initData() {
        super.initData();
        // The label shows the installed version name, while the update check compares version
        // codes.
        tvVersion.setText(new StringBuilder().append("版本更新（当前版本").append(getVersionName()).append(")"));
    }


    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_customer_center;
    }

    @OnClick({R.id.tv_update_version, R.id.tv_update_pwd, R.id.tv_terms_for_usage})
    public void onClick(View view) {
        // The password and terms rows open other screens using mContext. Only the version row does
        // any work in this class.
        switch (view.getId()) {
            case R.id.tv_update_version:
                getUpdateVersion();
                break;
            case R.id.tv_update_pwd:
                UpdatePwdActivity.show(mContext);
                break;
            case R.id.tv_terms_for_usage:
                WebViewActivity.show(mContext, "http://h5.app.example/Driver/RegisterAgreement");
                break;
        }
    }

    @Override
    public void getUpdateVersion() {
        loadingDialogShow(true);
        // No fields are added, so the request is posted with an empty form.
        AsyncHttpPostFormData asyncHttpPostFormData = new AsyncHttpPostFormData();
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        asyncOkHttpClient.post("https://api.app.example/api/Common/getUpdateInfo", asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                App.getInstance().showMessage(getResources().getString(R.string.network_timeout));
                onDismiss();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson can parse
                // the data part as VersionUpdate.
                Type type = new TypeToken<RspModel<VersionUpdate>>() {
                }.getType();
                RspModel<VersionUpdate> rspModel = getAnalysis(response, type, "版本更新");
                // A null from getAnalysis ends the handler here with no message of its own.
                if (rspModel == null) {
                    return;
                }
                // A non-success code shows the server's message and stops before any version
                // check.
                if (rspModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(rspModel.getMessage());
                    return;
                }
                // Any exception while reading the data or the version code, such as a null data
                // object, is caught and shown as the generic service error.
                try {
                    int cur_version = getVersionCode();
                    // For example, remote version 12 against installed code 11 opens the update
                    // flow. A remote version of 11 or lower shows the up-to-date message.
                    if (rspModel.getData().getVersion() > cur_version) {
                        updateVersion(rspModel.getData().getIs_forced(),
                                rspModel.getData().getDescription(), rspModel.getData().getApk_url());
                    } else {
                        App.getInstance().showMessage("当前已是最新版本！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    App.getInstance().showMessage(getResources().getString(R.string.service_error));
                }
            }
        });

    }

    /**
     * Only is_forced equal to 1 takes the forced path. Every other value, including 0, takes the
     * optional path.
     */
    private void updateVersion(int is_forced, String description, String apk_url) {
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create()
                                .setTitle("是否更新?")
                                .setContent(description)
                                .setDownloadUrl(apk_url)
                );
        builder.setSilentDownload(false);
        // setForceRedownload(true) downloads the package again even if a copy already exists.
        builder.setForceRedownload(true);
        if (is_forced == 1) {
            // A forced update shows the downloading dialog and registers a force-update listener.
            // An optional update downloads without that dialog.
            builder.setShowDownloadingDialog(true);
            builder.setForceUpdateListener(new ForceUpdateListener() {
                @Override
                public void onShouldForceUpdate() {
                }

            });
        } else {
            builder.setShowDownloadingDialog(false);
        }
        builder.executeMission(mContext);
    }
    /**
     * Builds a new CallPhoneDialogFragment for phoneString and shows it, using its class name as
     * the fragment tag.
     */
    private void showCallPhoneDialogFragment(String phoneString) {
        CallPhoneDialogFragment callPhoneDialog = CallPhoneDialogFragment.newInstance(phoneString);
        if (!callPhoneDialog.isAdded()) {
            callPhoneDialog.show(getSupportFragmentManager(), callPhoneDialog.getClass().getName());
        }
    }
}
