/*
 * Shows an AMap map and requests a single high-accuracy location that includes the street address.
 * When a fix arrives, the first one adds a marker with an info window and an address label. It
 * pins the marker to the map's centre, and every fix then zooms the camera to level 15 on that
 * point. Failed fixes are only logged. At creation it also starts a reverse-geocode query for a
 * fixed coordinate, answered through onRegeocodeSearched.
 */
package com.example.administrator.kuruibao;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class Map extends Activity implements AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {

    private MapView mapView;
    private AMap aMap;
    private Marker locationMarker;
    private AMapLocationClient aMapLocationClient; // 声明定位对象
    private AMapLocationClientOption aMapLocationClientOption; // 定位参数
    private GeocodeSearch geocodeSearch;// 地理编码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textmap);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView receives the saved state before getMap() is called, so the map object exists
        // when it is fetched.
        mapView.onCreate(savedInstanceState);
        // 获取AMap地图对象
        aMap = mapView.getMap();
        aMapLocationClient = new AMapLocationClient(getApplicationContext());
        aMapLocationClientOption = new AMapLocationClientOption();
        // 设置定位模式
        aMapLocationClientOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位监听器
        aMapLocationClient.setLocationListener(this);
        // Only one fix is requested, so onLocationChanged normally runs once. The else branch
        // below handles any further call by moving the existing marker.
        aMapLocationClientOption.setOnceLocation(true);
        // Address lookup is requested so that getAddress() has text for the label placed at the
        // location.
        aMapLocationClientOption.setNeedAddress(true);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        // Options are applied before starting, so the first request already uses high accuracy, a
        // single fix and address lookup.
        aMapLocationClient.startLocation();

        // 初始化逆地理编码查询
        geocodeSearch = new GeocodeSearch(Map.this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Searches within 200 metres of a fixed latitude and longitude, given in AMap's own
        // coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
                22.538752339909, 114.03422029104), 200,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);


    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        // An error code of 0 marks a successful fix; any other code is written to the log with its
        // message.
        if (aMapLocation.getErrorCode() == 0) {
            LatLng latLng = new LatLng(aMapLocation.getLatitude(),
                    aMapLocation.getLongitude());
            // The first fix creates the marker and the text label; a later fix only moves the
            // marker, so the label stays at the first position.
            if (null == locationMarker) {
                locationMarker = aMap.addMarker(new MarkerOptions()
                        .position(latLng).snippet("最快一分钟到达").draggable(true).setFlat(true));
                locationMarker.showInfoWindow();

                aMap.addText(new TextOptions().position(latLng).text(
                        aMapLocation.getAddress()));
                // Fixes the marker to the pixel centre of the map view, so it stays centred on
                // screen. Example: a 1080 × 1920 view pins it at (540, 960).
                locationMarker.setPositionByPixels(mapView.getWidth() / 2,
                        mapView.getHeight() / 2);
            } else {
                locationMarker.setPosition(latLng);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));


        } else {
            // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
            Log.e("AmapError",
                    "location Error, ErrCode:" + aMapLocation.getErrorCode()
                            + ", errInfo:" + aMapLocation.getErrorInfo());
        }

    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the AMap search success code; other codes, a null result or a missing address
        // are passed over silently.
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
            result.getRegeocodeAddress().getFormatAddress();
        }
    }

    /**
     * 地理编码回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Takes the first entry of the match list and reads its coordinates.
        GeocodeAddress address = result.getGeocodeAddressList().get(0);
        LatLonPoint latLonPoint = address.getLatLonPoint();
    }


}
