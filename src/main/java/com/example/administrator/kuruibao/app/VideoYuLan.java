/*
 * Loads the image at the "url" extra of the starting intent into the yulan_iv ImageView through
 * the xUtils image binder; tapping add_rl_fh finishes the activity.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.administrator.kuruibao.R;

import org.xutils.x;

public class VideoYuLan extends Activity {
    private ImageView yuLan;
    private RelativeLayout fh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_yulan);
        yuLan = ((ImageView) findViewById(R.id.yulan_iv));
        fh = ((RelativeLayout) findViewById(R.id.add_rl_fh));
        fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The activity must be started with extras; a null bundle makes the next line fail.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        x.image().bind(yuLan,url);
    }
}
