/*
 * Lists every city known to the AMap OfflineMapManager, with one OfflineChild row each, in a
 * FatherAdapter subclass built inline. The activity is also the manager's download listener. Each
 * download, update-check or removal callback only asks the adapter to redraw, and every redrawn
 * row calls setOffLineCity again. So rows refresh by binding the same city objects again, not by
 * replacing the list.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.adapter.FatherAdapter;
import com.example.administrator.kuruibao.adapter.OfflineChild;

/**
 * Offline maps: the cities of the offline map manager, one OfflineChild row each, refreshed as
 * downloads go on.
 */
public class GaoDeLiXian extends Activity implements OfflineMapManager.OfflineMapDownloadListener {
    private OfflineMapManager amapManager;
    private FatherAdapter<OfflineMapCity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gaode_lixian);
        // Passing this as the second argument makes the activity receive the download callbacks
        // below.
        amapManager = new OfflineMapManager(this, this);
        adapter = new FatherAdapter<OfflineMapCity>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                OfflineChild child;
                if (convertView == null) {
                    // Each OfflineChild builds its own row view and holds the manager. It is
                    // stored as the row's tag, so a recycled row brings its child back with it.
                    child = new OfflineChild(GaoDeLiXian.this, amapManager);
                    convertView = child.getOffLineChildView();
                    convertView.setTag(child);
                } else {
                    child = (OfflineChild) convertView.getTag();
                }
                child.setOffLineCity(getItem(position));
                return convertView;
            }
        };
        adapter.setDatas(amapManager.getOfflineMapCityList());
        ((ListView) findViewById(R.id.lixian_list)).setAdapter(adapter);
        findViewById(R.id.add_rl_fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDownload(int status, int completeCode, String downName) {
        // Redrawing makes each visible row bind its city again and show the city's current state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemove(boolean success, String name, String describe) {
        adapter.notifyDataSetChanged();
    }
}
