/*
 * Signature editor that PersonalCenter_Head starts with request code 4. A counter shows how many
 * of 24 characters are left, and saving returns the text under the key qian with RESULT_OK. The
 * back row finishes without a result, which the caller ignores.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;

public class PersonalCenter_Head_QianM extends Activity{

    private RelativeLayout fanHui;
    private TextView num;
    private EditText etQingMing;
    private Button qianMingBaoCun;
    private String qingMing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_head_qianming);
        //返回键
        fanHui = (RelativeLayout) findViewById(R.id.add_rl_fh);
        fanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //签名
        num = (TextView) findViewById(R.id.qianming_shuzi);
        qianMingBaoCun = (Button) findViewById(R.id.qianming_baocun);
        etQingMing = (EditText) findViewById(R.id.et_qianming);
        //输入改变事件
        etQingMing.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is 24 minus the current length; for example 10 typed characters show
                // 14.
                num.setText(24-s.length()+"");
                // Any edit re-enables the button that saving an empty field disabled.
                qianMingBaoCun.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (etQingMing.getText().toString() != null){
            qianMingBaoCun.setSelected(true);
        }

        //保存键的点击事件
        qianMingBaoCun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field disables the button until the text changes.
                if (etQingMing.getText().length() > 0) {
                    Intent intent = new Intent();
                    // PersonalCenter_Head reads this key in its REQUEST_CODESS branch and shows
                    // the text, sending it to the server only when its own back row is tapped.
                    intent.putExtra("qian", etQingMing.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    qianMingBaoCun.setSelected(false);
                    qianMingBaoCun.setEnabled(false);
                }

            }
        });

    }
}
