/*
 * Saves the view's text at construction. On each tick it disables the view and shows the seconds
 * left, and when the count ends it puts the saved text back and enables the view again.
 */
package com.example.administrator.kuruibao.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Shows the seconds left on a send-code button, which stays disabled until the count ends.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView textView;
    private final CharSequence text;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Seconds use integer division, so 59800 ms left shows as 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
