/*
 * Shows a map that follows the device's own location and plots the user's cars as markers fetched
 * from the server. onCreateView inflates the layout, reads the user id from MyApp and runs init.
 * init wires the overlay buttons and calls setUpMap, which starts location updates through initLoc
 * and registers this fragment as the map's listeners and info-window adapter. Each car marker
 * comes from nested asynchronous RequestUtils calls: a car record, an online-status command and
 * the last GPS record, converted to map coordinates before the marker is added. The car-switch
 * button's selected state chooses between the first car and every car, both for plotting and for
 * what render shows.
 */
package com.example.administrator.kuruibao.text;

import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.example.administrator.kuruibao.utils.ZLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own location source, location listener, marker and info-window listener and
 * info-window adapter, so every map callback registered in setUpMap and initLoc lands in this one
 * object.
 */
public class MyFragment2 extends Fragment implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, CompoundButton.OnCheckedChangeListener {
    private MapView mapView;
    private AMap aMap;
    private View view;
    private TextView Snippet;
    private ImageView location, moRenCar, mapPec;
    private ImageView carZhuanHuan;
    private ImageView badge;
    private TextView titleUi;
    private TextView carZhuangTai;
    /**
     * Last successful own fix. locationX holds the latitude and locationY the longitude; both are
     * set in onLocationChanged and stay 0.0 until the first successful fix.
     */
    private double locationX, locationY;
    /**
     * Raw position of the car plotted most recently, with latitude from locationy and longitude
     * from locationx, before conversion to map coordinates.
     */
    private LatLng moRenCarLocation;
    private LatLng myLatLng;
    /**
     * Set by activate and cleared by deactivate; while it is null, onLocationChanged drops every
     * fix.
     */
    private OnLocationChangedListener mListener = null;
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private MarkerOptions markerOptions;
    /**
     * dthappen value of the car plotted most recently; each marker also carries its own value as
     * its snippet.
     */
    private String snippets;
    private MyApp app;
    /**
     * Read once from MyApp in onCreateView and sent with every car-list, first-car, GPS and status
     * request.
     */
    private int userId;
    /**
     * True until the first successful fix moves the camera; no shown code sets it back.
     */
    private boolean isFirstloc = true;
    /**
     * Mirrors carZhuanHuan's selected state, while the rest of the code reads
     * carZhuanHuan.isSelected() directly.
     */
    boolean isDian = false;
    /**
     * Brand of the first car, written by addMarkersToMap and read by render to pick the badge.
     */
    private int brandId;
    /**
     * Replaced by each addMarkers call, so it only ever holds the single marker added last.
     */
    private List<Marker> markerlst;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.main_fragment_map, container,
                false);
        mapView = (MapView) view.findViewById(R.id.mapview);
        // Must run before mapView.getMap() in init. It receives the bundle that
        // onSaveInstanceState filled through mapView, so the map can restore its state.
        mapView.onCreate(savedInstanceState);
        app = (MyApp) getActivity().getApplication();
        // Read before init because the buttons and marker requests send userId with every call.
        userId = app.getUserid();
        init();
        return view;
    }

    private void init() {
        location = (ImageView) view.findViewById(R.id.map_iv_location);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the location client with a fresh one. isFirstloc is already false after
                // the first fix, so this tap alone does not recentre the camera.
                initLoc();

            }
        });
        //车转换
        carZhuanHuan = (ImageView) view.findViewById(R.id.map_iv_carxuanze);
        // Flips between first-car mode (unselected) and all-cars mode (selected). Nothing is
        // redrawn until moRenCar is tapped, but render reads the new state on the next info
        // window.
        carZhuanHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isDian) {
                    carZhuanHuan.setSelected(true);
                    isDian = true;

                } else {
                    carZhuanHuan.setSelected(false);
                    isDian = false;
                }
            }
        });
        //默认车
        moRenCar = (ImageView) view.findViewById(R.id.map_iv_location_all);
        moRenCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMarkersToMap();
                if (carZhuanHuan.isSelected()) {
                    // Both branches clear the map before plotting, so markers from the other mode
                    // disappear. The requests are asynchronous, so the camera moves before the new
                    // markers arrive.
                    aMap.clear();
                    addAllMarkersToMap();
                    // Zooms out to level 8 around the current centre, since no car position is
                    // known yet at this point.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(8));
                } else {
                    aMap.clear();
                    addMarkersToMap();
                    ZLog.showPost(locationX + "map------locationX");
                    ZLog.showPost(locationY + "map------locationY");
                    // Centres on the device's last fix (latitude locationX, longitude locationY)
                    // at zoom 11, not on the car, whose position only arrives later.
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

        // aMap is assigned here, after the click listeners are set up. Those listeners use it only
        // when tapped, and by then it has been set.
        aMap = mapView.getMap();
        setUpMap();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // Must run after aMap is assigned because it registers this fragment as the map's location
        // source.
        initLoc();
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式


    }


    /**
     * 初始化定位信息
     */
    private void initLoc() {
        // Each call builds and starts a new AMapLocationClient that reports every 2 s, in place of
        // the one before. It runs at setup and again on each tap of the location button.
        aMap.setLocationSource(this);
        // The built-in button is hidden; map_iv_location takes its place by calling initLoc.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //设置地图的定位
        aMap.setMyLocationEnabled(true);
        //设置定位类型
        aMap.setMyLocationType(1);
        //初始化定位
        if (mlocationClient != null) {
            // Releases the previous client, so repeated taps on the location button do not leave
            // several clients running.
            mlocationClient.onDestroy();
        }
        // Built on the hosting activity, so the fragment must be attached when this runs.
        mlocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式..高精度定位
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are refused.
        mLocationOption.setMockEnable(false);
        //设置定位间隔2秒
        mLocationOption.setInterval(2000);
        //给定位的客户端设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //开始定位
        mlocationClient.startLocation();
    }


    //地图上添加车辆
    private void addAllMarkersToMap() {
        // Each car with an imei goes through three chained requests: its last GPS record, then a
        // status command, then the marker is built in the status request's onAfterFinished.
        RequestUtils.getCarList(userId, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(data);
                List<CarListBean> carListBeen = JSON.parseArray(jsonArray.toJSONString(), CarListBean.class);
                // Markers are added as each car's chained replies finish, so they do not
                // necessarily appear in list order.
                for (int i = 0; i < carListBeen.size(); i++) {
                    //获得车辆的对象
                    CarListBean carListBean = carListBeen.get(i);
                    String imei = carListBean.imei;

                    // Cars with a null imei are skipped and get no marker.
                    if (imei != null) {
                        //获取最后一条定位信息
                        final int qicheid = carListBean.qicheid;
                        final int tboxid = carListBean.tboxid;
                        final String carNos = carListBean.chepaino;
                        RequestUtils.getQRunGPSinfo(qicheid, tboxid, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {

                                //发送监控指令,判断车辆在线离线
                                final String[] datas = new String[1];
                                RequestUtils.getSendCommandJianKong(userId, qicheid, tboxid, 1, new XUtilsCallBack() {
                                    @Override
                                    public void onAfterSuccessOk(String data) {
                                        datas[0] = data;

                                    }


                                    @Override
                                    public void onAfterFinished() {
                                // Here data is the enclosing GPS reply, because onAfterFinished
                                // takes no argument. Only its first record is used.
                                JSONArray jsonArray = JSON.parseArray(data);
                                List<CarShiTiaoBean> carShiTiaoBean = JSON.parseArray(jsonArray.toJSONString(), CarShiTiaoBean.class);
                                CarShiTiaoBean carShiTiaoBean2 = carShiTiaoBean.get(0);
                                //车辆的位置信息 X,Y
                                String baiDuX = carShiTiaoBean2.locationx;
                                String baiDuY = carShiTiaoBean2.locationy;

                                // These locals shadow the fields of the same name, so plotting a
                                // car never changes the device-fix fields.
                                Double locationX = Double.parseDouble(baiDuX);
                                Double locationY = Double.parseDouble(baiDuY);

                                snippets = carShiTiaoBean2.dthappen;
                                System.out.println(snippets + "------------返回的地图上地址");
                                ZLog.showPost(locationX + "+" + locationY + "-------全部车辆返回的地址跑了么？");
                                // LatLng takes latitude first, so locationy becomes the latitude
                                // and locationx the longitude.
                                moRenCarLocation = new LatLng(locationY, locationX);
                                //GPS坐标转换为高德坐标
                                CoordinateConverter converter = new CoordinateConverter(getActivity());
                                converter.from(CoordinateConverter.CoordType.GPS);
                                converter.coord(moRenCarLocation);
                                //设置Marker信息

                                LatLng desLatLng = converter.convert();
                                markerOptions = new MarkerOptions();

                                markerOptions.position(desLatLng);
                                // The title is the plate number and the snippet is the dthappen
                                // value. render looks cars up by this title and splits this
                                // snippet.
                                markerOptions.title(carNos)
                                        .snippet(carShiTiaoBean2.dthappen);
                                //设置Marker是否可以拖拽
                                markerOptions.draggable(true);
                                //设置Marker的样式
                                // datas[0] holds the status reply, which is in before the
                                // marker is built here.
                                if (!datas[0].equals("0") && !datas[0].equals("-1")) {
                                    // Reached for any reply other than "0" or "-1", for example
                                    // "1". Those two values take the else branch and get lixian.
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.zaixian)));
                                } else {
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.lixian)));
                                }

                                markerOptions.setFlat(true);
                                ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
                                markerOptionlst.add(markerOptions);
                                // false leaves the camera unmoved. markerlst is overwritten per
                                // car, so after all replies it holds only the last car's marker.
                                markerlst = aMap.addMarkers(markerOptionlst, false);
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

    //添加默认车辆
    private void addMarkersToMap() {
        // Chains three requests for the user's first car: the car record, a status command, and
        // then its last GPS record. The marker is added only when the GPS reply arrives.
        RequestUtils.getQiCheFirstGet(userId, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {

                JSONArray jsonArray = JSON.parseArray(data);
                List<FirstBean> getqi = JSON.parseArray(jsonArray.toJSONString(), FirstBean.class);
                FirstBean firstBean = getqi.get(0);
                // FirstBean carries qicheid as a String, so it is parsed here, whereas CarListBean
                // already holds an int.
                final int qicheid = Integer.parseInt(firstBean.qicheid);
                final int tboxid = firstBean.tboxid;
                final String carno = firstBean.chepaino;
                // Stored before any marker exists, so render can choose the badge once this car's
                // window opens.
                brandId = firstBean.carbrandid;

                final String[] datas = new String[1];
                //发送监控指令,判断车辆在线离线
                RequestUtils.getSendCommandJianKong(userId, qicheid, tboxid, 1, new XUtilsCallBack() {
                    @Override
                    public void onAfterSuccessOk(String data) {
                        datas[0] = data;

                    }

                    @Override
                    public void onAfterFinished() {
                ZLog.showPost(tboxid + "-----获取到的tboxId");

                //添加车辆
                // The position is asked for once datas[0] holds the status reply.
                RequestUtils.getQRunGPSinfo(qicheid, tboxid, new XUtilsCallBack() {
                    @Override
                    public void onAfterSuccessOk(String data) {
                        JSONArray jsonArray = JSON.parseArray(data);
                        List<CarShiTiaoBean> carShiTiaoBean = JSON.parseArray(jsonArray.toJSONString(), CarShiTiaoBean.class);
                        CarShiTiaoBean carShiTiaoBean2 = carShiTiaoBean.get(0);
                        //车辆的位置信息 X,Y
                        String baiDuX = carShiTiaoBean2.locationx;
                        String baiDuY = carShiTiaoBean2.locationy;

                        Double locationX = Double.parseDouble(baiDuX);
                        Double locationY = Double.parseDouble(baiDuY);

                        snippets = carShiTiaoBean2.dthappen;
                        System.out.println(snippets + "------------返回的地图上地址---");
                        ZLog.showPost((locationX + locationY) + "-------返回的地址有数据么？");
                        // Same order as in addAllMarkersToMap: locationy is the latitude and
                        // locationx the longitude.
                        moRenCarLocation = new LatLng(locationY, locationX);
                        //GPS坐标转换为高德坐标
                        CoordinateConverter converter = new CoordinateConverter(getActivity());
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(moRenCarLocation);
                        //设置Marker信息

                        LatLng desLatLng = converter.convert();
                        myLatLng = desLatLng;

                        markerOptions = new MarkerOptions();

                        markerOptions.position(desLatLng);
                        markerOptions.title(carno).snippet(carShiTiaoBean2.dthappen);
                        //设置Marker是否可以拖拽
                        markerOptions.draggable(true);
                        //设置Marker的样式
                        ZLog.showPost(datas[0] + "----------返回的点击地图上是？");
                        // Same status rule as for all cars: only "0" and "-1" select the lixian
                        // icon.
                        if (!datas[0].equals("0") && !datas[0].equals("-1")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.zaixian)));
                        } else {
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.lixian)));
                        }

                        markerOptions.setFlat(true);
                        ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
                        markerOptionlst.add(markerOptions);
                        // A single-element list. false leaves the camera as the button handler
                        // already set it.
                        markerlst = aMap.addMarkers(markerOptionlst, false);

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

    //定位改变时定位信息
    @Override
    public void onLocationChanged(com.amap.api.location.AMapLocation aMapLocation) {
        // Each fix is passed to the map's listener before its error code is checked, so failed
        // fixes reach the map too.
        if (mListener != null && aMapLocation != null) {
            mListener.onLocationChanged(aMapLocation);
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功
                //定位结果来源
                aMapLocation.getLocationType();
                //获取经纬度
                locationX = aMapLocation.getLatitude();
                // The latitude goes into locationX and the longitude into locationY, matching new
                // LatLng(locationX, locationY) in the first-car button.
                locationY = aMapLocation.getLongitude();
                //	获取精度信息
                aMapLocation.getAccuracy();
                //	获取定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);
                //获取地址信息
                aMapLocation.getAddress();
                //获取国家信息
                aMapLocation.getCountry();
                //获取省信息
                aMapLocation.getProvince();
                //获取城市信息
                aMapLocation.getCity();
                //获取城区信息
                aMapLocation.getDistrict();
                //获取街道信息
                aMapLocation.getRoad();
                //获取城市编码
                aMapLocation.getCityCode();
                //获取区域编码
                aMapLocation.getAdCode();
                aMapLocation.getAoiName();
                // Only the first successful fix moves the camera and shows the address toast.
                // Later fixes leave the view wherever the user has moved it.
                if (isFirstloc) {
                    // 将地图移动到定位点
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                    // The zoom is set first and the centre second, as two separate camera moves.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    //显示我的位置
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(aMapLocation.getCountry() + aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getProvince() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());
                    Toast.makeText(getActivity(), buffer.toString(), Toast.LENGTH_LONG).show();
                    isFirstloc = false;
                }

            } else {
                // 显示错误信息
                Log.e("Tomato", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // With a 2-second interval, this short toast repeats for as long as fixes keep
                // failing.
                Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    //激活定位
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map after setMyLocationEnabled(true) in initLoc. The listener it passes is
        // what onLocationChanged feeds.
        mListener = onLocationChangedListener;

    }

    //销毁定位
    @Override
    public void deactivate() {
        // Also called from onPause. After this, fixes may still arrive but are dropped until
        // activate runs again.
        mListener = null;

    }

    @Override
    public View getInfoContents(Marker marker) {
        // Inflates a fresh view on each call; render fills it and starts the status requests that
        // update it later.
        View infoContent = View.inflate(getActivity(), R.layout.custom_info_contents, null);
        render(marker, infoContent);
        return infoContent;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Same as getInfoContents, but uses the custom_info_window layout.
        View infoWindow = View.inflate(getActivity(),
                R.layout.custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * 自定义infowindow窗口
     */
    private void render(Marker marker, View view) {
        // badge, titleUi, carZhuangTai and Snippet are fields, so the async callbacks below write
        // into whichever window view render filled most recently.
        badge = ((ImageView) view.findViewById(R.id.badge));
        // brandId is used 1-based: brandId 1 selects imageId[0]. It is the default car's, set by
        // addMarkersToMap before its marker is added; in the all-cars mode each car's own brand is
        // set below.
        if (!carZhuanHuan.isSelected()) {
            badge.setImageResource(Constants.imageId[brandId - 1]);
        }
        String title = marker.getTitle();

        titleUi = ((TextView) view.findViewById(R.id.title));
        carZhuangTai = ((TextView) view.findViewById(R.id.map_car_zhuangtai));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleUi.setText(titleText);
        } else {
            titleUi.setText("未获取到信息！");
        }
        String snippet = marker.getSnippet();
        Snippet = ((TextView) view.findViewById(R.id.snippet));
        if (snippet != null) {
            // Splits the snippet after index 10 and drops the character at index 10. A
            // 19-character value becomes its first 10 characters, a line break and its last 8. A
            // snippet shorter than 10 characters makes substring throw
            // StringIndexOutOfBoundsException.
            String snippet1 = snippet.substring(0, 10);
            String snippet2 = snippet.substring(11);
            Snippet.setText(snippet1 + "\n" + snippet2);
        } else {
            Snippet.setText("未获取到信息！");

        }

        if (carZhuanHuan.isSelected()) {
            // Fetches the full car list again to find the car by plate, then takes its brand for
            // the badge and sends a status command whose reply fills carZhuangTai.
            RequestUtils.getCarList(userId, new XUtilsCallBack() {
                @Override
                public void onAfterSuccessOk(String data) {
                    JSONArray jsonArray = JSON.parseArray(data);
                    List<CarListBean> carListBeens = JSON.parseArray(jsonArray.toJSONString(), CarListBean.class);
                    for (int i = 0; i < carListBeens.size(); i++) {
                        CarListBean carListBean = carListBeens.get(i);
                        // Only the car whose plate is the marker's title fills its window.
                        if (!carListBean.chepaino.equals(marker.getTitle())) {
                            continue;
                        }
                        badge.setImageResource(Constants.imageId[carListBean.carbrandid - 1]);
                        int qicheid = carListBean.qicheid;
                        int tboxid = carListBean.tboxid;
                        RequestUtils.getSendCommandJianKong(userId, qicheid, tboxid, 1, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // Shows online unless the reply is "0" or "-1", the same rule the
                                // marker icons follow.
                                if (!data.equals("0") && !data.equals("-1")) {
                                    carZhuangTai.setText("在线");
                                } else {
                                    carZhuangTai.setText("离线");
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
            // In first-car mode the status shown is always the first car's, whichever marker was
            // opened.
            RequestUtils.getQiCheFirstGet(userId, new XUtilsCallBack() {
                @Override
                public void onAfterSuccessOk(String data) {

                    JSONArray jsonArray = JSON.parseArray(data);
                    List<FirstBean> getqi = JSON.parseArray(jsonArray.toJSONString(), FirstBean.class);
                    FirstBean firstBean = getqi.get(0);
                    int qicheid = Integer.parseInt(firstBean.qicheid);
                    final int tboxid = firstBean.tboxid;
                    RequestUtils.getSendCommandJianKong(userId, qicheid, tboxid, 1, new XUtilsCallBack() {
                        @Override
                        public void onAfterSuccessOk(String data) {
                            if (!data.equals("0") && !data.equals("-1")) {
                                carZhuangTai.setText("在线");
                            } else {
                                carZhuangTai.setText("离线");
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

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 信息窗口点击事件
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            // Tapping an open info window closes it.
            marker.hideInfoWindow();

        }
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker-click handling, which opens the marker's
        // info window.
        return false;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client exists at this point because initLoc ran from onCreateView.
        mlocationClient.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Restarts the client stopped in onPause. It was created in onCreateView, which runs
        // before the first onResume.
        mlocationClient.startLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Clears mListener so onLocationChanged stops forwarding fixes and stops moving the camera
        // until activate() is called again; the client stops until onResume.
        deactivate();
        mlocationClient.stopLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets mapView.onCreate in onCreateView restore the map from this bundle.
        mapView.onSaveInstanceState(outState);
    }

}
