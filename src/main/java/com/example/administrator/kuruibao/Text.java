/*
 * Shows a map and turns two fixed coordinates into street addresses with AMap reverse geocoding.
 * One button sends the query through the activity's own GeocodeSearch listener with a 200 m radius
 * and a progress dialog; the other builds a separate GeocodeSearch with an inline listener and a
 * 20 m radius, then logs and toasts the address. Both queries use GPS coordinates and run
 * asynchronously, so addresses arrive only in the callbacks.
 */
package com.example.administrator.kuruibao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.administrator.kuruibao.utils.ZLog;

public class Text extends Activity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private MapView mapView;
    private AMap aMap;
    private String addressName;
    private GeocodeSearch geocodeSearch;
    private ProgressDialog progDialog = null;
    private Button button;
    /**
     * Fixed points looked up by the two buttons: latLonPoint for the first, latLonPoint1 for the
     * second.
     */
    private LatLonPoint latLonPoint = new LatLonPoint(22.539735572310, 114.03404487681);
    private LatLonPoint latLonPoint1 = new LatLonPoint(25.536003584329, 114.03450864870);
    private String result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        mapView = (MapView)findViewById(R.id.mapview11);
        // MapView needs the activity's onCreate forwarded to it before the map is used.
        mapView.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        if(aMap == null){
            aMap = mapView.getMap();
        }
        button = (Button)findViewById(R.id.bt_dianji11);
        Button button1 = (Button)findViewById(R.id.bt_dianji1);
        button.setOnClickListener(this);
        button1.setOnClickListener(this);
        // Shared search object used only by getAddress; its answers come back to this activity's
        // onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        progDialog = new ProgressDialog(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.bt_dianji11:
                getAddress(latLonPoint);
                break;
            case R.id.bt_dianji1:
                getAddressAndLog(latLonPoint1);
                break;
        }
    }

    /**
     * Returns the result field as it stands right after the request is sent, so it holds the
     * previous lookup's address (null at first), not this one's.
     */
    private String getAddressAndLog(LatLonPoint latLonPoint1) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // The code treats status 1000 as success; other codes are ignored here without any
                // message.
                if (i == 1000) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        result = regeocodeResult.getRegeocodeAddress().getFormatAddress() ;
                        ZLog.showPost(result+"-------");
                        showToast(result);
                    }

                }
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // 第一个参数表示一个Latlng(第一次解析得到位置坐标)，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint1, 20, GeocodeSearch.GPS);
        // Starts the asynchronous lookup; the inline listener above receives the answer.
        geocodeSearch.getFromLocationAsyn(query);
        return result;
    }

    private void getAddress(LatLonPoint latLonPoint) {
        // The dialog opens before the query and closes in onRegeocodeSearched whatever status
        // comes back.
        showDialog();
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.GPS);
        geocodeSearch.getFromLocationAsyn(query);
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        dismissDialog();
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The formatted address gets "附近" appended before it is shown.
                addressName = result.getRegeocodeAddress().getFormatAddress()+ "附近";
                showToast(addressName);
            } else {
                showToast("对不起，没有搜索到相关数据！");
            }
        }else {
            // Any status other than 1000 is shown as its raw number.
            showToast(rCode+"");
        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
    public void showToast(String str){
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }

    public void showDialog() {
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在获取地址");
        progDialog.show();
    }

    public void dismissDialog() {
        // Checks for null before dismissing, since progDialog is only created in init.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }
}
