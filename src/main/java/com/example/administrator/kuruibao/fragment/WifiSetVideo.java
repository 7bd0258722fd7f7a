/*
 * Lets the user adjust video settings on layout wifi_set_video. Two switches, for recording and
 * for audio, take their starting state from the SharedPreferences files "infotwo" and "luyin" and
 * write every change back to them. Turning the recording switch on or off also calls
 * RequestUtils.getOpenVideo or getEndVideo and shows a toast on success. Four rows open
 * single-choice AlertDialogs: the chosen item is kept in the which fields and copied into the
 * matching TextView when 确定 is pressed. The which fields live only in memory, so these four
 * choices start at the first item each time the activity is created.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;

public class WifiSetVideo extends Activity implements View.OnClickListener {
    private RelativeLayout wifiSetvideoVideo;   // 循环录像
    private RelativeLayout wifiSetvideoFbl; // 分辨率
    private RelativeLayout wifiSetvideoTime;    // 循环时长
    private RelativeLayout wifiSetvideoLmd; // 亮暗度
    private RelativeLayout backButton;  // 返回按钮
    private Switch wifiLuXiang; // 录像开关
    private Switch wifiLuYin;   // 录音开关
    private TextView wifiVideoSetVideoTv;   // 循环录像选项
    private TextView wifiVideoSetFblTv; // 分辨率选项
    private TextView wifiVideoSetTimeTv;    // 循环时长选项
    private TextView wifiVideoSetLmdTv; // 亮暗度选项
    /**
     * luxiang and luyin hold the values read in onCreate. The switch listeners write to
     * preferences directly and do not update these fields.
     */
    private boolean luxiang;  // 录像开关
    private boolean luyin;  // 录音开关
    /**
     * Each index is both the preselected item of one dialog and the index into its options array:
     * which for 循环录像, which1 for 分辨率, which2 for 循环时长 and which3 for 亮暗度. They start at 0, so the
     * first option is checked the first time a dialog opens.
     */
    private int which = 0;    // 记录dialog选择的第几项
    private int which1 = 0;    // 记录dialog选择的第几项
    private int which2 = 0;    // 记录dialog选择的第几项
    private int which3 = 0;    // 记录dialog选择的第几项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_set_video);
        wifiLuXiang = (Switch) findViewById(R.id.wifi_luxiang);
        wifiLuYin = (Switch) findViewById(R.id.wifi_luyin);

        // 录像开关，默认开启
        SharedPreferences second = getSharedPreferences("infotwo", MODE_PRIVATE);
        // Preference file "infotwo" is opened with MODE_PRIVATE. A missing key reads as true, so
        // recording shows as on at first launch.
        luxiang = second.getBoolean("luxiang", true);
        wifiLuXiang.setChecked(luxiang);

        // 录音开关，默认开启
        SharedPreferences third = getSharedPreferences("luyin", MODE_PRIVATE);
        // A separate file, also named "luyin", holds the audio state under a key of the same name.
        // A missing key again reads as true.
        luyin = third.getBoolean("luyin", true);
        wifiLuYin.setChecked(luyin);


        wifiSetvideoVideo = (RelativeLayout) findViewById(R.id.wifi_setvideo_video);
        wifiSetvideoFbl = (RelativeLayout) findViewById(R.id.wifi_setvideo_fbl);
        wifiSetvideoTime = (RelativeLayout) findViewById(R.id.wifi_setvideo_time);
        wifiSetvideoLmd = (RelativeLayout) findViewById(R.id.wifi_setvideo_lmd);
        wifiVideoSetVideoTv = (TextView) findViewById(R.id.wifi_videoset_videotv);
        wifiVideoSetFblTv = (TextView) findViewById(R.id.wifi_videoset_fbltv);
        wifiVideoSetTimeTv = (TextView) findViewById(R.id.wifi_videoset_timetv);
        wifiVideoSetLmdTv = (TextView) findViewById(R.id.wifi_videoset_lmdtv);
        backButton = (RelativeLayout) findViewById(R.id.fdj_rl_fh); // 返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        wifiSetvideoVideo.setOnClickListener(this); // 循环录像
        wifiSetvideoFbl.setOnClickListener(this);   // 分辨率
        wifiSetvideoTime.setOnClickListener(this);  // 循环时长
        wifiSetvideoLmd.setOnClickListener(this);   // 亮暗度

        // The listeners are attached only after setChecked has run above. Restoring the saved
        // state therefore sends no request, shows no toast and writes no preference at startup.
        initClickSwitch();
    }

    /**
     * 初始化switch点击事件
     */
    private void initClickSwitch() {
        /* 录像开关 */
        wifiLuXiang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // onCheckedChanged fires on every change, including one made in code, and b is the
                // new state. Either branch sends its request and then, without waiting for a
                // reply, saves b. For example, switching off calls getEndVideo and then stores
                // luxiang=false, so the next onCreate shows the switch off whatever the request's
                // outcome.
                if (b) {    // 开启录像
                    RequestUtils.getOpenVideo(new XUtilsCallBack() {
                        @Override
                        public void onAfterSuccessOk(String appjson) {
                            // The toast appears only in onAfterSuccessOk, and appjson is printed
                            // to standard output; onAfterFinished is left empty.
                            Toast.makeText(WifiSetVideo.this, "开始录像", Toast.LENGTH_SHORT).show();
                            System.out.println(appjson + "----------开始录像");
                        }

                        @Override
                        public void onAfterFinished() {

                        }
                    });
                } else {    // 关闭录像
                    RequestUtils.getEndVideo(new XUtilsCallBack() {
                        @Override
                        public void onAfterSuccessOk(String appjson) {
                            Toast.makeText(WifiSetVideo.this, "关闭录像", Toast.LENGTH_SHORT).show();
                            System.out.println(appjson + "-------------关闭录像");
                        }

                        @Override
                        public void onAfterFinished() {

                        }
                    });
                }
                SharedPreferences preferences = getSharedPreferences("infotwo", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("luxiang", b);// 获取到switch控件的状态，保存到preferences
                // commit writes synchronously, so the new value is stored before this listener
                // returns.
                editor.commit(); // 提交
            }
        });
        /* 录音开关 */
        wifiLuYin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The audio switch sends no request; it only shows a toast and stores its state in
                // the "luyin" file.
                if (b) {
                    Toast.makeText(WifiSetVideo.this, "开启录音", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WifiSetVideo.this, "关闭录音", Toast.LENGTH_SHORT).show();
                }
                SharedPreferences preferences = getSharedPreferences("luyin", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("luyin", b);// 获取到switch控件的状态，保存到preferences
                editor.commit(); // 提交
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Every case follows the same pattern: an options array, a single-choice list preselected
        // by its which field, a 确定 button that copies the chosen label into the row's TextView,
        // and a 取消 button whose empty handler leaves the label unchanged while the dialog closes.
        switch (view.getId()) {
            /*循环录像*/
            case R.id.wifi_setvideo_video:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // data is final so that the anonymous 确定 listener can still read it after onClick
                // has returned.
                final String[] data = {"手动", "自动"};
                builder.setSingleChoiceItems(data, which, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Tapping an item only records its index; the label changes only when 确定
                        // is pressed.
                        which = i;
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Example: tapping 自动 sets which to 1, and 确定 then shows data[1], which is
                        // 自动.
                        wifiVideoSetVideoTv.setText(data[which]);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
                break;
            /*分辨率*/
            case R.id.wifi_setvideo_fbl:   // 分辨率
                AlertDialog.Builder builderF = new AlertDialog.Builder(this);
                final String[] dataF = {"1080P", "720P"};
                builderF.setSingleChoiceItems(dataF, which1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        which1 = i;

                    }
                });

                builderF.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Example: choosing 720P sets which1 to 1, so dataF[1] becomes the label.
                        wifiVideoSetFblTv.setText(dataF[which1]);
                    }
                });
                builderF.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builderF.show();
                break;
            /*循环时长*/
            case R.id.wifi_setvideo_time:   // 循环时长
                AlertDialog.Builder builderT = new AlertDialog.Builder(this);
                final String[] dataT = {"1分钟", "3分钟", "5分钟"};
                builderT.setSingleChoiceItems(dataT, which2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        which2 = i;
                    }
                });
                builderT.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Example: 5分钟 is index 2, so which2 becomes 2 and the label is set to
                        // dataT[2].
                        wifiVideoSetTimeTv.setText(dataT[which2]);
                    }
                });
                builderT.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builderT.show();
                break;
            /*亮暗度*/
            case R.id.wifi_setvideo_lmd:   // 亮暗度
                AlertDialog.Builder builderL = new AlertDialog.Builder(this);
                final String[] dataL = {"低", "中", "高"};
                builderL.setSingleChoiceItems(dataL, which3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        which3 = i;

                    }
                });
                builderL.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The brightness dialog works the same way: 高 is index 2 in dataL.
                        wifiVideoSetLmdTv.setText(dataL[which3]);
                    }
                });
                builderL.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builderL.show();
                break;
        }
    }

    /**
     * 自定义dialog
     */
    public void dialogShow(String title, String[] cont) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // contData copies the array's references into a new array of the same length, and the tap
        // handler reads labels from this copy at the same position i. An empty array gives a
        // dialog with no items, and a null array fails at cont.length.
        final String[] contData = new String[cont.length];
        for (int i = 0; i < cont.length; i++) {
            contData[i] = cont[i];
        }
        builder.setSingleChoiceItems(cont, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast.makeText(WifiSetVideo.this, "您选择为：" + contData[i], Toast.LENGTH_SHORT).show();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }
}
