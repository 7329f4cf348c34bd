/*
 * Adds shared behaviour on top of Activity: toolbar and status-bar setup after the widgets are
 * bound, and Umeng page statistics tied to onResume and onPause. getAnalysis and getAnalysisBase
 * turn an HTTP response into a Gson-parsed RspModel; the second also switches a LoadManager
 * between its success, empty and error views. Two requests use them: getSocketInfo stores the push
 * host and port in Constants and then calls the onSocketAddress hook. getUpdateVersion compares
 * the server's version with the installed versionCode and, when the server's is higher, starts the
 * AllenVersionChecker download dialog. callPhone opens the dialer, falling back to a number from
 * the stored account.
 */
package com.evnenor.minervasubstitutedriving.base;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.vise.log.ViseLog;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.model.SocketModel;
import com.evnenor.minervasubstitutedriving.model.UserInfo;
import com.evnenor.minervasubstitutedriving.model.VersionUpdate;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.evnenor.minervasubstitutedriving.widget.EmptyView;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;

import java.io.IOException;
import java.lang.reflect.Type;

public abstract class BaseActivity extends Activity {
    /**
     * Stays -1 until updateVersion stores the server's is_forced flag; it is public so other code
     * can see whether the offered update was forced.
     */
    public int versionForce=-1;
    protected Toolbar mToolbar;
    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Either id may be missing from a subclass layout; findViewById then returns null, and
        // initToolbar skips the step for that view.
        initToolbar((Toolbar) findViewById(R.id.toolbar),findViewById(R.id.top_view));
    }

    /**
     * activity页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * activity页面统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * 初始化Toolbar
     */
    public void initToolbar(Toolbar toolbar,View statusView) {
        // Assigned even when null, so subclasses must check mToolbar before using it.
        this.mToolbar = toolbar;
        if (toolbar!=null) {
            setSupportActionBar(toolbar);
        }
        if (statusView!=null){
            // Lets ImmersionBar fit statusView to the status bar, so the content below does not
            // sit under it.
            ImmersionBar.setTitleBar(this, statusView);
        }
        initTitleNeedBack();
    }

    /**
     * 给Toolbar设置返回箭头
     */
    protected void initTitleNeedBack() {
        // The up arrow enabled here is handled by Activity.onSupportNavigateUp, which hides the
        // keyboard and finishes.
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }
    }


    /**
     * Checks only the HTTP status: for anything other than 200 it shows service_error and returns
     * null. A 200 body is parsed into the given type, malformed JSON gives null with only a stack
     * trace, and the model's own code is left for the caller to check.
     */
    public <T>RspModel<T> getAnalysis(AsyncHttpResponse response, Type type, String message){
        ViseLog.d(getClass().getSimpleName()+":"+response.toString());
        if (response.getCode()!=200){
            App.getInstance().showMessage(getString(R.string.service_error));
            return null;
        }else{
            try {
                RspModel<T> rspModel = new Gson().fromJson(response.getBody(), type);
                ViseLog.e(message+rspModel.toString());
                return rspModel;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Returns a model only when the HTTP status is 200 and the body's code equals
     * Common.Code.SUCCESS, and then shows the success view. A failing business code shows the
     * server message and the empty view, unparsable JSON shows the error view, and a non-200
     * status shows the empty view with no message.
     */
    public <T>RspModel<T> getAnalysisBase(LoadManager mLoadManager, AsyncHttpResponse response, Type type,String message){
        ViseLog.d(response.toString());
        if (response.getCode()==200){
            try {
                RspModel<T> rspModel = new Gson().fromJson(response.getBody(), type);
                ViseLog.e(message+rspModel.toString());
                if (rspModel.getCode()==Common.Code.SUCCESS){
                    mLoadManager.showSuccessView();
                    return rspModel;
                }else{
                    App.getInstance().showMessage(rspModel.getMessage());
                    mLoadManager.showStateView(EmptyView.class);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                mLoadManager.showStateView(ErrorView.class);
            }
        }else{
            mLoadManager.showStateView(EmptyView.class);
        }
        return null;
    }
    /**
     * Sends province_name and city_name as form fields; a network failure only prints the stack
     * trace and the current Constants are kept.
     */
    public void getSocketInfo(String proviceName,String cityName){
        AsyncOkHttpClient asyncOkHttpClient=new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormData=new AsyncHttpPostFormData();
        asyncHttpPostFormData.addFormData("province_name",proviceName);
        asyncHttpPostFormData.addFormData("city_name",cityName);
        asyncOkHttpClient.post("https://api.service.example/api/Driver/getSocketAddress", asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                // The anonymous TypeToken subclass keeps the full generic type
                // RspModel<SocketModel>, which Gson needs to fill in the data field.
                Type type=new TypeToken<RspModel<SocketModel>>(){}.getType();
                RspModel<SocketModel> rspModelSocketModel=getAnalysis(response,type,"获取socket地址");
                // Null means a non-200 status or unparsable JSON; for a non-200 status getAnalysis
                // has already shown a message.
                if (rspModelSocketModel==null)return;
                if (rspModelSocketModel.getCode()==Common.Code.SUCCESS){
                    // A success code with a false status leaves the address unchanged and only
                    // tells the user the push connection is still being set up.
                    if (rspModelSocketModel.isStatus()){
                        SocketModel socketModel=rspModelSocketModel.getData();
                        // Constants holds static values shared across the app; both must be
                        // written before onSocketAddress runs, because subclasses react to that
                        // hook by using the new address.
                        Constants.TCP_IP=socketModel.getSocketip();
                        Constants.TCP_PORT=socketModel.getSocketport();
                        onSocketAddress();
                    }else{
                        App.getInstance().showMessage("正在连接订单推送系统中");
                    }
                }
            }
        });
    }
    /**
     * 推送地址已更新
     */
    protected void onSocketAddress(){
    }
    public void getUpdateVersion(){
        AsyncOkHttpClient asyncOkHttpClient=new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormData=new AsyncHttpPostFormData();
        // Posts an empty form; a network failure only prints the stack trace.
        asyncOkHttpClient.post("https://api.service.example/api/Common/getUpdateInfo",asyncHttpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                Type type= new TypeToken<RspModel<VersionUpdate>>(){}.getType();
                RspModel<VersionUpdate> result=getAnalysis(response,type,"版本更新");
                if (result==null)return;
                if (result.getCode()==Common.Code.SUCCESS){
                    try {
                        // For example, server version 12 against installed 11 opens the update
                        // dialog, while an equal or lower version does nothing; a failed version
                        // lookup is caught below.
                        int versionCode=getVersionCode();
                        if (result.getData().getVersion()>versionCode){
                            updateVersion(result.getData().getIs_forced(),"是否更新?",result.getData().getDescription(),result.getData().getApk_url());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    private void updateVersion(final int isForced, String title, String content,String downUrl){
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create()
                                .setTitle(title)
                                .setContent(content)
                                .setDownloadUrl(downUrl)
                );
        // Stored before the dialog is built, so versionForce reflects the current offer even while
        // the download is still pending.
        versionForce=isForced;
        builder.setSilentDownload(false);
        builder.setForceRedownload(true);
        // Only the value 1 shows the downloading dialog and registers a force-update listener,
        // whose callback does nothing; any other value hides the downloading dialog.
        if (isForced==1){
            builder.setShowDownloadingDialog(true);
            builder.setForceUpdateListener(new ForceUpdateListener() {

                @Override
                public void onShouldForceUpdate() {

                }
            });
        }else {
            builder.setShowDownloadingDialog(false);
        }
        // mContext is this activity, set in Activity.onCreate.
        builder.executeMission(mContext);

    }
    public void callPhone(String phone){
        // A null or empty number falls back to siguan_phone from the stored account JSON; if it is
        // still empty, nothing happens.
        if (TextUtils.isEmpty(phone)){
            UserInfo userInfo=new Gson().fromJson(AccountManagers.getAccount(),UserInfo.class);
            if (userInfo!=null){
                phone=userInfo.getSiguan_phone();
            }
        }
        if (!TextUtils.isEmpty(phone)){
            // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
            // without the user.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }
}
