/*
 * Shows a web page whose address arrives in the "URL" extra, with a title bar that follows the
 * page's own title and a state overlay for loading, success and error. initArgs stores the
 * address, and initWidgets registers the WebView with LoadFactory and loads the page. The reload
 * listener shows LoadingView and runs loadWeb again. The chrome client shows the success view at
 * full progress, while a load error or the page title "lic" shows ErrorView. tel: links open the
 * dialer.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.title)
    TextView title;
    private String url = "";

    private LoadManager mLoadManager;

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle != null) {
            // Only replaces the default "" when a bundle is present.
            url = bundle.getString("URL");
        }
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // The returned manager is used by the reload listener and by both clients, so it is
        // assigned before the first loadWeb call.
        mLoadManager = LoadFactory.getInstance().register(mWebView, new AbsView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadManager.showStateView(LoadingView.class);
                loadWeb();
            }
        });
        loadWeb();
    }

    private void loadWeb() {
        try {
            // Each reload sets up the settings and both clients again, replacing the ones set
            // before.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only exactly 100 counts, so partial progress leaves the current state view
                    // in place.
                    if (newProgress == 100) {
                        try {
                            mLoadManager.showSuccessView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    super.onReceivedTitle(view, pageTitle);
                    title.setText(pageTitle);
                    // A page whose title is exactly "lic" is shown as an error even though it
                    // loaded, and its title is still set above.
                    if (pageTitle.equals("lic")) {
                        mLoadManager.showStateView(ErrorView.class);
                    }
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Any load error, whatever its code, switches the overlay to ErrorView, and
                    // the reload listener can then retry.
                    mLoadManager.showStateView(ErrorView.class);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // Phone links open the dialer instead of loading in the page
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    // Every other URL gets the default handling.
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            });
            mWebView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Nulled after destroy, so a second call to onDestroy skips the WebView calls.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView.destroyDrawingCache();
        }
        mWebView = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_web_view;
    }
}
