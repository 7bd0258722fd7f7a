/*
 * Screen for a Wi-Fi dashcam that plays the recorder's live RTSP stream and sends photo and
 * recording commands. It also opens screens for local video, offline video and Wi-Fi settings.
 * initView binds the widgets from view; doOperate then sets the click listeners and calls play
 * when the current Wi-Fi name marks a recorder network. play stores the stream address in Uri, and
 * that field is the connection flag every hardware action checks, falling back to a dialog that
 * leads to WifiFragment. play also drives a seconds countdown in daojishi, and fullScreen switches
 * the video area between a fixed-height panel and a landscape full-screen view.
 */
package com.example.administrator.kuruibao.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.administrator.kuruibao.MainActivity;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.app.FragmentActivity;
import com.example.administrator.kuruibao.app.LocalVideo;
import com.example.administrator.kuruibao.utils.ParamsUtils;
import com.example.administrator.kuruibao.utils.CustomDialog;
import com.example.administrator.kuruibao.utils.DownTimerUtils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;
import com.example.administrator.kuruibao.utils.ZLog;
import com.example.administrator.kuruibao.view.RtspPlayer;

/**
 * 记录仪界面
 */
public class RecorderFragment extends FragmentActivity implements View.OnClickListener {
    private TextView daojishi;//拍摄显示倒计时
    private SurfaceView players;//显示类
    private ImageView photograph;//拍照
    private ImageView record;//录像
    private ImageView far_video;//离线视频
    private ImageView video;//本地视频
    private FrameLayout videoBg;//播放Video，并设置全屏的背景
    private LinearLayout topSet, topDown;//顶部的线性布局
    private LinearLayout db;//当直播时的电池显示
    private RelativeLayout wifiSet;//自定义的wifi设置
    /**
     * Stream address set by play. Null means no recorder is connected, so the photo, record,
     * offline-video and Wi-Fi-settings actions show the connect dialog instead.
     */
    private String Uri;//存放连接的接口
    /**
     * Request code passed to the host activity's startActivityForResult in showDialog, so the
     * result is delivered to that activity, not to this class.
     */
    private static final int WIFI_RECORDER = 1;//连接硬件的请求码
    private static final int WIFI_OPEN = 1;//wifi连接
    private static final int WIFI_CLOSE = 0;//wifi断开
    private VideoView videoView;
    private ImageView fullScreen;//全屏按钮
    /**
     * Toggled on each fullScreen call. It starts false, so the first call enters full screen.
     */
    public boolean isFullScreen;//是否是全屏
    public boolean isDianJi = false;//是否是点击了录像
    /**
     * Handler bound to the thread that creates this object. On any message, whatever its what
     * value, it starts a new 60 000 ms countdown ticking every 1 000 ms and writes the whole
     * seconds left into daojishi; for example, 42 700 ms shows "42".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownTimerUtils downTimerUtils = new DownTimerUtils();
            downTimerUtils.setTotalTime(1 * 60 * 1000);
            downTimerUtils.setIntervalTime(1000);
            downTimerUtils.setTimerListener(new DownTimerUtils.TimeListener() {
                @Override
                public void onInterval(long remainTime) {
                    daojishi.setText(remainTime / 1000 + "");
                }

                @Override
                public void onFinish() {

                }
            });
            downTimerUtils.start();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.main_text;
    }

    @Override
    protected void initValues() {

    }

    @Override
    public void initView() {
        // These fields must be bound before doOperate runs, because doOperate sets listeners on
        // them without null checks.
        daojishi = (TextView) view.findViewById(R.id.main_recorder_tv);
        players = (SurfaceView) view.findViewById(R.id.main_wifi_rtspplay);
        topSet = (LinearLayout) view.findViewById(R.id.wifi_top_set);
        topDown = (LinearLayout) view.findViewById(R.id.wifi_top_down);
        photograph = (ImageView) view.findViewById(R.id.main_iv_photograph);
        record = (ImageView) view.findViewById(R.id.main_iv_record);
        video = (ImageView) view.findViewById(R.id.main_iv_video);
        far_video = (ImageView) view.findViewById(R.id.main_iv_far_video);
        videoBg = (FrameLayout) view.findViewById(R.id.main_recorder_video);
        wifiSet = (RelativeLayout) view.findViewById(R.id.wifi_set);
        fullScreen = (ImageView) view.findViewById(R.id.main_recorder_full_screen);
        db = (LinearLayout) view.findViewById(R.id.main_recorder_ll_db);
    }

    @Override
    protected void doOperate() {
        ZLog.showPost("记录仪onCreate是否走了一遍");
        photograph.setOnClickListener(this);
        record.setOnClickListener(this);
        video.setOnClickListener(this);
        far_video.setOnClickListener(this);
        wifiSet.setOnClickListener(this);
        fullScreen.setOnClickListener(this);
        /**
         * 获取WifiManager
         */
        WifiManager wifiManager = (WifiManager) getContext().getSystemService(getContext().WIFI_SERVICE);
        /**
         * 获取WIfiInfo
         */
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        /**
         * 获取wifi名称
         */
        String ssid = wifiInfo.getSSID();
        String wifiSsid ;
        // getSSID returns the name wrapped in double quotes when it reads as UTF-8, so characters
        // 1 to 3 are the first three letters of the name. For example, "\"DVR_01\"" has length 8,
        // passes the check, and substring(1, 4) gives "DVR". Names of four characters or fewer,
        // quotes included, never start playback.
        if (ssid.length() > 4) {
            wifiSsid = ssid.substring(1, 4);
            /**
             * 判断是否连接到指定的Wifi（Wifi的名字以DVR开头）
             */
            if (wifiInfo != null && wifiSsid.equals("DVR")) {
                // RTSP address of the recorder (host from ParamsUtils). play() stores it in Uri,
                // and that is the only place Uri gets set.
                String uri = "rtsp://" + ParamsUtils.getWifiHost() + ":554/live/udp/ch1_0";
                // On a recorder network the hardware buttons work at once. On any other network
                // Uri stays null and those buttons show the connect dialog.
                play(uri);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every hardware action is gated on Uri; only the local-video button works without a
        // recorder connection.
        switch (v.getId()) {
            //全屏
            case R.id.main_recorder_full_screen:
                fullScreen();
                break;
            //拍照
            case R.id.main_iv_photograph:
                if (Uri != null) {
                    // Asks the recorder to take a photo; the reply text is only printed to
                    // standard output.
                    RequestUtils.getWifiPhoto(new XUtilsCallBack() {
                        @Override
                        public void onAfterSuccessOk(String data) {
                            System.out.println(data + "--------拍照");
                        }

                        @Override
                        public void onAfterFinished() {

                        }
                    });
                } else {
                    showDialog(view);
                }
                break;
            //录像
            case R.id.main_iv_record:
                if (Uri != null) {
                    // The selected state is set before the reply arrives and set again on success.
                    record.setSelected(true);
                    RequestUtils.getEndVideo(new XUtilsCallBack() {
                        @Override
                        public void onAfterSuccessOk(String data) {
                            record.setSelected(true);
                        }

                        @Override
                        public void onAfterFinished() {

                        }
                    });

                } else {
                    showDialog(view);
                }
                break;
            //查看本地文件视频
            case R.id.main_iv_video:
                Intent intentVideo = new Intent(getActivity(), LocalVideo.class);
                startActivity(intentVideo);
                break;
            //查看离线视频
            case R.id.main_iv_far_video:
                if (Uri != null) {
                    // ViewPager here resolves to a class in this package, since no type of that
                    // name is imported.
                    Intent intentFar = new Intent(getActivity(), ViewPager.class);
                    startActivity(intentFar);
                } else {
                    showDialog(view);
                }
                break;
            //Wifi设置
            case R.id.wifi_set:
                if (Uri != null) {
                    Intent intent = new Intent(getActivity(), WifiSet.class);
                    startActivity(intent);
                } else {
                    showDialog(view);
                }
                break;
        }
    }

    /**
     * 全屏
     */
    public void fullScreen() {

        // The state is flipped first, so every step below reads the new value. Entering full
        // screen hides the bars with GONE and lets the video frame fill its parent; leaving
        // restores VISIBLE and a fixed height of 422 pixels.
        isFullScreen = !isFullScreen;
        int visibility = isFullScreen ? View.GONE : View.VISIBLE;
        LinearLayout.LayoutParams paramsBg = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, isFullScreen ?
                ViewGroup.LayoutParams.MATCH_PARENT : 422);
        videoBg.setLayoutParams(paramsBg);
        // The host activity must be a MainActivity; any other host makes this cast throw
        // ClassCastException.
        final MainActivity activity = (MainActivity) getActivity();
        activity.hideGroup(visibility);
        db.setVisibility(visibility);
        topSet.setVisibility(visibility);
        topDown.setVisibility(visibility);
        // Orientation follows the state: landscape while full screen, portrait otherwise.
        if (!isFullScreen) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 弹出Dialog告诉用户还没硬件连接
     */
    private void showDialog(View view) {
        CustomDialog.Builder builder = new CustomDialog.Builder(
                getActivity());
        builder.setMessage("尚未连接硬件，请前往连接硬件ID！");
        builder.setTitle("连接局域网");
        // The positive button starts WifiFragment through the host activity with WIFI_RECORDER,
        // then closes the dialog.
        builder.setPositiveButton("现在连接",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Intent intent = new Intent(getActivity(), WifiFragment.class);
                        getActivity().startActivityForResult(intent, WIFI_RECORDER);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 开播Rtsp视频
     */
    public void play(String Uri) {
        // Set first, so the hardware buttons treat the recorder as connected from this call on.
        this.Uri = Uri;
        RtspPlayer player = new RtspPlayer(players, Uri, getActivity());
        player.createPlayer();//开流
        player.play();
        // The countdown runs for seven minutes in all. This timer covers the first minute, and
        // each runnable posted below starts a fresh one-minute timer at 1, 2, 3, 4, 5 and 6
        // minutes. After the last one, daojishi keeps its final value, since onFinish does
        // nothing.
        DownTimerUtils downTimerUtils = new DownTimerUtils();
        downTimerUtils.setTotalTime(1 * 60 * 1000);
        downTimerUtils.setIntervalTime(1000);
        downTimerUtils.setTimerListener(new DownTimerUtils.TimeListener() {
            @Override
            public void onInterval(long remainTime) {
                daojishi.setText(remainTime / 1000 + "");
            }

            @Override
            public void onFinish() {

            }
        });
        downTimerUtils.start();
        // Posted through daojishi, so the runnables run on the main thread and may update the
        // text. Their delays count from this call, so each call to play schedules its own full
        // set.
        daojishi.postDelayed(new Runnable() {
            @Override
            public void run() {
                DownTimerUtils downTimerUtils = new DownTimerUtils();
                downTimerUtils.setTotalTime(1 * 60 * 1000);
                downTimerUtils.setIntervalTime(1000);
                downTimerUtils.setTimerListener(new DownTimerUtils.TimeListener() {
                    @Override
                    public void onInterval(long remainTime) {
                        daojishi.setText(remainTime / 1000 + "");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                downTimerUtils.start();
            }
        }, 1 * 60 * 1000);
        daojishi.postDelayed(new Runnable() {
            @Override
            public void run() {
                DownTimerUtils downTimerUtils = new DownTimerUtils();
                downTimerUtils.setTotalTime(1 * 60 * 1000);
                downTimerUtils.setIntervalTime(1000);
                downTimerUtils.setTimerListener(new DownTimerUtils.TimeListener() {
                    @Override
                    public void onInterval(long remainTime) {
                        daojishi.setText(remainTime / 1000 + "");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                downTimerUtils.start();
            }
        }, 2 * 60 * 1000);
        daojishi.postDelayed(new Runnable() {
            @Override
            public void run() {
                DownTimerUtils downTimerUtils = new DownTimerUtils();
                downTimerUtils.setTotalTime(1 * 60 * 1000);
                downTimerUtils.setIntervalTime(1000);
                downTimerUtils.setTimerListener(new DownTimerUtils.TimeListener() {
                    @Override
                    public void onInterval(long remainTime) {
                        daojishi.setText(remainTime / 1000 + "");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                downTimerUtils.start();
            }
        }, 3 * 60 * 1000);
        daojishi.postDelayed(new Runnable() {
            @Override
            public void run() {
                DownTimerUtils downTimerUtils = new DownTimerUtils();
                downTimerUtils.setTotalTime(1 * 60 * 1000);
                downTimerUtils.setIntervalTime(1000);
                downTimerUtils.setTimerListener(new DownTimerUtils.TimeListener() {
                    @Override
                    public void onInterval(long remainTime) {
                        daojishi.setText(remainTime / 1000 + "");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                downTimerUtils.start();
            }
        }, 4 * 60 * 1000);
        daojishi.postDelayed(new Runnable() {
            @Override
            public void run() {
                DownTimerUtils downTimerUtils = new DownTimerUtils();
                downTimerUtils.setTotalTime(1 * 60 * 1000);
                downTimerUtils.setIntervalTime(1000);
                downTimerUtils.setTimerListener(new DownTimerUtils.TimeListener() {
                    @Override
                    public void onInterval(long remainTime) {
                        daojishi.setText(remainTime / 1000 + "");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                downTimerUtils.start();
            }
        }, 5 * 60 * 1000);
        daojishi.postDelayed(new Runnable() {
            @Override
            public void run() {
                DownTimerUtils downTimerUtils = new DownTimerUtils();
                downTimerUtils.setTotalTime(1 * 60 * 1000);
                downTimerUtils.setIntervalTime(1000);
                downTimerUtils.setTimerListener(new DownTimerUtils.TimeListener() {
                    @Override
                    public void onInterval(long remainTime) {
                        daojishi.setText(remainTime / 1000 + "");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                downTimerUtils.start();
            }
        }, 6 * 60 * 1000);
    }

    /**
     * 直播视频
     */
    public void video() {

    }

    /**
     * 录像
     */
    public void record() {
            // Replaces the listener set in doOperate with one that does nothing, so after this
            // call a tap on the record button no longer reaches onClick.
            record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
    }

    /**
     * Countdown that writes whole seconds into the given text view and tints the leading digits
     * blue.
     */
    class TimeCount extends CountDownTimer {
        private TextView textView;


        /*
         * millisInFuture    总计时长
         * countDownInterval 时间间隔(一般为1000ms)
         */
        public TimeCount(TextView textView, long millisInFuture, long countDownInterval) {
            // Both values are in milliseconds, as CountDownTimer expects.
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        // 计时完毕
        @Override
        public void onFinish() {
            // Clears the text when time runs out; the view stays non-clickable, since only onTick
            // changes that.
            textView.setText("");
        }

        // 计时过程
        @Override
        public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            // Integer division drops the fraction: 9 400 ms shows "9" and 45 000 ms shows "45".
            textView.setText(millisUntilFinished / 1000 + "");
            SpannableString spannableString = new SpannableString(textView.getText().toString());    //获取控件上的文字
            // Math.min keeps the span end inside the text. A one-digit value colors one character,
            // and longer ones color only the first two; for example, "120" colors "12".
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);/**
             * 第一个参数为要设置的样式，第二个参数为开始位置，第三个参数为结束位置
             * 第四个参数为标志位，表示开始位置和结束位置处插入文字时是否应用样式
             */
            spannableString.setSpan(foregroundColorSpan, 0, Math.min(2, spannableString.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }


    /**
     * 弹出Toast
     */
    public void showToast(String str) {
        // Short toast shown on the host activity.
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }


}
