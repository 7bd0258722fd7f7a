/*
 * Shows the fixed help layout, and its back control closes the screen.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.administrator.kuruibao.R;

/**
 * The help page.
 */
public class Set extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_bangzhu);
        findViewById(R.id.add_rl_fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
