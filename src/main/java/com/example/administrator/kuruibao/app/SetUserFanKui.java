/*
 * Feedback screen that sends the typed text together with the user's phone number and nickname.
 * Pressing send runs three chained requests, each started from the previous one's success
 * callback. The first looks up a record by the app's user id to get a mobile number, the second
 * fetches user info for that number to get a nickname, and the third submits the feedback. The
 * submit response code is shown as a toast and the screen then closes. The send button starts
 * disabled and is enabled by the text watcher.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.FirstBean;
import com.example.administrator.kuruibao.bean.GeRenZiLiaoBean;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;

import java.util.List;

/**
 * 意见反馈
 */

public class SetUserFanKui extends Activity {

    private RelativeLayout addFh;
    private EditText etFanKui;
    private Button fanKuiBaoCun;
    private MyApp app;
    /**
     * Set from the user-info response; if several records come back, the last one's nickname is
     * used, and it stays null when the list is empty.
     */
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_userfankui);


        app = (MyApp) this.getApplication();
        addFh = (RelativeLayout) findViewById(R.id.add_rl_fh);
        addFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetUserFanKui.this.finish();
            }
        });

        etFanKui = (EditText) findViewById(R.id.et_fankui);

        // The watcher uses fanKuiBaoCun, which is assigned a few lines below; this works because
        // its callbacks come from edits made after onCreate has finished.
        etFanKui.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null){
                    fanKuiBaoCun.setSelected(false);
                }else{
                    // Any change enables and selects the button; nothing here disables it again,
                    // so it stays enabled once the user has typed.
                    fanKuiBaoCun.setEnabled(true);
                    fanKuiBaoCun.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fanKuiBaoCun = (Button) findViewById(R.id.fankui_fasong);
        fanKuiBaoCun.setEnabled(false);
        fanKuiBaoCun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestUtils.getQiCheFirstGet(app.getUserid(), new XUtilsCallBack() {
                    @Override
                    public void onAfterSuccessOk(String data) {
                        JSONArray array = JSON.parseArray(data);
                        List<FirstBean> dataBeen = JSON.parseArray(array.toJSONString(),FirstBean.class);
                        // Assumes the list holds at least one record; only the first record's
                        // mobil is used.
                        FirstBean firstBean = dataBeen.get(0);
                        // Declared final so the nested callbacks can pass it to both the user-info
                        // request and the submit request.
                        final String mobil = firstBean.mobil;
                        RequestUtils.getUserInfo(mobil, new XUtilsCallBack() {
                            @Override
                            public void onAfterSuccessOk(String data) {
                                JSONObject object = JSON.parseObject(data);
                                JSONArray Data = object.getJSONArray("data");
                                List<GeRenZiLiaoBean> geRenZiLiaoBeens = JSON.parseArray(Data.toJSONString(),GeRenZiLiaoBean.class);
                                for (int i = 0;i<geRenZiLiaoBeens.size();i++){
                                    GeRenZiLiaoBean geRenZiLiaoBean = geRenZiLiaoBeens.get(i);
                                    nickName = geRenZiLiaoBean.nickname;
                                }
                                // The text is read at submit time, after both lookups, so edits
                                // made while the lookups run are included.
                                RequestUtils.setSubmitfeedback(app.getUserid(), mobil, nickName, etFanKui.getText().toString(), new XUtilsCallBack() {
                                    @Override
                                    public void onAfterSuccessOk(String data) {
                                        // Result codes: 1 success, 0 failure, -1 no such user, -5
                                        // illegal characters, -6 over 200 characters, -7 empty;
                                        // any other value shows no toast.
                                        if (data.equals("1")){
                                            ShowToast("提交成功");
                                        }else if (data.equals("0")){
                                            ShowToast("提交失败");
                                        }else if (data.equals("-1")){
                                            ShowToast("用户不存在");
                                        }else if (data.equals("-5")){
                                            ShowToast("内容包含非法字符");
                                        }else if (data.equals("-6")){
                                            ShowToast("内容不能超过200个字");
                                        }else if (data.equals("-7")){
                                            ShowToast("反馈内容不能为空");
                                        }
                                        // Closes on any response, including failure codes, so the
                                        // user has to reopen the screen to retry.
                                        SetUserFanKui.this.finish();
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
                    @Override
                    public void onAfterFinished() {
                    }
                });
            }
        });

    }
    /**
     * Short toast helper used by the submit callback.
     */
    public void ShowToast(String str){
        Toast.makeText(this, str,Toast.LENGTH_SHORT).show();
    }
}
