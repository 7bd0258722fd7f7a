/*
 * Drives the car-check home page: it shows the user's default car, runs a remote check that grades
 * four rows and gives an overall score, polls live readings, and hosts a side drawer of
 * personal-center links. initValues registers with the event bus, reads the user id, stamps the
 * first live-reading time and asks the server for the default car; initView binds every view and
 * listener; doOperate loads the saved head image, starts the polling handler and restores the last
 * saved check from preferences. A tap on jianChe sends a check command and staggers four spinners.
 * It fetches the result 10000 ms later, scores it and colors the header, and 15000 ms after the
 * tap it copies the shown texts into the preference files that initSP reads back. The check flow
 * keeps its car and box ids in qicheid and tboxid, while the polling loop keeps its own in
 * qicheids and tboxids and carries the time field from one live reply into the next request.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.adapter.CarNoAdapter;
import com.example.administrator.kuruibao.app.FaDongJiActivity;
import com.example.administrator.kuruibao.app.FragmentActivity;
import com.example.administrator.kuruibao.app.KongZhiActivity;
import com.example.administrator.kuruibao.app.MyApp;
import com.example.administrator.kuruibao.app.PersonalCenter_About;
import com.example.administrator.kuruibao.app.PersonalCenter_CarMessage;
import com.example.administrator.kuruibao.app.PersonalCenter_CarMessage_Add;
import com.example.administrator.kuruibao.app.PersonalCenter_Head;
import com.example.administrator.kuruibao.app.PersonalCenter_Set;
import com.example.administrator.kuruibao.app.QiTaActivity;
import com.example.administrator.kuruibao.app.ShaCheActivity;
import com.example.administrator.kuruibao.bean.CommandResultBean;
import com.example.administrator.kuruibao.bean.Event;
import com.example.administrator.kuruibao.bean.FirstBean;
import com.example.administrator.kuruibao.bean.OckBean;
import com.example.administrator.kuruibao.bean.OtboxInfoBean;
import com.example.administrator.kuruibao.bean.OxcBean;
import com.example.administrator.kuruibao.bean.UserIdBean;
import com.example.administrator.kuruibao.text.DanceWageTimer;
import com.example.administrator.kuruibao.utils.CustomDialog;
import com.example.administrator.kuruibao.utils.EventBusUtils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;
import com.example.administrator.kuruibao.view.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The view field and getActivity come from the base class, as do the getLayoutId, initValues,
 * initView and doOperate hooks that this page fills in. Every listener set in initView routes to
 * onClick below, except the drawer button, which has its own listener.
 */
public class DetectionFragment extends FragmentActivity implements View.OnClickListener {
    /**
     * Request code for the add-car screen that showDialog opens. This class's onActivityResult
     * acts only on TAKE_PICTURE, so a result under this code changes nothing on the page.
     */
    private static final int WIFI_RECORDER = 1;
    /**
     * The header views (tiJianFen, tiJianBaiFen, tiJianXuSu) share one color chosen by the score
     * band. The four row labels cycle through "检测中", "状态良好", "存在问题" and "未检测", and the
     * else-branches of the fault loop compare against those exact strings.
     */
    private TextView carNo, dianYa, shuiWen, tvFaDongJi, tvShaChe, tvKongZhi, tvQiTa, youHao, tiJianBaiFen, tiJianXuSu, tiJianFen, tvNiCheng;
    /**
     * The four DongHua image views are the spinners that overlay the rows during a check.
     * faDongJi, shaChe, kongZhi and qiTa are the row icons, which switch between main_weitijian,
     * main_wancheng and main_donghuawancheng.
     */
    private ImageView tiJianQuan, faDongJiDongHua, shaCheDongHua, kongZhiDongHua, qiTaDongHua, faDongJi, shaChe, kongZhi, qiTa, boLanDongHua,carMessage;
    /**
     * Popup width for the car list, set in initValues as half the display width minus 90 px. On a
     * 1080 px wide screen that is 1080 / 2 - 90 = 450 px.
     */
    private int height;
    /**
     * Created again on every showWindow reply, and read by the list's item listener to map a
     * tapped position to a car.
     */
    private CarNoAdapter carNoAdapter;
    /**
     * The four row containers stay disabled until a check reports a problem in that row. jianChe
     * starts the check, and Main_Title is only looked up.
     */
    private RelativeLayout mainFaDongJi, mainShaChe, mainKongZhi, mainQiTa, jianChe, Main_Title;
    /**
     * Handler for the two-message polling loop. It is created in initShiShi and emptied in
     * onDestroyView.
     */
    private Handler mHandler;
    private int width;
    private MyApp myApp;
    private DanceWageTimer danceWageTimer;
    /**
     * userId comes from MyApp in initValues. The check flow writes qicheid, tboxid and either
     * bianHao or datas (the command reply number). The polling loop writes qicheids and tboxids.
     * myPinFen holds the last score, and dataS is the command number sent when the default car has
     * no box id.
     */
    private int userId, qicheid, tboxid, datas, myPinFen, bianHao, qicheids, tboxids, dataS = 101;
    private boolean isFirst = true;
    /**
     * The car-list popup. It is rebuilt on each plate tap, and its item listener dismisses it once
     * the set-default request replies.
     */
    private PopupWindow popupWindow;
    /**
     * time starts as the creation time in yyyy/MM/dd HH:mm:ss form, and each live-reading reply
     * then replaces it with its locationdate, which the next request sends. code holds the fault
     * code being examined in the result loop.
     */
    private String code,time;
    /**
     * Drawer entries. Each one routes to onClick and opens a personal-center screen or a web page.
     */
    private LinearLayout CarMessage, Buy, Set, About;
    /**
     * Head shows the avatar. It is loaded from path + IMAGE_NAME in doOperate, and onEvent
     * replaces it when a Bitmap is posted on the bus.
     */
    private CircleImageView Head;
    private ImageView topSet;
    /**
     * Found only at the end of initView. The drawer button's listener reads this field when
     * clicked, not when created, so by then it is set.
     */
    DrawerLayout drawerLayout;
    /**
     * Request code for the head screen; onActivityResult reads the "nicheng" extra only for this
     * code.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Directory under external storage where the avatar file is looked for. It is computed once
     * when the class loads.
     */
    private static final String path = Environment.getExternalStorageDirectory() + "/circle_image/";
    /**
     * One preference file per saved field. initSP reads them, and the delayed save in onClick
     * writes the same file names and keys through saveStringSP.
     */
    private SharedPreferences share,share1,share2,share3,share4,share5;
    private static final String IMAGE_NAME = "head.jpg";

    //发送检控指令的间隔
    public final long sendCommandTime = 600000;
    //实时信息的间隔
    public final long runInfoTime = 10000;
    /**
     * The two message ids must differ, so that removeMessages(RUN_INFO_ID) in the command loop
     * leaves the pending SEND_COMMAND_ID message alone.
     */
    public final int SEND_COMMAND_ID = 0;
    public final int RUN_INFO_ID = 1;

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_detection;
    }

    /**
     * Runs the page's setup that does not need views. It registers with the bus, caches the user
     * id, stamps the first time value, sizes the popup and starts the default-car lookup.
     */
    @Override
    protected void initValues() {
        // Registered here and unregistered in onDestroyView, so the two calls happen once each per
        // view lifetime and onEvent can receive Bitmaps in between.
        EventBusUtils.register(this);
        myApp = (MyApp) getActivity().getApplication();
        userId = myApp.getUserid();
        // The pattern yields text such as year/month/day followed by a 24-hour time. This first
        // value is what the first live-reading request sends, before any reply has supplied
        // locationdate.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        time = sDateFormat.format(date);
        WindowManager wm = getActivity().getWindowManager();
        // getWidth on the default display gives pixels, so the popup width tracks the screen. For
        // example, a 720 px wide screen gives 720 / 2 - 90 = 270 px.
        width = wm.getDefaultDisplay().getWidth() / 2 - 90;
        height = wm.getDefaultDisplay().getHeight()*2;
        // The reply only fills the plate text or shows the no-car dialog. onResume calls this
        // again, so it also runs each time the page comes back.
        initMoRen(userId);
    }
    //读取上次保存的车辆状态和评分
    private  void  initSP(){
        // Each file is opened in private mode; the file names match the first argument that the
        // delayed save passes to saveStringSP.
        share = getActivity().getSharedPreferences("cheliangzhuangtai", Context.MODE_PRIVATE);
        share1 = getActivity().getSharedPreferences("fadongji", Context.MODE_PRIVATE);
        share2 = getActivity().getSharedPreferences("shache", Context.MODE_PRIVATE);
        share3 = getActivity().getSharedPreferences("kongzhi", Context.MODE_PRIVATE);
        share4 = getActivity().getSharedPreferences("qita", Context.MODE_PRIVATE);
        share5 = getActivity().getSharedPreferences("tijianfen", Context.MODE_PRIVATE);

       // Each getString returns null when nothing has been saved under that key yet. In that case
       // the matching block below is skipped and the layout's own look stays.
       String carZhuangTai = share.getString("clzt", null);
       String fadongjiZT = share1.getString("fdj", null);
       String shacheZT = share2.getString("sc", null);
       String kongzhiZT = share3.getString("kz", null);
       String qitaZT = share4.getString("qt", null);
        String tijianfen = share5.getString("tjf", null);
        // Only the three exact verdict strings change the header; any other saved text leaves it
        // unchanged. The saved score text goes into tiJianFen as it was stored.
        if (carZhuangTai != null) {
            if (carZhuangTai.equals("车辆状态较差")) {
                tiJianXuSu.setText("车辆状态较差");
                tiJianFen.setText(tijianfen);
                // The colors and ring images for each verdict are the same ones the check flow
                // picks for that score band, so a restored header looks as it did right after the
                // check.
                int c = Color.parseColor("#FF86A3");
                tiJianFen.setTextColor(c);
                tiJianBaiFen.setTextColor(c);
                tiJianXuSu.setTextColor(c);
                tiJianQuan.setImageResource(R.mipmap.main_quanhong);
            } else if (carZhuangTai.equals("车辆状态良好")) {
                tiJianXuSu.setText("车辆状态良好");
                tiJianFen.setText(tijianfen);
                int c = Color.parseColor("#958FF7");
                tiJianFen.setTextColor(c);
                tiJianBaiFen.setTextColor(c);
                tiJianXuSu.setTextColor(c);
                tiJianQuan.setImageResource(R.mipmap.main_zise);
            } else if (carZhuangTai.equals("车辆状态优秀")) {
                tiJianXuSu.setText("车辆状态优秀");
                tiJianFen.setText(tijianfen);
                int c = Color.parseColor("#7CF490");
                tiJianFen.setTextColor(c);
                tiJianBaiFen.setTextColor(c);
                tiJianXuSu.setTextColor(c);
                tiJianQuan.setImageResource(R.mipmap.main_quanlv);
            }
        }
        // Each row is restored only from "存在问题" or "状态良好". A row saved while it still read "检测中"
        // or "未检测" is left as laid out. Restoring a problem does not enable the row's container;
        // only a fresh check does that.
        if(fadongjiZT != null){
            if (fadongjiZT.equals("存在问题")) {
                tvFaDongJi.setText("存在问题");
                faDongJi.setImageResource(R.mipmap.main_wancheng);
            } else if (fadongjiZT.equals("状态良好")) {
                tvFaDongJi.setText("状态良好");
                faDongJi.setImageResource(R.mipmap.main_donghuawancheng);
            }
        }
        if(shacheZT != null){
            if (shacheZT.equals("存在问题")) {
                tvShaChe.setText("存在问题");
                shaChe.setImageResource(R.mipmap.main_wancheng);
            } else if (shacheZT.equals("状态良好")) {
                tvShaChe.setText("状态良好");
                shaChe.setImageResource(R.mipmap.main_donghuawancheng);
            }
        }
        if(kongzhiZT != null){
            if (kongzhiZT.equals("存在问题")) {
                tvKongZhi.setText("存在问题");
                kongZhi.setImageResource(R.mipmap.main_wancheng);
            } else if (kongzhiZT.equals("状态良好")) {
                tvKongZhi.setText("状态良好");
                kongZhi.setImageResource(R.mipmap.main_donghuawancheng);
            }
        }
        if(qitaZT != null){
            if (qitaZT.equals("存在问题")) {
                tvQiTa.setText("存在问题");
                qiTa.setImageResource(R.mipmap.main_wancheng);
            } else if (qitaZT.equals("状态良好")) {
                tvQiTa.setText("状态良好");
                qiTa.setImageResource(R.mipmap.main_donghuawancheng);
            }
        }
    }

    /**
     * Shows the plate of the user's default car, or the no-car placeholder with a dialog. The
     * reply is either "0" or a JSON array of FirstBean, and only its first entry is used.
     */
    private void initMoRen(int userid) {
        RequestUtils.getQiCheFirstGet(userid, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                // A plain "0" reply means the user has no default car.
                if (data.equals("0")) {
                    carNo.setText("未添加车辆");
                    showDialogS(view,"未添加车辆","请前往添加车辆","确定");
                    return;
                }
                // Parses the reply into an array and converts it again into typed FirstBean
                // objects through its JSON text.
                JSONArray array = JSON.parseArray(data);
                List<FirstBean> list = JSON.parseArray(array.toJSONString(), FirstBean.class);
                FirstBean firstBean = list.get(0);
                String qiche = firstBean.qicheid + "";
                // qicheid is compared as text after concatenation, so a first entry whose id is
                // "0" is treated like a "0" reply.
                if (!qiche.equals("0")) {
                    carNo.setText(firstBean.chepaino);
                } else if(qiche.equals("0")){
                    carNo.setText("未添加车辆");
                    showDialogS(view,"未添加车辆","请前往添加车辆","确定");
                }
            }

            @Override
            public void onAfterFinished() {

            }
        });
    }

    @Override
    public void initView() {
        // Binds every view from the root view supplied by the base class. doOperate and initSP
        // rely on these fields being set before they run.
        tvNiCheng = view.findViewById(R.id.tv_nicheng);
        carMessage = view.findViewById(R.id.car_message);
        tiJianQuan = view.findViewById(R.id.main_tijianquan);
        tiJianBaiFen = view.findViewById(R.id.main_tijianbaifen);
        tiJianXuSu = view.findViewById(R.id.main_tijianxushu);
        tiJianFen = view.findViewById(R.id.tijian_fen);
        carNo = view.findViewById(R.id.main_carno);
        // carNo and carMessage go through onClick. The check flow disables both while a check
        // runs, so neither can start a second action midway.
        carNo.setOnClickListener(this);
        carMessage.setOnClickListener(this);
        youHao = view.findViewById(R.id.tv_youhao);
        dianYa = view.findViewById(R.id.tv_dianya);
        shuiWen = view.findViewById(R.id.tv_shuiwen);
        faDongJi = view.findViewById(R.id.main_fadongji);
        shaChe = view.findViewById(R.id.main_iv_shache);
        kongZhi = view.findViewById(R.id.main_iv_kongzhi);
        qiTa = view.findViewById(R.id.main_iv_qita);
        tvFaDongJi = view.findViewById(R.id.main_tv_fadongji);
        tvShaChe = view.findViewById(R.id.main_tv_shache);
        tvKongZhi = view.findViewById(R.id.main_tv_kongzhi);
        tvQiTa = view.findViewById(R.id.main_tv_qita);
        mainFaDongJi = view.findViewById(R.id.main_rl_fadongji);
        // A detail row becomes clickable only when a check marks it "存在问题". Until then, taps on it
        // do nothing.
        mainFaDongJi.setEnabled(false);
        mainShaChe = view.findViewById(R.id.main_rl_shache);
        mainShaChe.setEnabled(false);
        mainKongZhi = view.findViewById(R.id.main_rl_kongzhi);
        mainKongZhi.setEnabled(false);
        mainQiTa = view.findViewById(R.id.main_rl_qita);
        mainQiTa.setEnabled(false);
        boLanDongHua = view.findViewById(R.id.main_donghuatiao);
        // Animation.INFINITE keeps the wave running forever, and the linear interpolator keeps
        // its speed constant across repeats.
        Animation Bolandonghua = AnimationUtils.loadAnimation(getActivity(), R.anim.bolandonghua);
        // boLanDongHua runs this animation from the moment the view is bound, independent of any
        // check.
        Bolandonghua.setRepeatCount(Animation.INFINITE);
        Bolandonghua.setInterpolator(new LinearInterpolator());
        boLanDongHua.startAnimation(Bolandonghua);
        qiTaDongHua = view.findViewById(R.id.main_iv_qitahonghua);
        kongZhiDongHua = view.findViewById(R.id.main_iv_kongzhihonghua);
        shaCheDongHua = view.findViewById(R.id.main_shachedonghua);
        jianChe = view.findViewById(R.id.main_rl_jianche);
        faDongJiDongHua = view.findViewById(R.id.main_fadongjidonghua);
        CarMessage = view.findViewById(R.id.ll_personal_center_car_message);
        Buy = view.findViewById(R.id.ll_personal_center_buy);
        Set = view.findViewById(R.id.ll_personal_center_set);
        About = view.findViewById(R.id.ll_personal_center_about);
        Head = view.findViewById(R.id.iv_center_head);
        Main_Title = view.findViewById(R.id.main_rl_title);
        topSet = view.findViewById(R.id.detection_top_set);
        // The drawer button keeps its own listener instead of onClick. It opens the drawer from
        // the left edge through the drawerLayout field, which is looked up at the end of this
        // method.
        topSet.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // The drawer entries, the head image, jianChe and the four rows all share the switch in
        // onClick.
        CarMessage.setOnClickListener(this);
        Buy.setOnClickListener(this);
        Set.setOnClickListener(this);
        About.setOnClickListener(this);
        Head.setOnClickListener(this);
        jianChe.setOnClickListener(this);
        mainFaDongJi.setOnClickListener(this);
        mainShaChe.setOnClickListener(this);
        mainKongZhi.setOnClickListener(this);
        mainQiTa.setOnClickListener(this);
        drawerLayout = view.findViewById(R.id.drawer);
    }

    /**
     * Runs after the views exist. It loads the saved avatar if the file is present, starts the
     * polling loop, then restores the last check from preferences.
     */
    @Override
    protected void doOperate() {
        // If the file is absent, Head keeps its layout image. The file is decoded synchronously
        // here.
        File file = new File(path + IMAGE_NAME);
        if (file.exists()) {
            Bitmap bt = BitmapFactory.decodeFile(path + IMAGE_NAME);
            Head.setImageBitmap(bt);
        }
        // The first SEND_COMMAND_ID message is sent at once, so a command request starts as soon
        // as the page is set up.
        initShiShi();
        initSP();
    }

    /**
     * Dispatches every click routed through this listener. The longest case is the check flow,
     * which nests four levels of network callbacks and posts delayed runnables on the row views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_carno:
                // Fetches the car list from the server each time and then shows it as a drop-down
                // under the plate.
                showWindow();
                break;
            case R.id.car_message:
                Intent intents = new Intent(getActivity(), CarMsg.class);
                startActivity(intents);
                break;
            // Check flow: lock the controls, reset the row icons, fetch the default car, send a
            // command chosen by its box id, animate, then fetch and show the result. Every
            // terminal branch below re-enables jianChe, carNo and carMessage.
            case R.id.main_rl_jianche:
                // Disabling these three views keeps a second tap from starting an overlapping
                // check or changing the car midway.
                jianChe.setEnabled(false);
                carNo.setEnabled(false);
                carMessage.setEnabled(false);
                // All four icons go back to the unchecked image, whatever the last check or the
                // restored preferences showed.
                faDongJi.setImageResource(R.mipmap.main_weitijian);
                shaChe.setImageResource(R.mipmap.main_weitijian);
                kongZhi.setImageResource(R.mipmap.main_weitijian);
                qiTa.setImageResource(R.mipmap.main_weitijian);
                new AnimationUtils();
                Animation animations = AnimationUtils.loadAnimation(getActivity(), R.anim.xuanzhuan);
                // The infinite repeat count keeps the rotation going forever. This single Animation
                // instance is shared by all four spinner views.
                animations.setRepeatCount(Animation.INFINITE);
                // The default car is asked for again here instead of reusing initMoRen's reply, so
                // a car changed from the popup since then is the one that gets checked.
                RequestUtils.getQiCheFirstGet(userId, new XUtilsCallBack() {
                    @Override
                    public void onAfterSuccessOk(String data) {
                        // "0" means no default car. The dialog's button opens the add-car screen,
                        // and the controls are unlocked, since nothing further will run.
                        if (data.equals("0")) {
                            showDialog(view, "请前往添加默认车辆", "未设置默认车辆", "确定");
                            jianChe.setEnabled(true);
                            carNo.setEnabled(true);
                            carMessage.setEnabled(true);
                        } else if (data.equals("-1")) {
                            jianChe.setEnabled(true);
                            carNo.setEnabled(true);
                            carMessage.setEnabled(true);
                           Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_LONG).show();
                        } else {
                            JSONArray array = JSON.parseArray(data);
                            List<FirstBean> list = JSON.parseArray(array.toJSONString(), FirstBean.class);
                            // Every entry overwrites the two ids, so the last entry wins. With two
                            // entries, the second entry's qicheid and tboxid are the ones sent.
                            for (int i = 0; i < list.size(); i++) {
                                FirstBean firstBean = list.get(i);
                                qicheid = Integer.parseInt(firstBean.qicheid);
                                tboxid = firstBean.tboxid;
                            }
                            // A zero tboxid selects command dataS (101); its reply number becomes
                            // bianHao, posted as the sticky Event 10 for the detail screens, and
                            // "0" there means no IMEI is bound. Any other tboxid
                            // sends command 50, and its reply number is kept in datas.
                            if (tboxid == 0) {
                                RequestUtils.getSendCommand(userId, qicheid, tboxid, dataS, new XUtilsCallBack() {
                                    @Override
                                    public void onAfterSuccessOk(String data) {
                                        if (data.equals("0")) {
                                            showDialogS(view, "未绑定IMEI", "请前往绑定IMEI", "确定");
                                            jianChe.setEnabled(true);
                                            carNo.setEnabled(true);
                                            carMessage.setEnabled(true);
                                        } else {
                                            // bianHao is parsed only after the "0" case has been
                                            // handled, and it is the number that
                                            // getGetCommandResult asks about 10000 ms later.
                                            bianHao = Integer.parseInt(data);
                                            EventBus.getDefault().postSticky(new Event(bianHao, 10));
                                            // The first spinner starts at once. The others start
                                            // 2500, 5000 and 7500 ms later, all posted on
                                            // shaCheDongHua and sharing the one animation
                                            // instance.
                                            faDongJiDongHua.setVisibility(View.VISIBLE);
                                            faDongJiDongHua.startAnimation(animations);
                                            tvFaDongJi.setText("检测中");
                                            shaCheDongHua.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    shaCheDongHua.setVisibility(View.VISIBLE);
                                                    shaCheDongHua.startAnimation(animations);
                                                    tvShaChe.setText("检测中");
                                                }
                                            }, 2500);
                                            shaCheDongHua.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    kongZhiDongHua.setVisibility(View.VISIBLE);
                                                    kongZhiDongHua.startAnimation(animations);
                                                    tvKongZhi.setText("检测中");
                                                }
                                            }, 5000);
                                            shaCheDongHua.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    qiTaDongHua.setVisibility(View.VISIBLE);
                                                    qiTaDongHua.startAnimation(animations);
                                                    tvQiTa.setText("检测中");
                                                }
                                            }, 7500);
                                            // The result is fetched once, 10000 ms after the
                                            // command reply, which is after the last spinner has
                                            // started. No later fetch follows if this one returns
                                            // "-2".
                                            faDongJiDongHua.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RequestUtils.getGetCommandResult(bianHao, new XUtilsCallBack() {
                                                        @Override
                                                        public void onAfterSuccessOk(String data) {
                                                            // Replies: "-1" shows a network dialog and "-2" none,
                                                            // both stop the spinners; "100" means every row is
                                                            // fine, and anything else is a JSON array of fault
                                                            // codes. Every branch re-enables jianChe, carNo and
                                                            // carMessage.
                                                            if (data.equals("-1")) {
                                                                showDialogS(view, "提示", "请检查网络", "确定");
                                                                stopSpinners();
                                                                jianChe.setEnabled(true);
                                                                carNo.setEnabled(true);
                                                                carMessage.setEnabled(true);
                                                            } else if (data.equals("-2")) {
                                                                stopSpinners();
                                                                jianChe.setEnabled(true);
                                                                carNo.setEnabled(true);
                                                                carMessage.setEnabled(true);
                                                            } else if (data.equals("100")) {
                                                                // "100" settles all four rows as good, stops every
                                                                // spinner and gives the full score of 100 with the
                                                                // green ring and the 优秀 verdict.
                                                                faDongJiDongHua.clearAnimation();
                                                                tvFaDongJi.setText("状态良好");
                                                                faDongJiDongHua.setVisibility(View.INVISIBLE);
                                                                faDongJi.setImageResource(R.mipmap.main_donghuawancheng);
                                                                shaCheDongHua.clearAnimation();
                                                                tvShaChe.setText("状态良好");
                                                                shaCheDongHua.setVisibility(View.INVISIBLE);
                                                                shaChe.setImageResource(R.mipmap.main_donghuawancheng);
                                                                kongZhiDongHua.clearAnimation();
                                                                tvKongZhi.setText("状态良好");
                                                                kongZhiDongHua.setVisibility(View.INVISIBLE);
                                                                kongZhi.setImageResource(R.mipmap.main_donghuawancheng);
                                                                qiTaDongHua.clearAnimation();
                                                                tvQiTa.setText("状态良好");
                                                                qiTaDongHua.setVisibility(View.INVISIBLE);
                                                                qiTa.setImageResource(R.mipmap.main_donghuawancheng);
                                                                myPinFen = 100;
                                                                // DanceWageTimer gets the total time from its own
                                                                // static helper for this score and a step of 35, and
                                                                // it also receives tiJianFen and the score.
                                                                danceWageTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(myPinFen, 35), 35, tiJianFen, myPinFen);
                                                                danceWageTimer.start();
                                                                tiJianQuan.setImageResource(R.mipmap.main_quanlv);
                                                                int c = Color.parseColor("#7CF490");
                                                                tiJianFen.setTextColor(c);
                                                                tiJianBaiFen.setTextColor(c);
                                                                tiJianXuSu.setTextColor(c);
                                                                tiJianXuSu.setText("车辆状态优秀");
                                                                jianChe.setEnabled(true);
                                                                carNo.setEnabled(true);
                                                                carMessage.setEnabled(true);
                                                            } else {
                                                                // Any other reply is taken as a JSON array of
                                                                // CommandResultBean, one entry per fault code.
                                                                JSONArray array = JSON.parseArray(data);
                                                                List<CommandResultBean> list = JSON.parseArray(array.toJSONString(), CommandResultBean.class);
                                                                // The first letter of each code picks the row: P for
                                                                // faDongJi, C for shaChe, B for kongZhi and U for
                                                                // qiTa. A row already marked "存在问题" keeps that mark,
                                                                // because its else-branch first checks the label.
                                                                // With codes P0300 then C1234, the first pass marks
                                                                // faDongJi as a problem and the rest good, and the
                                                                // second marks shaChe and leaves faDongJi alone.
                                                                for (int i = 0; i < list.size(); i++) {
                                                                    CommandResultBean commandResultBean = list.get(i);
                                                                    code = commandResultBean.code;
                                                                    if (code.substring(0, 1).equals("P")) {
                                                                        faDongJiDongHua.clearAnimation();
                                                                        tvFaDongJi.setText("存在问题");
                                                                        // Enabling the row's container here is what lets the
                                                                        // user open that row's detail screen from onClick.
                                                                        mainFaDongJi.setEnabled(true);
                                                                        faDongJiDongHua.setVisibility(View.INVISIBLE);
                                                                        faDongJi.setImageResource(R.mipmap.main_wancheng);
                                                                    } else if (!tvFaDongJi.getText().toString().equals("存在问题")) {
                                                                        faDongJiDongHua.clearAnimation();
                                                                        tvFaDongJi.setText("状态良好");
                                                                        faDongJiDongHua.setVisibility(View.INVISIBLE);
                                                                        faDongJi.setImageResource(R.mipmap.main_donghuawancheng);
                                                                    }
                                                                    if (code.substring(0, 1).equals("C")) {
                                                                        shaCheDongHua.clearAnimation();
                                                                        tvShaChe.setText("存在问题");
                                                                        mainShaChe.setEnabled(true);
                                                                        shaCheDongHua.setVisibility(View.INVISIBLE);
                                                                        shaChe.setImageResource(R.mipmap.main_wancheng);
                                                                    } else if (!tvShaChe.getText().toString().equals("存在问题")) {
                                                                        shaCheDongHua.clearAnimation();
                                                                        tvShaChe.setText("状态良好");
                                                                        shaCheDongHua.setVisibility(View.INVISIBLE);
                                                                        shaChe.setImageResource(R.mipmap.main_donghuawancheng);
                                                                    }
                                                                    if (code.substring(0, 1).equals("B")) {
                                                                        kongZhiDongHua.clearAnimation();
                                                                        tvKongZhi.setText("存在问题");
                                                                        mainKongZhi.setEnabled(true);
                                                                        kongZhiDongHua.setVisibility(View.INVISIBLE);
                                                                        kongZhi.setImageResource(R.mipmap.main_wancheng);
                                                                    } else if (!tvKongZhi.getText().toString().equals("存在问题")) {
                                                                        kongZhiDongHua.clearAnimation();
                                                                        tvKongZhi.setText("状态良好");
                                                                        kongZhiDongHua.setVisibility(View.INVISIBLE);
                                                                        kongZhi.setImageResource(R.mipmap.main_donghuawancheng);
                                                                    }
                                                                    if (code.substring(0, 1).equals("U")) {
                                                                        qiTaDongHua.clearAnimation();
                                                                        tvQiTa.setText("存在问题");
                                                                        mainQiTa.setEnabled(true);
                                                                        qiTaDongHua.setVisibility(View.INVISIBLE);
                                                                        qiTa.setImageResource(R.mipmap.main_wancheng);
                                                                    } else if (!tvQiTa.getText().toString().equals("存在问题")) {
                                                                        qiTaDongHua.clearAnimation();
                                                                        tvQiTa.setText("状态良好");
                                                                        qiTaDongHua.setVisibility(View.INVISIBLE);
                                                                        qiTa.setImageResource(R.mipmap.main_donghuawancheng);
                                                                    }
                                                                }
                                                                jianChe.setEnabled(true);
                                                                carNo.setEnabled(true);
                                                                carMessage.setEnabled(true);
                                                                // The score counts the entries, not the distinct
                                                                // rows. Two P codes cost as much as one P and one C.
                                                                int leng = list.size();
                                                                // Each fault costs 5 points, plus a flat 5 once the
                                                                // array path is taken. One fault gives 90, two give
                                                                // 85, five give 70, and an empty array gives 95.
                                                                myPinFen = 100 - ((leng * 5) + 5);
                                                                danceWageTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(myPinFen, 35), 35, tiJianFen, myPinFen);
                                                                danceWageTimer.start();
                                                                // Bands: 90 and above gets the green ring and 优秀, 75
                                                                // to 89 gets purple and 良好, 0 to 74 gets red and 较差.
                                                                // Twenty or more entries give a negative score,
                                                                // which matches no band, so the header keeps its
                                                                // previous color and text.
                                                                if (myPinFen >= 90) {
                                                                    tiJianQuan.setImageResource(R.mipmap.main_quanlv);
                                                                    int c = Color.parseColor("#7CF490");
                                                                    tiJianFen.setTextColor(c);
                                                                    tiJianBaiFen.setTextColor(c);
                                                                    tiJianXuSu.setTextColor(c);
                                                                    tiJianXuSu.setText("车辆状态优秀");
                                                                } else if (myPinFen >= 75 && myPinFen < 90) {
                                                                    tiJianQuan.setImageResource(R.mipmap.main_zise);
                                                                    int c = Color.parseColor("#958FF7");
                                                                    tiJianFen.setTextColor(c);
                                                                    tiJianBaiFen.setTextColor(c);
                                                                    tiJianXuSu.setTextColor(c);
                                                                    tiJianXuSu.setText("车辆状态良好");
                                                                } else if (myPinFen < 75 && myPinFen > -1) {
                                                                    tiJianQuan.setImageResource(R.mipmap.main_quanhong);
                                                                    int c = Color.parseColor("#FF86A3");
                                                                    tiJianFen.setTextColor(c);
                                                                    tiJianBaiFen.setTextColor(c);
                                                                    tiJianXuSu.setTextColor(c);
                                                                    tiJianXuSu.setText("车辆状态较差");
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onAfterFinished() {
                                                        }
                                                    });
                                                }
                                            }, 10000);
                                        }
                                    }

                                    @Override
                                    public void onAfterFinished() {

                                    }
                                });
                            } else {
                                // Command 50 goes out for any nonzero box id. Its reply is parsed
                                // and posted before being checked, so a "0" or "-1" reply is also
                                // posted as the sticky Event payload.
                                RequestUtils.getSendCommand(userId, qicheid, tboxid, 50, new XUtilsCallBack() {
                                    @Override
                                    public void onAfterSuccessOk(String data) {
                                        datas = Integer.parseInt(data);
                                        EventBus.getDefault().postSticky(new Event(datas, 10));
                                        // "0" means the terminal is offline and shows a dialog;
                                        // "-1" shows a network toast. Both unlock the controls
                                        // without starting the spinners.
                                        if (data.equals("0")) {
                                            showDialogS(view, "提示", "终端不在线", "确定");
                                            jianChe.setEnabled(true);
                                            carNo.setEnabled(true);
                                            carMessage.setEnabled(true);
                                        } else if (data.equals("-1")) {
                                            showToast("网络异常");
                                            jianChe.setEnabled(true);
                                            carNo.setEnabled(true);
                                            carMessage.setEnabled(true);
                                        } else {
                                            // From here on, this branch repeats the staging and
                                            // result handling of the tboxid == 0 branch, except
                                            // that the result is fetched by datas instead of
                                            // bianHao.
                                            faDongJiDongHua.setVisibility(View.VISIBLE);
                                            faDongJiDongHua.startAnimation(animations);
                                            tvFaDongJi.setText("检测中");
                                            shaCheDongHua.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    shaCheDongHua.setVisibility(View.VISIBLE);
                                                    shaCheDongHua.startAnimation(animations);
                                                    tvShaChe.setText("检测中");
                                                }
                                            }, 2500);
                                            shaCheDongHua.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    kongZhiDongHua.setVisibility(View.VISIBLE);
                                                    kongZhiDongHua.startAnimation(animations);
                                                    tvKongZhi.setText("检测中");
                                                }
                                            }, 5000);
                                            shaCheDongHua.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    qiTaDongHua.setVisibility(View.VISIBLE);
                                                    qiTaDongHua.startAnimation(animations);
                                                    tvQiTa.setText("检测中");
                                                }
                                            }, 7500);
                                            faDongJiDongHua.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // datas is read when the runnable runs, 10000 ms
                                                    // after the reply, so it holds the number this
                                                    // command returned unless another check overwrites
                                                    // it in between.
                                                    RequestUtils.getGetCommandResult(datas, new XUtilsCallBack() {
                                                        @Override
                                                        public void onAfterSuccessOk(String data) {
                                                            // Same reply codes as in the other branch: "-1" and
                                                            // "-2" stop the spinners, "100" is a clean bill, and
                                                            // anything else is a fault array.
                                                            if (data.equals("-1")) {
                                                                showDialogS(view, "提示", "请检查网络", "确定");
                                                                stopSpinners();
                                                                jianChe.setEnabled(true);
                                                                carNo.setEnabled(true);
                                                                carMessage.setEnabled(true);
                                                            } else if (data.equals("-2")) {
                                                                stopSpinners();
                                                                jianChe.setEnabled(true);
                                                                carNo.setEnabled(true);
                                                                carMessage.setEnabled(true);
                                                            } else if (data.equals("100")) {
                                                                faDongJiDongHua.clearAnimation();
                                                                tvFaDongJi.setText("状态良好");
                                                                faDongJiDongHua.setVisibility(View.INVISIBLE);
                                                                faDongJi.setImageResource(R.mipmap.main_donghuawancheng);
                                                                shaCheDongHua.clearAnimation();
                                                                tvShaChe.setText("状态良好");
                                                                shaCheDongHua.setVisibility(View.INVISIBLE);
                                                                shaChe.setImageResource(R.mipmap.main_donghuawancheng);
                                                                kongZhiDongHua.clearAnimation();
                                                                tvKongZhi.setText("状态良好");
                                                                kongZhiDongHua.setVisibility(View.INVISIBLE);
                                                                kongZhi.setImageResource(R.mipmap.main_donghuawancheng);
                                                                qiTaDongHua.clearAnimation();
                                                                tvQiTa.setText("状态良好");
                                                                qiTaDongHua.setVisibility(View.INVISIBLE);
                                                                qiTa.setImageResource(R.mipmap.main_donghuawancheng);
                                                                myPinFen = 100;
                                                                danceWageTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(myPinFen, 35), 35, tiJianFen, myPinFen);
                                                                danceWageTimer.start();
                                                                tiJianQuan.setImageResource(R.mipmap.main_quanlv);
                                                                int c = Color.parseColor("#7CF490");
                                                                tiJianFen.setTextColor(c);
                                                                tiJianBaiFen.setTextColor(c);
                                                                tiJianXuSu.setTextColor(c);
                                                                tiJianXuSu.setText("车辆状态优秀");
                                                                jianChe.setEnabled(true);
                                                                carNo.setEnabled(true);
                                                                carMessage.setEnabled(true);
                                                            } else {
                                                                // The same first-letter mapping as in the other
                                                                // branch decides each row, and a row marked "存在问题"
                                                                // stays marked for the rest of the loop.
                                                                JSONArray array = JSON.parseArray(data);
                                                                List<CommandResultBean> list = JSON.parseArray(array.toJSONString(), CommandResultBean.class);
                                                                for (int i = 0; i < list.size(); i++) {
                                                                    CommandResultBean commandResultBean = list.get(i);
                                                                    code = commandResultBean.code;
                                                                    if (code.substring(0, 1).equals("P")) {
                                                                        faDongJiDongHua.clearAnimation();
                                                                        tvFaDongJi.setText("存在问题");
                                                                        mainFaDongJi.setEnabled(true);
                                                                        faDongJiDongHua.setVisibility(View.INVISIBLE);
                                                                        faDongJi.setImageResource(R.mipmap.main_wancheng);
                                                                    } else if (!tvFaDongJi.getText().toString().equals("存在问题")) {
                                                                        faDongJiDongHua.clearAnimation();
                                                                        tvFaDongJi.setText("状态良好");
                                                                        faDongJiDongHua.setVisibility(View.INVISIBLE);
                                                                        faDongJi.setImageResource(R.mipmap.main_donghuawancheng);
                                                                    }
                                                                    if (code.substring(0, 1).equals("C")) {
                                                                        shaCheDongHua.clearAnimation();
                                                                        tvShaChe.setText("存在问题");
                                                                        mainShaChe.setEnabled(true);
                                                                        shaCheDongHua.setVisibility(View.INVISIBLE);
                                                                        shaChe.setImageResource(R.mipmap.main_wancheng);
                                                                    } else if (!tvShaChe.getText().toString().equals("存在问题")) {
                                                                        shaCheDongHua.clearAnimation();
                                                                        tvShaChe.setText("状态良好");
                                                                        shaCheDongHua.setVisibility(View.INVISIBLE);
                                                                        shaChe.setImageResource(R.mipmap.main_donghuawancheng);
                                                                    }
                                                                    if (code.substring(0, 1).equals("B")) {
                                                                        kongZhiDongHua.clearAnimation();
                                                                        tvKongZhi.setText("存在问题");
                                                                        mainKongZhi.setEnabled(true);
                                                                        kongZhiDongHua.setVisibility(View.INVISIBLE);
                                                                        kongZhi.setImageResource(R.mipmap.main_wancheng);
                                                                    } else if (!tvKongZhi.getText().toString().equals("存在问题")) {
                                                                        kongZhiDongHua.clearAnimation();
                                                                        tvKongZhi.setText("状态良好");
                                                                        kongZhiDongHua.setVisibility(View.INVISIBLE);
                                                                        kongZhi.setImageResource(R.mipmap.main_donghuawancheng);
                                                                    }
                                                                    if (code.substring(0, 1).equals("U")) {
                                                                        qiTaDongHua.clearAnimation();
                                                                        tvQiTa.setText("存在问题");
                                                                        mainQiTa.setEnabled(true);
                                                                        qiTaDongHua.setVisibility(View.INVISIBLE);
                                                                        qiTa.setImageResource(R.mipmap.main_wancheng);
                                                                    } else if (!tvQiTa.getText().toString().equals("存在问题")) {
                                                                        qiTaDongHua.clearAnimation();
                                                                        tvQiTa.setText("状态良好");
                                                                        qiTaDongHua.setVisibility(View.INVISIBLE);
                                                                        qiTa.setImageResource(R.mipmap.main_donghuawancheng);
                                                                    }
                                                                }
                                                                jianChe.setEnabled(true);
                                                                carNo.setEnabled(true);
                                                                carMessage.setEnabled(true);
                                                                int leng = list.size();
                                                                // Same formula as above: 100 minus 5 per entry minus
                                                                // 5. Three entries give 80, which lands in the
                                                                // purple 良好 band.
                                                                myPinFen = 100 - ((leng * 5) + 5);
                                                                danceWageTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(myPinFen, 35), 35, tiJianFen, myPinFen);
                                                                danceWageTimer.start();
                                                                if (myPinFen >= 90) {
                                                                    tiJianQuan.setImageResource(R.mipmap.main_quanlv);
                                                                    int c = Color.parseColor("#7CF490");
                                                                    tiJianFen.setTextColor(c);
                                                                    tiJianBaiFen.setTextColor(c);
                                                                    tiJianXuSu.setTextColor(c);
                                                                    tiJianXuSu.setText("车辆状态优秀");
                                                                } else if (myPinFen >= 75 && myPinFen < 90) {
                                                                    tiJianQuan.setImageResource(R.mipmap.main_zise);
                                                                    int c = Color.parseColor("#958FF7");
                                                                    tiJianFen.setTextColor(c);
                                                                    tiJianBaiFen.setTextColor(c);
                                                                    tiJianXuSu.setTextColor(c);
                                                                    tiJianXuSu.setText("车辆状态良好");
                                                                } else if (myPinFen < 75 && myPinFen > -1) {
                                                                    tiJianQuan.setImageResource(R.mipmap.main_quanhong);
                                                                    int c = Color.parseColor("#FF86A3");
                                                                    tiJianFen.setTextColor(c);
                                                                    tiJianBaiFen.setTextColor(c);
                                                                    tiJianXuSu.setTextColor(c);
                                                                    tiJianXuSu.setText("车辆状态较差");
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onAfterFinished() {
                                                        }
                                                    });
                                                }
                                            }, 10000);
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
                // Saves the shown texts 15000 ms after the tap, whether or not a result has
                // arrived. If the command reply takes more than 5000 ms, the 10000 ms result fetch
                // has not run by then, and the rows are saved as "检测中".
                tvQiTa.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The file names and keys written here are the ones initSP reads, so the
                        // next visit restores what was on screen at this moment, including
                        // whatever tiJianFen displayed then.
                        saveStringSP("tijianfen", "tjf", tiJianFen.getText().toString());
                        saveStringSP("fadongji", "fdj", tvFaDongJi.getText().toString());
                        saveStringSP("shache", "sc", tvShaChe.getText().toString());
                        saveStringSP("kongzhi", "kz", tvKongZhi.getText().toString());
                        saveStringSP("qita", "qt", tvQiTa.getText().toString());
                        saveStringSP("cheliangzhuangtai", "clzt", tiJianXuSu.getText().toString());
                    }
                }, 15000);
                break;
            // The four detail screens are reachable only for rows that the last check enabled by
            // marking them "存在问题".
            case R.id.main_rl_fadongji:
                Intent in = new Intent(getActivity(), FaDongJiActivity.class);
                startActivity(in);
                break;
            case R.id.main_rl_shache:
                Intent in1 = new Intent(getActivity(), ShaCheActivity.class);
                startActivity(in1);
                break;
            case R.id.main_rl_kongzhi:
                Intent in2 = new Intent(getActivity(), KongZhiActivity.class);
                startActivity(in2);
                break;
            case R.id.main_rl_qita:
                Intent in3 = new Intent(getActivity(), QiTaActivity.class);
                startActivity(in3);
                break;
            case R.id.iv_center_head:
                // Started for a result under TAKE_PICTURE, so the nickname the head screen returns
                // arrives in onActivityResult.
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), PersonalCenter_Head.class);
                startActivityForResult(intent1, TAKE_PICTURE);
                break;
            case R.id.ll_personal_center_car_message:
                Intent intent2 = new Intent(getActivity(), PersonalCenter_CarMessage.class);
                startActivity(intent2);
                break;
            case R.id.ll_personal_center_buy:
                // Hands a fixed web address to whichever app handles the VIEW action, leaving this
                // app.
                Intent intent3=new Intent();
                intent3.setAction("android.intent.action.VIEW");
                Uri content_uri = Uri.parse("http://www.shop.example/");
                intent3.setData(content_uri);
                startActivity(intent3);
                break;
            case R.id.ll_personal_center_set:
                Intent intent4 = new Intent(getActivity(), PersonalCenter_Set.class);
                startActivity(intent4);
                break;
            case R.id.ll_personal_center_about:
                Intent intent5 = new Intent(getActivity(), PersonalCenter_About.class);
                startActivity(intent5);
                break;
        }
    }

    /**
     * Starts a two-message polling loop on the handler. SEND_COMMAND_ID fetches the default car
     * and sends monitoring command 1. On a reply other than "0" or "-1" it restarts RUN_INFO_ID,
     * and it reschedules itself every sendCommandTime whatever the outcome. RUN_INFO_ID requests
     * live readings and reschedules itself every runInfoTime.
     */
    private void initShiShi() {
        // The Handler is built without a Looper argument, so it binds to the looper of the thread
        // that calls initShiShi. Both message kinds are handled on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each SEND_COMMAND_ID message fetches the default car again, so a car changed
                // between cycles is the one the next command targets.
                if (msg.what == SEND_COMMAND_ID) {
                    RequestUtils.getQiCheFirstGet(userId, new XUtilsCallBack() {
                        @Override
                        public void onAfterSuccessOk(String data) {
                            // This reply is parsed without checking for short codes, and only its
                            // first entry supplies qicheids and tboxids. These fields are separate
                            // from the check flow's ids, so neither flow overwrites the other.
                            JSONArray array = JSON.parseArray(data);
                            List<FirstBean> list = JSON.parseArray(array.toJSONString(), FirstBean.class);
                            FirstBean firstBean = list.get(0);
                            qicheids = Integer.parseInt(firstBean.qicheid);
                            tboxids = firstBean.tboxid;
                            // Command 1 uses a separate request helper from the check's commands.
                            // Its reply decides whether the live-reading loop is restarted.
                            RequestUtils.getSendCommandJianKong(userId, qicheids, tboxids, 1, new XUtilsCallBack() {
                                @Override
                                public void onAfterSuccessOk(String data) {
                                    if (data.equals("0")) {
                                        showToast("终端不在线");
                                    } else if (data.equals("-1")) {
                                        showToast("网络异常， 请检查网络");
                                    } else if (getView() != null) {
                                        //发送实时信息的消息
                                        // The pending live-reading message goes first, so one
                                        // loop runs however many commands succeed, and none once
                                        // the page's view is gone.
                                        mHandler.removeMessages(RUN_INFO_ID);
                                        mHandler.sendEmptyMessage(RUN_INFO_ID);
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
                    // The next command goes out 600000 ms (10 minutes) later.
                    mHandler.sendEmptyMessageDelayed(SEND_COMMAND_ID, sendCommandTime);
                } else if (msg.what == RUN_INFO_ID) {
                    //请求实时信息接口
                    RequestUtils.getQRunInfo(tboxids, qicheids,time, new XUtilsCallBack() {
                        @Override
                        public void onAfterSuccessOk(String data) {
                            // The reply is one JSON object with three parts. oXC gives the average
                            // fuel reading, oCK gives parm1101 and parm0004 for dianYa and
                            // shuiWen, and oTBoxInfo gives the locationdate.
                            JSONObject object = JSON.parseObject(data);
                            JSONObject oXC = object.getJSONObject("oXC");
                            OxcBean oxcBean = JSON.parseObject(oXC.toJSONString(), OxcBean.class);
                            JSONObject oCK = object.getJSONObject("oCK");
                            OckBean ockBean = JSON.parseObject(oCK.toJSONString(), OckBean.class);
                            JSONObject oTBoxInfo = object.getJSONObject("oTBoxInfo");
                            OtboxInfoBean otboxInfoBean = JSON.parseObject(oTBoxInfo.toJSONString(), OtboxInfoBean.class);
                           // Storing locationdate here makes the next RUN_INFO_ID request send the
                           // time of this reply instead of the page's creation time.
                           time = otboxInfoBean.locationdate;
                            youHao.setText(oxcBean.avgyouhao);
                            dianYa.setText(ockBean.parm1101);
                            shuiWen.setText(ockBean.parm0004);
                        }

                        @Override
                        public void onAfterFinished() {

                        }
                    });
                    // Rescheduled whatever the reply, so readings are requested every 10000 ms
                    // until a successful command restarts the loop or onDestroyView clears the
                    // handler.
                    mHandler.sendEmptyMessageDelayed(RUN_INFO_ID, runInfoTime);
                }
            }
        };
        // Starts the loop at once. Later commands follow every sendCommandTime, while live
        // readings wait for the first successful command.
        mHandler.sendEmptyMessage(SEND_COMMAND_ID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a new popup from a fresh car list on every call. It is 200 px high, as wide as the
     * width field, and focusable, so it takes touches until dismissed.
     */
    public void showWindow() {
        RequestUtils.getCarList(userId, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                View windowView = View.inflate(getActivity(), R.layout.main_carno_list, null);
                ListView listView = windowView.findViewById(R.id.main_carno_list);
                popupWindow = new PopupWindow(windowView, width, 200, true);
                popupWindow.setOutsideTouchable(true);
                // The reply is converted into UserIdBean entries, and the adapter receives the
                // whole list for display.
                JSONArray array = JSON.parseArray(data);
                List<UserIdBean> list = JSON.parseArray(array.toJSONString(), UserIdBean.class);
                for (int i = 0; i < list.size(); i++) {
                    UserIdBean bean = list.get(i);
                }
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // carNoAdapter is assigned below, after this listener is attached. Items
                        // can be tapped only after the popup is shown, by which point the adapter
                        // is in place.
                        UserIdBean userIdBean = carNoAdapter.getItem(position);
                        String carNos = userIdBean.chepaino;
                        // The plate text changes before the server answers. A "0" reply leaves the
                        // new plate on screen with a failure toast.
                        carNo.setText(carNos);
                        int qiCheIds = userIdBean.qicheid;
                        // Asks the server to make the tapped car the default. The next check and
                        // polling cycle pick it up through getQiCheFirstGet.
                        RequestUtils.getCarSetfirst(userId, qiCheIds, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                if (data.equals("0")) {
                                    Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
                                } else if (data.equals("1")) {
                                    Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                                } else if (data.equals("-1")) {
                                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                                }
                                // The popup closes after any reply, including ones that match none
                                // of the three codes.
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onAfterFinished() {

                            }
                        });
                    }
                });
                carNoAdapter = new CarNoAdapter(getActivity());
                listView.setAdapter(carNoAdapter);
                carNoAdapter.setDatas(list);
                // Gives the popup a solid background in the main_carno color before it is anchored
                // below the plate text.
                popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.main_carno)));
                popupWindow.showAsDropDown(carNo);

            }

            @Override
            public void onAfterFinished() {

            }
        });

    }

    /**
     * Acts only on a successful return from the head screen. The returned "nicheng" extra replaces
     * the nickname text, and other request codes pass through only to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String nicheng = data.getStringExtra("nicheng");
                    tvNiCheng.setText(nicheng);
                }
            }
        }
    }

    /**
     * Unlike showDialogS, the title argument goes to setMessage and the message argument goes to
     * setTitle, and the caller passes its texts in that order. The button starts the add-car
     * screen from this fragment, so its result comes back here and not to the host activity's
     * recorder request, which has the same code.
     */
    private void showDialog(View view, String title, String message, String go) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(title);
        builder.setTitle(message);
        builder.setPositiveButton(go, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), PersonalCenter_CarMessage_Add.class);
                startActivityForResult(intent, WIFI_RECORDER);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows a title and message in the usual order. Its button only dismisses the dialog, unlike
     * showDialog's, which also opens the add-car screen.
     */
    private void showDialogS(View view, String title, String message, String go) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(go, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Ends a check that got no result: the four spinners stop and hide, and the rows read
     * unchecked again.
     */
    private void stopSpinners() {
        // Each spinner loses its animation and is hidden. The row icons keep the main_weitijian
        // image set when the check began.
        for (ImageView spinner : new ImageView[]{faDongJiDongHua, shaCheDongHua, kongZhiDongHua, qiTaDongHua}) {
            spinner.clearAnimation();
            spinner.setVisibility(View.INVISIBLE);
        }
        for (TextView label : new TextView[]{tvFaDongJi, tvShaChe, tvKongZhi, tvQiTa}) {
            label.setText("未检测");
        }
    }

    /**
     * Short toast tied to the current activity context. It is used by the polling loop and the
     * command-50 reply.
     */
    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Refreshes the plate each time the page resumes, so a default car changed on another screen
     * shows here. With no car, the no-car dialog appears again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
       initMoRen(userId);
    }

    /**
     * Pairs with the register call in initValues and the polling that doOperate starts; both
     * start again when the page's view is made again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
        // A null token removes every pending message on this handler, which stops both the command
        // loop and the live-reading loop.
        mHandler.removeCallbacksAndMessages(null);
    }
    /**
     * info names the preference file, fanhui is the key and neirong is the text stored under it.
     * commit writes synchronously on the calling thread before returning.
     */
    public void saveStringSP(String info,String fanhui,String neirong){
        SharedPreferences preferences = getActivity().getSharedPreferences(info, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(fanhui,neirong);
        editor.commit(); // 提交数据
    }

    /**
     * Receives any Bitmap posted on the bus and shows it as the avatar; a null Bitmap is ignored.
     * With no thread mode given, EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onEvent(Bitmap bt) {
        if (bt != null) {
            Head.setImageBitmap(bt);
        }
    }
}
