/*
 * Shows one vehicle's trips for a chosen day: three daily totals and up to five trip rows, each
 * row with its own AMap view for the route and two labels for reverse-geocoded start and end
 * addresses. morenCar looks up the user's default vehicle, stores its id in qicheId, and then
 * calls initSX for the totals and initValues for the trip list. initValues fills one row per trip
 * and sends one GPS request per filled row; each reply adds markers, moves that row's camera,
 * draws a four-vertex line and starts two geocode queries. The shown date lives in the year, month
 * and day labels: the arrows in onClick step it and reload through morenCar, while
 * onActivityResult takes a picker's string and reloads with the qicheId already stored. The five
 * map views depend on the lifecycle calls this fragment forwards, and userId comes from the
 * application and from sticky events with id 6.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.app.GuiJiRiQi;
import com.example.administrator.kuruibao.app.JiaShiScore;
import com.example.administrator.kuruibao.app.MyApp;
import com.example.administrator.kuruibao.bean.Event;
import com.example.administrator.kuruibao.bean.FirstBean;
import com.example.administrator.kuruibao.bean.QiCheXcBean;
import com.example.administrator.kuruibao.bean.XingCBean;
import com.example.administrator.kuruibao.bean.ZongXcBean;
import com.example.administrator.kuruibao.utils.EventBusUtils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;
import com.example.administrator.kuruibao.utils.ZLog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import static com.amap.api.maps.CoordinateConverter.CoordType.GPS;

/**
 * Row slots are fixed at five. Fields with no suffix belong to row 0, and fields ending in 1 to 4
 * belong to rows 1 to 4, so mapView2, aMap2, trackTitle2, trackNeirong2 and every label ending in
 * 2 together make up the third row. initValues writes trip element k into row k, and the header
 * cases in onClick address the same slots by id.
 */
public class TrackFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout. initView and initAddView look up every widget inside it, so
     * they only work after onCreateView has assigned it.
     */
    private View view;

    /**
     * Request code for the date picker opened from the day label; onActivityResult acts only on
     * results that carry this code.
     */
    public static final int REQUEST_CODES = 10086;
    /**
     * Cast from the activity's Application in onCreateView, and the source of the first userId.
     */
    private MyApp app;
    private String addName;
    private String addNameS;
    private String dizhi;
    private String riQi;
    private String time;
    /**
     * Address from the most recent successful reverse-geocode reply. Every geocode listener in
     * initValues writes it and then reads it back into its own label, and getAddress returns
     * whatever it holds at the moment it is called.
     */
    private String result;
    /**
     * User id sent to the vehicle lookup in morenCar and to the trip list request. It is read from
     * the application at creation and replaced by onEvent when an event with id 6 arrives; a new
     * value takes effect at the next reload, not on requests already sent.
     */
    private int userId;
    private int tboxid;
    /**
     * Markers from the latest addAllMarkersToMap call only, because each call replaces the list
     * with the one returned for its single marker.
     */
    private List<Marker> markerlst;
    private MarkerOptions markerOptions;
    /**
     * Raw point of the latest marker before GPS conversion; each addAllMarkersToMap call
     * overwrites it.
     */
    private LatLng moRenCarLocation;
    private LatLng latLng;
    /**
     * Five map views, one per trip row by suffix. Each needs onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy from this fragment, and the lifecycle methods below
     * forward every one of those calls to all five.
     */
    private MapView mapView;
    private MapView mapView1;
    private MapView mapView2;
    private MapView mapView3;
    private MapView mapView4;
    /**
     * Controllers of the map views with the same suffix, taken once in onCreateView. initValues
     * clears all five when a new trip list arrives, and then each row's GPS reply draws only on
     * its own controller.
     */
    private AMap aMap;
    private AMap aMap1;
    private AMap aMap2;
    private AMap aMap3;
    private AMap aMap4;
    private ScrollView scrollView;

    /**
     * Date the view was created, from the device clock. In that month, ri bounds the forward
     * arrow. The labels, not these fields, hold the day currently shown.
     */
    private int nian;
    private int yue;
    private int ri;
    /**
     * Back arrow. A tap steps the shown day down by one within the shown month and marks both
     * arrows as selected.
     */
    private ImageView riqiZuo;
    /**
     * Forward arrow. It is disabled at creation and whenever a step reaches the bound that onClick
     * computes for the shown month.
     */
    private ImageView riqiYou;
    /**
     * Labels for the shown year, month and day. onClick parses them back with Integer.parseInt and
     * joins them into the request date, so they must hold digits only.
     */
    private TextView guiJiNian;
    private TextView guiJiYue;
    private TextView guiJiRi;
    private TextView guiJiRiS;

    /**
     * Tapping this image opens the driving score screen.
     */
    private ImageView pingFen;

    /**
     * Id of the default vehicle, parsed in morenCar's callback and 0 until the first reply. Row
     * 0's GPS requests and the picker reload in onActivityResult read it, while rows 1 to 4 use
     * the vehicle id carried by their own trip.
     */
    private int qicheId;
    private int xingCid;
    private LatLonPoint latLonPoint;


    //行程--------------
    private TextView tvRiQi;
    /**
     * Daily totals for distance, the derived money value and fuel. initSX writes them from the
     * day's statistics and the one-trip branch of initValues writes them from that single trip, so
     * whichever of those replies is handled last decides what is shown.
     */
    private TextView trackGongli;
    private TextView trackMoney;
    private TextView trackHaoyou;
    /**
     * Looked up with the same id as trackTitle in initAddView, so both fields refer to the row 0
     * header.
     */
    private RelativeLayout trackRL;
    /**
     * Container of the trip rows. initValues hides it when the list request returns "0" or "-1"
     * and shows it for any list that gets parsed.
     */
    private LinearLayout trackLL;
    /**
     * Row headers. trackTitle is never hidden by initValues; titles 1 to 4 are shown for each new
     * list and those past the list's size are hidden again. A tap on a header toggles its row's
     * content.
     */
    private RelativeLayout trackTitle;
    private RelativeLayout trackTitle1;
    private RelativeLayout trackTitle2;
    private RelativeLayout trackTitle3;
    private RelativeLayout trackTitle4;
    /**
     * Row contents, shown or hidden only by initNeirong and by the header taps in onClick. Loading
     * a shorter list hides a title but leaves its content's visibility as it was.
     */
    private LinearLayout trackNeirong;
    private LinearLayout trackNeirong1;
    private LinearLayout trackNeirong2;
    private LinearLayout trackNeirong3;
    private LinearLayout trackNeirong4;
    /**
     * Each label group from here on has one field per row, unsuffixed for row 0 and 1 to 4 for the
     * rest. Times, scores, counts and distances come straight from the trip bean when the list
     * arrives, while the address labels are filled later by geocode callbacks.
     */
    private TextView guiJiStartTime;
    private TextView guiJiStartTime1;
    private TextView guiJiStartTime2;
    private TextView guiJiStartTime3;
    private TextView guiJiStartTime4;
    private TextView guiJiEndTime;
    private TextView guiJiEndTime1;
    private TextView guiJiEndTime2;
    private TextView guiJiEndTime3;
    private TextView guiJiEndTime4;
    private TextView guiJiShuShiDu;
    private TextView guiJiShuShiDu1;
    private TextView guiJiShuShiDu2;
    private TextView guiJiShuShiDu3;
    private TextView guiJiShuShiDu4;
    private TextView guiJiJiJiaSu;
    private TextView guiJiJiJiaSu1;
    private TextView guiJiJiJiaSu2;
    private TextView guiJiJiJiaSu3;
    private TextView guiJiJiJiaSu4;
    private TextView guijiJiShaChe;
    private TextView guijiJiShaChe1;
    private TextView guijiJiShaChe2;
    private TextView guijiJiShaChe3;
    private TextView guijiJiShaChe4;
    private TextView guiJiDaiSu;
    private TextView guiJiDaiSu1;
    private TextView guiJiDaiSu2;
    private TextView guiJiDaiSu3;
    private TextView guiJiDaiSu4;
    private TextView liCheng;
    private TextView liCheng1;
    private TextView liCheng2;
    private TextView liCheng3;
    private TextView liCheng4;
    /**
     * Start and end address labels. A GPS reply of "0" writes failure text into both, through
     * noPoints or the inline check in the one-trip branch; otherwise each label is written only
     * when its own reverse geocode reports success, which may come after the route has been drawn.
     */
    private TextView guiJiStartDiDian;
    private TextView guiJiStartDiDian1;
    private TextView guiJiStartDiDian2;
    private TextView guiJiStartDiDian3;
    private TextView guiJiStartDiDian4;
    private TextView guiJiEndDiDian;
    private TextView guiJiEndDiDian1;
    private TextView guiJiEndDiDian2;
    private TextView guiJiEndDiDian3;
    private TextView guiJiEndDiDian4;
    private TextView pingJunYouHao;
    private TextView pingJunYouHao1;
    private TextView pingJunYouHao2;
    private TextView pingJunYouHao3;
    private TextView pingJunYouHao4;
    private TextView shiJian;
    private TextView shiJian1;
    private TextView shiJian2;
    private TextView shiJian3;
    private TextView shiJian4;
    private LinearLayout slLlDongTai;
    private LinearLayout guiJiItem;

    private Boolean isDian=false;


    private GaoDeFragment gaoDeFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.main_fragment_track,container, false);
        // Requires the hosting activity's Application to be a MyApp; any other class fails this
        // cast before anything else is set up.
        app = (MyApp) getActivity().getApplication();
        // Registered before userId is read, so the application's user wins over a sticky event
        // from an earlier login; later logins reach onEvent. Unregistered in onDestroy.
        EventBusUtils.register(this);
        userId = app.getUserid();
        ZLog.showPost("轨迹onCreate是否走了一遍");

        guiJiItem = (LinearLayout) view.findViewById(R.id.guiji_item);
        //地图显示
        mapView = (MapView) view.findViewById(R.id.track_mapview);
        // The five views are found by their layout ids and paired by suffix with the controllers
        // and rows below.
        mapView1 = (MapView) view.findViewById(R.id.track_mapview1);
        mapView2 = (MapView) view.findViewById(R.id.track_mapview2);
        mapView3 = (MapView) view.findViewById(R.id.track_mapview3);
        mapView4 = (MapView) view.findViewById(R.id.track_mapview4);
        // Each MapView must receive onCreate before its map is used. The same saved bundle goes to
        // all five, matching onSaveInstanceState, which writes all five into one bundle.
        mapView.onCreate(savedInstanceState);
        mapView1.onCreate(savedInstanceState);
        mapView2.onCreate(savedInstanceState);
        mapView3.onCreate(savedInstanceState);
        mapView4.onCreate(savedInstanceState);
        // getMap is called once per view here; the controllers are kept in aMap to aMap4 and
        // reused for every later clear, marker, camera move and line.
        aMap = mapView.getMap();
        aMap1 = mapView1.getMap();
        aMap2 = mapView2.getMap();
        aMap3 = mapView3.getMap();
        aMap4 = mapView4.getMap();
        //获取系统的时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
       // The pattern has fixed widths, so the year sits at characters 0 to 3, the month at 5 to 6
       // and the day at 8 to 9, and the substrings below rely on those positions.
       String time = simpleDateFormat.format(curDate);
        // The first ten characters are the date with slashes, and that form is what the first load
        // sends; later the arrows send dash-joined labels and the picker sends its own string.
        String  XCtime = time.substring(0,10);
        // parseInt drops the zero padding, so a month of "03" becomes 3 and initView later shows
        // "3". Arrow requests built from these labels therefore carry unpadded numbers.
        nian = Integer.parseInt(time.substring(0,4));
        yue = Integer.parseInt(time.substring(5,7));
        ri = Integer.parseInt(time.substring(8,10));
        // Started before initView, yet its callback writes labels that initView looks up. This
        // relies on the reply being handled after onCreateView has returned; a reply handled
        // earlier would find those fields still null.
        morenCar(XCtime);
        //初始化
        initView();
        // At creation the shown day equals ri, which is the forward bound, so the forward arrow
        // starts disabled. initNeirong must follow initView, because initAddView, called from it,
        // assigns the content layouts that initNeirong hides.
        riqiYou.setEnabled(false);
        //初始化行程详情
        initNeirong();
        return view;
    }


    /**
     * Requests the day's statistics for one vehicle and writes the distance, money and fuel
     * totals. The date is sent exactly as given: with slashes at creation, with dashes from the
     * arrows, or as the picker's string.
     */
    private void initSX(int qicheId, String time) {
       RequestUtils.getStatisticsbyDay(qicheId, time, new XUtilsCallBack() {
           @Override
           public void onAfterSuccessOk(String data) {
               // "0" and "-1" are the request's no-data and network sentinels. Both only show a
               // toast and leave the totals with their previous values.
               if (data.equals("0")) {
                   showToast("没有获取到数据");
               } else if (data.equals("-1")) {
                   showToast("请检查网络");
               } else {
                   // The reply is parsed to a JSONArray, serialized again and parsed into beans.
                   // Only element 0 is read, so any further elements have no effect on the labels.
                   JSONArray jsonArray = JSON.parseArray(data);
                   List<ZongXcBean> parseArray = JSON.parseArray(jsonArray.toJSONString(), ZongXcBean.class);
                   ZongXcBean zongXcBean = parseArray.get(0);
                   float totallicheng = zongXcBean.totallicheng;
                   float totalpenyou = zongXcBean.totalpenyou;
                   // The money value is total fuel times 5.94. For a totalpenyou of 3.5 the
                   // product is 20.79, and rounding below keeps 20.79.
                   float v = totalpenyou * 5.94F;
                   // A BigDecimal built from a float takes the exact binary value widened to
                   // double, and rounding acts on that value. A totallicheng of 10.456 is stored
                   // slightly above 10.456, so HALF_UP to two places gives 10.46.
                   BigDecimal bigDecimal = new BigDecimal(v);
                   BigDecimal bigDecimal1 = new BigDecimal(totallicheng);
                   BigDecimal bigDecimal2= new BigDecimal(totalpenyou);
                   float vv = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                   float vvv = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                   float vvvv = bigDecimal2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                   // Concatenating a float uses Float.toString, so 10.50 shows as "10.5" and 12.0
                   // as "12.0"; a second decimal digit appears only when it is nonzero.
                   trackGongli.setText(vvv + "");
                   trackMoney.setText(vv + "");
                   trackHaoyou.setText(vvvv + "");

               }

           }

           @Override
           public void onAfterFinished() {

           }
       });
    }

    //初始化行程详情
    private void initNeirong() {
        // Rows 1 to 4 start collapsed, so only row 0's details show at creation. Their headers
        // open them later in onClick, and row 0's content keeps the visibility the layout gives
        // it.
        trackNeirong1.setVisibility(View.GONE);
        trackNeirong2.setVisibility(View.GONE);
        trackNeirong3.setVisibility(View.GONE);
        trackNeirong4.setVisibility(View.GONE);

    }

    //轨迹
    protected void initValues(int userid, String qicheid, String time) {

        // Loads the day's trips for a user and vehicle and fills one row per trip. The branch is
        // chosen by list size: one to four trips fill that many rows, and five or more take the
        // last branch, which reads elements 0 to 4, so trips past the fifth are not shown. Every
        // filled row sends its own GPS request, and each reply draws only on that row's map and
        // labels.
        RequestUtils.getQiCheXcByTime(userid, qicheid + "", time, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                // Both sentinels hide the whole list. The maps are not cleared and the labels keep
                // their earlier text, which stays hidden until a later list makes the container
                // visible again.
                if (data.equals("0")) {
                    trackLL.setVisibility(View.GONE);
                } else if (data.equals("-1")) {
                    trackLL.setVisibility(View.GONE);
                } else {
                    // Any parsed list makes the container visible, even if earlier requests had
                    // hidden it.
                    trackLL.setVisibility(View.VISIBLE);
                    // A new list shows every title again and clears every map; the branches
                    // below hide the titles they do not fill and draw each filled row's trip.
                    trackTitle1.setVisibility(View.VISIBLE);
                    trackTitle2.setVisibility(View.VISIBLE);
                    trackTitle3.setVisibility(View.VISIBLE);
                    trackTitle4.setVisibility(View.VISIBLE);
                    aMap.clear();
                    aMap1.clear();
                    aMap2.clear();
                    aMap3.clear();
                    aMap4.clear();
                    JSONArray jsonArray = JSON.parseArray(data);
                    // Element k of the trip list always goes to row k, so the server's order
                    // decides which trip appears in the first row.
                    List<QiCheXcBean> list = JSON.parseArray(jsonArray.toJSONString(), QiCheXcBean.class);
                    // One trip: row 0 only. This branch also overwrites the three daily totals
                    // with the trip's own figures, which the other branches leave to initSX.
                    if (list.size() == 1) {
                        QiCheXcBean qiCheXcBean = list.get(0);
                        // Trip id for the GPS request. The final local shadows the field of the
                        // same name, and the anonymous callback can read it because it is final.
                        final int xingCid = qiCheXcBean.xingchengid;
                        float penyou = qiCheXcBean.penyou;
                        float licheng = qiCheXcBean.licheng;
                        // Per-trip money is fuel times 5.94, rounded HALF_UP to two places; a
                        // penyou of 2.0 gives 11.88. licheng and penyou are shown unrounded here,
                        // unlike the totals that initSX writes.
                        float v = penyou * 5.94F;
                        BigDecimal bigDecimal = new BigDecimal(v);
                        float vv = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        trackGongli.setText(licheng + "");
                        trackMoney.setText(vv + "");
                        trackHaoyou.setText(penyou + "");
                        // substring(11) keeps everything from character 11 on, which is the time
                        // part when the value starts with a ten-character date and one separator.
                        // A value shorter than eleven characters throws
                        // StringIndexOutOfBoundsException here and stops the rest of the branch.
                        guiJiStartTime.setText(qiCheXcBean.starttime.substring(11));
                        guiJiEndTime.setText(qiCheXcBean.endtime.substring(11));
                        // Score and counts are shown with plain concatenation, so an int shows as
                        // digits and a float in Float.toString form.
                        guiJiShuShiDu.setText(qiCheXcBean.comfortscore + "");
                        guiJiJiJiaSu.setText(qiCheXcBean.jijiayou + "");
                        guijiJiShaChe.setText(qiCheXcBean.jishache + "");
                        guiJiDaiSu.setText(qiCheXcBean.daisutime + "");
                        liCheng.setText(qiCheXcBean.licheng + "");
                        pingJunYouHao.setText(qiCheXcBean.penyou + "");
                        shiJian.setText(qiCheXcBean.xingshitime + "");

                        // Row 0 uses the stored qicheId, while rows 1 to 4 in the other branches
                        // pass the vehicle id taken from their own trip bean.
                        RequestUtils.getQiCheXcGpsByxcid(qicheId, xingCid, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // The same handling as noPoints, written inline: "0" puts failure
                                // text in both row 0 address labels, "-1" only shows a toast, and
                                // neither case draws anything.
                                if (data.equals("0")) {
                                    showToast("没有获取到数据");
                                    guiJiStartDiDian.setText("获取位置信息失败");
                                    guiJiEndDiDian.setText("获取位置信息失败");
                                } else if (data.equals("-1")) {
                                    showToast("请检查网络");
                                } else {
                                    // Points are read at indexes 0, 1, 2 and the last, so a reply
                                    // must hold at least three points. Inside this callback, list
                                    // is the point list and hides the trip list of the enclosing
                                    // method.
                                    JSONArray jsonArray = JSON.parseArray(data);
                                    LatLng dian3;
                                    LatLng dian4;
                                    final List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);
                                    XingCBean xingCBean = list.get(0);

                                    String locationX = xingCBean.locationx;
                                    String locationY = xingCBean.locationy;

                                    // locationx goes to the longitude argument and locationy to
                                    // the latitude argument, because LatLonPoint and LatLng both
                                    // take latitude first.
                                    Double v1 = Double.parseDouble(locationX);
                                    Double v2 = Double.parseDouble(locationY);

                                    // The geocode query is marked as GPS coordinates, so the raw
                                    // point is sent without the conversion that the drawing steps
                                    // use.
                                    LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                    getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                        @Override
                                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                            // 1000 is the success code of the AMap search
                                            // callbacks. Any other code leaves the label
                                            // unchanged, so it keeps whatever text it had before.
                                            if (i == 1000) {
                                                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                        && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                    // The shared field is written and then read back at
                                                    // once, so the label gets this reply's address and
                                                    // not one left by another row's query.
                                                    result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                    if (result != null) {

                                                        guiJiStartDiDian.setText(result);
                                                    } else {
                                                        guiJiStartDiDian.setText("获取位置失败.....");
                                                    }
                                                }
                                            }

                                        }

                                        @Override
                                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                        }
                                    });

                                    // The converter turns the raw GPS point into the map's
                                    // coordinate system; desLatLng1 is kept as the first vertex of
                                    // the line.
                                    LatLng dian1 = new LatLng(v2, v1);
                                    CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                    converter.from(GPS);
                                    converter.coord(dian1);
                                    LatLng desLatLng1 = converter.convert();
                                    // The marker goes to the converted point, but setLocation
                                    // centers on the raw point, so the camera center and the
                                    // marker can differ by the conversion offset.
                                    addAllMarkersToMap(locationX, locationY, aMap);
                                    setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap);

                                    // Points 1 and 2 become the second and third vertices of the
                                    // line, each converted with a new converter instance.
                                    XingCBean xingCBean2 = list.get(1);
                                    String locationX2 = xingCBean2.locationx;
                                    String locationY2 = xingCBean2.locationy;
                                    Double v12 = Double.parseDouble(locationX2);
                                    Double v22 = Double.parseDouble(locationY2);
                                    LatLng dian2 = new LatLng(v22, v12);
                                    CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                    converter1.from(GPS);
                                    converter1.coord(dian2);
                                    LatLng desLatLng2 = converter1.convert();

                                    XingCBean xingCBean3 = list.get(2);
                                    String locationX3 = xingCBean3.locationx;
                                    String locationY3 = xingCBean3.locationy;
                                    Double v13 = Double.parseDouble(locationX3);
                                    Double v23 = Double.parseDouble(locationY3);
                                    dian3 = new LatLng(v23, v13);
                                    CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                    converter2.from(GPS);
                                    converter2.coord(dian3);
                                    LatLng desLatLng3 = converter2.convert();


                                    // The last point is the fourth vertex. With exactly three
                                    // points it is index 2 again, so the third and fourth vertices
                                    // coincide and the last segment has zero length.
                                    XingCBean xingCBean4 = list.get(list.size() - 1);
                                    String locationX4 = xingCBean4.locationx;
                                    String locationY4 = xingCBean4.locationy;
                                    Double v14 = Double.parseDouble(locationX4);
                                    Double v24 = Double.parseDouble(locationY4);

                                    LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                    // The end address is geocoded from the raw last point in the
                                    // same way as the start, with its own listener writing
                                    // guiJiEndDiDian.
                                    getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                        @Override
                                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                            if (i == 1000) {
                                                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                        && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                    result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                    if (result != null) {
                                                        guiJiEndDiDian.setText(result);

                                                    } else {
                                                        guiJiEndDiDian.setText("获取位置失败.....");
                                                    }
                                                }
                                            }

                                        }

                                        @Override
                                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                        }
                                    });

                                    dian4 = new LatLng(v24, v14);
                                    CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                    converter3.from(GPS);
                                    converter3.coord(dian4);
                                    LatLng desLatLng4 = converter3.convert();

                                    // A second marker at the last point. The second setLocation
                                    // replaces the start position, so the map ends centered on
                                    // where the trip finished.
                                    addAllMarkersToMap(locationX4, locationY4, aMap);
                                    setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap);

                                    // Only four vertices are drawn: with 50 points the line joins
                                    // points 0, 1, 2 and 49, and points 3 to 48 never reach the
                                    // map.
                                    addPolylinesSolid(aMap, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                }
                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });
                        // With one trip only row 0 remains. The titles are hidden after the
                        // request has been sent, since the request does not depend on them.
                        trackTitle1.setVisibility(View.GONE);
                        trackTitle2.setVisibility(View.GONE);
                        trackTitle3.setVisibility(View.GONE);
                        trackTitle4.setVisibility(View.GONE);
                    } else if(list.size() == 2){
                        // Two trips: rows 0 and 1. From this branch on, row 0 gets the same detail
                        // labels as in the one-trip case, but the daily totals are left to initSX.
                        QiCheXcBean qiCheXcBean = list.get(0);
                       final int xingCid = qiCheXcBean.xingchengid;
                        View inflate = View.inflate(getActivity(), R.layout.guiji_listviewitem, null);
                        // Times keep only the characters from index 11 on, as in the one-trip
                        // branch, so row 0 shows the clock part of the trip's start and end.
                        guiJiStartTime.setText(qiCheXcBean.starttime.substring(11));
                        guiJiEndTime.setText(qiCheXcBean.endtime.substring(11));
                        guiJiShuShiDu.setText(qiCheXcBean.comfortscore + "");
                        guiJiJiJiaSu.setText(qiCheXcBean.jijiayou + "");
                        guijiJiShaChe.setText(qiCheXcBean.jishache + "");
                        guiJiDaiSu.setText(qiCheXcBean.daisutime + "");
                        liCheng.setText(qiCheXcBean.licheng + "");
                        pingJunYouHao.setText(qiCheXcBean.penyou + "");
                        shiJian.setText(qiCheXcBean.xingshitime + "");


                        // Row 0's GPS reply, after noPoints, is parsed with the three-point
                        // minimum. Addresses go to guiJiStartDiDian and guiJiEndDiDian, drawing to
                        // aMap.
                        RequestUtils.getQiCheXcGpsByxcid(qicheId, xingCid, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // Returns early on either sentinel after noPoints has updated row
                                // 0's labels; nothing is drawn on aMap for this reply.
                                if (noPoints(data, guiJiStartDiDian, guiJiEndDiDian)) {
                                    return;
                                }

                                JSONArray jsonArray = JSON.parseArray(data);
                                LatLng dian3;
                                LatLng dian4;
                                // The parsed point list shadows the enclosing trip list inside
                                // this callback. Index 2 is read below, so at least three points
                                // are needed.
                                final List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);

                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // The geocode query runs on its own; the drawing steps below go on
                                // without waiting, so the start label may change after the route
                                // is already visible.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian.setText(result);
                                                } else {
                                                     guiJiStartDiDian.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                // Start point: the converted value becomes the first vertex of the
                                // line, and the raw value goes to the camera.
                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();
                                // First marker and first camera move on aMap, at zoom 15 centered
                                // on the raw start.
                                addAllMarkersToMap(locationX, locationY, aMap);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap);

                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();


                                // Last point by size: a four-point reply gives index 3, so every
                                // point becomes a vertex; with more than four points the middle
                                // ones are skipped.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 0 of two, with a listener that writes only
                                // guiJiEndDiDian.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian.setText(result);

                                                } else {
                                                    guiJiEndDiDian.setText("获取位置失败.....");
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and final camera position on aMap, row 0's map.
                                addAllMarkersToMap(locationX4, locationY4, aMap);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap);
                                // Draws row 0's route. It is the only line on aMap, because all
                                // maps were cleared before the rows were filled.
                                addPolylinesSolid(aMap, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                    System.out.println("---------------------- " + lX);
                                }
                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });

                        // Row 1 takes its vehicle id from the trip bean rather than from qicheId,
                        // so each trip's points are fetched with the vehicle that trip carries.
                        QiCheXcBean qiCheXcBean1 = list.get(1);
                        final int xingCid1 = qiCheXcBean1.xingchengid;
                        final int qiche1 = qiCheXcBean1.qicheid;
                        // Row 1's detail labels end in 1 and are filled from element 1 right away,
                        // before its GPS reply arrives.
                        guiJiStartTime1.setText(qiCheXcBean1.starttime.substring(11));
                        guiJiEndTime1.setText(qiCheXcBean1.endtime.substring(11));
                        guiJiShuShiDu1.setText(qiCheXcBean1.comfortscore + "");
                        guiJiJiJiaSu1.setText(qiCheXcBean1.jijiayou + "");
                        guijiJiShaChe1.setText(qiCheXcBean1.jishache + "");
                        guiJiDaiSu1.setText(qiCheXcBean1.daisutime + "");
                        liCheng1.setText(qiCheXcBean1.licheng + "");
                        pingJunYouHao1.setText(qiCheXcBean1.penyou + "");
                        shiJian1.setText(qiCheXcBean1.xingshitime + "");


                        // Row 1's reply draws on aMap1 and fills guiJiStartDiDian1 and
                        // guiJiEndDiDian1. Nothing here orders it against row 0's reply, and each
                        // touches only its own map and labels.
                        RequestUtils.getQiCheXcGpsByxcid(qiche1, xingCid1, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // On "0" both row 1 address labels get the failure text; row 0's
                                // labels are left as they are.
                                if (noPoints(data, guiJiStartDiDian1, guiJiEndDiDian1)) {
                                    return;
                                }
                                LatLng dian3;
                                LatLng dian4;
                                JSONArray jsonArray = JSON.parseArray(data);
                                // Point list for row 1's trip. Like every other row it needs at
                                // least three entries, since index 2 is read below.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Start geocode for row 1. The listener reads the shared result
                                // field right after writing it, so the address lands in
                                // guiJiStartDiDian1.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian1.setText(result);
                                                } else {
                                                    guiJiStartDiDian1.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();

                                // Start marker on aMap1 and the first camera move on that map.
                                addAllMarkersToMap(locationX, locationY, aMap1);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap1);
                                // Second point of row 1; with a reply of exactly three points,
                                // points 1 and 2 are both drawn and the last point is point 2
                                // again.
                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();

                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End address for row 1. A non-success code keeps the old text in
                                // guiJiEndDiDian1.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian1.setText(result);

                                                } else {
                                                    guiJiEndDiDian1.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and the final camera move on aMap1, so row 1's map
                                // ends centered on the trip's last raw point.
                                addAllMarkersToMap(locationX4, locationY4, aMap1);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap1);
                                // Row 1's four-vertex line; a reply of ten points draws points 0,
                                // 1, 2 and 9.
                                addPolylinesSolid(aMap1, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                }

                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });
                        // Title 1 stays visible, but its content stays collapsed from initNeirong
                        // until it is tapped.
                        trackTitle2.setVisibility(View.GONE);
                        trackTitle3.setVisibility(View.GONE);
                        trackTitle4.setVisibility(View.GONE);


                    } else if (list.size() == 3) {
                        // Three trips: rows 0, 1 and 2, each with its own request and map.
                        QiCheXcBean qiCheXcBean = list.get(0);
                        final int xingCid = qiCheXcBean.xingchengid;
                        View inflate = View.inflate(getActivity(), R.layout.guiji_listviewitem, null);
                        // Row 0's labels are filled from element 0 exactly as in the two-trip
                        // branch.
                        guiJiStartTime.setText(qiCheXcBean.starttime.substring(11));
                        guiJiEndTime.setText(qiCheXcBean.endtime.substring(11));
                        guiJiShuShiDu.setText(qiCheXcBean.comfortscore + "");
                        guiJiJiJiaSu.setText(qiCheXcBean.jijiayou + "");
                        guijiJiShaChe.setText(qiCheXcBean.jishache + "");
                        guiJiDaiSu.setText(qiCheXcBean.daisutime + "");
                        liCheng.setText(qiCheXcBean.licheng + "");
                        pingJunYouHao.setText(qiCheXcBean.penyou + "");
                        shiJian.setText(qiCheXcBean.xingshitime + "");


                        // Row 0 again uses the stored qicheId, as in the branches above.
                        RequestUtils.getQiCheXcGpsByxcid(qicheId, xingCid, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // noPoints handles row 0's labels on a sentinel, and the return
                                // skips all drawing on aMap.
                                if (noPoints(data, guiJiStartDiDian, guiJiEndDiDian)) {
                                    return;
                                }
                                JSONArray jsonArray = JSON.parseArray(data);
                                LatLng dian3;
                                LatLng dian4;
                                // Inside this callback, list is the point list, and its size picks
                                // the last vertex.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                final XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Start geocode for row 0 of three. Each getAddress call builds
                                // its own GeocodeSearch, so this listener receives only this
                                // query's reply.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian.setText(result);
                                                } else {
                                                    guiJiStartDiDian.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();

                                // Start marker on aMap, converted inside addAllMarkersToMap from
                                // the same raw strings.
                                addAllMarkersToMap(locationX, locationY, aMap);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap);
                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();

                                // The fourth vertex is the last point; for a reply of 120 points
                                // that is index 119.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 0; with a single-point query it fills
                                // guiJiEndDiDian on success only.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian.setText(result);

                                                } else {
                                                    guiJiEndDiDian.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and final camera move on aMap; the map ends at zoom
                                // 15 on the raw end point.
                                addAllMarkersToMap(locationX4, locationY4, aMap);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap);
                                // Row 0's line on aMap, joining the converted first three points
                                // and the converted last point.
                                addPolylinesSolid(aMap, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                    System.out.println("---------------------- " + lX);
                                }
                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });

                        // Row 1 of three trips, using the same labels and map as row 1 of the
                        // two-trip branch.
                        QiCheXcBean qiCheXcBean1 = list.get(1);
                        final int xingCid1 = qiCheXcBean1.xingchengid;
                        final int qiche1 = qiCheXcBean1.qicheid;
                        guiJiStartTime1.setText(qiCheXcBean1.starttime.substring(11));
                        guiJiEndTime1.setText(qiCheXcBean1.endtime.substring(11));
                        guiJiShuShiDu1.setText(qiCheXcBean1.comfortscore + "");
                        guiJiJiJiaSu1.setText(qiCheXcBean1.jijiayou + "");
                        guijiJiShaChe1.setText(qiCheXcBean1.jishache + "");
                        guiJiDaiSu1.setText(qiCheXcBean1.daisutime + "");
                        liCheng1.setText(qiCheXcBean1.licheng + "");
                        pingJunYouHao1.setText(qiCheXcBean1.penyou + "");
                        shiJian1.setText(qiCheXcBean1.xingshitime + "");


                        // Draws on aMap1 and writes row 1's address labels, with the vehicle id
                        // from element 1.
                        RequestUtils.getQiCheXcGpsByxcid(qiche1, xingCid1, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // Either sentinel stops row 1 here; "0" also marks both of its
                                // addresses as failed.
                                if (noPoints(data, guiJiStartDiDian1, guiJiEndDiDian1)) {
                                    return;
                                }
                                JSONArray jsonArray = JSON.parseArray(data);
                                LatLng dian3;
                                LatLng dian4;
                                // Point list for row 1. Double.parseDouble below throws
                                // NumberFormatException on non-numeric coordinates, which stops
                                // this handler before drawing.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Row 1's start geocode; on success guiJiStartDiDian1 shows the
                                // formatted address.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian1.setText(result);
                                                } else {
                                                    guiJiStartDiDian1.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();

                                // Start marker and first camera move on aMap1.
                                addAllMarkersToMap(locationX, locationY, aMap1);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap1);
                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();
                                // Last point of row 1; a reply of five points gives index 4, so
                                // point 3 is skipped.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // Row 1's end geocode writes guiJiEndDiDian1 on success.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian1.setText(result);

                                                } else {
                                                    guiJiEndDiDian1.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker on aMap1; the camera moves there last.
                                addAllMarkersToMap(locationX4, locationY4, aMap1);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap1);
                                // Row 1's route on aMap1.
                                addPolylinesSolid(aMap1, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                }

                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });

                        // Row 2 appears only from three trips upward. Its labels end in 2 and its
                        // route goes to aMap2.
                        QiCheXcBean qiCheXcBean2 = list.get(2);

                        final int xingCid2 = qiCheXcBean2.xingchengid;
                        final int qiche2 = qiCheXcBean2.qicheid;
                        // Row 2's detail labels are filled immediately from element 2.
                        guiJiStartTime2.setText(qiCheXcBean2.starttime.substring(11));
                        guiJiEndTime2.setText(qiCheXcBean2.endtime.substring(11));
                        guiJiShuShiDu2.setText(qiCheXcBean2.comfortscore + "");
                        guiJiJiJiaSu2.setText(qiCheXcBean2.jijiayou + "");
                        guijiJiShaChe2.setText(qiCheXcBean2.jishache + "");
                        guiJiDaiSu2.setText(qiCheXcBean2.daisutime + "");
                        liCheng2.setText(qiCheXcBean2.licheng + "");
                        pingJunYouHao2.setText(qiCheXcBean2.penyou + "");
                        shiJian2.setText(qiCheXcBean2.xingshitime + "");

                        // Uses the vehicle id and the trip id from element 2.
                        RequestUtils.getQiCheXcGpsByxcid(qiche2, xingCid2, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // "0" marks row 2's addresses as failed and "-1" only shows a
                                // toast; both stop before drawing.
                                if (noPoints(data, guiJiStartDiDian2, guiJiEndDiDian2)) {
                                    return;
                                }
                                JSONArray jsonArray = JSON.parseArray(data);
                                LatLng dian3;
                                LatLng dian4;
                                // Point list for row 2; as in every row, indexes 0, 1, 2 and the
                                // last are read.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Row 2's start geocode, written to guiJiStartDiDian2.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian2.setText(result);
                                                } else {
                                                    guiJiStartDiDian2.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();
                                // Start marker and first camera move on aMap2; the end marker
                                // later recenters the same map.
                                addAllMarkersToMap(locationX, locationY, aMap2);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap2);

                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2 = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();

                                // Last point of row 2; with 12 points the line ends at index 11.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 2, independent of its start query, so the
                                // two labels can be filled in either order.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian2.setText(result);

                                                } else {
                                                    guiJiEndDiDian2.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3 = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and final camera move on aMap2.
                                addAllMarkersToMap(locationX4, locationY4, aMap2);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap2);

                                // Row 2's line on aMap2.
                                addPolylinesSolid(aMap2, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                }
                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });
                        // Titles 3 and 4 are hidden; titles 1 and 2 stay visible from the reset at
                        // the top.
                        trackTitle3.setVisibility(View.GONE);
                        trackTitle4.setVisibility(View.GONE);
                    } else if (list.size() == 4) {
                        QiCheXcBean qiCheXcBean = list.get(0);
                        final int xingCid = qiCheXcBean.xingchengid;
                        View inflate = View.inflate(getActivity(), R.layout.guiji_listviewitem, null);
                        guiJiStartTime.setText(qiCheXcBean.starttime.substring(11));
                        guiJiEndTime.setText(qiCheXcBean.endtime.substring(11));
                        guiJiShuShiDu.setText(qiCheXcBean.comfortscore + "");
                        guiJiJiJiaSu.setText(qiCheXcBean.jijiayou + "");
                        guijiJiShaChe.setText(qiCheXcBean.jishache + "");
                        guiJiDaiSu.setText(qiCheXcBean.daisutime + "");
                        liCheng.setText(qiCheXcBean.licheng + "");
                        pingJunYouHao.setText(qiCheXcBean.penyou + "");
                        shiJian.setText(qiCheXcBean.xingshitime + "");


                        // Row 0's request with the stored qicheId and element 0's trip id.
                        RequestUtils.getQiCheXcGpsByxcid(qicheId, xingCid, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // A sentinel reply for row 0 is handled by noPoints and draws
                                // nothing on aMap.
                                if (noPoints(data, guiJiStartDiDian, guiJiEndDiDian)) {
                                    return;
                                }
                                JSONArray jsonArray = JSON.parseArray(data);
                                LatLng dian3;
                                LatLng dian4;
                                // Point list for row 0 of four, which needs three or more entries.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                final String locationX = xingCBean.locationx;
                                final String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Start geocode for row 0, written to guiJiStartDiDian on success.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian.setText(result);
                                                } else {
                                                    guiJiStartDiDian.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();
                                // Every marker call decodes the marker drawable again and adds one
                                // marker, so a row gets exactly two markers per reply.
                                addAllMarkersToMap(locationX, locationY, aMap);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap);

                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);

                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2 = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();

                                // Last point of row 0; with 20 points it is index 19.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 0, written to guiJiEndDiDian.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian.setText(result);

                                                } else {
                                                    guiJiEndDiDian.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker; this second camera move leaves aMap on the end
                                // point.
                                addAllMarkersToMap(locationX4, locationY4, aMap);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap);

                                // Row 0's route on aMap.
                                addPolylinesSolid(aMap, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                    System.out.println("---------------------- " + lX);
                                }
                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });


                        // Row 1 of four trips; fields and map suffixed 1.
                        QiCheXcBean qiCheXcBean1 = list.get(1);
                        final int xingCid1 = qiCheXcBean1.xingchengid;
                        final int qiche1 = qiCheXcBean1.qicheid;
                        guiJiStartTime1.setText(qiCheXcBean1.starttime.substring(11));
                        guiJiEndTime1.setText(qiCheXcBean1.endtime.substring(11));
                        guiJiShuShiDu1.setText(qiCheXcBean1.comfortscore + "");
                        guiJiJiJiaSu1.setText(qiCheXcBean1.jijiayou + "");
                        guijiJiShaChe1.setText(qiCheXcBean1.jishache + "");
                        guiJiDaiSu1.setText(qiCheXcBean1.daisutime + "");
                        liCheng1.setText(qiCheXcBean1.licheng + "");
                        pingJunYouHao1.setText(qiCheXcBean1.penyou + "");
                        shiJian1.setText(qiCheXcBean1.xingshitime + "");


                        // Row 1's reply is drawn on aMap1, with the vehicle id from element 1.
                        RequestUtils.getQiCheXcGpsByxcid(qiche1, xingCid1, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                if (noPoints(data, guiJiStartDiDian1, guiJiEndDiDian1)) {
                                    return;
                                }
                                LatLng dian3;
                                LatLng dian4;
                                JSONArray jsonArray = JSON.parseArray(data);
                                // Point list for row 1; indexes 0, 1 and 2 must exist.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Start geocode for row 1, written to guiJiStartDiDian1.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian1.setText(result);
                                                } else {
                                                    guiJiStartDiDian1.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();

                                // Start marker and first camera move on aMap1.
                                addAllMarkersToMap(locationX, locationY, aMap1);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap1);
                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();
                                // Last point of row 1; a reply of 30 points gives index 29.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 1, written to guiJiEndDiDian1.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian1.setText(result);

                                                } else {
                                                    guiJiEndDiDian1.setText("获取位置失败.....");
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and final camera move on aMap1.
                                addAllMarkersToMap(locationX4, locationY4, aMap1);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap1);
                                // Row 1's route on aMap1.
                                addPolylinesSolid(aMap1, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                }

                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });

                        // Row 2 of four trips, filled from element 2.
                        QiCheXcBean qiCheXcBean2 = list.get(2);
                        final int xingCid2 = qiCheXcBean2.xingchengid;
                        final int qiche2 = qiCheXcBean2.qicheid;
                        guiJiStartTime2.setText(qiCheXcBean2.starttime.substring(11));
                        guiJiEndTime2.setText(qiCheXcBean2.endtime.substring(11));
                        guiJiShuShiDu2.setText(qiCheXcBean2.comfortscore + "");
                        guiJiJiJiaSu2.setText(qiCheXcBean2.jijiayou + "");
                        guijiJiShaChe2.setText(qiCheXcBean2.jishache + "");
                        guiJiDaiSu2.setText(qiCheXcBean2.daisutime + "");
                        liCheng2.setText(qiCheXcBean2.licheng + "");
                        pingJunYouHao2.setText(qiCheXcBean2.penyou + "");
                        shiJian2.setText(qiCheXcBean2.xingshitime + "");

                        // Row 2's reply uses aMap2 and the labels suffixed 2.
                        RequestUtils.getQiCheXcGpsByxcid(qiche2, xingCid2, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                if (noPoints(data, guiJiStartDiDian2, guiJiEndDiDian2)) {
                                    return;
                                }
                                LatLng dian3;
                                LatLng dian4;
                                JSONArray jsonArray = JSON.parseArray(data);
                                // Point list for row 2.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Start geocode for row 2, written to guiJiStartDiDian2.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian2.setText(result);
                                                } else {
                                                    guiJiStartDiDian2.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();
                                // Start marker and first camera move on aMap2.
                                addAllMarkersToMap(locationX, locationY, aMap2);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap2);

                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();
                                // Last point of row 2; a reply of 60 points gives index 59.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 2, written to guiJiEndDiDian2.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian2.setText(result);

                                                } else {
                                                    guiJiEndDiDian2.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and final camera move on aMap2.
                                addAllMarkersToMap(locationX4, locationY4, aMap2);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap2);

                                // Row 2's route on aMap2.
                                addPolylinesSolid(aMap2, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                }
                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });

                        // Row 3 first appears with four trips; its labels end in 3 and its data
                        // comes from element 3.
                        QiCheXcBean qiCheXcBean3 = list.get(3);
                        final int xingCid3 = qiCheXcBean3.xingchengid;
                        final int qiche3 = qiCheXcBean3.qicheid;
                        // Row 3's times keep the characters from index 11 on, like every other
                        // row.
                        guiJiStartTime3.setText(qiCheXcBean3.starttime.substring(11));
                        guiJiEndTime3.setText(qiCheXcBean3.endtime.substring(11));
                        guiJiShuShiDu3.setText(qiCheXcBean3.comfortscore + "");
                        guiJiJiJiaSu3.setText(qiCheXcBean3.jijiayou + "");
                        guijiJiShaChe3.setText(qiCheXcBean3.jishache + "");
                        guiJiDaiSu3.setText(qiCheXcBean3.daisutime + "");
                        liCheng3.setText(qiCheXcBean3.licheng + "");
                        pingJunYouHao3.setText(qiCheXcBean3.penyou + "");
                        shiJian3.setText(qiCheXcBean3.xingshitime + "");

                        // Draws on aMap3 and geocodes into guiJiStartDiDian3 and guiJiEndDiDian3,
                        // with the vehicle id from element 3.
                        RequestUtils.getQiCheXcGpsByxcid(qiche3, xingCid3, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // A sentinel reply for row 3 is handled by noPoints, and the
                                // return skips all drawing on aMap3.
                                if (noPoints(data, guiJiStartDiDian3, guiJiEndDiDian3)) {
                                    return;
                                }
                                JSONArray jsonArray = JSON.parseArray(data);
                                LatLng dian3;
                                LatLng dian4;
                                // Point list for row 3.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Start geocode for row 3, written to guiJiStartDiDian3 on
                                // success.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian3.setText(result);
                                                } else {
                                                    guiJiStartDiDian3.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();
                                // Start marker and first camera move on aMap3.
                                addAllMarkersToMap(locationX, locationY, aMap3);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap3);

                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();

                                // Last point of row 3; with 100 points the fourth vertex is index
                                // 99.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 3, written to guiJiEndDiDian3.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian3.setText(result);

                                                } else {
                                                    guiJiEndDiDian3.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and final camera move on aMap3.
                                addAllMarkersToMap(locationX4, locationY4, aMap3);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap3);

                                // Row 3's route on aMap3.
                                addPolylinesSolid(aMap3, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                }

                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });
                        // Only title 4 is hidden here, so headers 0 to 3 show.
                        trackTitle4.setVisibility(View.GONE);

                    } else {
                        //多的行程
                        QiCheXcBean qiCheXcBean = list.get(0);
                        // Five or more trips: elements 0 to 4 fill every row and no title is
                        // hidden; a list of seven trips shows the first five.
                        final int xingCid = qiCheXcBean.xingchengid;
                        guiJiStartTime.setText(qiCheXcBean.starttime.substring(11));
                        guiJiEndTime.setText(qiCheXcBean.endtime.substring(11));
                        guiJiShuShiDu.setText(qiCheXcBean.comfortscore + "");
                        guiJiJiJiaSu.setText(qiCheXcBean.jijiayou + "");
                        guijiJiShaChe.setText(qiCheXcBean.jishache + "");
                        guiJiDaiSu.setText(qiCheXcBean.daisutime + "");
                        liCheng.setText(qiCheXcBean.licheng + "");
                        pingJunYouHao.setText(qiCheXcBean.penyou + "");
                        shiJian.setText(qiCheXcBean.xingshitime + "");

                        // Row 0's request with the stored qicheId, as in every branch.
                        RequestUtils.getQiCheXcGpsByxcid(qicheId, xingCid, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // A sentinel reply for row 0 is handled by noPoints and draws
                                // nothing.
                                if (noPoints(data, guiJiStartDiDian, guiJiEndDiDian)) {
                                    return;
                                }

                                JSONArray jsonArray = JSON.parseArray(data);
                                LatLng dian3;
                                LatLng dian4;
                                // Point list for row 0 of five.
                                final List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Start geocode for row 0, written to guiJiStartDiDian.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian.setText(result);
                                                } else {
                                                    guiJiStartDiDian.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();
                                // Start marker and first camera move on aMap.
                                addAllMarkersToMap(locationX, locationY, aMap);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap);

                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();

                                // Last point of row 0; with 200 points it is index 199.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 0, written to guiJiEndDiDian.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian.setText(result);

                                                } else {
                                                    guiJiEndDiDian.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and final camera move on aMap.
                                addAllMarkersToMap(locationX4, locationY4, aMap);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap);

                                // Row 0's route on aMap.
                                addPolylinesSolid(aMap, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                    System.out.println("---------------------- " + lX);

                                }
                            }


                            @Override
                            public void onAfterFinished() {

                            }
                        });

                        // Row 1 of five, filled from element 1 with its own vehicle id.
                        QiCheXcBean qiCheXcBean1 = list.get(1);
                        final int xingCid1 = qiCheXcBean1.xingchengid;
                        final int qiche1 = qiCheXcBean1.qicheid;
                        guiJiStartTime1.setText(qiCheXcBean1.starttime.substring(11));
                        guiJiEndTime1.setText(qiCheXcBean1.endtime.substring(11));
                        guiJiShuShiDu1.setText(qiCheXcBean1.comfortscore + "");
                        guiJiJiJiaSu1.setText(qiCheXcBean1.jijiayou + "");
                        guijiJiShaChe1.setText(qiCheXcBean1.jishache + "");
                        guiJiDaiSu1.setText(qiCheXcBean1.daisutime + "");
                        liCheng1.setText(qiCheXcBean1.licheng + "");
                        pingJunYouHao1.setText(qiCheXcBean1.penyou + "");
                        shiJian1.setText(qiCheXcBean1.xingshitime + "");

                        // Row 1's reply is drawn on aMap1.
                        RequestUtils.getQiCheXcGpsByxcid(qiche1, xingCid1, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                if (noPoints(data, guiJiStartDiDian1, guiJiEndDiDian1)) {
                                    return;
                                }
                                LatLng dian3;
                                LatLng dian4;
                                JSONArray jsonArray = JSON.parseArray(data);
                                // Point list for row 1.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Start geocode for row 1, written to guiJiStartDiDian1.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian1.setText(result);
                                                } else {
                                                    guiJiStartDiDian1.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();

                                // Start marker and first camera move on aMap1.
                                addAllMarkersToMap(locationX, locationY, aMap1);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap1);
                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();
                                // Last point of row 1; a reply of six points gives index 5.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 1, written to guiJiEndDiDian1.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian1.setText(result);

                                                } else {
                                                    guiJiEndDiDian1.setText("获取位置失败.....");
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and final camera move on aMap1.
                                addAllMarkersToMap(locationX4, locationY4, aMap1);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap1);
                                // Row 1's route on aMap1.
                                addPolylinesSolid(aMap1, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                }

                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });

                        // Row 2 of five, filled from element 2.
                        QiCheXcBean qiCheXcBean2 = list.get(2);
                        final int xingCid2 = qiCheXcBean2.xingchengid;
                        final int qiche2 = qiCheXcBean2.qicheid;
                        guiJiStartTime2.setText(qiCheXcBean2.starttime.substring(11));
                        guiJiEndTime2.setText(qiCheXcBean2.endtime.substring(11));
                        guiJiShuShiDu2.setText(qiCheXcBean2.comfortscore + "");
                        guiJiJiJiaSu2.setText(qiCheXcBean2.jijiayou + "");
                        guijiJiShaChe2.setText(qiCheXcBean2.jishache + "");
                        guiJiDaiSu2.setText(qiCheXcBean2.daisutime + "");
                        liCheng2.setText(qiCheXcBean2.licheng + "");
                        pingJunYouHao2.setText(qiCheXcBean2.penyou + "");
                        shiJian2.setText(qiCheXcBean2.xingshitime + "");

                        // Row 2's reply is drawn on aMap2.
                        RequestUtils.getQiCheXcGpsByxcid(qiche2, xingCid2, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                if (noPoints(data, guiJiStartDiDian2, guiJiEndDiDian2)) {
                                    return;
                                }
                                LatLng dian3;
                                LatLng dian4;
                                JSONArray jsonArray = JSON.parseArray(data);
                                // Point list for row 2.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Start geocode for row 2, written to guiJiStartDiDian2.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian2.setText(result);
                                                } else {
                                                    guiJiStartDiDian2.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();
                                // Start marker and first camera move on aMap2.
                                addAllMarkersToMap(locationX, locationY, aMap2);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap2);

                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();
                                // Last point of row 2; a reply of eight points gives index 7.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 2, written to guiJiEndDiDian2.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian2.setText(result);

                                                } else {
                                                    guiJiEndDiDian2.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and final camera move on aMap2.
                                addAllMarkersToMap(locationX4, locationY4, aMap2);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap2);

                                // Row 2's route on aMap2.
                                addPolylinesSolid(aMap2, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                }
                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });

                        // Row 3 of five, filled from element 3.
                        QiCheXcBean qiCheXcBean3 = list.get(3);
                        final int xingCid3 = qiCheXcBean3.xingchengid;
                        final int qiche3 = qiCheXcBean3.qicheid;
                        guiJiStartTime3.setText(qiCheXcBean3.starttime.substring(11));
                        guiJiEndTime3.setText(qiCheXcBean3.endtime.substring(11));
                        guiJiShuShiDu3.setText(qiCheXcBean3.comfortscore + "");
                        guiJiJiJiaSu3.setText(qiCheXcBean3.jijiayou + "");
                        guijiJiShaChe3.setText(qiCheXcBean3.jishache + "");
                        guiJiDaiSu3.setText(qiCheXcBean3.daisutime + "");
                        liCheng3.setText(qiCheXcBean3.licheng + "");
                        pingJunYouHao3.setText(qiCheXcBean3.penyou + "");
                        shiJian3.setText(qiCheXcBean3.xingshitime + "");

                        // Row 3's reply is drawn on aMap3.
                        RequestUtils.getQiCheXcGpsByxcid(qiche3, xingCid3, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                if (noPoints(data, guiJiStartDiDian3, guiJiEndDiDian3)) {
                                    return;
                                }
                                JSONArray jsonArray = JSON.parseArray(data);
                                LatLng dian3;
                                LatLng dian4;
                                // Point list for row 3.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Start geocode for row 3, written to guiJiStartDiDian3.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian3.setText(result);
                                                } else {
                                                    guiJiStartDiDian3.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();
                                // Start marker and first camera move on aMap3.
                                addAllMarkersToMap(locationX, locationY, aMap3);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap3);

                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();

                                // Last point of row 3; a reply of 40 points gives index 39.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 3, written to guiJiEndDiDian3.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian3.setText(result);

                                                } else {
                                                    guiJiEndDiDian3.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and final camera move on aMap3.
                                addAllMarkersToMap(locationX4, locationY4, aMap3);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap3);

                                // Row 3's route on aMap3.
                                addPolylinesSolid(aMap3, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                }

                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });


                        // Row 4 is filled only in this branch, from element 4.
                        QiCheXcBean qiCheXcBean4 = list.get(4);
                        final int xingCid4 = qiCheXcBean4.xingchengid;
                        final int qiche4 = qiCheXcBean4.qicheid;
                        // Row 4's detail labels end in 4 and are set before its GPS reply arrives.
                        guiJiStartTime4.setText(qiCheXcBean4.starttime.substring(11));
                        guiJiEndTime4.setText(qiCheXcBean4.endtime.substring(11));
                        guiJiShuShiDu4.setText(qiCheXcBean4.comfortscore + "");
                        guiJiJiJiaSu4.setText(qiCheXcBean4.jijiayou + "");
                        guijiJiShaChe4.setText(qiCheXcBean4.jishache + "");
                        guiJiDaiSu4.setText(qiCheXcBean4.daisutime + "");
                        liCheng4.setText(qiCheXcBean4.licheng + "");
                        pingJunYouHao4.setText(qiCheXcBean4.penyou + "");
                        shiJian4.setText(qiCheXcBean4.xingshitime + "");

                        // Row 4's reply draws on aMap4 and writes guiJiStartDiDian4 and
                        // guiJiEndDiDian4, with the vehicle id from element 4.
                        RequestUtils.getQiCheXcGpsByxcid(qiche4, xingCid4, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // A sentinel reply marks or toasts for row 4 and draws nothing on
                                // aMap4.
                                if (noPoints(data, guiJiStartDiDian4, guiJiEndDiDian4)) {
                                    return;
                                }
                                JSONArray jsonArray = JSON.parseArray(data);
                                LatLng dian3;
                                LatLng dian4;
                                // Point list for row 4.
                                List<XingCBean> list = JSON.parseArray(jsonArray.toJSONString(), XingCBean.class);

                                XingCBean xingCBean = list.get(0);
                                String locationX = xingCBean.locationx;
                                String locationY = xingCBean.locationy;

                                Double v1 = Double.parseDouble(locationX);
                                Double v2 = Double.parseDouble(locationY);

                                LatLonPoint latLonPoint =new LatLonPoint(v2, v1);
                                // Start geocode for row 4, written to guiJiStartDiDian4.
                                getAddress(latLonPoint, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {

                                                    guiJiStartDiDian4.setText(result);
                                                } else {
                                                    guiJiStartDiDian4.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                LatLng dian1 = new LatLng(v2, v1);
                                CoordinateConverter converter  = new CoordinateConverter(getActivity());
                                converter.from(GPS);
                                converter.coord(dian1);
                                LatLng desLatLng1 = converter.convert();

                                // Start marker and first camera move on aMap4.
                                addAllMarkersToMap(locationX, locationY, aMap4);
                                setLocation(new LatLng(Double.parseDouble(locationY), Double.parseDouble(locationX)), aMap4);

                                XingCBean xingCBean2 = list.get(1);
                                String locationX2 = xingCBean2.locationx;
                                String locationY2 = xingCBean2.locationy;
                                Double v12 = Double.parseDouble(locationX2);
                                Double v22 = Double.parseDouble(locationY2);
                                LatLng dian2 = new LatLng(v22, v12);
                                CoordinateConverter converter1  = new CoordinateConverter(getActivity());
                                converter1.from(GPS);
                                converter1.coord(dian2);
                                LatLng desLatLng2 = converter1.convert();


                                XingCBean xingCBean3 = list.get(2);
                                String locationX3 = xingCBean3.locationx;
                                String locationY3 = xingCBean3.locationy;
                                Double v13 = Double.parseDouble(locationX3);
                                Double v23 = Double.parseDouble(locationY3);
                                dian3 = new LatLng(v23, v13);
                                CoordinateConverter converter2  = new CoordinateConverter(getActivity());
                                converter2.from(GPS);
                                converter2.coord(dian3);
                                LatLng desLatLng3 = converter2.convert();

                                // Last point of row 4; with 15 points it is index 14.
                                XingCBean xingCBean4 = list.get(list.size() - 1);
                                String locationX4 = xingCBean4.locationx;
                                String locationY4 = xingCBean4.locationy;
                                Double v14 = Double.parseDouble(locationX4);
                                Double v24 = Double.parseDouble(locationY4);

                                LatLonPoint latLonPoint1 =new LatLonPoint(v24, v14);
                                // End geocode for row 4, written to guiJiEndDiDian4.
                                getAddress(latLonPoint1, new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                result = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                                if (result != null) {
                                                    guiJiEndDiDian4.setText(result);

                                                } else {
                                                    guiJiEndDiDian4.setText("获取位置失败.....");
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });

                                dian4 = new LatLng(v24, v14);
                                CoordinateConverter converter3  = new CoordinateConverter(getActivity());
                                converter3.from(GPS);
                                converter3.coord(dian4);
                                LatLng desLatLng4 = converter3.convert();
                                // End marker and final camera move on aMap4.
                                addAllMarkersToMap(locationX4, locationY4, aMap4);
                                setLocation(new LatLng(Double.parseDouble(locationY4), Double.parseDouble(locationX4)), aMap4);

                                // Row 4's route on aMap4. No title is hidden afterwards, so all
                                // five headers show.
                                addPolylinesSolid(aMap4, desLatLng1, desLatLng2, desLatLng3, desLatLng4);
                                for (int i = 0; i < list.size(); i++) {
                                    XingCBean xingCBean1 = list.get(i);
                                    String lX = xingCBean1.locationx;
                                    String lY = xingCBean1.locationy;
                                }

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
     * Finds the totals, date and arrow widgets, shows the creation date in the labels and sends
     * their clicks to onClick. It reads nian, yue and ri, so onCreateView must parse the clock
     * before calling it.
     */
    public void initView() {
        trackGongli = (TextView) view.findViewById(R.id.track_tv_gongli);
        trackMoney = (TextView) view.findViewById(R.id.track_tv_money);
        trackHaoyou = (TextView) view.findViewById(R.id.track_tv_youhao);
        trackRL = (RelativeLayout) view.findViewById(R.id.track_rl_title);
        trackLL = (LinearLayout) view.findViewById(R.id.track_ll_track);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        guiJiNian = (TextView) view.findViewById(R.id.guiji_nian);
        // "" + nian gives unpadded text, so a month of 3 shows as "3", not "03", and onClick sends
        // it that way.
        guiJiNian.setText("" + nian);
        guiJiYue = (TextView) view.findViewById(R.id.guiji_yue);
        guiJiYue.setText("" + yue);
        guiJiRi = (TextView) view.findViewById(R.id.guiji_ri);
        guiJiRi.setText("" + ri);

        riqiZuo = (ImageView) view.findViewById(R.id.guiji_riqizuo);
        riqiYou = (ImageView) view.findViewById(R.id.guiji_riqiyou);
        pingFen = (ImageView) view.findViewById(R.id.guiji_iv_pingfen);
        tvRiQi = (TextView) view.findViewById(R.id.track_tv_riqi);
        // tvRiQi is a second copy of the shown day and starts equal to guiJiRi. onClick reads the
        // day from tvRiQi, so every path that changes the day sets both labels to the same text.
        tvRiQi.setText("" + ri);
        tvRiQi.setOnClickListener(this);
        pingFen.setOnClickListener(this);
        riqiYou.setOnClickListener(this);
        riqiZuo.setOnClickListener(this);
        // Row widgets are looked up last, and initNeirong in onCreateView depends on this call
        // having run.
        initAddView();
    }

    /**
     * Sticky subscription, so an event posted before registration is delivered during register.
     * Only id 6 is handled, and its object must be an Integer, since the cast unboxes it; other
     * ids are ignored.
     */
    @Subscribe(sticky = true)
    public void onEvent(Event event){
        switch (event.getId()){
            case 6:
                userId = ( int ) event.getObject();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: the score screen, the back and forward day arrows,
        // the day label that opens the picker, and the five row headers.
        switch (v.getId()){
            case R.id.guiji_iv_pingfen:
                // Opens the score screen; no extras are passed to it.
                Intent intent1 = new Intent(getActivity(), JiaShiScore.class);
                startActivity(intent1);
                break;

            case R.id.guiji_riqizuo:
                //日历的加减
                riqiYou.setEnabled(true);
                // Any back tap re-enables and selects the forward arrow, even on day 1, where the
                // day does not change.
                riqiYou.setSelected(true);
                // The day comes from tvRiQi, and stepping stays within the shown month: on day 2 a
                // tap shows 1, while on day 1 the test fails and nothing is reloaded, so the arrow
                // never moves into the previous month.
                int riqi = Integer.parseInt(tvRiQi.getText().toString());
                if (riqi - 1 > 0) {
                    tvRiQi.setText( ""+ (riqi-1));
                    guiJiRi.setText("" + (riqi - 1));
                    String nian = guiJiNian.getText().toString();
                    String yue = guiJiYue.getText().toString();
                    String ri =guiJiRi.getText().toString();
                    // The request date joins the labels with dashes, without padding: a month
                    // label of "3" and a day of 7 give a date ending in "-3-7". Labels set from
                    // the picker keep whatever padding the picker's string had.
                    String time = nian+"-"+ yue+"-"+ri;
                    // morenCar looks up the default vehicle again before reloading, so a default
                    // vehicle changed elsewhere takes effect on this step.
                    morenCar(time);
                    riqiZuo.setSelected(true);

                }
                break;

            case R.id.track_tv_riqi:
                // Opens the picker; its choice comes back through onActivityResult with
                // REQUEST_CODES.
                Intent intent = new Intent(getActivity(), GuiJiRiQi.class);
                startActivityForResult(intent, REQUEST_CODES);
                break;

            // Steps one day forward. The bound is ri, the day of the month on which the view was
            // created, in that month, and the shown month's last day in any other.
            case R.id.guiji_riqiyou:
                // yues and nians are the shown month and year; below they are compared with the
                // fields yue and nian, the month and year the view was created in.
                int yues = Integer.parseInt(guiJiYue.getText().toString());
                // Year and month come from the labels, so a picker choice of another month changes
                // which bound applies below.
                int nians = Integer.parseInt(guiJiNian.getText().toString());
                int riqis = Integer.parseInt(tvRiQi.getText().toString());
                // For a month other than the creation month the bound is that month's length: a
                // leap-year February gives 29, April gives 30. GregorianCalendar counts months
                // from 0, hence yues - 1.
                int last = yues == yue && nians == nian ? ri
                        : new GregorianCalendar(nians, yues - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
                // With April shown and day 30, 30 < 30 fails and nothing changes; with day 29 the
                // tap shows 30 and reloads.
                if ( riqis < last) {
                    tvRiQi.setText("" + (riqis + 1));
                    guiJiRi.setText("" + (riqis + 1));
                    String nian = guiJiNian.getText().toString();
                    String yue = guiJiYue.getText().toString();
                    String ri = guiJiRi.getText().toString();
                    String time = nian+"-"+ yue+"-"+ri;
                    morenCar(time);
                }
                // riqis is the day before the step. When it equals ri - 1 the step has just
                // reached the bound, and in the creation month the arrow is disabled. For example,
                // with ri 15 and 14 shown, a tap shows 15 and disables the arrow. ri, yue and nian
                // here are the int fields, because the Strings of the same names above exist only
                // inside the if block.
                if (riqis == ri-1&&yues == yue&&nians == nian){
                    riqiYou.setSelected(false);
                    riqiYou.setEnabled(false);
                }else {
                    riqiYou.setSelected(true);
                    riqiYou.setEnabled(true);
                }


                break;

            // Each title folds its own row's content when it shows and opens it when it is hidden.
            // Row 0's content starts visible and rows 1–4 start hidden.
            case  R.id.track_rl_title://标题
                if (trackNeirong.getVisibility() == View.VISIBLE){
                    trackNeirong.setVisibility(View.GONE);
                }else {
                    trackNeirong.setVisibility(View.VISIBLE);
                }
                break;

            case  R.id.track_rl_title1://标题
                // The test is the reverse of row 0's, but each state ends the same way: VISIBLE
                // becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
                if (trackNeirong1.getVisibility() != View.VISIBLE){
                    trackNeirong1.setVisibility(View.VISIBLE);
                }else {
                    trackNeirong1.setVisibility(View.GONE);
                }
                break;
            case  R.id.track_rl_title2://标题
                if (trackNeirong2.getVisibility() != View.VISIBLE){
                    trackNeirong2.setVisibility(View.VISIBLE);
                }else {
                    trackNeirong2.setVisibility(View.GONE);
                }
                break;
            case  R.id.track_rl_title3://标题
                if (trackNeirong3.getVisibility() != View.VISIBLE){
                    trackNeirong3.setVisibility(View.VISIBLE);
                }else {
                    trackNeirong3.setVisibility(View.GONE);
                }
                break;
            case  R.id.track_rl_title4://标题
                if (trackNeirong4.getVisibility() != View.VISIBLE){
                    trackNeirong4.setVisibility(View.VISIBLE);
                }else {
                    trackNeirong4.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    //时间选择返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picker's result: takes the date string from the extra "times", splits it
        // into the labels by its length, and then reloads the totals and trips.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODES:
                // A cancelled picker or a missing Intent leaves both the shown date and the loaded
                // data as they are.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String time = data.getStringExtra("times");

                    // Ten or more characters are read as yyyy-MM-dd: year from 0 to 3, month from
                    // 5 to 6, and the day from 8 to the end, so any text after the day also lands
                    // in both day labels.
                    if (time.length() > 9) {
                        guiJiNian.setText(time.substring(0, 4));
                        guiJiYue.setText(time.substring(5, 7));
                        guiJiRi.setText(time.substring(8));
                        tvRiQi.setText(time.substring(8));

                    }else if (time.length() == 9) {
                        // Nine characters mean either yyyy-M-dd or yyyy-MM-d. A dash at index 6
                        // means the month has one digit, so the month is the character at 5 and
                        // the day starts at 7.
                        if (time.substring(6,7).equals("-")) {
                            guiJiNian.setText(time.substring(0, 4));
                            guiJiYue.setText(time.substring(5, 6));
                            guiJiRi.setText(time.substring(7));
                            tvRiQi.setText(time.substring(7));
                        }else {
                            // With no dash at index 6 the month has two digits and the one-digit
                            // day starts at 8.
                            guiJiNian.setText(time.substring(0, 4));
                            guiJiYue.setText(time.substring(5, 7));
                            guiJiRi.setText(time.substring(8));
                            tvRiQi.setText(time.substring(8));
                        }
                    }else if (time.length() == 8) {
                        // Eight characters mean yyyy-M-d: the month is the character at 5 and the
                        // day starts at 7.
                        guiJiNian.setText(time.substring(0, 4));
                        guiJiYue.setText(time.substring(5, 6));
                        guiJiRi.setText(time.substring(7));
                        tvRiQi.setText(time.substring(7));
                    }
                    // A string under eight characters leaves the labels unchanged but is still
                    // sent. The totals and the trip list are reloaded with the current qicheId;
                    // the arrow states are not updated.
                    initSX(qicheId, time);
                    initValues(userId, qicheId + "", time);
                }
                break;
        }
    }


    /**
     * Looks up the five row headers, the five contents and every per-row label, and sends header
     * clicks to onClick. The field names follow the layout ids suffix for suffix, and a missing id
     * would leave a null field that initValues later writes to.
     */
    private void initAddView() {
        trackTitle = (RelativeLayout) view.findViewById(R.id.track_rl_title);
        trackTitle1 = (RelativeLayout) view.findViewById(R.id.track_rl_title1);
        trackTitle2 = (RelativeLayout) view.findViewById(R.id.track_rl_title2);
        trackTitle3 = (RelativeLayout) view.findViewById(R.id.track_rl_title3);
        trackTitle4 = (RelativeLayout) view.findViewById(R.id.track_rl_title4);
        // All five headers share onClick, which tells them apart by view id.
        trackTitle.setOnClickListener(this);
        trackTitle1.setOnClickListener(this);
        trackTitle2.setOnClickListener(this);
        trackTitle3.setOnClickListener(this);
        trackTitle4.setOnClickListener(this);
        trackNeirong = (LinearLayout) view.findViewById(R.id.track_ll_neirong);
        trackNeirong1 = (LinearLayout) view.findViewById(R.id.track_ll_neirong1);
        trackNeirong2 = (LinearLayout) view.findViewById(R.id.track_ll_neirong2);
        trackNeirong3 = (LinearLayout) view.findViewById(R.id.track_ll_neirong3);
        trackNeirong4 = (LinearLayout) view.findViewById(R.id.track_ll_neirong4);
        // Row 0's labels; their ids carry no suffix.
        guiJiStartTime = (TextView) view.findViewById(R.id.guiji_list_starttime);
        guiJiEndTime = (TextView) view.findViewById(R.id.guiji_list_endtime);
        guiJiStartDiDian = (TextView) view.findViewById(R.id.guiji_list_startdidian);
        guiJiEndDiDian = (TextView) view.findViewById(R.id.guiji_list_enddidian);
        guiJiShuShiDu = (TextView) view.findViewById(R.id.guiji_list_shushidu);
        guiJiJiJiaSu = (TextView) view.findViewById(R.id.guiji_list_jijiasu);
        guijiJiShaChe = (TextView) view.findViewById(R.id.guiji_list_jishache);
        guiJiDaiSu = (TextView) view.findViewById(R.id.guiji_list_taisu);
        liCheng = (TextView) view.findViewById(R.id.guiji_list_licheng);
        pingJunYouHao = (TextView) view.findViewById(R.id.guiji_list_pingjunyouhao);
        shiJian = (TextView) view.findViewById(R.id.guiji_list_shijian);


        // Row 1's labels; rows 2 to 4 below follow the same pattern with their own suffix.
        guiJiStartTime1 = (TextView) view.findViewById(R.id.guiji_list_starttime1);
        guiJiEndTime1 = (TextView) view.findViewById(R.id.guiji_list_endtime1);
        guiJiStartDiDian1 = (TextView) view.findViewById(R.id.guiji_list_startdidian1);
        guiJiEndDiDian1 = (TextView) view.findViewById(R.id.guiji_list_enddidian1);
        guiJiShuShiDu1 = (TextView) view.findViewById(R.id.guiji_list_shushidu1);
        guiJiJiJiaSu1 = (TextView) view.findViewById(R.id.guiji_list_jijiasu1);
        guijiJiShaChe1 = (TextView) view.findViewById(R.id.guiji_list_jishache1);
        guiJiDaiSu1 = (TextView) view.findViewById(R.id.guiji_list_taisu1);
        liCheng1 = (TextView) view.findViewById(R.id.guiji_list_licheng1);
        pingJunYouHao1 = (TextView) view.findViewById(R.id.guiji_list_pingjunyouhao1);
        shiJian1 = (TextView) view.findViewById(R.id.guiji_list_shijian1);

        guiJiStartTime2 = (TextView) view.findViewById(R.id.guiji_list_starttime2);
        guiJiEndTime2 = (TextView) view.findViewById(R.id.guiji_list_endtime2);
        guiJiStartDiDian2 = (TextView) view.findViewById(R.id.guiji_list_startdidian2);
        guiJiEndDiDian2 = (TextView) view.findViewById(R.id.guiji_list_enddidian2);
        guiJiShuShiDu2 = (TextView) view.findViewById(R.id.guiji_list_shushidu2);
        guiJiJiJiaSu2 = (TextView) view.findViewById(R.id.guiji_list_jijiasu2);
        guijiJiShaChe2 = (TextView) view.findViewById(R.id.guiji_list_jishache2);
        guiJiDaiSu2 = (TextView) view.findViewById(R.id.guiji_list_taisu2);
        liCheng2 = (TextView) view.findViewById(R.id.guiji_list_licheng2);
        pingJunYouHao2 = (TextView) view.findViewById(R.id.guiji_list_pingjunyouhao2);
        shiJian2 = (TextView) view.findViewById(R.id.guiji_list_shijian2);

        guiJiStartTime3 = (TextView) view.findViewById(R.id.guiji_list_starttime3);
        guiJiEndTime3 = (TextView) view.findViewById(R.id.guiji_list_endtime3);
        guiJiStartDiDian3 = (TextView) view.findViewById(R.id.guiji_list_startdidian3);
        guiJiEndDiDian3 = (TextView) view.findViewById(R.id.guiji_list_enddidian3);
        guiJiShuShiDu3 = (TextView) view.findViewById(R.id.guiji_list_shushidu3);
        guiJiJiJiaSu3 = (TextView) view.findViewById(R.id.guiji_list_jijiasu3);
        guijiJiShaChe3 = (TextView) view.findViewById(R.id.guiji_list_jishache3);
        guiJiDaiSu3 = (TextView) view.findViewById(R.id.guiji_list_taisu3);
        liCheng3 = (TextView) view.findViewById(R.id.guiji_list_licheng3);
        pingJunYouHao3 = (TextView) view.findViewById(R.id.guiji_list_pingjunyouhao3);
        shiJian3 = (TextView) view.findViewById(R.id.guiji_list_shijian3);

        guiJiStartTime4 = (TextView) view.findViewById(R.id.guiji_list_starttime4);
        guiJiEndTime4 = (TextView) view.findViewById(R.id.guiji_list_endtime4);
        guiJiStartDiDian4 = (TextView) view.findViewById(R.id.guiji_list_startdidian4);
        guiJiEndDiDian4 = (TextView) view.findViewById(R.id.guiji_list_enddidian4);
        guiJiShuShiDu4 = (TextView) view.findViewById(R.id.guiji_list_shushidu4);
        guiJiJiJiaSu4 = (TextView) view.findViewById(R.id.guiji_list_jijiasu4);
        guijiJiShaChe4 = (TextView) view.findViewById(R.id.guiji_list_jishache4);
        guiJiDaiSu4 = (TextView) view.findViewById(R.id.guiji_list_taisu4);
        liCheng4 = (TextView) view.findViewById(R.id.guiji_list_licheng4);
        pingJunYouHao4 = (TextView) view.findViewById(R.id.guiji_list_pingjunyouhao4);
        shiJian4 = (TextView) view.findViewById(R.id.guiji_list_shijian4);

    }

    //--------------------------------地图----------------------------

    @Override
    public void onPause() {
        // Forwards the pause to all five map views after super, as AMap's MapView requires of its
        // host.
        super.onPause();
        mapView.onPause();
        mapView1.onPause();
        mapView2.onPause();
        mapView3.onPause();
        mapView4.onPause();
    }
    @Override
    public void onResume() {
        // Forwards the resume to all five map views after super, mirroring onPause.
        super.onResume();
        mapView.onResume();
        mapView1.onResume();
        mapView2.onResume();
        mapView3.onResume();
        mapView4.onResume();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // All five views write into the same bundle that onCreateView later hands to each view's
        // onCreate.
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        mapView1.onSaveInstanceState(outState);
        mapView2.onSaveInstanceState(outState);
        mapView3.onSaveInstanceState(outState);
        mapView4.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The map views are destroyed in onDestroy, not in onDestroyView. The EventBus
        // registration made in onCreateView is removed last, which stops sticky and later events
        // from reaching onEvent.
        super.onDestroy();
        mapView.onDestroy();
        mapView1.onDestroy();
        mapView2.onDestroy();
        mapView3.onDestroy();
        mapView4.onDestroy();
        EventBusUtils.unregister(this);
    }


    public void showToast(String message) {
        // Uses getActivity() as the context, so a callback that calls it needs the fragment to
        // still be attached.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A row's GPS reply of "0" or "-1" is handled as the one-trip branch handles row 0's: "0"
     * shows the failure text in both address labels, "-1" only a toast. Returns true when the
     * reply holds no points to draw.
     */
    private boolean noPoints(String data, TextView startDiDian, TextView endDiDian) {
        if (data.equals("0")) {
            showToast("没有获取到数据");
            startDiDian.setText("获取位置信息失败");
            endDiDian.setText("获取位置信息失败");
            return true;
        } else if (data.equals("-1")) {
            showToast("请检查网络");
            return true;
        }
        return false;
    }


    public void getCoordinate(String locationx, String locationy) {
    }

    /**
     * Adds one marker for a raw point given as x and y strings: y becomes the latitude and x the
     * longitude, the point is converted from GPS to the map's coordinates, and a draggable marker
     * with the hongsebiaoji drawable is added to the given map. The raw point, the options and the
     * returned marker list replace the fields on each call.
     */
    public void addAllMarkersToMap(String baiDuX, String baiDuY, final AMap aMap) {
        // Double.parseDouble throws NumberFormatException for text that is not a number, so a
        // malformed coordinate stops the reply handler that called this.
        Double locationX = Double.parseDouble(baiDuX);
        Double locationY = Double.parseDouble(baiDuY);

        moRenCarLocation = new LatLng(locationY, locationX);
            CoordinateConverter converter = new CoordinateConverter(getActivity());
            converter.from(GPS);
            converter.coord(moRenCarLocation);
            LatLng desLatLng = converter.convert();
            markerOptions = new MarkerOptions();
            markerOptions.position(desLatLng);
            markerOptions.draggable(true);
            markerOptions.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.hongsebiaoji)));
            final ArrayList<MarkerOptions> markerOptionlst = new ArrayList<>();
            markerOptionlst.add(markerOptions);

            // Passing false to addMarkers leaves the camera where it is; the callers position it
            // themselves with setLocation.
            markerlst = aMap.addMarkers(markerOptionlst, false);

    }

    /**
     * Sets zoom level 15 and then centers on the given point, both as immediate moves. The callers
     * pass raw, unconverted coordinates.
     */
    public void setLocation(LatLng latLng, AMap aMap) {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * Starts an asynchronous reverse geocode of a point marked as GPS coordinates, with 20 as the
     * query's radius argument, and reports to the given listener. It returns the shared result
     * field as it stands when called, which comes from an earlier reply, and the callers here
     * discard it.
     */
    private String getAddress(LatLonPoint latLonPoint, GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener) {

        // A new GeocodeSearch per call, so each query has its own listener and a reply can only
        // reach the label that its listener writes.
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 20,
                GeocodeSearch.GPS);
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        return result;
    }


    //实线
    private void addPolylinesSolid(AMap aMap,LatLng qian,LatLng dongqian,LatLng dongdian,LatLng dian) {
        // Draws one opaque, nearly black line of width 10 through the four points in order: start,
        // second point, third point, end. Nothing else is joined, so the line follows the trip
        // only at those four vertices.
        aMap.addPolyline(new PolylineOptions()
                .add(qian,
                        dongqian,
                        dongdian,
                        dian).width(10).color(Color.argb(255, 1, 1, 1)));

    }

    //默认车辆
    private void morenCar(final String time) {
        // Looks up the user's default vehicle, stores its id and then loads the day's totals and
        // trips for the given date. Both loads wait for this reply because they need qicheId, and
        // the arrows reach them only through here.
        RequestUtils.getQiCheFirstGet(userId, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                // "0" means no vehicle was found. Only a toast follows, so the list and the totals
                // keep what they showed before.
                if (data.equals("0")) {
                    showToast("没有找到车辆，请去设置默认车辆！");
                } else if (data.equals("-1")) {
                    showToast("网络错误，请检查网络");
                } else {
                    JSONArray jsonArray = JSON.parseArray(data);
                    List<FirstBean> parseArray = JSON.parseArray(jsonArray.toJSONString(), FirstBean.class);
                    // Only the first vehicle in the reply is used; further elements are ignored.
                    FirstBean firstBean = parseArray.get(0);
                    // qicheId is written before the loads start, so row 0's GPS requests and later
                    // picker reloads use this vehicle.
                    qicheId = Integer.parseInt(firstBean.qicheid);
                    if (firstBean.qicheid != null) {
                        initSX(qicheId, time);
                        initValues(userId, qicheId+"", time);
                    }
                }
            }

            @Override
            public void onAfterFinished() {

            }
        });
    }

}
