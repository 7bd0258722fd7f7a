/*
 * Settings screen that restores a saved push-notification switch state, turns JPush push on or off
 * when the switch changes and saves the choice, and sends row taps to the account, offline map,
 * help and feedback screens. onCreate reads the saved flag from the "info3" preferences, wires the
 * views, sets the switch, and only then calls initClick to attach the change listener. onClick is
 * the shared handler for the back row and the navigation rows, and it picks the action by view id.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.kuruibao.R;

/**
 * 个人中心设置
 */

public class PersonalCenter_Set extends Activity implements View.OnClickListener {

    private LinearLayout liXianMap,setBangZhu,setUserFanKui;
    private RelativeLayout ivTuiSong,addFh;
    private Switch ivTuiS;
    private LinearLayout setZhangHaoSet;
    private SharedPreferences share;
    private boolean dianJi = false;
    /**
     * Saved push flag read from key "dianji" in "info3"; it is false when nothing has been stored
     * yet.
     */
    private boolean DJ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_set);
        share = getSharedPreferences("info3",Context.MODE_PRIVATE);
        DJ = share.getBoolean("dianji",false);
        System.out.println("---------------------------- "+DJ);


        liXianMap = (LinearLayout) this.findViewById(R.id.lixian_map);
        liXianMap.setOnClickListener(this);
        ivTuiSong = (RelativeLayout) findViewById(R.id.iv_tuisong);
        ivTuiS = (Switch) findViewById(R.id.iv_tuis);
        addFh = (RelativeLayout) findViewById(R.id.add_rl_fh);
        addFh.setOnClickListener(this);

        setZhangHaoSet = (LinearLayout) findViewById(R.id.set_zhanghao_set);
        setZhangHaoSet.setOnClickListener(this);

        setBangZhu = (LinearLayout) findViewById(R.id.set_bangzhu);
        setBangZhu.setOnClickListener(this);
        setUserFanKui = (LinearLayout) findViewById(R.id.set_userfankui);
        setUserFanKui.setOnClickListener(this);






        ivTuiSong.setOnClickListener(this);
        // The saved state is applied before initClick attaches the listener, so restoring it does
        // not call JPush or rewrite the preference; attaching the listener first would fire
        // onCheckedChanged for a saved true.
        ivTuiS.setChecked(DJ);
        initClick();
    }

    private void initClick() {
        ivTuiS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true){
                    // Turning the switch on calls init and then resumePush each time; turning it
                    // off only calls stopPush.
                    JPushInterface.init(getApplicationContext());
                    JPushInterface.resumePush(getApplicationContext());
                }else{
                    JPushInterface.stopPush(getApplicationContext());
                }
                //保存数据
                SharedPreferences preferences=getSharedPreferences("info3",Context.MODE_PRIVATE);

                SharedPreferences.Editor editor=preferences.edit();
                // Uses the same file and key that onCreate reads, so the next visit shows this
                // choice; commit writes synchronously before returning.
                editor.putBoolean("dianji",isChecked);
                editor.commit();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each case matches one id wired in onCreate; back closes this screen, and the others
        // start a new screen on top of it.
        switch (v.getId()){
            case R.id.add_rl_fh:
                //返回
                this.finish();
                break;

            case R.id.set_zhanghao_set:
                //账号设置
                Intent intent = new Intent(PersonalCenter_Set.this,SetZhangHaoSet.class);
                startActivity(intent);
                break;

            case R.id.lixian_map:
                //离线地图
                Intent intents = new Intent(PersonalCenter_Set.this,GaoDeLiXian.class);
                startActivity(intents);
                break;


            case R.id.set_bangzhu:
                //帮助
                Intent intent1 = new Intent(PersonalCenter_Set.this,Set.class);
                startActivity(intent1);
                break;

            case R.id.set_userfankui:
                //反馈
                Intent intent2 = new Intent(PersonalCenter_Set.this,SetUserFanKui.class);
                startActivity(intent2);
                break;

        }
    }
}
