// Stand-in for the AMap SDK's OfflineMapManager: plain stand-in. It serves a small fixed city list
// and fetches nothing: a download walks through waiting (2), loading (0, completeCode rising to
// 100), unzip (1) and success (4) on the main looper, one city at a time, reporting each step to
// the listener. States are kept per manager, not on disk.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.util.ArrayList;

public class OfflineMapManager {

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String downName);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    private static final long STEP_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OfflineMapDownloadListener listener;
    private final ArrayList<OfflineMapCity> cities = new ArrayList<>();
    private final ArrayList<OfflineMapCity> queue = new ArrayList<>();
    private OfflineMapCity current;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            OfflineMapCity city = current;
            int code = city.getcompleteCode();
            switch (city.getState()) {
                case OfflineMapCity.WAITING:
                    city.setState(OfflineMapCity.LOADING);
                    break;
                case OfflineMapCity.LOADING:
                    if (code < 100) {
                        city.setCompleteCode(Math.min(100, code + 20));
                    } else {
                        city.setState(OfflineMapCity.UNZIP);
                        city.setCompleteCode(0);
                    }
                    break;
                default:
                    if (code < 100) {
                        city.setCompleteCode(code + 50);
                    } else {
                        city.setState(OfflineMapCity.SUCCESS);
                    }
            }
            report(city);
            if (city.getState() == OfflineMapCity.SUCCESS) {
                current = null;
                next();
            } else {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
        cities.add(new OfflineMapCity("全国概要图", 5_872_025));
        cities.add(new OfflineMapCity("北京市", 61_865_984));
        cities.add(new OfflineMapCity("上海市", 47_395_635));
        cities.add(new OfflineMapCity("广州市", 39_217_152));
        cities.add(new OfflineMapCity("深圳市", 33_554_432));
    }

    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        return cities;
    }

    public OfflineMapCity getItemByCityName(String name) {
        for (OfflineMapCity city : cities) {
            if (city.getCity().equals(name)) {
                return city;
            }
        }
        return null;
    }

    public void downloadByCityName(String name) throws AMapException {
        download(find(name));
    }

    /** The stand-in's list has no provinces apart from its cities, so a name is looked up alike. */
    public void downloadByProvinceName(String name) throws AMapException {
        download(find(name));
    }

    /** Pauses the city that is loading; it stays paused until it is downloaded again. */
    public void pause() {
        if (current != null && current.getState() == OfflineMapCity.LOADING) {
            handler.removeCallbacks(step);
            current.setState(OfflineMapCity.PAUSE);
            report(current);
            current = null;
        }
    }

    /** Goes on with the cities waiting in the queue. */
    public void restart() {
        if (current == null) {
            next();
        }
    }

    public void remove(final String name) {
        final OfflineMapCity city = getItemByCityName(name);
        if (city != null) {
            queue.remove(city);
            city.setState(OfflineMapCity.DEFAULT);
            city.setCompleteCode(0);
            if (city == current) {
                handler.removeCallbacks(step);
                current = null;
                next();
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRemove(city != null, name, city != null ? "" : "没有该城市");
            }
        });
    }

    /** The stand-in has no newer map data, so the check always answers that there is none. */
    public void updateOfflineCityByName(final String name) throws AMapException {
        find(name);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCheckUpdate(false, name);
            }
        });
    }

    private OfflineMapCity find(String name) throws AMapException {
        OfflineMapCity city = getItemByCityName(name);
        if (city == null) {
            throw new AMapException("没有该城市: " + name);
        }
        return city;
    }

    private void download(OfflineMapCity city) {
        if (city == current || queue.contains(city)) {
            return;
        }
        city.setState(OfflineMapCity.WAITING);
        report(city);
        queue.add(city);
        if (current == null) {
            next();
        }
    }

    private void next() {
        if (!queue.isEmpty()) {
            current = queue.remove(0);
            handler.postDelayed(step, STEP_MS);
        }
    }

    private void report(OfflineMapCity city) {
        final int state = city.getState();
        final int code = city.getcompleteCode();
        final String name = city.getCity();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownload(state, code, name);
            }
        });
    }
}
