/*
 * Lets the user pick a day and hands it back through setResult with RESULT_OK. Closing with the
 * back control sets no result, so the caller sees the screen as cancelled.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.example.administrator.kuruibao.R;

/**
 * Picks the track day; returns it as the extra "times", yyyy-M-d.
 */
public class GuiJiRiQi extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guiji_riqi);
        final DatePicker datePicker = (DatePicker) findViewById(R.id.riqi_picker);
        // Caps the picker at the current moment, so no future day can be chosen.
        datePicker.setMaxDate(System.currentTimeMillis());
        findViewById(R.id.riqi_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // getMonth counts from 0, hence the +1. The parts are not zero-padded, so month
                // index 0 with day 7 ends the string in "-1-7".
                intent.putExtra("times", datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.add_rl_fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
