/*
 * Lists the driver's billing templates fetched from the server and opens the editor for one of
 * them. initData registers the list with a load manager for loading, error and empty state views.
 * It then sets up the adapter and starts the first request. Reloading from a state view and a
 * result code of 100 from the editor both repeat that request. The editor is started with request
 * code 200 and receives the chosen template under the "BillingType" key. loadingDialogShow and
 * onDismiss are overridden to manage a LoadingDialog held in a field.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.widgets.dialog.LoadingDialog;
import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.adapter.BillingTypeListAdapter;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.model.BillingType;
import com.evnenor.minervasubstitutedriving.widget.EmptyView;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class BillingListActivity extends BaseActivity implements BillingTypeListAdapter.onClickListener{

    private BillingTypeListAdapter mAdapter;
    private LoadingDialog loadingDialog;
    private LoadManager mLoadManager;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public static void show(Context context) {
        Intent intent = new Intent(context,BillingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_billing_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // On reload the loading state is shown first, then the query runs again.
        mLoadManager = LoadFactory.getInstance().register(mRecyclerView, new AbsView.OnReloadListener() {
            @Override
            public void onReload(View reloadView) {
                mLoadManager.showStateView(LoadingView.class);
                webBillingList();
            }
        });

        initList();
        webBillingList();
    }

    private void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BillingTypeListAdapter(new RecyclerViewAdapter.AdapterListenerImpl<BillingType>(){});
        mAdapter.setBillingOnClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends the current driver id; a network failure switches the list to the error view.
     */
    private void webBillingList() {
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id", AccountManagers.getUserId());

        client.post("https://api.service.example/api/Driver/queryDriverPriceConfigList", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                mLoadManager.showStateView(ErrorView.class);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                Type type = new TypeToken<RspModel<List<BillingType>>>() {
                }.getType();
                // The load manager is passed in for parsing; a null result ends the callback
                // without changing the adapter.
                RspModel<List<BillingType>> rspModel = getAnalysisBase(mLoadManager, response, type, "获取计价列表");
                if (rspModel == null) {
                    return;
                }
                if (rspModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(rspModel.getMessage());
                    return;
                }
                // An empty list prints as "[]", so both null data and an empty list show the empty
                // view. Any other list replaces the adapter's rows.
                if (rspModel.getData() != null && !"[]".equals(rspModel.getData().toString())) {
                    mAdapter.replace(rspModel.getData());
                } else {
                    mLoadManager.showStateView(EmptyView.class);
                }
            }
        });

    }


    @Override
    public void loadingDialogShow(boolean cancel) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        } else {
            loadingDialog =  new LoadingDialog(mContext);
        }
        loadingDialog.show(cancel, R.layout.layout_state_loading);
    }

    @Override
    public void onDismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes the next loadingDialogShow create a fresh dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 200 is the request code used in onClickButton, and 100 is the result BillingInfoActivity
        // sets after saving or setting the default.
        if (requestCode == 200 && resultCode == 100) {
            webBillingList();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClickButton(int type, final int position, BillingType bean) {
        switch (type) {
            case 2:
                Intent intent = new Intent(mContext,BillingInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BillingType",bean);
                intent.putExtras(bundle);
                startActivityForResult(intent,200);
                break;
        }
    }


}
