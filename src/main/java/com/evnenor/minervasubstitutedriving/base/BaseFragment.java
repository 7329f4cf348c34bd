/*
 * Fragment base class that adds a reusable loading dialog, Umeng page statistics and two response
 * parsers on top of Fragment. getAnalysis converts an HTTP response into a Gson-parsed RspModel
 * and logs the user out on code 401. getAnalysisBase also moves a LoadManager to its success or
 * error view.
 */
package com.evnenor.minervasubstitutedriving.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.vise.log.ViseLog;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.widgets.dialog.LoadingDialog;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;

import java.lang.reflect.Type;

public abstract class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;

    /**
     * The dialog is built with getActivity(), so this must be called while the fragment is
     * attached; an existing dialog is cancelled and shown again.
     */
    public void loadingDialogShow(boolean isCancelable){
        if (loadingDialog!=null){
            loadingDialog.cancel();
        }else {
            loadingDialog=new LoadingDialog(getActivity());
        }
        loadingDialog.show(isCancelable,R.layout.layout_state_loading);
    }
    public void onDismiss() {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog=null;
        }
    }
    /**
     * fragment统计页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // TAG is the static field from Fragment and holds the simple class name of the most
        // recently attached fragment, and that name is what is reported as the page.
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * fragment统计页面
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
    /**
     * Returns a model only when the HTTP status is 200 and the body's code is 200; every other
     * path returns null, and a non-200 status shows nothing.
     */
    public <T>RspModel<T> getAnalysis(AsyncHttpResponse response,Type type,String message){
        ViseLog.d(response.toString());
        if (response.getCode()==200){
            try {
                // Before parsing, the raw body is searched for the exact text "code":401 with no
                // space after the colon; a match logs out and asks the user to sign in without
                // parsing.
                if (response.getBody().indexOf("\"code\":401")== -1){
                    RspModel<T> rspModel = new Gson().fromJson(response.getBody(), type);
                    ViseLog.e(message+rspModel.toString());
                    switch (rspModel.getCode()) {
                        case 200:
                            return rspModel;
                        case 401:
                            //重新登陆
                            AccountManagers.logOut();
                            App.getInstance().showMessage("请重新登录");
                            break;
                        default:
                            // Code and message are joined without a separator; for example, 500
                            // and "fail" show "500fail".
                            App.getInstance().showMessage(rspModel.getCode() + rspModel.getMessage());
                            break;
                    }
                }else{
                    //重新登陆
                    AccountManagers.logOut();
                    App.getInstance().showMessage("请重新登录");
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Returns a model only for status 200 with Common.Code.SUCCESS, after showing the success
     * view; every failure, including a non-200 status, shows ErrorView.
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
                    App.getInstance().showMessage(rspModel.getCode()+rspModel.getMessage());
                    mLoadManager.showStateView(ErrorView.class);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                mLoadManager.showStateView(ErrorView.class);
            }
        }else{
            mLoadManager.showStateView(ErrorView.class);
        }
        return null;
    }
    @Override
    public void hideKeyboard() {
        // Uses getActivity(), so the fragment must be attached; a window without a decor view yet
        // leaves the keyboard as it is.
        View view=getActivity().getWindow().peekDecorView();
        if (view != null) {
            // 拿到InputMethodManager
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
