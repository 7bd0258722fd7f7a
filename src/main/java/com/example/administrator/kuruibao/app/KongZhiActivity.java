/*
 * Shows the current time and a list of fault codes for one command result. onCreate registers with
 * EventBus before making its request. A sticky event with id 10 or 11 that is already posted is
 * therefore delivered on registration and sets data, the id sent with the request; without such an
 * event, data stays 0. Records in the response whose code starts with "B" become ErrorBeans for
 * the list adapter, and their count goes into the size label. The activity unregisters in
 * onDestroy.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.adapter.FaDongJiAdapter;
import com.example.administrator.kuruibao.bean.CommandResultBean;
import com.example.administrator.kuruibao.bean.Event;
import com.example.administrator.kuruibao.bean.ErrorBean;
import com.example.administrator.kuruibao.utils.EventBusUtils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 控制系统
 */

public class KongZhiActivity extends Activity
{
    private RelativeLayout fh;
    /**
     * Id sent with the command-result request; it is set only by onEvent and defaults to 0.
     */
    private int data;
    private FaDongJiAdapter faDongJiAdapter;
    private TextView size;
    private ListView xiTongList;
    /**
     * Count of "B" codes in the last response, shown in the size label.
     */
    private int changdu;
    private TextView times;//控制系统界面的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheshen_xitong);
        //获取系统当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The time is taken once, when the screen opens, and is not updated afterwards.
        Date curDate = new Date(System.currentTimeMillis());
        //获取当前时间
        String time = formatter.format(curDate);
        times = (TextView) findViewById(R.id.time);
        times.setText(time);
        size = (TextView) findViewById(R.id.fadongji_tv_size);
        xiTongList = (ListView)findViewById(R.id.xitong_list);
        xiTongList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Must come before the request below, so that a pending sticky event sets data first.
        EventBusUtils.register(this);

        RequestUtils.getGetCommandResult(data, new XUtilsCallBack() {

            @Override
            public void onAfterSuccessOk(String data) {
                JSONArray objects = JSON.parseArray(data);
                List<CommandResultBean> resultBeans = JSON.parseArray(objects.toJSONString(), CommandResultBean.class);
                List<ErrorBean> errorBeans = new ArrayList<>();
                for (int i = 0; i < resultBeans.size(); i++) {
                    CommandResultBean bean = resultBeans.get(i);
                    // Takes the code's first letter. An empty code throws
                    // StringIndexOutOfBoundsException and a null code throws NullPointerException,
                    // either of which ends the handler before the list is shown.
                    String substring = bean.code.substring(0, 1);
                    if (substring.equals("B")){
                        ErrorBean errorBean = new ErrorBean();
                        // The bean is added before its fields are set; the list keeps the same
                        // object, so the values set next still appear.
                        errorBeans.add(errorBean);
                        errorBean.code = bean.code;
                        errorBean.codedesc = bean.codedesc;
                        // Counts the "B" codes; with none it stays 0.
                        changdu = errorBeans.size();
                    }
                }
                // A new adapter is made for each response and given the filtered list.
                faDongJiAdapter = new FaDongJiAdapter(KongZhiActivity.this);
                xiTongList.setAdapter(faDongJiAdapter);
                faDongJiAdapter.setDatas(errorBeans);
                size.setText(String.valueOf(changdu));
            }

            @Override
            public void onAfterFinished() {

            }
        });

        // 返回键
        fh = (RelativeLayout) findViewById(R.id.fdj_rl_fh);
        fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Sticky, so an event posted before this screen registered is still received.
     */
    @Subscribe(sticky = true)
    public void onEvent(Event event) {
        switch (event.getId()) {
            // Ids 10 and 11 both store the event's object, which must be an Integer or the cast
            // throws. Any other id is ignored.
            case 10:
                data = (int) event.getObject();
                break;
            case 11:
                data = (int) event.getObject();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the activity stops receiving events once it
        // is destroyed.
        EventBusUtils.unregister(this);

    }
}
