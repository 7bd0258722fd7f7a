package com.example.administrator.kuruibao.text;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a TextView up from 0 to a target number, one step every interval.
 */
public class DanceWageTimer extends CountDownTimer {

    private final long total;
    private final int step;
    private final TextView textView;
    private final int target;

    /**
     * Time the count takes to reach target at one number per step milliseconds.
     */
    public static long getTotalExecuteTime(int target, int step) {
        return (long) (target + 1) * step;
    }

    public DanceWageTimer(long total, int step, TextView textView, int target) {
        super(total, step);
        this.total = total;
        this.step = step;
        this.textView = textView;
        this.target = target;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long count = (total - millisUntilFinished) / step;
        textView.setText(String.valueOf(Math.min(count, target)));
    }

    @Override
    public void onFinish() {
        textView.setText(String.valueOf(target));
    }
}
