/*
 * Lists the engine fault codes of one command. The command id arrives as a sticky EventBus Event,
 * the command's results are fetched and parsed as CommandResultBean JSON, and each code starting
 * with "P" becomes an ErrorBean in a FaDongJiAdapter. The number of listed codes and the time the
 * screen opened are shown above the list.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
 * Shows the engine fault codes (starting with "P") of the command whose id arrives as a sticky
 * event, with their count and the time this screen opened.
 */
public class FaDongJiActivity extends Activity {
    private TextView size;
    private ListView xiTongList;
    /**
     * Holds the command id, which onEvent sets only from an Event with id 10 or 11. It stays 0 if
     * no such event has arrived.
     */
    private int data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fadongji_xitong);
        ((TextView) findViewById(R.id.time)).setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        size = (TextView) findViewById(R.id.fadongji_tv_size);
        xiTongList = (ListView) findViewById(R.id.xitong_list);
        // Registering hands any sticky Event that was already posted straight to onEvent. That is
        // how data holds the command id before the request on the next line reads it, so the two
        // calls must stay in this order.
        EventBusUtils.register(this);
        RequestUtils.getGetCommandResult(data, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                List<ErrorBean> errorBeanList = new ArrayList<ErrorBean>();
                for (CommandResultBean commandResultBean : JSON.parseArray(result, CommandResultBean.class)) {
                    // Only codes beginning with "P" are kept, so P007E is listed while a code with
                    // any other first letter is dropped. The count shown below covers only the
                    // kept codes.
                    if (commandResultBean.code.startsWith("P")) {
                        ErrorBean errorBean = new ErrorBean();
                        errorBean.code = commandResultBean.code;
                        errorBean.codedesc = commandResultBean.codedesc;
                        errorBeanList.add(errorBean);
                    }
                }
                // A new adapter is built for each response, so a result replaces the list rather
                // than adding to it.
                FaDongJiAdapter faDongJiAdapter = new FaDongJiAdapter(FaDongJiActivity.this);
                xiTongList.setAdapter(faDongJiAdapter);
                faDongJiAdapter.setDatas(errorBeanList);
                size.setText("" + errorBeanList.size());
            }

            @Override
            public void onAfterFinished() {

            }
        });
        findViewById(R.id.fdj_rl_fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Subscribe(sticky = true)
    public void onEvent(Event ev) {
        if (ev.getId() == 10 || ev.getId() == 11) {
            data = (int) ev.getObject();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
