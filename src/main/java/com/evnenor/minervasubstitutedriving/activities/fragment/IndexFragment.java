/*
 * Shows a driver's message list, with pull-to-refresh and paging, and this month's workbench list;
 * each list is filled by a form POST. initData wires up both lists and sends the first two
 * requests. Refresh resets paging and refetches both lists, while load-more advances the shared
 * page counter. The message callbacks read that counter to decide whether to replace or append
 * items, and they step it back when a page fails or comes back empty. The LoadManager registered
 * in initWidgets swaps in the loading, error and empty views, so it must exist before any message
 * response arrives.
 */
package com.evnenor.minervasubstitutedriving.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.evnenor.common.utils.TimeUtil;
import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.activities.activity.OrderListActivity;
import com.evnenor.minervasubstitutedriving.adapter.AnnouncementListAdapter;
import com.evnenor.minervasubstitutedriving.adapter.GZTListAdapter;
import com.evnenor.minervasubstitutedriving.base.BaseFragment;
import com.evnenor.minervasubstitutedriving.model.Announcement;
import com.evnenor.minervasubstitutedriving.model.DataBean;
import com.evnenor.minervasubstitutedriving.model.WorkBench;
import com.evnenor.minervasubstitutedriving.widget.EmptyView;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class IndexFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_order)
    RecyclerView mRecyclerViewOrder;
    private LoadManager mLoadManager;
    private AnnouncementListAdapter announcementListAdapter;
    private GZTListAdapter gztListAdapter;
    /**
     * This 1-based message page index is shared by the refresh and load-more listeners and by the
     * webInfo callbacks; the callbacks read it when the response arrives, not when the request was
     * sent.
     */
    private int page = 1;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.web_view;
    }


    /**
     * Starts OrderListActivity from the given context and uses no state of this fragment.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, OrderListActivity.class));
    }

    @Override
    protected void initWidgets(View root) {
        super.initWidgets(root);
        // Registering wraps refreshLayout in a state manager; a reload from a state view shows the
        // loading view and refetches only the current message page, not the workbench.
        mLoadManager = LoadFactory.getInstance().register(refreshLayout, new AbsView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                IndexFragment.this.mLoadManager.showStateView(LoadingView.class);
                webInfo();
            }
        });
        setRefresh();
    }

    private void setRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once, not when the requests finish. Messages
                // are refetched from page 1, and the workbench is refetched too.
                refreshLayout.finishRefresh();
                page = 1;
                webInfo();
                webWorkbench();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The load-more indicator is also closed at once, before the request completes.
                refreshLayout.finishLoadmore();
                // The page is advanced before the request is sent; a failed or empty page steps it
                // back.
                page++;
                webInfo();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // mRecyclerView holds the messages and mRecyclerViewOrder holds the workbench entries;
        // both adapters must exist before the requests at the end are sent, because their
        // callbacks write into them.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        announcementListAdapter = new AnnouncementListAdapter(new RecyclerViewAdapter.AdapterListenerImpl<Announcement>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<Announcement> holder, Announcement announcement) {
                super.onItemClick(holder, announcement);

            }
        });
        mRecyclerView.setAdapter(announcementListAdapter);

        mRecyclerViewOrder.setLayoutManager(new LinearLayoutManager(mContext));
        gztListAdapter = new GZTListAdapter(new RecyclerViewAdapter.AdapterListenerImpl<DataBean>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<DataBean> holder, DataBean dataBean) {
                super.onItemClick(holder, dataBean);
            }
        });
        mRecyclerViewOrder.setAdapter(gztListAdapter);
        webInfo();
        webWorkbench();
    }

    /**
     * Fetches the workbench for the current month, sending the current timestamp formatted as
     * yyyy-MM. Failures never touch the state views: a failed request is only logged, and an error
     * code only shows the server's message.
     */
    private void webWorkbench() {
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id", AccountManagers.getUserId());
        formData.addFormData("date", TimeUtil.stamp2Time(TimeUtil.getStringStamp(), "yyyy-MM"));// 本月
        client.post("https://api.driving.example/api/Driver/driverWorkbench", formData, new AsyncResponseHandler() {

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                Type type = new TypeToken<RspModel<WorkBench>>() {
                }.getType();
                // A null result leaves the workbench list unchanged.
                RspModel rspModel = getAnalysis(response, type, "我的工作台");
                if (rspModel == null) {
                    return;
                }
                if (rspModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(rspModel.getMessage());//失败
                } else {
                    // A null body, or one whose string form is "[]", counts as empty and keeps the
                    // current entries; otherwise the WorkBench's inner list replaces them all.
                    if (rspModel.getData() != null && !"[]".equals(rspModel.getData().toString())) {
                        gztListAdapter.replace(((WorkBench) rspModel.getData()).getData());
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of ten messages, using the page number current at send time.
     */
    private void webInfo() {
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id", AccountManagers.getUserId());
        formData.addFormData("PageIndex", page);
        formData.addFormData("PageSize", "10");
        client.post("https://api.driving.example/api/Message/GetMessageList", formData, new AsyncResponseHandler() {

            @Override
            public void onFailure(IOException e) {
                // Only pages past the first are stepped back, so the counter never drops below 1.
                // For example, a failed page 3 leaves page at 2, and the next load-more asks for
                // page 3 again.
                if (page > 1) {
                    page--;
                }
                // Any network failure, on any page, swaps in the error view.
                IndexFragment.this.mLoadManager.showStateView(ErrorView.class);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                Type type = new TypeToken<RspModel<List<Announcement>>>() {
                }.getType();
                // Unlike webWorkbench, this call passes the LoadManager to the parser; a null
                // result is shown as the empty view.
                RspModel rspModel = getAnalysisBase(IndexFragment.this.mLoadManager, response, type, "我的消息");
                if (rspModel == null) {
                    IndexFragment.this.mLoadManager.showStateView(EmptyView.class);
                    return;
                }
                if (rspModel.getCode() != Common.Code.SUCCESS) {
                    IndexFragment.this.mLoadManager.showStateView(ErrorView.class);
                    App.getInstance().showMessage(rspModel.getMessage());//失败
                } else {
                    if (rspModel.getData() != null && !"[]".equals(rspModel.getData().toString())) {
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // load-more from page 1 sends PageIndex 2, and its items go after the
                        // first ten.
                        if (page == 1) {
                            announcementListAdapter.replace(((List<Announcement>) rspModel.getData()));
                        } else {
                            announcementListAdapter.add(((List<Announcement>) rspModel.getData()));
                        }
                    } else {
                        // An empty first page shows the empty view. An empty later page only shows
                        // a message, keeps the loaded items and steps the page back.
                        if (page == 1) {
                            IndexFragment.this.mLoadManager.showStateView(EmptyView.class);
                        } else {
                            page--;
                            App.getInstance().showMessage("已到底啦！");
                        }
                    }
                }
            }
        });
    }
}
