/*
 * Entry screen that obtains runtime permissions, starts location, and then either auto-logs in or
 * opens LoginActivity. initData builds MyHandler, requests permissions and starts MyLocation. Once
 * every permission is held, a message to MyHandler reads the stored auto_login flag and
 * credentials and calls onLogin or turnIntoLogin. A denial either asks again or, when a permission
 * is permanently denied, shows a dialog that exits or opens system settings, and onResume rechecks
 * on return. Every login failure path ends at LoginActivity, and each exit calls finish so this
 * screen leaves the back stack.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.SPUtil;
import com.evnenor.minervasubstitutedriving.MainActivity;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.location.MyLocation;
import com.evnenor.minervasubstitutedriving.model.UserInfo;
import com.evnenor.minervasubstitutedriving.utils.Constants;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 占位页 用于权限申请，启动页面
 */
public class LaunchActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int DELAY_LAUNCH_FLAG = 1500;
    /**
     * Checked and requested as one set, because hasPermissions is true only if every entry is
     * granted.
     */
    private String[] mLocationPerms = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE};
    private Handler mHandler;
    private AlertDialog mPermissionDialog;
    private String mPermissionListText;
    /**
     * Starts false and becomes true only when the user picks the open-settings button. From then
     * on, each onResume rechecks the permissions.
     */
    private boolean mIsFirstResume = false;

    public static void show(Context context) {
        context.startActivity(new Intent(context, LaunchActivity.class));
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_launch;
    }

    /**
     * 登录
     *
     * @param phone 手机号
     * @param pwd   密码
     */
    private void onLogin(String phone, String pwd) {
        // Both callbacks close the dialog first, so every outcome, including a network failure,
        // leaves it dismissed before redirecting.
        loadingDialogShow(false);
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData post = new AsyncHttpPostFormData();
        post.addFormData("phone", phone);
        post.addFormData("pwd", pwd);
        asyncOkHttpClient.post("https://api.driving.example/api/Driver/driverLogin", post, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                turnIntoLogin();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                Type jsonType = new TypeToken<RspModel<UserInfo>>() {
                }.getType();
                RspModel<UserInfo> analysis = getAnalysis(response, jsonType, "用户登录");
                if (analysis == null) {
                    turnIntoLogin();
                    return;
                }
                if(analysis.getCode()!=Common.Code.SUCCESS){
                    turnIntoLogin();
                }else{
                    // Requires status true and non-null data, and anything else returns to
                    // LoginActivity.
                    if (analysis.isStatus() && (analysis.getData() != null)) {
                        // When authentication equals 1, login is accepted only if the returned
                        // token is non-empty and equals Constants.getUniquePsuedoID() for this
                        // device. Any other authentication value logs in without the token check.
                        if (analysis.getData().getAuthentication() == 1) {
                            //认证状态为1时校验token
                            if (analysis.getData().getToken() != null && !"".equals(analysis.getData().getToken())) {
                                //如果token相同允许登录
                                if (Constants.getUniquePsuedoID().equals(analysis.getData().getToken())) {
                                    // Stores the session through AccountManagers with the user
                                    // serialized as JSON, saves the terminal id, and opens
                                    // MainActivity. finish then drops this screen from the stack.
                                    AccountManagers.login(analysis.getData().getId(), analysis.getData().getPhone(), new Gson().toJson(analysis.getData()));
                                    SPUtil.put("TERMINAL_ID", analysis.getData().getTerminalId());
                                    MainActivity.show(mContext);
                                    finish();
                                } else {
                                    turnIntoLogin();
                                }
                            } else {
                                turnIntoLogin();
                            }
                        } else {
                            AccountManagers.login(analysis.getData().getId(), analysis.getData().getPhone(), new Gson().toJson(analysis.getData()));
                            SPUtil.put("TERMINAL_ID", analysis.getData().getTerminalId());
                            MainActivity.show(mContext);
                            finish();
                        }
                    } else {
                        turnIntoLogin();
                    }
                }

            }
        });
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.trans)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        mHandler = new MyHandler(mContext);
        checkAndRequestPermissions();
        // Location starts right away, alongside the permission request, using the application
        // context.
        initLocation();//启动定位
    }

    private void initLocation() {
        MyLocation myLocation = MyLocation.getInstance();
        myLocation.initLocation(getApplicationContext());
        myLocation.startLocation();
    }

    private void checkAndRequestPermissions() {
        if (EasyPermissions.hasPermissions(mContext, mLocationPerms)) {
            sendDelayLaunchMessage();
        } else {
            EasyPermissions.requestPermissions(this, "使用软件需获取部分权限，去获取权限？",
                    PERMISSION_REQUEST_CODE, mLocationPerms);
        }
    }


    private void sendDelayLaunchMessage() {
        // DELAY_LAUNCH_FLAG is the message's what value that MyHandler switches on, and the actual
        // delay is 20 ms.
        mHandler.sendEmptyMessageDelayed(DELAY_LAUNCH_FLAG, 20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only after the user was sent to settings. With everything granted the launch
        // continues, and otherwise the dialog appears again using the text built in
        // onPermissionsDenied.
        if (mIsFirstResume) {
            if (EasyPermissions.hasPermissions(mContext, mLocationPerms)) {
                sendDelayLaunchMessage();
            } else {
                startSettingDialog(mPermissionListText);
            }
        }
    }

    /**
     * 跳转到登陆页面
     */
    private void turnIntoLogin() {
        // finish removes this screen, so pressing back on the login page does not return here.
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * EasyPermissions 授权结果回调
     * Callback for whenever a permission is granted with success.
     *
     * @param requestCode The request code passed in.
     * @param perms       The requested permission list. Never null.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions may report a partial grant here, so this proceeds only when the full set
        // is held. Otherwise the denied part is handled in onPermissionsDenied.
        if (EasyPermissions.hasPermissions(mContext, mLocationPerms)) {
            sendDelayLaunchMessage();
        }
    }

    /**
     * EasyPermissions 授权拒绝回调
     * Callback for when a permission is denied with success.
     *
     * @param requestCode The request code passed in.
     * @param perms       The requested permission list. Never null.
     */

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Lists every requested permission, not only the denied ones, each in parentheses on its
        // own line, with one extra blank line before and after the list.
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        for (String aPerm : mLocationPerms) {
            builder.append("(" + aPerm + ")");
            builder.append("\n");
        }
        builder.append("\n");
        mPermissionListText = builder.toString();

        // A permanently denied permission can no longer be requested from the app, so the dialog
        // sends the user to system settings instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            startSettingDialog(mPermissionListText);
        } else {
            checkAndRequestPermissions();//未选不再询问：再次申请
        }

    }

    /**
     * 需要权限时弹出提示
     */
    private void startSettingDialog(String permissionListText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getResources().getString(R.string.label_launch_location_failure_prompt_title));
        builder.setMessage(String.format(getResources().getString(R.string.label_launch_location_failure_prompt_content), permissionListText));
        // The dialog is not cancelable, so the only ways out are its two buttons and the back key
        // handled below.
        builder.setCancelable(false);
        builder.setNegativeButton(getResources().getString(R.string.label_launch_location_exit_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeSettingDialog();
                finish();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.label_launch_location_open_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
                // Set as settings opens, so the next onResume, when the user comes back, rechecks
                // the permissions.
                mIsFirstResume = true;
                closeSettingDialog();
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 acts only on the first key-down, so holding the back key
                // finishes just once.
                if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
                    closeSettingDialog();
                    finish();
                    return true;
                }
                return false;
            }
        });

        mPermissionDialog = builder.create();
        if (mPermissionDialog != null && !mPermissionDialog.isShowing()) {
            mPermissionDialog.show();
        }
    }

    /**
     * 关闭对话框
     */
    private void closeSettingDialog() {
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 权限申请结果回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限组
     * @param grantResults 权限授权结果组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions route the result to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending message, so a queued launch message cannot log in
            // or start activities after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * 延时启动处理：自动登录或跳转登录页
     */
    private class MyHandler extends Handler {
        /**
         * Assigns the passed context to the activity's mContext field, and initData passes
         * mContext itself.
         */
        private MyHandler(Context context) {
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELAY_LAUNCH_FLAG: {
                    try {
                        // SPUtil.get returns Object, so each value is converted with toString
                        // before use.
                        Object autoLogin = SPUtil.get(Common.Static.auto_login, false);
                        Object name = SPUtil.get(Common.Static.name_key, "");
                        Object pwd = SPUtil.get(Common.Static.pwd_key, "");
                        String Name = name == null ? null : name.toString();
                        String PWD = pwd == null ? null : pwd.toString();
                        // Login is tried only when both stored values are non-null and the
                        // auto_login text parses as true, ignoring case. Stored empty strings
                        // still pass this check. A null autoLogin throws here, and the catch then
                        // opens LoginActivity.
                        if (Name == null || PWD == null || (!Boolean.parseBoolean(autoLogin.toString()))) {
                            turnIntoLogin();
                        } else {
                            onLogin(Name, PWD);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        turnIntoLogin();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
