/*
 * Shows a paged list of TiXian records for the signed-in driver, fetched by form POST ten at a
 * time. After the views are bound, initWidgets registers the refresh layout with a LoadManager and
 * wires pull-to-refresh and load-more. initData then sets up the adapter and makes the first
 * fetch. Every fetch goes through webTiXianList, which reads the shared page field to decide
 * whether to replace or append adapter rows, and switches the loading, empty and error state views
 * from its response branches.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.adapter.WithdrawDepositListAdapter;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.model.Account;
import com.evnenor.minervasubstitutedriving.model.WithDrawDeposit;
import com.evnenor.minervasubstitutedriving.widget.EmptyView;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;

import java.io.IOException;
import java.lang.reflect.Type;

public class TiXianListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    private LoadManager mLoadManager;

    private WithdrawDepositListAdapter withdrawDepositListAdapter;

    /**
     * Current 1-based page index sent as PageIndex; pull-to-refresh resets it to 1, load-more
     * raises it, and an empty later page lowers it again.
     */
    private int page = 1;

    public static void show(Context context) {
        Intent intent = new Intent(context, TiXianListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // The LoadManager wraps refreshLayout so state views can take the list's place; a reload
        // shows the loading view and refetches with the current page value.
        mLoadManager = LoadFactory.getInstance().register(refreshLayout, new AbsView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadManager.showStateView(LoadingView.class);
                webTiXianList();
            }
        });
        setRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 200 triggers a refetch, and it keeps the current page
        // rather than resetting it.
        if (requestCode == 200) {
            if (resultCode == 2) {
                webTiXianList();
            }
        }
    }

    private void setRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The spinner is closed at once, before the request returns, so it never waits on
                // the network.
                refreshLayout.finishRefresh();
                page = 1;
                webTiXianList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
                page++;
                webTiXianList();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("提现记录");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Tapping a row opens the detail screen for that record's order number.
        withdrawDepositListAdapter = new WithdrawDepositListAdapter(new RecyclerViewAdapter.AdapterListenerImpl<WithDrawDeposit>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<WithDrawDeposit> holder, WithDrawDeposit deposit) {
                super.onItemClick(holder, deposit);
                WithdrawDepositInfoActivity.show(mContext, deposit.getOrderNo());
            }
        });
        mRecyclerView.setAdapter(withdrawDepositListAdapter);
        webTiXianList();
    }

    private void webTiXianList() {
        // A new client and form are built on every call; PageSize is fixed at 10 while PageIndex
        // follows page.
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id", AccountManagers.getUserId());
        formData.addFormData("PageIndex", page);
        formData.addFormData("PageSize", "10");

        client.post("https://api.driving.example/api/TiXian/QueryDriverTiXianOrderList", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                mLoadManager.showStateView(ErrorView.class);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                // The body is parsed as an RspModel whose data is an Account holding the record
                // list.
                Type listType = new TypeToken<RspModel<Account>>() {
                }.getType();
                RspModel analysisBase = getAnalysisBase(mLoadManager, response, listType, "我的提现记录");
                // A null parse result shows the empty view whatever the page, hiding any rows
                // already loaded.
                if (analysisBase == null) {
                    mLoadManager.showStateView(EmptyView.class);
                    return;
                }
                if (analysisBase.getCode() == Common.Code.SUCCESS) {
                    if (analysisBase.isStatus() && analysisBase.getData() != null) {
                        Account account = (Account) analysisBase.getData();
                        // A list whose string form is "[]" counts as empty.
                        if (!"[]".equals(account.getTixianlist().toString())) {
                            // Page 1 replaces all rows, so a pull-to-refresh drops earlier pages,
                            // while later pages append; e.g. after two load-mores page is 3 and
                            // its ten rows go after the first twenty.
                            if (page == 1) {
                                withdrawDepositListAdapter.replace(account.getTixianlist());
                            } else {
                                withdrawDepositListAdapter.add(account.getTixianlist());
                            }
                        } else {
                            App.getInstance().showMessage(getResources().getString(R.string.none_error));
                            // Past the last page the loaded records stay and the page steps back.
                            if (page > 1) {
                                page--;
                            } else {
                                mLoadManager.showStateView(EmptyView.class);
                            }
                        }
                    } else {
                        // A success code with false status or null data blanks the screen only on
                        // page 1; on later pages the shown rows stay, the message is shown, and
                        // page is not stepped back.
                        if (page == 1) {
                            mLoadManager.showStateView(EmptyView.class);
                        } else {
                            App.getInstance().showMessage(analysisBase.getMessage());
                        }

                    }
                } else {
                    // Any other code shows the error view even if earlier pages were loaded, then
                    // shows the server's message.
                    mLoadManager.showStateView(ErrorView.class);
                    App.getInstance().showMessage(analysisBase.getMessage());
                }
            }
        });
    }
}
