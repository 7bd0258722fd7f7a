/*
 * Shows the current user's car messages in a list. onCreate reads the user id from the application
 * object, wires the back row and calls init. init requests the messages and fills the list from
 * its callback. The sentinel replies "0" and "-1" produce a toast instead of a list, and any other
 * reply is treated as JSON. Tapping the back row closes the activity.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.adapter.CarMsgAdapter;
import com.example.administrator.kuruibao.app.MyApp;
import com.example.administrator.kuruibao.bean.CarMsgBean;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;

import java.util.List;

public class CarMsg extends Activity implements View.OnClickListener {

    private ListView carMsgList;
    private MyApp app;
    private int userid;
    private CarMsgAdapter adapter;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carmessage);

        app = (MyApp)getApplication();
        // The id is read only here, so the request in init always uses the value held when the
        // activity was created.
        userid = app.getUserid();

        backLayout = (RelativeLayout)findViewById(R.id.add_rl_fh);
        carMsgList = (ListView)findViewById(R.id.carmessage_list);

        backLayout.setOnClickListener(this);

        init();
    }

    private void init() {
        RequestUtils.getPushMessageGet(userid, 0, 0, 1, 100, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                // The reply is checked against the sentinels before parsing, because "0" and "-1"
                // would not yield a rows array.
                if (result.equals("0")) {
                    Toast.makeText(CarMsg.this, "没有推送数据", Toast.LENGTH_SHORT).show();
                } else if (result.equals("-1")) {
                    Toast.makeText(CarMsg.this, "请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray array = jsonObject.getJSONArray("rows");
                    // The rows array is serialized again and reparsed so fastjson can map each
                    // element onto CarMsgBean.
                    List<CarMsgBean> list = JSON.parseArray(array.toJSONString(), CarMsgBean.class);
                    for (int i = 0; i < list.size(); i++) {
                        CarMsgBean bean = list.get(i);
                    }
                    // Each successful reply gets a fresh adapter. It is attached to the list
                    // before its data is set.
                    adapter = new CarMsgAdapter(CarMsg.this);
                    carMsgList.setAdapter(adapter);
                    adapter.setDatas(list);
                }

            }

            @Override
            public void onAfterFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_rl_fh:
                finish();
                break;
        }
    }
}
