/*
 * Shows the aaa layout and, on creation, starts a DanceWageTimer bound to its shuzi_paodong text
 * view and the value myMoney (99).
 */
package com.example.administrator.kuruibao.text;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;

public class ShuZiDongHua extends Activity {
	private TextView shuZiPaoDong;
	private DanceWageTimer myDanceTimer;
	private int myMoney = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aaa);
		shuZiPaoDong = (TextView) findViewById(R.id.shuzi_paodong);
		init();

	}

	private void init() {
		// The first argument is computed by DanceWageTimer.getTotalExecuteTime from 99 and 35, and
		// 35 is also passed as the second argument.
		myDanceTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(myMoney, 35), 35, shuZiPaoDong, myMoney);
		myDanceTimer.start();
	}

}
