/*
 * Shows a QR code for scan-to-order: when data is initialised it encodes an order path ending in
 * the current user id into a 180×180 bitmap with the desktop logo in the middle, and puts it in
 * the image view. Tapping the down button opens the card dialog and closes this one.
 */
package com.evnenor.minervasubstitutedriving.activities.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.NativeActivity;

/**
 * 扫码下单二维码页面
 */
public class DialogSweepOrderActivity extends NativeActivity {

    @BindView(R.id.layout_base)
    LinearLayout layout;
    @BindView(R.id.iv_qr_code_pay)
    AppCompatImageView ivQrCodePay;

    public static void show(Context context) {
        context.startActivity(new Intent(context, DialogSweepOrderActivity.class));
    }

    @OnClick(R.id.tv_down)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_down) {
            DialogCardActivity.show(mContext);
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The replace call turns every "http" in the base into "https" before the order path and
        // the user id are appended, so each account gets its own code.
        String path="http://h5.app.example/".replace("http","https")+"qrcodeorder/order/"+AccountManagers.getUserId();
        Bitmap bitmap= CodeUtils.createImage(path,180,180, BitmapFactory.decodeResource(getResources(),R.mipmap.logo_desktop));

        ivQrCodePay.setImageBitmap(bitmap);
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.dialog_bw;
    }

}
