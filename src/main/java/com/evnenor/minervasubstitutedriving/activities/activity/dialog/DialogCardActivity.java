/*
 * Shows the signed-in driver's QR code card and can save it as an image. initData builds an HTTPS
 * link from a fixed host plus the user ID, encodes it as a 180 by 180 QR bitmap with the app logo,
 * and shows it. Tapping the download text hides that text and saves the whole base layout to a
 * timestamped PNG.
 */
package com.evnenor.minervasubstitutedriving.activities.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.NativeActivity;
import com.evnenor.minervasubstitutedriving.model.UserInfo;
import com.evnenor.minervasubstitutedriving.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 司机二维码名片，可保存为图片
 */

public class DialogCardActivity extends NativeActivity {
    @BindView(R.id.layout_base)
    LinearLayout layout;
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.iv_qr_code_pay)
    AppCompatImageView appCompatImageView;


    public static void show(Context context) {
        Intent intent = new Intent(context, DialogCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(AccountManagers.getAccount(), UserInfo.class);
        if (userInfo != null) {
            // replace changes the scheme to https, and the path is qrcodeorder/order/ followed by
            // the user ID. The code is only built when the stored account parses to a UserInfo,
            // although the ID itself comes straight from AccountManagers.
            String path = "http://h5.substitute-driver.example/".replace("http", "https") + "qrcodeorder/order/" + AccountManagers.getUserId();
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_desktop);
            Bitmap bmImg = CodeUtils.createImage(path, 180, 180, logo);
            appCompatImageView.setImageBitmap(bmImg);
        }
    }

    @OnClick(R.id.tv_down)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_down:
                tvDown.setVisibility(View.GONE);
                Date date = new Date(System.currentTimeMillis());
                // The quoted IMG is literal text and the rest is the current local time, giving
                // names of the form IMG_yyyyMMdd_HHmmss.png. Two saves in the same second produce
                // the same name.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA);
                String filename = simpleDateFormat.format(date) + ".png";
                ImageUtils.saveImage(filename, layout, mContext);
                break;
        }
    }


    @Override
    protected int getLayoutSourceId() {
        return R.layout.dialog_card;
    }
}
