/*
 * Drives a two-page login and registration screen: a ViewPager holds an inflated login page and a
 * registration page, and two header tabs switch between them. On creation it reads saved
 * credentials from the "info" preferences and logs in at once if both are non-empty. Login and
 * registration hash the typed password with MD5Utils before sending it through RequestUtils. A
 * successful login stores the phone and hash, copies the returned user fields into MyApp, posts a
 * sticky EventBus event and opens MainActivity; a successful registration chains into the same
 * login steps.
 */
package com.example.administrator.kuruibao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.administrator.kuruibao.app.MyApp;
import com.example.administrator.kuruibao.app.UserXieYi;
import com.example.administrator.kuruibao.bean.Event;
import com.example.administrator.kuruibao.bean.LoginBean;
import com.example.administrator.kuruibao.utils.CountDownTimerUtils;
import com.example.administrator.kuruibao.utils.MD5Utils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity holding both pages; the fields below are shared between the page listeners and the
 * network callbacks, so a value typed on one page can be read later by another callback.
 */
public class Register_Phone extends Activity {

    /**
     * Pages inflated in initViewPager; their order in views fixes the page indexes the header tabs
     * use.
     */
    private View viewDengLu,viewZhuCe;
    //对应的ViewPager
    private ViewPager viewPager;
    //装载View集合
    private List<View> views;
    private TextView tvDengLu,tvZhuCe,sendCode,forgetPwd,xianShiPassWord;
    /**
     * Prefix z marks registration-page inputs and prefix d marks login-page inputs.
     */
    private EditText zEtPhone,zEtPwd,zEtCode,dEtPhone,dEtPwd;
    private LinearLayout viewPagerRegister;
    private ImageView xieYiKuang;
    //登录按钮
    private TextView viewPagerLogin;
    //用户协议
    private TextView xieYi;
    //用户名密码
    private String phone,password,userNameValue,passwordValue,code;
    /**
     * isDian is true while the registration password is shown as plain text; kuang mirrors the
     * selected state of the agreement box.
     */
    private Boolean isDian = false,kuang = false;
    private MyApp app;
    private SharedPreferences sp;
    private Context mContext;
    private MD5Utils md5Utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_register);
        md5Utils  = new MD5Utils();
        // Private "info" file whose "username" and "password" keys are written after each
        // successful login and read back by isHaveSP.
        sp = getSharedPreferences("info", MODE_PRIVATE);
        app = (MyApp) getApplication();
        //初始化点击事件
        initTextView();
        //初始化ViewPager
        initViewPager();
        // Assigned after the listeners are set, which works because the login listener reads
        // mContext only when clicked.
        mContext = this;
        // Auto-login sends the stored value unchanged, since what was saved is already the MD5
        // hash, not the typed password.
        if (isHaveSP()) {
            login();
        }


    }

    private void login() {

        // Sends the userNameValue and passwordValue fields, so a caller must fill them first,
        // either through isHaveSP or the login button.
        RequestUtils.getLogin(userNameValue, passwordValue, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                // The server answers with a status string: "0" wrong password, "-2" unknown user,
                // "-1" parameter or network error; any other text is treated as user data.
                switch (result) {
                    case "0":
                        Toast.makeText(Register_Phone.this, "密码错误", Toast.LENGTH_SHORT).show();
                        break;
                    case "-2":
                        Toast.makeText(Register_Phone.this, "用户不存在", Toast.LENGTH_SHORT).show();
                        break;
                    case "-1":
                        Toast.makeText(Register_Phone.this, "参数或网络错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Credentials are saved before the reply is parsed, so the next launch can
                        // log in automatically.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("username", userNameValue);
                        editor.putString("password", passwordValue);
                        editor.commit();
                        // The reply is parsed as a JSON array and then re-serialized so fastjson
                        // can map each element to a LoginBean.
                        JSONArray array = JSON.parseArray(result);
                        List<LoginBean> jsons = JSON.parseArray(array.toJSONString(), LoginBean.class);
                        // Each element updates MyApp and starts MainActivity; an empty array saves
                        // the credentials but opens nothing.
                        for (int i = 0; i < jsons.size(); i++) {
                            LoginBean loginBean = jsons.get(i);
                            int userid = loginBean.userid;
                            String phone = loginBean.mobil;
                            String password = loginBean.password;
                            app.setPhone(phone);
                            app.setPassWord(password);
                            app.setUserid(userid);
                            // Posted sticky so a subscriber that registers after this activity
                            // finishes still receives the user id.
                            EventBus.getDefault().postSticky(new Event(userid, 6));
                            Intent intent = new Intent(Register_Phone.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                }
            }

            @Override
            public void onAfterFinished() {
            }
        });

    }

    /**
     * Besides answering, this fills userNameValue and passwordValue as a side effect that login()
     * relies on.
     */
    private boolean isHaveSP() {
        boolean isHave = false;
        userNameValue = sp.getString("username", null);
        passwordValue = sp.getString("password", null);
        if (userNameValue != null && passwordValue != null && !userNameValue.equals("") && !passwordValue.equals("")) {
            isHave = true;
        }
        return isHave;

    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.register_viewpager);
        views = new ArrayList<>();
        //初始化layout布局
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the adapter attaches each page to the pager itself.
        viewDengLu = inflater.inflate(R.layout.viewpager_register_denglu, null);
        viewZhuCe = inflater.inflate(R.layout.viewpager_register_zhuce, null);
        //用户协议
        xieYi = (TextView)viewDengLu.findViewById(R.id.register_ll_check);
        xieYi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Register_Phone.this, UserXieYi.class);
                startActivity(intent);
            }
        });
        xieYiKuang = (ImageView)viewDengLu.findViewById(R.id.registerphone_ig_check);
        xieYiKuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the agreement box between selected and unselected on every tap.
                if(!kuang){
                    xieYiKuang.setSelected(true);
                    kuang = true;
                }else {
                    xieYiKuang.setSelected(false);
                    kuang = false;
                }

            }
        });
        //获取注册后的获取验证码按钮
        sendCode = (TextView)viewZhuCe.findViewById(R.id.register_tv_send);
        //获取电话
        zEtPhone = (EditText)viewZhuCe.findViewById(R.id.register_et_phone);
        //获取密码
        zEtPwd = (EditText)viewZhuCe.findViewById(R.id.register_et_password);
        //获取验证码
        zEtCode = (EditText)viewZhuCe.findViewById(R.id.register_et_code);
        //显示密码
        xianShiPassWord = (TextView)viewZhuCe.findViewById(R.id.xianshi_password);
        xianShiPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the transformation method so the same text shows as plain characters or as
                // dots, and updates the button label to match.
                if(!isDian){
                    //明文显示
                    zEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isDian = true;
                    xianShiPassWord.setText("隐藏密码");
                }else{
                    //普通按钮(黑点)
                    zEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isDian = false;
                    xianShiPassWord.setText("显示密码");
                }


            }
        });
        //获取注册布局的注册按钮
        viewPagerRegister = (LinearLayout)viewZhuCe.findViewById(R.id.viewpager_register);
        //获取登录输入的账号
        dEtPhone = (EditText)viewDengLu.findViewById(R.id.login_et_phone);
        //获取登陆输入的密码
        dEtPwd = (EditText)viewDengLu.findViewById(R.id.login_et_password);
        //获取登录后的登录按钮
        viewPagerLogin = (TextView)viewDengLu.findViewById(R.id.register_login);
        forgetPwd = (TextView)viewDengLu.findViewById(R.id.register_forgetpassword);
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Register_Phone.this, ForgetPassWord.class);
                startActivity(intent);


            }
        });

        //给获取验证码按钮设定点击事件
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入的手机号
                phone = zEtPhone.getText().toString();
                //获取输入的密码
                password = md5Utils.MD5(zEtPwd.getText().toString());
                //判断手机号与密码
                if(isMobileNo(phone)&&password != null) {
                    // The timer gets the send button, a 60000 ms total and a 1000 ms step, which
                    // is 60 one-second ticks.
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils
                            (sendCode, 60000, 1000);
                    countDownTimerUtils.start();
                    //获取验证码
                    initCode();
                }else {
                    showToast("请输入正确的手机号或者验证码");
                }
            }
        });
        //给注册按钮设定一个界面跳转事件
        viewPagerRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initRegister();
            }
        });
        //给登录按钮设定一个界面跳转 事件
        viewPagerLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入的账号
                userNameValue = dEtPhone.getText().toString();
                //获取输入的密码
                passwordValue = md5Utils.MD5(dEtPwd.getText().toString());

                // login() runs only while the agreement box is not selected; when it is selected a
                // toast is shown instead.
                if(!xieYiKuang.isSelected()) {
                    login();
                }else{
                    Toast.makeText(mContext, "请阅读协议", Toast.LENGTH_SHORT).show();
                }

            }
        });
        //添加到集合中
        views.add(viewDengLu);
        // Index 0 is the login page and index 1 the registration page, matching MyOnClick(0) and
        // MyOnClick(1).
        views.add(viewZhuCe);
        //给ViewPager设置适配器
        viewPager.setAdapter(new MyViewPagerAdapter(views));
        //设置当前页面
        viewPager.setCurrentItem(0);

    }

    /**
     * 初始化头标
     */
    private void initTextView() {

        tvDengLu = (TextView) findViewById(R.id.register_denglu);
        tvZhuCe = (TextView) findViewById(R.id.register_zhuce);
        // Each tab listener keeps its own page index and moves the pager there.
        tvDengLu.setOnClickListener(new MyOnClick(0));
        tvZhuCe.setOnClickListener(new MyOnClick(1));

    }

    private void initRegister() {

        // With an empty code field nothing is sent and no message appears.
        final String inputCode = zEtCode.getText().toString();
        password = md5Utils.MD5(zEtPwd.getText().toString());
        if(!inputCode.isEmpty()) {
            RequestUtils.getRegister(zEtPhone.getText().toString(), password, inputCode, new XUtilsCallBack() {
                @Override
                public void onAfterSuccessOk(String result) {
                    // Registration status strings: "-2" invalid number, "-3" already registered,
                    // "-4" wrong code, "0" network problem; anything else counts as success.
                    if (result.equals("-2")) {
                        showToast("非有效手机号码");
                    } else if (result.equals("-3")) {
                        showToast("手机号已存在，不能注册");
                        // Reuses the tab listener to jump to the login page, then copies the phone
                        // field captured by the last send-code tap into the login box.
                        new MyOnClick(0).onClick(tvDengLu);
                        dEtPhone.setText(phone);
                    } else if (result.equals("-4")) {
                        showToast("验证码错误");
                    } else if (result.equals("0")) {
                        showToast("请检查网络");
                    } else {
                        // After registering, logs straight in with the same phone text and hash,
                        // using the same status handling as login().
                        RequestUtils.getLogin(zEtPhone.getText().toString(), password, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String result) {
                                switch (result) {
                                    case "0":
                                        Toast.makeText(Register_Phone.this, "密码错误", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "-2":
                                        Toast.makeText(Register_Phone.this, "用户不存在", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "-1":
                                        Toast.makeText(Register_Phone.this, "参数或网络错误", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        // Saves the registration phone and hash so the next launch
                                        // can log in automatically through isHaveSP.
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("username", zEtPhone.getText().toString());
                                        editor.putString("password", password);
                                        editor.commit();
                                        JSONArray array = JSON.parseArray(result);
                                        List<LoginBean> jsons = JSON.parseArray(array.toJSONString(), LoginBean.class);
                                        for (int i = 0; i < jsons.size(); i++) {
                                            LoginBean loginBean = jsons.get(i);
                                            int userid = loginBean.userid;
                                            String phone = loginBean.mobil;
                                            String password = loginBean.password;
                                            app.setPhone(phone);
                                            app.setPassWord(password);
                                            app.setUserid(userid);
                                            EventBus.getDefault().postSticky(new Event(userid, 6));
                                            Intent intent = new Intent(Register_Phone.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                        break;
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
        }
    }

    private void initCode() {

        RequestUtils.getCode(phone, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                // The server's reply to the code request is kept in code.
                code = result;
            }

            @Override
            public void onAfterFinished() {

            }
        });

    }





    private void showToast(String content){
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }


    /**
     * MD5加密方法
     */
    public static String stringToMD5(String plainText) {
        // Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or null if the algorithm
        // or encoding is unavailable.
        byte[] secretBytes;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(
                    plainText.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        //二进制转十六进制
        StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
        for (int i = 0; i < secretBytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0..255, e.g. byte -1 becomes 255 and
            // prints as "ff".
            String temp = Integer.toHexString(secretBytes[i] & 0xFF);
            // Single-digit results get a leading zero, e.g. 10 gives "a" and is written as "0a",
            // keeping two characters per byte.
            if (temp.length() <= 1) {
                md5code.append("0");
            }
            md5code.append(temp);
        }
        return md5code.toString().toLowerCase();
    }

    /**
     * 判断手机号码合法性
     */
    public static boolean isMobileNo(String mobiles) {
        // Accepts exactly 11 digits starting with 13, 15, 17 or 18; after 15 the third digit may
        // be any digit except 4.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * ViewPager适配器
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        /**
         * Holds the page views themselves; the same instances are added and removed as the pager
         * needs them.
         */
        private List<View> mListView;

        public MyViewPagerAdapter(List<View> mListView) {
            this.mListView = mListView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the view at this position, the one instantiateItem added there.
            container.removeView(mListView.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListView.get(position));
            // Returns the view itself as the page key, which is why isViewFromObject compares by
            // identity.
            return mListView.get(position);
        }

        @Override
        public int getCount() {
            return mListView.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 头标点击监听
     */
    private class MyOnClick implements View.OnClickListener {
        /**
         * Page index this tab selects.
         */
        private int index = 0;

        public MyOnClick(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }
    /**
     * Returns true for the back key without calling the superclass, so the default back handling
     * does not run; other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
