/*
 * Screen listing the fault codes that start with "U", fetched from a command-result request. The
 * request parameter data is an int set by the sticky onEvent handler for event ids 10 and 11, so
 * EventBus registration happens before the request is built. The success callback parses a JSON
 * array into CommandResultBean items, copies the matching code and description into ErrorBean
 * items, hands them to a FaDongJiAdapter and shows their count. The header shows the time the
 * screen was opened.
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
 * 其他系统
 */
public class QiTaActivity extends Activity {

    private ListView xiTongList;
    private FaDongJiAdapter faDongJiAdapter;
    private TextView times,size;
    private RelativeLayout fh;
    /**
     * Request id taken from a sticky event; it stays 0 if onEvent has not set it by the time the
     * request is issued.
     */
    private int data;
    /**
     * Count of matching codes shown in the size view; it stays 0 when none match.
     */
    private int changdu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qita_xitong);
        //获取系统时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        String time = format.format(curDate);
        times = (TextView) findViewById(R.id.time);
        times.setText(time);
        size = (TextView) findViewById(R.id.fadongji_tv_size);
        xiTongList = (ListView) findViewById(R.id.xitong_list);
        xiTongList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Registered before the request so that a sticky event can set data first; onDestroy
        // unregisters.
        EventBusUtils.register(this);
        RequestUtils.getGetCommandResult(data, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                JSONArray array = JSON.parseArray(data);
                List<CommandResultBean> dataBeen = JSON.parseArray(array.toJSONString(),CommandResultBean.class);
                List<ErrorBean> errorBeen = new ArrayList<>();
                for (int i = 0;i<dataBeen.size();i++){
                    CommandResultBean commandResultBean = dataBeen.get(i);
                    // Keeps only codes whose first character is U, so U0100 is kept and P0300 is
                    // dropped; code must be non-empty, because substring(0,1) throws on an empty
                    // string.
                    if (commandResultBean.code.substring(0,1).equals("U")){
                        ErrorBean errorBean = new ErrorBean();
                        errorBeen.add(errorBean);
                        errorBean.code = commandResultBean.code;
                        errorBean.codedesc = commandResultBean.codedesc;
                        // Updated after each add, so after the loop it equals errorBeen.size().
                        changdu = errorBeen.size();
                    }
                }
                // A new adapter is built for each response and bound to the list before setDatas
                // fills it.
                faDongJiAdapter = new FaDongJiAdapter(QiTaActivity.this);
                xiTongList.setAdapter(faDongJiAdapter);
                faDongJiAdapter.setDatas(errorBeen);
                size.setText(String.valueOf(changdu));
            }
            @Override
            public void onAfterFinished() {

            }
        });
        fh = (RelativeLayout) findViewById(R.id.fdj_rl_fh);
        fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Subscribe(sticky=true)
    public void onEvent(Event event){
        switch (event.getId()){
            case 10:
                // Both ids carry an Integer used as the request parameter; an event with any other
                // id leaves data unchanged.
                data = (Integer) event.getObject();
                break;
            case 11:
                data = (Integer) event.getObject();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
