package com.example.administrator.kuruibao.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for WiFi networks and joins a WPA network; both block, so call them off the UI thread.
 */
public class WifiUtils {

    // How long connectWifiTest waits for the phone to join, in 500 ms steps.
    private static final int CONNECT_POLLS = 20;

    private final WifiManager wifiManager;

    public WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The SSIDs of the last scan (scan results carry them without quotes). A new scan is started
     * for the next call.
     */
    public List<String> getScanWifiResult() {
        wifiManager.startScan();
        List<String> ssids = new ArrayList<String>();
        for (ScanResult result : wifiManager.getScanResults()) {
            ssids.add(result.SSID);
        }
        return ssids;
    }

    /**
     * Joins the WPA network and waits up to 10 s for the phone to be on it; false if it is not.
     */
    public boolean connectWifiTest(String ssid, String pwd) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + pwd + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        int id = wifiManager.addNetwork(config);
        if (!wifiManager.enableNetwork(id, true)) {
            return false;
        }
        for (int i = 0; i < CONNECT_POLLS; i++) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // Completed only once the password is accepted.
            if (config.SSID.equals(info.getSSID())
                    && info.getSupplicantState() == SupplicantState.COMPLETED) {
                return true;
            }
            SystemClock.sleep(500);
        }
        return false;
    }
}
