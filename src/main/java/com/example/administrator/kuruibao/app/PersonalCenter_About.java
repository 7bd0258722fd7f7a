/*
 * Shows the about layout; its one behaviour is that tapping the back row add_rl_fh calls finish(),
 * closing this activity.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.example.administrator.kuruibao.R;

public class PersonalCenter_About extends Activity{
	private RelativeLayout addFh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_about);
		addFh=(RelativeLayout) findViewById(R.id.add_rl_fh);
        addFh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}
}
