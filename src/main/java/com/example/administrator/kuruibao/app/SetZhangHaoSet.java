/*
 * Account settings screen that shows the stored phone number masked, opens the password-change
 * screen, and logs out. Logout clears every entry in the "info" preferences, opens Register_Phone
 * and finishes this screen. The push setting that PersonalCenter_Set keeps in "info3" is in a
 * separate file and is not cleared.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.Register_Phone;

/**
 * 账号设置
 */

public class SetZhangHaoSet extends Activity implements View.OnClickListener{
    private TextView userPhone;
    private RelativeLayout addFh,xiuGaiPassWord;
    private Button exitDengLu;
    private MyApp app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_zhanghaoset);
        addFh = (RelativeLayout) findViewById(R.id.add_rl_fh);
        app = (MyApp) SetZhangHaoSet.this.getApplication();
        String phone = app.getPhone();
        // Keeps the first 3 characters and everything from index 7 on; for an 11-digit number that
        // gives 3 digits, then ****, then the last 4. The phone needs at least 7 characters, or
        // substring throws.
        String son = phone.substring(0,3);
        String sons = phone.substring(7);
        String sonss = son+"****"+sons;
        userPhone = (TextView) findViewById(R.id.user_phone);
        userPhone.setText(sonss.toString());
        xiuGaiPassWord = (RelativeLayout) findViewById(R.id.set_xiugai_password);
        exitDengLu = (Button) findViewById(R.id.set_bt_exit);
        xiuGaiPassWord.setOnClickListener(SetZhangHaoSet.this);
        exitDengLu.setOnClickListener(SetZhangHaoSet.this);
        addFh.setOnClickListener(SetZhangHaoSet.this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回
            case R.id.add_rl_fh:
                this.finish();
                break;

            case R.id.set_xiugai_password:
                //修改密码
                Intent intent1 = new Intent(SetZhangHaoSet.this,SetXiuGaiPassWord.class);
                startActivity(intent1);
                break;

            case R.id.set_bt_exit:
                //退出登录
                SharedPreferences info = getSharedPreferences("info",MODE_PRIVATE);
                // commit writes synchronously, so the cleared data is stored before the login
                // screen starts.
                info.edit().clear().commit();
                Intent intent =  new Intent(SetZhangHaoSet.this,Register_Phone.class);
                startActivity(intent);
                SetZhangHaoSet.this.finish();
                break;
        }
    }
}
