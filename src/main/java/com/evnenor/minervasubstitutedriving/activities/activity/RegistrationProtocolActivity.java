/*
 * Shows a title and loads a page into a WebView. Both values arrive as the intent extras "VALUE"
 * and "TITLE", which show() sets. initArgs reads them, initWidgets finds the views and initData
 * applies them.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;

/**
 * desc:注册协议
 */

public class RegistrationProtocolActivity extends BaseActivity {

    private TextView titleView;
    private String contentValue;
    private String title;
    private WebView webView;


    /**
     * value must be a URL, because initData passes it to WebView.loadUrl rather than rendering it
     * as text.
     */
    public static void show(Context context, String value, String title) {

        Intent intent = new Intent(context, RegistrationProtocolActivity.class);
        intent.putExtra("VALUE", value);
        intent.putExtra("TITLE", title);

        context.startActivity(intent);
    }

    @Override
    protected void initWidgets() {

        titleView = (TextView) findViewById(R.id.title);
        webView = (WebView) findViewById(R.id.content);
        super.initWidgets();
    }

    @Override
    protected boolean initArgs(Bundle bundle) {

        // Keys must match those written in show(); a missing extra yields null.
        contentValue = bundle.getString("VALUE");
        title = bundle.getString("TITLE");
        return super.initArgs(bundle);
    }

    @Override
    protected void initData() {
        super.initData();

        // Needs titleView and webView from initWidgets and the strings from initArgs, so both must
        // have run before initData.
        titleView.setText(title);
        webView.loadUrl(contentValue);

    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_registration_protocol;
    }
}
