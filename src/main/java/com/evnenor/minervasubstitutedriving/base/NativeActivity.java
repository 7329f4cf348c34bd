package com.evnenor.minervasubstitutedriving.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evnenor.minervasubstitutedriving.utils.AppUtil;

/**
 * The template of base.Activity without toolbar or ImmersionBar, for the dialog-style screens.
 */
public abstract class NativeActivity extends AppCompatActivity {
    private Unbinder unbinder;
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (initArgs(getIntent().getExtras())) {
            AppUtil.add(this);
            mContext = this;
            setContentView(getLayoutSourceId());
            unbinder = ButterKnife.bind(this);
            initWidgets();
            initData();
        } else {
            finish();
        }
    }

    /**
     * Return false to finish the activity right away
     */
    protected boolean initArgs(Bundle bundle) {
        return true;
    }

    protected abstract int getLayoutSourceId();

    protected void initWidgets() {
    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppUtil.remove(this);
    }
}
