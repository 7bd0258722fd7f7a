/*
 * Shows a map that centres on the user's own position and, on a tap of the car-location button,
 * marks the logged-in user's cars on it, either the first car or all of them. onCreateView
 * inflates the layout once and calls init, which wires the map buttons and then setUpMap, which
 * asks for fine location permission and starts the location client through initLoc. Fixes come
 * back through onLocationChanged, which hands them to the map's location layer and records the
 * latest latitude and longitude. Cars are fetched through nested RequestUtils callbacks that look
 * up the car, its online status and its GPS position before a converted marker is added. The
 * selected state of the car-choice button is shared state: it decides which markers are loaded and
 * how render fills each info window with plate, time, brand badge and online status.
 */
package com.example.administrator.kuruibao.fragment;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.app.MyApp;
import com.example.administrator.kuruibao.bean.CarListBean;
import com.example.administrator.kuruibao.bean.CarShiTiaoBean;
import com.example.administrator.kuruibao.bean.FirstBean;
import com.example.administrator.kuruibao.utils.Constants;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself with the map as location source, marker-click, info-window-click, info-window
 * adapter and load listener in setUpMap and initLoc, so all of those callbacks arrive on this one
 * object.
 */
public class MapFragment extends Fragment implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, CompoundButton.OnCheckedChangeListener {


    private MapView mapView;
    private AMap aMap;
    private View view;
    /**
     * Mirrors carZhuanHuan's selected state and is flipped together with it on each tap.
     */
    boolean isDian = false;
    private ImageView location;
    // 定位
    private OnLocationChangedListener mListener = null;
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Latitude of the latest successful fix, written by onLocationChanged; 0.0 until the first fix
     * arrives.
     */
    private double locationX;
    /**
     * Longitude of the latest successful fix, paired with locationX when the camera is centred.
     */
    private double locationY;
    /**
     * True until the first successful fix. Only that fix moves the camera, so later fixes,
     * including those from a restarted client, leave the view where the user put it.
     */
    private boolean isFirstloc = true;
    private ImageView carZhuanHuan; //车辆选择
    private ImageView moRenCar;
    /**
     * dthappen of the most recently parsed position reply; every car's reply overwrites it.
     */
    private String snippets;
    private ImageView mapPec;
    /**
     * Unconverted position of the most recently parsed car, built with locationy as latitude and
     * locationx as longitude.
     */
    private LatLng moRenCarLocation;
    /**
     * Shared by all marker callbacks and rebuilt in each one, so it only ever holds the options of
     * the last marker added.
     */
    private MarkerOptions markerOptions;
    /**
     * Markers returned by the latest addMarkers call; with several cars each call replaces it, so
     * it holds only the last car's marker.
     */
    private List<Marker> markerlst;
    /**
     * Brand id of the first car, set by addMarkersToMap and read by render in single-car mode to
     * pick the badge.
     */
    private int brandId;
    /**
     * badge, titleUi, Snippet and carZhuangTai point at the views of the info window rendered
     * last; the asynchronous callbacks in render write to whatever these fields hold when they
     * run.
     */
    private ImageView badge;
    private TextView titleUi;
    private TextView Snippet;
    private TextView carZhuangTai;
    /**
     * Converted map position of the first car, set by addMarkersToMap.
     */
    private LatLng myLatLng;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once per fragment instance; when the view is requested again
        // the cached view, MapView and listeners are returned unchanged, so init never runs twice.
        if (view == null) {
            view = inflater.inflate(R.layout.main_fragment_map, container, false);
            mapView = (MapView) view.findViewById(R.id.mapview);
            // MapView needs its host's lifecycle forwarded; this call pairs with the onResume,
            // onPause, onSaveInstanceState and onDestroy overrides below.
            mapView.onCreate(savedInstanceState);
            app = (MyApp) getActivity().getApplication();
            // userId must be set before init, because the requests started from init and from the
            // click handlers use it.
            userId = app.getUserid();
            init();

        }

        return view;
    }

    private void init() {
        location = (ImageView) view.findViewById(R.id.map_iv_location);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-running initLoc replaces the location client with a fresh one; the camera is
                // not recentred, because isFirstloc is already false once a fix has arrived.
                initLoc();
            }
        });
        carZhuanHuan = (ImageView) view.findViewById(R.id.map_iv_carxuanze);
        carZhuanHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between all-cars mode (selected) and first-car mode (unselected).
                // Nothing is redrawn here; the choice takes effect on the next tap of moRenCar and
                // in the next info window render builds.
                if (!isDian) {
                    carZhuanHuan.setSelected(true);
                    isDian = true;

                } else {
                    carZhuanHuan.setSelected(false);
                    isDian = false;
                }
            }
        });
        moRenCar = (ImageView) view.findViewById(R.id.map_iv_location_all);
        moRenCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap clears every marker and reloads them, so markers from an earlier tap or
                // mode never pile up.
                addMarkersToMap();
                if (carZhuanHuan.isSelected()) {
                    aMap.clear();
                    addAllMarkersToMap();
                    // All-cars mode only changes the zoom and keeps the current centre, since the
                    // cars may be spread out.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                } else {
                    aMap.clear();
                    addMarkersToMap();
                    // locationX holds latitude and locationY longitude, so this centres on the
                    // user's last fix at zoom 11; before any fix both are 0.0 and the camera goes
                    // to latitude 0, longitude 0.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationX, locationY), 11));
                }
            }
        });

        mapPec = (ImageView) view.findViewById(R.id.map_iv_pes);
        mapPec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The traffic toggle keeps its own state in mapPec's selection.
                if (!mapPec.isSelected()) {
                    mapPec.setSelected(true);
                    aMap.setTrafficEnabled(true);

                } else {
                    mapPec.setSelected(false);
                    aMap.setTrafficEnabled(false);
                }
            }
        });
        // aMap must be fetched before setUpMap, because requestLocationPermission can call initLoc
        // at once, and initLoc uses aMap.
        aMap = mapView.getMap();
        setUpMap();
    }

    private void setUpMap() {
        requestLocationPermission();
        // requestLocationPermission above may already have started location before these
        // listeners are set.
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
    }
    //定位方法

    private void initLoc() {
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置为true表示系统定位按钮显示并可触发定位，false表示隐藏按钮并不可触发定位，默认是false
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(1);
        // 初始化定位
        if (mlocationClient != null) {
            // Destroying the previous client first keeps repeated taps on the location button from
            // leaving several clients each delivering fixes every 2000 ms.
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(getActivity());
        // 设置定位回调监听
        mlocationClient.setLocationListener(this);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // 设置是否强制刷新WIFI，默认为true，强制刷新
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟定位,默认为false，不允许模拟定位
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();
    }

    /**
     * 已登陆账号的所有车辆信息显示到地图上
     */
    private void addAllMarkersToMap() {
        // Fetches the car list, then runs one request chain per car: GPS position, then online
        // status, then the marker is added. Chains for different cars run independently and may
        // finish in any order.
        RequestUtils.getCarList(userId, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                JSONArray jsonArray = JSON.parseArray(data);
                List<CarListBean> lstCars = JSON.parseArray(jsonArray.toJSONString(), CarListBean.class);
                for(int i=0;i<lstCars.size();i++){
                    CarListBean  carListBean  = lstCars.get(i);
                    final String imei = carListBean.imei;
                    // Cars with no imei are skipped and get no marker.
                    if(imei!=null){
                        final int qicheid = carListBean.qicheid;
                        final int tboxid = carListBean.tboxid;
                        final String carNos = carListBean.chepaino;
                        RequestUtils.getQRunGPSinfo(qicheid,tboxid, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // A one-element array lets the anonymous status callback store its
                                // reply in a final local that onAfterFinished reads afterwards.
                                final String[] datas = new String[1];
                                RequestUtils.getSendCommandJianKong(userId,qicheid,tboxid,1, new XUtilsCallBack() {
                                    @Override
                                    public void onAfterSuccessOk(String data) {
                                        datas[0]=data;
                                    }
                                    @Override
                                    public void onAfterFinished() {
                                // data here is the getQRunGPSinfo reply captured from the
                                // enclosing callback, since onAfterFinished takes no parameter;
                                // only the first element of that array is used.
                                JSONArray jsonArray = JSON.parseArray(data);
                                List<CarShiTiaoBean> lstcarTingLiu = JSON.parseArray(jsonArray.toJSONString(), CarShiTiaoBean.class);
                                CarShiTiaoBean carShiTiao = lstcarTingLiu.get(0);
                                String baiDuX = carShiTiao.locationx;
                                String baiDuY = carShiTiao.locationy;
                                Double locationX = Double.parseDouble(baiDuX);
                                Double locationY = Double.parseDouble(baiDuY);
                                snippets = carShiTiao.dthappen;
                                System.out.println(snippets + "------------返回的地图上地址");
                                // locationy becomes the latitude and locationx the longitude; for
                                // example locationx "120.5" and locationy "30.2" give LatLng(30.2,
                                // 120.5).
                                moRenCarLocation = new LatLng(locationY, locationX);
                                CoordinateConverter converter = new CoordinateConverter(getActivity());
                                // The point is declared as raw GPS coordinates and converted into
                                // the map's own coordinate system, so the marker lines up with the
                                // map tiles.
                                converter.from(CoordinateConverter.CoordType.GPS);
                                // sourceLatLng待转换坐标点 LatLng类型
                                 converter.coord(moRenCarLocation);
                                // 执行转换操作
                                 LatLng desLatLng = converter.convert();
                                markerOptions = new MarkerOptions();
                                markerOptions.position(desLatLng);
                                // The title must stay the plate number, because render matches
                                // marker.getTitle() against chepaino to find the car in all-cars
                                // mode.
                                markerOptions.title(carNos).snippet(carShiTiao.dthappen);
                                markerOptions.draggable(true);
                                // datas[0] holds the getSendCommandJianKong reply, which is in
                                // before the marker is built here.
                                if(datas[0].equals("0")||datas[0].equals("-1")){
                                    // This is the same offline test render uses for its status
                                    // text: a reply of "0" or "-1" picks this icon, and any other
                                    // reply picks the one below.
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.lixian)));
                                }else {
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.zaixian)));
                                }
                                markerOptions.setFlat(true);
                                ArrayList<MarkerOptions> MarkerOptionlst = new ArrayList<MarkerOptions>();
                                MarkerOptionlst.add(markerOptions);
                                // The second argument false keeps the camera from moving to fit
                                // the markers; the camera is set by the moRenCar click handler
                                // instead.
                                markerlst=aMap.addMarkers(MarkerOptionlst, false);
                                    }
                                });

                            }
                            @Override
                            public void onAfterFinished() {

                            }
                        });

                    }

                }


            }

            @Override
            public void onAfterFinished() {

            }
        });
    }

    /**
     * 进入地图第一辆车辆所有信息
     */

    private void addMarkersToMap() {
        // Chain order is first-car lookup, then that car's status, then its position; the marker
        // is added only once the position reply has arrived.
        RequestUtils.getQiCheFirstGet(userId, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                JSONArray jsonArray = JSON.parseArray(data);
                List<FirstBean> lstcarQicheid = JSON.parseArray(jsonArray.toJSONString(), FirstBean.class);
                // Only the first entry of the reply is used.
                FirstBean  firstBean  = lstcarQicheid.get(0);
                // qicheid arrives as a string in FirstBean and is parsed here, unlike the int
                // field in CarListBean.
                final int qicheid = Integer.parseInt(firstBean.qicheid);
                final int tboxid = firstBean.tboxid;
                 final String carno = firstBean.chepaino ;
                 // brandId is stored as soon as the lookup returns, before the status and position
                 // requests, so render in single-car mode reads the brand from this reply.
                 brandId = firstBean.carbrandid;
                final String[] datas = new String[1];
                RequestUtils.getSendCommandJianKong(userId, qicheid, tboxid, 1, new XUtilsCallBack() {
                    @Override
                    public void onAfterSuccessOk(String data) {
                        datas[0]=data;
                    }
                    @Override
                    public void onAfterFinished() {
                // The position is asked for once datas[0] holds the status reply.
                RequestUtils.getQRunGPSinfo(qicheid, tboxid, new XUtilsCallBack() {
                    @Override
                    public void onAfterSuccessOk(String data) {

                        JSONArray jsonArray = JSON.parseArray(data);
                        List<CarShiTiaoBean> lstcarTingLiu = JSON.parseArray(jsonArray.toJSONString(), CarShiTiaoBean.class);
                        CarShiTiaoBean carShiTiao = lstcarTingLiu.get(0);
                        String baiDuX = carShiTiao.locationx;
                        String baiDuY = carShiTiao.locationy;
                        // These locals shadow the fields of the same name, so the user's own fix
                        // held in locationX and locationY is left untouched.
                        Double locationX = Double.parseDouble(baiDuX);
                        Double locationY = Double.parseDouble(baiDuY);
                        snippets = carShiTiao.dthappen;
                        System.out.println(snippets + "------------返回的地图上地址---");
                         moRenCarLocation = new LatLng(locationY, locationX);
                        CoordinateConverter converter = new CoordinateConverter(getActivity());
                        converter.from(CoordinateConverter.CoordType.GPS);
                        // sourceLatLng待转换坐标点 LatLng类型
                        converter.coord(moRenCarLocation);
                        // 执行转换操作
                         LatLng dencarLocation = converter.convert();
                        myLatLng = dencarLocation;
                        markerOptions = new MarkerOptions();
                        markerOptions.position(dencarLocation);
                        markerOptions.title(carno).snippet(carShiTiao.dthappen);
                        markerOptions.draggable(true);
                        if(datas[0].equals("0")||datas[0].equals("-1")){
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.lixian)));
                        }else {
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.zaixian)));
                        }
                        markerOptions.setFlat(true);
                        ArrayList<MarkerOptions> MarkerOptionlst = new ArrayList<MarkerOptions>();
                        MarkerOptionlst.add(markerOptions);

                        // The marker is added with the camera left alone; the click handler has
                        // already centred the view.
                        markerlst=aMap.addMarkers(MarkerOptionlst, false);




                    }

                    @Override
                    public void onAfterFinished() {

                    }
                });
                    }
                });
            }

            @Override
            public void onAfterFinished() {

            }
        });

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are dropped while mListener is null, that is, after deactivate (also called from
        // onPause) until the map next calls activate.
        if (mListener != null && aMapLocation != null) {
            // Handed on before the error check, so the location layer receives failed fixes as
            // well.
            mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            // An error code of 0 means a successful fix; any other code takes the failure branch.
            if (aMapLocation.getErrorCode() == 0) {
                // 定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
                // Only latitude and longitude are kept in fields; the other getters below read
                // values that are not stored.
                locationX = aMapLocation.getLatitude();// 获取纬度
                locationY = aMapLocation.getLongitude();// 获取经度
                aMapLocation.getAccuracy();// 获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);// 定位时间
                aMapLocation.getAddress();// 地址，如果option中设置isNeedAddress为false，则没有此结果
                aMapLocation.getCountry();// 国家信息
                aMapLocation.getProvince();// 省信息
                aMapLocation.getCity();// 城市信息
                aMapLocation.getDistrict();// 城区信息
                aMapLocation.getRoad();// 街道信息
                aMapLocation.getCityCode();// 城市编码
                aMapLocation.getAdCode();// 地区编码
                aMapLocation.getAoiName();// 获取当前定位点的AOI信息
                // The camera zooms to 11 and then moves to the fix, once per fragment, on the
                // first successful fix.
                if (isFirstloc) {
                    // 设置缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                    // 将地图移动到定位点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation
                            .getLatitude(), aMapLocation.getLongitude())));
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(aMapLocation.getCountry() + "" + aMapLocation.getProvince() + ""
                            + aMapLocation.getCity() + "" + aMapLocation.getProvince() + ""
                            + aMapLocation.getDistrict() + "" + aMapLocation.getStreet() + ""
                            + aMapLocation.getStreetNum());
                    isFirstloc = false;
                }

            } else {

                // Logged under the tag "Tomato" with the SDK's error code and text.
                Log.e("Tomato", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());

                // With the 2000 ms interval, a lasting failure shows this toast again on every
                // failed fix.
                Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {


        // Returning false leaves the map's default marker-click handling in place, which opens the
        // info window built by getInfoWindow.
        return false;

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping an open info window closes it.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Stores the listener the map supplies when it activates this location source;
        // onLocationChanged forwards fixes to it.
        mListener = onLocationChangedListener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore further fixes.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed with the fragment, and the location client too if initLoc
        // created one.
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Only a client that initLoc has already created is restarted; if permission was never
        // granted there is none to restart.
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Clearing the listener here stops fixes from reaching the map while the fragment is
        // paused; the client stops until onResume.
        deactivate();
        if (mlocationClient != null) {
            // Stops fixes while paused; onResume starts the same client again.
            mlocationClient.stopLocation();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the bundle that onCreateView passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated on each call and filled by render, so nothing from an earlier
        // window is reused.
        View infoWindow = View.inflate(getActivity(), R.layout.custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Filled the same way as getInfoWindow, from a separate contents layout.
        View infoContent = View.inflate(getActivity(), R.layout.custom_info_contents, null);
        render(marker, infoContent);

        return infoContent;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }
    /**
     * 自定义infowinfow窗口
     */
    private void render(Marker marker, View view) {
        // Fills title, date and time, brand badge and online status. The status, and in all-cars
        // mode the badge, arrive later through network callbacks.
        badge = (ImageView) view.findViewById(R.id.badge);
        // Constants.imageId is indexed from 0 while brand ids start at 1. brandId is the first car's,
        // set by addMarkersToMap before its marker is added; in the all-cars mode each car's own
        // brand is set below.
        if (!carZhuanHuan.isSelected()) {
            badge.setImageResource(Constants.imageId[brandId-1]);
        }
        // A missing title or snippet shows a placeholder text instead.
        String title = marker.getTitle();
        titleUi = ((TextView) view.findViewById(R.id.title));
        carZhuangTai = (TextView) view.findViewById(R.id.map_car_zhuangtai);
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleUi.setText(titleText);
        } else {
            titleUi.setText("未获取到信息！");
        }
        String snippet = marker.getSnippet();
        Snippet = (TextView) view.findViewById(R.id.snippet);
        if (snippet != null) {
            // 日期与时间分两行显示
            String s =snippet.substring(0,10);
            // The first ten characters go on the first line and everything from index 11 on the
            // second, so the single character at index 10 is dropped; "yyyy-MM-dd HH:mm:ss" splits
            // into "yyyy-MM-dd" and "HH:mm:ss".
            String os=snippet.substring(11);
            Snippet.setText(s + "\n" + os);
        } else {
            Snippet.setText("未获取到信息！");
        }
        // 监测车辆是否在线
        if (carZhuanHuan.isSelected()) {
            // In all-cars mode the whole car list is fetched again every time a window is shown.
            RequestUtils.getCarList(userId, new XUtilsCallBack() {
                @Override
                public void onAfterSuccessOk(String data) {
                    JSONArray jsonArray = JSON.parseArray(data);
                    List<CarListBean> lstCars = JSON.parseArray(jsonArray.toJSONString(), CarListBean.class);
                    for(int i=0;i<lstCars.size();i++){
                        CarListBean  carListBean  = lstCars.get(i);
                        // Only the car whose plate is the marker's title fills its window.
                        if (!carListBean.chepaino.equals(marker.getTitle())) {
                            continue;
                        }
                        // The badge comes from the matched car's own brand; for example carbrandid
                        // 2 shows Constants.imageId[1].
                        badge.setImageResource(Constants.imageId[carListBean.carbrandid-1]);
                        int qicheid = carListBean.qicheid;
                        int tboxid = carListBean.tboxid;
                        RequestUtils.getSendCommandJianKong(userId,qicheid,tboxid,1, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // A status reply of "0" or "-1" means offline, and anything else
                                // means online.
                                if(data.equals("0")||data.equals("-1")){
                                    carZhuangTai.setText("离线");

                                }else {
                                    carZhuangTai.setText("在线");

                                }

                            }
                            @Override
                            public void onAfterFinished() {

                            }
                        });
                    }

                }

                @Override
                public void onAfterFinished() {

                }
            });

        } else {
            // In single-car mode the status is always the first car's, whichever marker was
            // tapped.
            RequestUtils.getQiCheFirstGet(userId, new XUtilsCallBack() {
                @Override
                public void onAfterSuccessOk(String data) {
                    JSONArray jsonArray = JSON.parseArray(data);
                    List<FirstBean> lstcarQicheid = JSON.parseArray(jsonArray.toJSONString(), FirstBean.class);
                    FirstBean  firstBean  = lstcarQicheid.get(0);
                    int qicheid = Integer.parseInt(firstBean.qicheid);
                    int tboxid = firstBean.tboxid;
                    RequestUtils.getSendCommandJianKong(userId,qicheid,tboxid,1, new XUtilsCallBack() {
                        @Override
                        public void onAfterSuccessOk(String data) {
                            // Same "0" or "-1" offline test as the all-cars branch and the marker
                            // icons.
                            if(data.equals("0")||data.equals("-1")){
                                carZhuangTai.setText("离线");


                            }else {
                                carZhuangTai.setText("在线");

                            }

                        }
                        @Override
                        public void onAfterFinished() {

                        }
                    });

                }

                @Override
                public void onAfterFinished() {

                }
            });

        }
    }
    private void requestLocationPermission() {
        // With permission already held, location starts at once from inside setUpMap; otherwise it
        // starts only after the user grants it.
        if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            initLoc();
            return;
        }
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                initLoc();

            }

            @Override
            public void permissionDenied(String[] permissions) {
                // When permission is denied, initLoc never runs, so mlocationClient stays null and
                // the lifecycle methods skip it.
                Toast.makeText(getActivity(), "用户拒绝了使用定位", Toast.LENGTH_LONG).show();
            }

        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * app and userId are set in onCreateView before init runs, and userId is passed to every
     * RequestUtils call in this class.
     */
    private MyApp app;
    private int userId;
}
