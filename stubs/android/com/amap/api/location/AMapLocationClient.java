// Stand-in for the AMap location SDK's AMapLocationClient: plain stand-in. It reports the position
// Android's LocationManager has for the GPS provider, on the main looper: once, or again at the
// option's interval, until it is stopped or destroyed. With no position it reports an error location
// (code 4).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限");
        }
        if (fix == null) {
            return new AMapLocation(4, "没有GPS定位结果");
        }
        String address = !option.needAddress ? "" : String.format(Locale.US, "%s%.2f %s%.2f",
                fix.getLatitude() < 0 ? "南纬" : "北纬", Math.abs(fix.getLatitude()),
                fix.getLongitude() < 0 ? "西经" : "东经", Math.abs(fix.getLongitude()));
        return new AMapLocation(fix, address);
    }
}
