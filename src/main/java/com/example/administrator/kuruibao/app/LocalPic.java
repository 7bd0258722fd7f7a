/*
 * Shows the local_pic layout and finds its preview ImageView, but loads no image into it here.
 * FILEPATH is built once, when the class loads, from the external storage directory.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.example.administrator.kuruibao.R;

public class LocalPic extends Activity {
    private static final String FILEPATH = Environment.getExternalStorageDirectory()+"/BBB/";
    private ImageView pic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_pic);
        pic = (ImageView) findViewById(R.id.yulan_iv);
    }
}
