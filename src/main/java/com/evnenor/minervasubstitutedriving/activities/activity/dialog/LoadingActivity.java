/*
 * A wait dialog that counts up once per second from a starting value given by the caller and shows
 * it as hh:mm:ss. A java.util.Timer ticks on its own thread and posts each tick to the UI thread,
 * where the counter is formatted and then incremented. Touches outside the dialog and the back key
 * are both blocked, so only the OK button ends it, returning the current count under result code
 * 200. onDestroy cancels the timer so no new ticks are scheduled once the screen is gone.
 */
package com.evnenor.minervasubstitutedriving.activities.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.NativeActivity;
import com.evnenor.minervasubstitutedriving.model.OrderPrice;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity extends NativeActivity {

    @BindView(R.id.tv_wait_time)
    TextView tvWaitTime;
    private long timeNumber;
    private Timer timeWait;
    private OrderPrice orderPrice;


    public static void show(Context context, OrderPrice orderPrice, Long minutes) {
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra("orderPrice", orderPrice);
        intent.putExtra("minutes", minutes);
        context.startActivity(intent);
    }


    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle != null) {
            orderPrice = (OrderPrice) bundle.getSerializable("orderPrice");
            // getLong gives 0 when no count was passed, so the display then starts at 00:00:00.
            timeNumber = bundle.getLong("minutes");
        }
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidgets() {
        setFinishOnTouchOutside(false);
        super.initWidgets();
    }

    @Override
    protected void initData() {
        setWaitTime();
    }

    @Override
    protected void onDestroy() {
        if (timeWait != null) {
            timeWait.cancel();
            timeWait = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_ok})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            Intent intent = new Intent();
            intent.putExtra("minutes", timeNumber);
            setResult(200, intent);
            finish();
        }
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.dialog_loading;
    }

    /**
     * 开始计算等待时间
     */
    private void setWaitTime() {
        timeWait = new Timer();
        timeWait.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The post-increment shows the current value first and then advances it.
                        // The counter is only changed here on the UI thread, and onClick also
                        // reads it on that thread.
                        String timeStr = getStringTime(timeNumber++);

                        // Guards against a tick posted before the timer was cancelled but run
                        // after the views were unbound.
                        if (tvWaitTime != null)
                            tvWaitTime.setText(timeStr);

                    }
                });
            }
        }, 0, 1000);
    }


    /**
     * Treats cnt as seconds: for 3725, hour = 1, min = 125 / 60 = 2 and second = 5, which gives
     * 01:02:05.
     */
    private String getStringTime(long cnt) {
        long hour = cnt / 3600;
        long min = cnt % 3600 / 60;
        long second = cnt % 60;
        long totalMinutes = cnt / 60;

        return String.format(Locale.CHINESE, "%02d:%02d:%02d", hour, min, second);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            App.getInstance().showMessage("请点击停止等候");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
