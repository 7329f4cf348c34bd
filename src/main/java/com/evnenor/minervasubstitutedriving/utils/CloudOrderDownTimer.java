/*
 * Counts down a given number of seconds on a java.util.Timer thread. Each second it posts a sticky
 * DataBean to the default EventBus, with elapsed seconds in money and remaining seconds in count.
 * On the last tick it posts money 0, clears Constants.cloudIsShow and cancels both the task and
 * the timer. onStop cancels early.
 */
package com.evnenor.minervasubstitutedriving.utils;

import com.evnenor.minervasubstitutedriving.model.DataBean;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

//云订单定时器工具
public class CloudOrderDownTimer {
    private TimerTask task;
    private Timer timer;
    private int time;

    public CloudOrderDownTimer(int time) {
        this.time = time;
    }

    public void onStart() {
        task = new TimerTask() {
            // The counter belongs to each new task, so every onStart counts again from zero.
            int elapsedSeconds = 0;

            @Override
            public void run() {
                elapsedSeconds += 1;
                DataBean bean = new DataBean();
                // With time 3 the ticks post (money 1, count 2), then (2, 1), and the third tick
                // posts money 0 and stops. If time is zero or negative this equality is never
                // reached, so ticks continue until onStop.
                if (elapsedSeconds == time) {
                    bean.setMoney(0);
                    EventBus.getDefault().postSticky(bean);
                    Constants.cloudIsShow = false;
                    task.cancel();
                    timer.cancel();
                } else {
                    bean.setMoney(elapsedSeconds);
                    bean.setCount(time - elapsedSeconds);
                    EventBus.getDefault().postSticky(bean);
                }
            }
        };
        timer = new Timer();
        // The first tick comes after one second, and later ticks follow every second.
        timer.schedule(task, 1000, 1000);
    }

    public void onStop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        // The timer's thread ends with the timer
        if (timer != null) {
            timer.cancel();
        }
    }
}
