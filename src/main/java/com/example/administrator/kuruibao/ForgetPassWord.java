/*
 * Resets a password by phone in two user steps: requesting a code for the typed number, then
 * submitting that code with a new password. The submit step MD5-hashes the password and sends it
 * with the typed code and the phone number stored by the first step. Unless the server answers
 * "-4", it logs in with the same phone and hash. It then copies the returned user's fields into
 * the shared MyApp object and opens MainActivity. The phone field is only assigned when a code is
 * requested, so submitting relies on that step having run first.
 */
package com.example.administrator.kuruibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.administrator.kuruibao.app.MyApp;
import com.example.administrator.kuruibao.bean.LoginBean;
import com.example.administrator.kuruibao.utils.CountDownTimerUtils;
import com.example.administrator.kuruibao.utils.MD5Utils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;
import com.example.administrator.kuruibao.utils.ZLog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找密码
 */
public class ForgetPassWord extends Activity implements View.OnClickListener {
    private RelativeLayout fh;
    private EditText pwdEtPhone, pwdEtCode, pwdEtPwd;
    private TextView pwdSendCode, pwdOk;
    private LinearLayout pwdDj;
    /**
     * Hashes the new password before it is sent, so the same hash serves both the update and the
     * follow-up login.
     */
    private MD5Utils md5Utils;
    /**
     * The application object that receives the logged-in user's phone, password and id after a
     * successful reset.
     */
    private MyApp app;
    /**
     * phone is filled on a code request and read back on submit; code holds the server's reply to
     * the code request.
     */
    String phone, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_register_find_password);
        md5Utils = new MD5Utils();
        app = (MyApp) getApplication();
        initView();
        initSet();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        fh = (RelativeLayout) findViewById(R.id.add_rl_fh);
        fh.setOnClickListener(this);

        pwdEtPhone = (EditText) findViewById(R.id.pwd_et_phone);
        pwdEtCode = (EditText) findViewById(R.id.pwd_et_code);
        pwdEtPwd = (EditText) findViewById(R.id.pwd_et_pwd);

        pwdSendCode = (TextView) findViewById(R.id.pwd_tv_sendcode);
        pwdOk = (TextView) findViewById(R.id.registerphone_tv_register);

        pwdDj = (LinearLayout) findViewById(R.id.paw_ll_dj);


        // Any edit to the password field puts the OK button into selected state; nothing here
        // clears it again, even if the field is emptied.
        pwdEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (null != charSequence) {
                    pwdOk.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 设置点击
     */
    private void initSet() {
        pwdSendCode.setOnClickListener(this);
        pwdOk.setOnClickListener(this);
        // Clicks on the password field reach onClick, but the switch has no case for its id, so
        // they do nothing.
        pwdEtPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_rl_fh:
                finish();
                break;
            case R.id.pwd_tv_sendcode:
                phone = pwdEtPhone.getText().toString();
                // Only a number matching isMobileNo asks the server for a code; anything else
                // shows a toast and sends nothing.
                if (isMobileNo(phone) == true && phone != null) {
                    //联网获取验证码
                    RequestUtils.getCode(phone, new XUtilsCallBack() {
                        @Override
                        public void onAfterSuccessOk(String data) {
                            code = data;
                            ZLog.showPost(data + "----忘记密码验证码");
                        }

                        @Override
                        public void onAfterFinished() {
                        }
                    });
                    //倒计时
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(pwdSendCode, 60000, 1000);
                    countDownTimerUtils.start();
                } else {
                    Toast.makeText(ForgetPassWord.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.registerphone_tv_register:
                String inputCode = pwdEtCode.getText().toString();
                // The hash is computed from the raw text before the emptiness check below, which
                // tests the unhashed field.
                String pwd = md5Utils.MD5(pwdEtPwd.getText().toString());
                // If either the code or the password is empty, nothing is sent and no message is
                // shown.
                if (!inputCode.isEmpty() && !pwdEtPwd.getText().toString().isEmpty()) {
                    RequestUtils.getUpdatePassWord(phone, pwd, inputCode, new XUtilsCallBack() {
                        @Override
                        public void onAfterSuccessOk(String data) {
                            // "-4" is the only reply treated as a wrong code; every other reply
                            // counts as success and leads straight to a login.
                            if (data.equals("-4")) {
                                Toast.makeText(ForgetPassWord.this, "验证码错误", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Logs in with the phone from the code step and the new hash, so the
                            // user lands in the app without typing the password again.
                            RequestUtils.getLogin(phone, pwd, new XUtilsCallBack() {
                                @Override
                                public void onAfterSuccessOk(String data) {
                                    JSONArray parse = JSON.parseArray(data);
                                    // The parsed array is written back to JSON text and parsed
                                    // again as LoginBean objects; the first element is used, so
                                    // the reply is expected to hold at least one user.
                                    List<LoginBean> loginBeans = JSON.parseArray(parse.toJSONString(), LoginBean.class);
                                    LoginBean loginBean = loginBeans.get(0);
                                    app.setPhone(loginBean.mobil);
                                    app.setPassWord(loginBean.password);
                                    app.setUserid(loginBean.userid);
                                    Intent intent = new Intent(ForgetPassWord.this, MainActivity.class);
                                    startActivity(intent);
                                    // Finishing here keeps Back from returning to the reset form
                                    // once MainActivity is open.
                                    finish();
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
                break;
        }
    }

    /**
     * 判断手机号
     */
    public static boolean isMobileNo(String mobiles) {

        // Accepts exactly 11 digits: 13, 17 or 18 followed by any digit, or 15 followed by any
        // digit but 4, then eight more digits. Example: "13812345678" and "15012345678" match;
        // "15412345678" and "1381234567" do not. The pattern is compiled again on every call.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);

        return m.matches();

    }


}
