/*
 * Password-change screen where the user asks for a verification code sent to the stored phone
 * number, enters it, and types the new password twice. onClick handles three views: back closes
 * the screen, the code link starts a countdown on itself and requests a code, and the submit
 * button checks the inputs in order. If they pass, it sends the phone number, the MD5 hash of the
 * new password and the entered code. The server reply decides the toast and whether the screen
 * closes. isMobileNo is a static pattern check for 11-digit numbers.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.utils.CountDownTimerUtils;
import com.example.administrator.kuruibao.utils.MD5Utils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码
 */

public class SetXiuGaiPassWord extends Activity implements View.OnClickListener{
    private RelativeLayout addFh;
    private Button btXiuGaiMiMa;
    private TextView yanZhengMa;
    private MD5Utils md5Utils;
    private EditText etPassWord,etPassWordS,etYanZhengMa;
    private MyApp myApp;
    /**
     * Holds the body of the code request's success response.
     */
    private String code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_xiugaipassword);
        md5Utils = new MD5Utils();
        myApp = (MyApp) SetXiuGaiPassWord.this.getApplication();
        etPassWord = (EditText) findViewById(R.id.et_password);
        etPassWordS = (EditText) findViewById(R.id.et_passwords);
        btXiuGaiMiMa = (Button) findViewById(R.id.bt_xiugaimima);
        addFh = (RelativeLayout) findViewById(R.id.add_rl_fh);
        yanZhengMa = (TextView) findViewById(R.id.set_password_yanzhengma);
        etYanZhengMa = (EditText) findViewById(R.id.set_password_et);

        yanZhengMa.setOnClickListener(this);
        addFh.setOnClickListener(SetXiuGaiPassWord.this);
        btXiuGaiMiMa.setOnClickListener(SetXiuGaiPassWord.this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_rl_fh:
                //返回
                this.finish();
                break;
            case R.id.set_password_yanzhengma:
                //验证码
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(yanZhengMa,60000,1000);
                countDownTimerUtils.start();
                RequestUtils.getCode(myApp.getPhone(), new XUtilsCallBack() {
                    @Override
                    public void onAfterSuccessOk(String data) {
                        code = data;
                    }

                    @Override
                    public void onAfterFinished() {

                    }
                });
                break;
            case R.id.bt_xiugaimima:
                // The selected state is set once all three fields are filled; nothing on this path
                // clears it.
                if(!etYanZhengMa.getText().toString().isEmpty() && !etPassWord.getText().toString().isEmpty() && !etPassWordS.getText().toString().isEmpty()){
                    btXiuGaiMiMa.setSelected(true);
                }
                // Checks run in order: code empty, then both passwords filled, then both passwords
                // equal; the request is sent only when all of them pass.
                if (etYanZhengMa.getText().toString().isEmpty()){
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else if (etYanZhengMa.getText().toString() == null){
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else if (!etPassWord.getText().toString().isEmpty() && !etPassWordS.getText().toString().isEmpty()){
                    if (etPassWord.getText().toString().equals(etPassWordS.getText().toString())){
                        // Only the hash of the new password is sent, not the plain text; the code
                        // is sent as typed.
                        RequestUtils.getUpdatePassWord(myApp.getPhone(), md5Utils.MD5(etPassWord.getText().toString()), etYanZhengMa.getText().toString(), new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                // Replies: -4 wrong code, 0 wrong old password, -1 network; any
                                // other reply counts as success and closes the screen.
                                if (data.equals("-4")){
                                    Toast.makeText(SetXiuGaiPassWord.this,"验证码错误请重新输入",Toast.LENGTH_SHORT).show();
                                }else if (data.equals("0")){
                                    Toast.makeText(SetXiuGaiPassWord.this,"用户原密码错误",Toast.LENGTH_SHORT).show();
                                }else if (data.equals("-1")){
                                    Toast.makeText(SetXiuGaiPassWord.this,"请检查网络",Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(SetXiuGaiPassWord.this,"修改成功",Toast.LENGTH_SHORT).show();
                                    SetXiuGaiPassWord.this.finish();
                                }
                            }
                            @Override
                            public void onAfterFinished() {
                            }
                        });
                    }else if ((!etPassWord.getText().toString().equals(etPassWordS.getText().toString()))){
                        Toast.makeText(this,"两次输入密码不一致，请重新输入！",Toast.LENGTH_SHORT).show();
                    }else {
                        btXiuGaiMiMa.setSelected(false);
                    }
                }else {
                    // Reached when the code is filled but either password field is empty.
                    Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Accepts exactly 11 digits: 13, 17 or 18 followed by any digit, or 15 followed by any digit
     * but 4, then 8 more digits; matches needs the whole string to fit, so spaces or extra
     * characters fail.
     */
    public static boolean isMobileNo(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
