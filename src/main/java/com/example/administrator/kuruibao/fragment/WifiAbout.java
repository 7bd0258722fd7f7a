/*
 * Shows a static about screen from the wifi_about layout; tapping the fdj_rl_fh row finishes the
 * activity and returns to the one that opened it.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.administrator.kuruibao.R;

/**
 * 关于页面
 */
public class WifiAbout extends Activity {

	private RelativeLayout fh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_about);
		fh = (RelativeLayout) findViewById(R.id.fdj_rl_fh);
		fh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
