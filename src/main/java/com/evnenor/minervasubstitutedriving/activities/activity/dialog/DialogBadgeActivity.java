/*
 * Shows the signed-in driver's badge. initData parses the stored account JSON into a UserInfo and
 * fills the name, years of driving and job number with fixed Chinese labels, then loads the head
 * portrait with Glide. Nothing is filled when the account parses to null.
 */
package com.evnenor.minervasubstitutedriving.activities.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.widgets.CircleImageView;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.NativeActivity;
import com.evnenor.minervasubstitutedriving.model.UserInfo;
import com.evnenor.minervasubstitutedriving.utils.Constants;

/**
 * 司机工牌
 */

public class DialogBadgeActivity extends NativeActivity {
    @BindView(R.id.layout_base)
    LinearLayout layout;
    @BindView(R.id.iv_head_portrait)
    CircleImageView circleImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_jl)
    TextView tvJl;
    @BindView(R.id.tv_gh)
    TextView tvGh;


    public static void show(Context context) {
        Intent intent = new Intent(context, DialogBadgeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        Gson gson = new Gson();
        // Gson returns null for null or empty JSON input, and the check below covers that case.
        // The views then keep their layout text.
        UserInfo userInfo = gson.fromJson(AccountManagers.getAccount(), UserInfo.class);
        if (userInfo != null) {
            tvName.setText(String.valueOf("姓名：" + userInfo.getTruename()));
            // For a drive_age of 5 this reads 驾龄：5年.
            tvJl.setText(String.valueOf("驾龄：" + userInfo.getDrive_age() + "年"));
            tvGh.setText(String.valueOf("工号：" + userInfo.getJobnum()));
            // The portrait URL is loaded with the shared Glide options into the circular image
            // view.
            Glide.with(mContext)
                    .load(userInfo.getHeadPictureUrl())
                    .apply(Constants.getOptions())
                    .into(circleImageView);
        }
    }


    @Override
    protected int getLayoutSourceId() {
        return R.layout.dialog_badge;
    }
}
