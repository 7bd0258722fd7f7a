/*
 * Plays the stream named by the "url" extra of the starting intent on the yulan_video SurfaceView.
 * It builds an RtspPlayer from the view, the URL and this activity, then calls createPlayer and
 * play in that order. Tapping add_rl_fh finishes the activity.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.view.RtspPlayer;

public class VideoSyuLan extends Activity {
    private SurfaceView players;
    private RelativeLayout fh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yulan_video);
        players = ((SurfaceView) findViewById(R.id.yulan_video));
        fh = ((RelativeLayout) findViewById(R.id.add_rl_fh));
        fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The intent must carry extras; getExtras returns null otherwise, and the next line would
        // then fail.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        RtspPlayer player = new RtspPlayer(players, url,this);
        player.createPlayer();
        player.play();
    }
}
