/*
 * Stores a total, an interval and a listener through setters. start then runs an Android
 * CountDownTimer with those values and passes each tick's remaining milliseconds, and the final
 * call, to the listener. start reads the fields only at that moment, so the setters must be called
 * before it.
 */
package com.example.administrator.kuruibao.utils;

import android.os.CountDownTimer;

/**
 * A countdown that reports the time left each interval and its end, on the UI thread.
 */
public class DownTimerUtils {

    public interface TimeListener {
        void onInterval(long remainTime);

        void onFinish();
    }

    private long totalTime;
    private long intervalTime;
    private TimeListener listener;

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerListener(TimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The timer is not kept anywhere, so each start call runs its own separate countdown.
        new CountDownTimer(totalTime, intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onInterval(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
    }
}
