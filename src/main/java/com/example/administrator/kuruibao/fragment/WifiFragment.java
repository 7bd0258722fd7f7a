/*
 * Lists nearby Wi‑Fi networks whose names begin with DVR and passes the chosen one to
 * WifiConnectActivity. If Wi‑Fi is enabled at start it scans at once; if not, it shows a dialog
 * asking the user to turn Wi‑Fi on. The search button rescans behind a spinner. MyAsyncTask scans
 * and filters in the background, replacing result, and then binds a new adapter on the main
 * thread. A RESULT_OK reply from WifiConnectActivity is passed on to this screen's own caller, and
 * this screen closes.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.app.FatherActivity;
import com.example.administrator.kuruibao.utils.CustomDialog;
import com.example.administrator.kuruibao.utils.WifiUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiFragment extends FatherActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code that lets onActivityResult recognise the reply from WifiConnectActivity.
     */
    private static final int WIFI_RECORDER = 1;
    private View view;
    private LinearLayout search_btn;
    private ListView wifi_lv;
    private WifiUtils mUtils;
    /**
     * Each scan fills a new list, which then backs the list adapter.
     */
    private List<String> result = new ArrayList<String>();
    /**
     * Created only by the search button, so the initial scan from doOperate runs without a
     * spinner; in that case progressDismiss finds null or a dialog already dismissed.
     */
    private ProgressDialog progressdlg = null;
    private RelativeLayout fh;

    public int getLayoutId() {
        return R.layout.main_recorder_wifilist;
    }

    protected void initValues() {
        mUtils = new WifiUtils(this);

    }

    public void initView() {
        fh = (RelativeLayout) findViewById(R.id.fdj_rl_fh);
        fh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_btn = (LinearLayout) findViewById(R.id.main_recorder_btn);
        wifi_lv = (ListView) findViewById(R.id.main_ll_wifi_list);
    }

    protected void doOperate() {
        search_btn.setOnClickListener(this);
        wifi_lv.setOnItemClickListener(this);
        WifiManager wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        int wifiState = wifiManager.getWifiState();
        // With Wi‑Fi off no scan starts, and the list stays empty until the user taps search.
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            new MyAsyncTask().execute();
        } else {
            showDialogs(view);
        }
    }

    private void showDialog() {
        progressdlg = new ProgressDialog(this);
        progressdlg.setCanceledOnTouchOutside(false);
        progressdlg.setCancelable(false);
        progressdlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 不明确的进度UI
        progressdlg.setMessage(getString(R.string.wait_moment));
        progressdlg.show();
    }

    private void progressDismiss() {
        if (progressdlg != null) {
            progressdlg.dismiss();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_recorder_btn:
                showDialog();
                // Each tap starts a new task. The spinner cannot be cancelled or closed by an
                // outside touch, which keeps a second tap from arriving before it is dismissed.
                new MyAsyncTask().execute();
                break;
        }
    }

    class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // getScanWifiResult runs on the background thread. The filter is case-sensitive, so
            // DVR_01 is kept and dvr_01 is dropped.
            List<String> wifiResult = mUtils.getScanWifiResult();
            // Assigning a fresh list, rather than clearing the old one, leaves the list bound to
            // the current adapter untouched while off the main thread.
            result = new ArrayList<String>();
            for (String wifi : wifiResult) {
                if (wifi.startsWith("DVR")) {
                    result.add(wifi);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground, so the adapter is bound only once
            // result is complete.
            progressDismiss();
            initListViewData();
        }
    }

    private void initListViewData() {
        // With no matches the list shows none, and no message is shown.
        if (result != null) {
            // R.id.ssid is the TextView inside main_fragment_wifi_item that shows each name.
            wifi_lv.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                    R.layout.main_fragment_wifi_item, R.id.ssid, result));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent in = new Intent(this, WifiConnectActivity.class);
        // position indexes result, which also backs the adapter, so the SSID passed is the one
        // tapped.
        in.putExtra("ssid", result.get(position));
        startActivityForResult(in, WIFI_RECORDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WIFI_RECORDER && resultCode == Activity.RESULT_OK
                && data != null) {
            // WifiConnectActivity stores the address under Uri; it is forwarded under lowercase
            // uri, the key this activity's caller must read.
            String uri = data.getStringExtra("Uri");
            Intent intent = new Intent();
            intent.putExtra("uri", uri);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 没连接Wifi时弹出Dialog
     */
    private void showDialogs(View view) {
        // Only informs the user: the button just dismisses the dialog, and no scan follows.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("尚未连接WIFI，请打开WIFI功能！");
        builder.setTitle("连接局域网");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
