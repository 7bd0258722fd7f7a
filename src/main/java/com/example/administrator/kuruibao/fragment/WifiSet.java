/*
 * Acts as a menu screen for layout wifi_set. The back row finishes the activity, and each of the
 * other three rows starts WifiSetVideo, WifiRestore or WifiAbout through an explicit Intent.
 * onCreate finds the rows first and then calls init, which makes this activity the click listener
 * that onClick dispatches on by view id.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.administrator.kuruibao.R;

public class WifiSet extends Activity implements View.OnClickListener {
    private RelativeLayout backButton;  // 返回按钮
    private RelativeLayout videoSet;    // 拍摄设置
    private RelativeLayout videoRestore;    // 出厂恢复
    private RelativeLayout videoAbout;  // 关于

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_set);
        videoSet = (RelativeLayout) findViewById(R.id.video_set);
        videoRestore = (RelativeLayout) findViewById(R.id.video_restore);
        videoAbout = (RelativeLayout) findViewById(R.id.video_about);
        backButton = (RelativeLayout) findViewById(R.id.fdj_rl_fh); // 返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // init must run after the findViewById calls above, because it sets listeners on those
        // fields.
        init();
    }

    /**
     * 初始化点击事件
     */
    private void init() {
        videoSet.setOnClickListener(this);      // 拍摄设置
        videoRestore.setOnClickListener(this);  // 出厂恢复
        videoAbout.setOnClickListener(this);    // 关于
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_set:    // 拍摄设置
                // Each case builds an explicit Intent to a class in this package, so the new
                // screen goes on top of this one. The back rows of WifiSetVideo and WifiRestore
                // call finish, which returns the user to this menu.
                Intent intent = new Intent(this,WifiSetVideo.class);
                startActivity(intent);
                break;
            case R.id.video_restore:    //出厂恢复
                Intent intent1 = new Intent(this,WifiRestore.class);
                startActivity(intent1);
                break;
            case R.id.video_about:  // 关于
                Intent intent2 = new Intent(this,WifiAbout.class);
                startActivity(intent2);
                break;
        }
    }

}
