/*
 * Hosts an AMap map view in a fragment and lets its owner center the camera, drop a marker and
 * draw a line. onCreateView creates the MapView and takes its AMap, and the lifecycle overrides
 * forward pause, resume, save and destroy to the view. setLocation, addAllMarkersToMap and
 * addAllPolyline all use aMap, so they work only after onCreateView has run. The
 * locationX/locationY pair is only held for the owner; no other method here reads it.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.example.administrator.kuruibao.R;

import java.util.ArrayList;
import java.util.List;

public class GaoDeFragment extends Fragment {

    private MapView mapView;

    private AMap aMap;
    private String locationX;
    private String locationY;
    private MarkerOptions markerOptions;
    private View view;
    private LatLng moRenCarLocation;
    private List<LatLng> latLngs;
    private List<Marker> markerlst;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.guiji_list_map, container, false);
        mapView = (MapView) view.findViewById(R.id.fragment_map);
        mapView.onCreate(savedInstanceState);// 必须要写
        aMap = mapView.getMap();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }



    public void setLocation(LatLng latLng){
        // The zoom level is set first and the center then moves to latLng. Both calls apply
        // immediately, without animation.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));//15为缩放放大比例
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

    }

    //添加所有maker
    public void addAllMarkersToMap(String baiDuX, String baiDuY){
        // Both strings must parse as numbers, since parseDouble throws on null or non-numeric
        // input and no marker is added. LatLng takes latitude first, so locationY is passed before
        // locationX.
        Double locationX = Double.parseDouble(baiDuX);//经度
        Double locationY = Double.parseDouble(baiDuY);//纬度
        //动态设置
        moRenCarLocation = new LatLng(locationY, locationX);//默认位置
        //将GPS设备采集的原始GPS坐标转换成高德支持坐标
        CoordinateConverter converter = new CoordinateConverter(getActivity());
        // The point is treated as a raw GPS coordinate and converted, and the marker is placed at
        // the converted desLatLng, not at moRenCarLocation.
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(moRenCarLocation);
        LatLng desLatLng = converter.convert();

        // 定义Maker的坐标点
        markerOptions = new MarkerOptions();
        markerOptions.position(desLatLng);
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.hongsebiaoji)));
        ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
        markerOptionlst.add(markerOptions);
        // Passing false keeps the camera still, so call setLocation to bring the marker into view.
        // The returned list replaces markerlst, but earlier markers remain on the map.
        markerlst = aMap.addMarkers(markerOptionlst, false);
    }

    public void addAllPolyline(String baiDuX, String baiDuY, List lst){
        latLngs = new ArrayList<LatLng>();
        for(int i = 0;i<lst.size();i++){
            Double locationX = Double.parseDouble(baiDuX);
            Double locationY = Double.parseDouble(baiDuY);
            LatLng ll = new LatLng(locationY,locationX);
            latLngs.add(ll);
        }
        // Each call adds another 10-pixel opaque near-black polyline and leaves earlier lines in
        // place.
        aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(10).color(Color.argb(255, 1, 1, 1)));
    }


    public void setLocationX(String str){
        this.locationX = str;
    }

    public void setLocationY(String str){
        this.locationY = str;
    }

    public String getLocationX(){
        return this.locationX ;
    }

    public String getLocationY(){
        return this.locationY ;
    }
}
