/*
 * Joins one chosen Wi‑Fi network and reports a stream address back to the caller. The SSID arrives
 * as the ssid extra and is shown with its quotes stripped; the user types a password and taps
 * connect. The attempt runs on a worker thread. On success it sets a RESULT_OK result carrying an
 * RTSP URI, then messages mHandler on the main thread, which toasts and dismisses the spinner.
 */
package com.example.administrator.kuruibao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.app.FatherActivity;
import com.example.administrator.kuruibao.utils.ParamsUtils;
import com.example.administrator.kuruibao.utils.WifiUtils;

/**
 * WiFi连接页面
 */
public class WifiConnectActivity extends FatherActivity implements View.OnClickListener {

	private TextView wifi_ssid_tv;
	private EditText wifi_pwd_tv;
	private Button connect_btn;
	private String ssid;
	private String pwd;
	private WifiUtils mUtils;
	private RelativeLayout fh;
	/**
	 * Spinner shown during a connection attempt; progressDismiss tolerates it never having been
	 * created.
	 */
	private ProgressDialog progressdlg = null;
	private void progressDialog() {
		progressdlg = new ProgressDialog(this);
		progressdlg.setCanceledOnTouchOutside(false);
		progressdlg.setCancelable(false);
		progressdlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 不明确的进度UI
		progressdlg.setMessage(getString(R.string.wait_moment));
		progressdlg.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_fragment_wifi_connect;
	}

	@Override
	protected void initValues() {
		mUtils = new WifiUtils(this);
	}

	@Override
	protected void initView() {
		fh = (RelativeLayout) findViewById(R.id.fdj_rl_fh);
		fh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		connect_btn = (Button) findViewById(R.id.connet_btn);
		wifi_ssid_tv = (TextView) findViewById(R.id.wifi_ssid_tv);
		wifi_pwd_tv = (EditText) findViewById(R.id.wifi_pwd_tv);
	}

	@Override
	protected void doOperate() {
		connect_btn.setOnClickListener(this);
		// initDatas writes to wifi_ssid_tv, so initView must have run before this.
		initDatas();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.connet_btn) {
			pwd = wifi_pwd_tv.getText().toString();
			// An empty password only shows a toast: no spinner appears and no connection is tried.
			if (TextUtils.isEmpty(pwd)) {
				showToast("请输入WiFi密码");
			} else {
				progressDialog();
				dealWithConnect(ssid, pwd);
			}
		}
	}

	private void dealWithConnect(final String ssid, final String pwd) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Prepares a Looper for this worker thread before it calls into WifiUtils.
				Looper.prepare();
				// connectWifiTest is called off the main thread; its boolean picks which message
				// goes to mHandler.
				boolean pwdSuccess = mUtils.connectWifiTest(ssid, pwd);
				if (pwdSuccess) {
					// Port 554 and the path /live/udp/ch1_0 are fixed; only the host comes from
					// ParamsUtils.getWifiHost(). The caller reads the address under the key Uri.
					String uri = "rtsp://" + ParamsUtils.getWifiHost() + ":554/live/udp/ch1_0";
					Intent intent = new Intent();
					intent.putExtra("Uri", uri);
					// setResult has to precede finish for the caller to receive the Uri.
					setResult(Activity.RESULT_OK, intent);
					WifiConnectActivity.this.finish();
					mHandler.sendEmptyMessage(0);
				} else {
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();

	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there.
	 * Message 0 means connected and 1 means failed; the spinner is dismissed either way.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showToast("设备连接成功");
				finish();
				break;
			case 1:
				showToast("设备连接失败");
				break;
			default:
				break;
			}
			progressDismiss();
		};
	};

	private void progressDismiss() {
		if (progressdlg != null) {
			progressdlg.dismiss();
		}
	}

	private void initDatas() {
		ssid = getIntent().getStringExtra("ssid");
		if (!TextUtils.isEmpty(ssid)) {
			// Removes quote marks around the name, so "DVR_01" becomes DVR_01. A missing extra
			// leaves ssid null: it is shown as empty text and passed to the connection attempt.
			ssid = ssid.replace("\"", "");
		}
		wifi_ssid_tv.setText(ssid);
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

}
