/*
 * Shows a fixed screen from layout activity_authentication_on, opened through show(Context), with
 * no data loading or click handling of its own.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;

import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;

public class AuthenticationOnActivity extends BaseActivity {


    public static void show(Context context) {
        context.startActivity(new Intent(context, AuthenticationOnActivity.class));
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_authentication_on;
    }
}
