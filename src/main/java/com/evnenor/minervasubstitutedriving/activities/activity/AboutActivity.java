/*
 * Shows an about screen. initData writes getVersionName into the version text, and a click handler
 * wired through the binding class sends three views to: an update check, App's message call, or
 * logout followed by AppUtil.finishAll.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnenor.common.utils.AccountManagers;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.utils.AppUtil;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.tv_version)
    public TextView mTVVersion;

    /**
     * Starts the screen from any Context; no new-task flag is added, so callers are expected to
     * pass an Activity.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @OnClick({R.id.btn_update_version, R.id.version,R.id.btn_exit})
    public void onClick( View view) {
        switch (view.getId()) {
            case R.id.btn_update_version:
                getUpdateVersion();
                break;
            case R.id.version:
                App.getInstance().showMessage();

                break;
            case R.id.btn_exit:
                // The account is logged out before AppUtil.finishAll runs.
                AccountManagers.logOut();
                AppUtil.finishAll();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        mTVVersion.setText(getVersionName());
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_about;
    }
}
