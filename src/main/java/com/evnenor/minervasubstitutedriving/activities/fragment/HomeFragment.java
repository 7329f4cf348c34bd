/*
 * Shows a web page, whose URL comes from the fragment arguments, in a WebView wrapped by a
 * LoadManager that switches between loading, error and content views. loadWeb resets errorState,
 * installs the clients and loads the URL. An error callback, or a page titled "lic", sets
 * errorState and shows the error view; when progress reaches 100, the content view is shown only
 * if errorState is still false. Reloading from the state view and pull-to-refresh both call
 * loadWeb again, the back key walks the page history before leaving it to the activity, and
 * onDestroy destroys the WebView.
 */
package com.evnenor.minervasubstitutedriving.activities.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseFragment;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.web_view)
    public WebView mWebView;

    /**
     * Read once from the arguments in initArgs; every reload and refresh uses it.
     */
    private String normUrl;
    private LoadManager mLoadManager;
    /**
     * Set by either error path during a load and read when progress reaches 100, so a failed load
     * keeps the error view instead of having it replaced by the content.
     */
    private boolean errorState;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    public HomeFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String url) {
        HomeFragment fragment = new HomeFragment();
        // The URL goes in the arguments, so each instance keeps its own, also when recreated.
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        normUrl = bundle.getString("URL");
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initWidgets(View root) {
        super.initWidgets(root);
        // Reload shows the loading view and starts loading the same URL again.
        mLoadManager = LoadFactory.getInstance().register(mWebView, new AbsView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadManager.showStateView(LoadingView.class);
                loadWeb(normUrl);
            }
        });

        // Back (on key down, once a press) moves through the WebView history first. At the first
        // page it returns false, so the activity handles back.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 是否还有上一个页面
                    if (mWebView.canGoBack()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 返回上一个页面
                                mWebView.goBack();
                            }
                        });
                        return true;
                    }
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The pull indicator closes right away instead of waiting for the page load.
                refreshlayout.finishRefresh();
                loadWeb(normUrl);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadWeb(normUrl);
    }

    private void loadWeb(String url) {
        try {
            // Reset first so that an error from an earlier load cannot hide this load's content.
            errorState = false;//初始化错误更改状态
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // New client instances are set on every call, replacing the previous ones.
            mWebView.setWebChromeClient(new WebChromeClient() { //监听进度
                @Override
                public void onProgressChanged(WebView view, int newProgress) {//newProgress 为当前加载进度 0-100
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        //加载完毕
                        try {
                            if (!errorState) {
                                //不是错误状态才显示内容鸟ui
                                mLoadManager.showSuccessView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // A page whose title is exactly "lic" is treated as a failed load, even
                    // without a network error.
                    if (title.equals("lic")) {
                        errorState = true;
                        mLoadManager.showStateView(ErrorView.class);
                    }
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    //加载页 view 错误
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    errorState = true;
                    mLoadManager.showStateView(ErrorView.class);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // tel: links open the dialer, which needs no permission.
                    // Returning true stops the WebView from loading the link.
                    if (url.startsWith("tel:")) {//判断是否拨打电话
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    // Every other URL keeps the default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

            mWebView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A one-method callback that receives a URL.
     */
    public interface FragmentOnclick {
        void onRightOnClick(String url);
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where the view was never bound; the field is nulled
        // afterwards so that later null checks treat the WebView as gone.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView.destroyDrawingCache();
        }
        mWebView = null;
        super.onDestroy();
    }
}
