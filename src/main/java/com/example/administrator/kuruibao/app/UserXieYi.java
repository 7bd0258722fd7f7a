/*
 * Shows the user_xieyi layout as a fixed screen whose only behaviour is the add_rl_fh control,
 * which finishes the activity when tapped.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.administrator.kuruibao.R;

public class UserXieYi extends Activity {

    private RelativeLayout fh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_xieyi);
        fh = ((RelativeLayout) findViewById(R.id.add_rl_fh));
        fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
