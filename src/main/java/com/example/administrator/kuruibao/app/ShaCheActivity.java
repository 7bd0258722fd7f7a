/*
 * Shows the codes from a command-result request that begin with "C", how many there are, and the
 * time the screen was opened. onCreate registers for events and then sends the request with the
 * data field, which onEvent sets from a sticky event with id 10 or 11. The success callback reads
 * the JSON array into CommandResultBean objects, copies the matching ones into ErrorBean rows,
 * gives them to a new FaDongJiAdapter and writes the count. onDestroy unregisters, and tapping
 * fdj_rl_fh finishes the activity.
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

public class ShaCheActivity extends Activity {
    private TextView times,size;
    private ListView xiTongList;
    private FaDongJiAdapter faDongJiAdapter;
    private RelativeLayout fh;
    /**
     * changdu is the number of kept rows shown in size; data is the request key, and it stays 0
     * until onEvent assigns it.
     */
    private int changdu,data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shace_xitong);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new   Date(System.currentTimeMillis());
        String str = sdf.format(curDate);
        times = ((TextView) findViewById(R.id.time));
        times.setText( str);
        size = ((TextView) findViewById(R.id.fadongji_tv_size));
        xiTongList = ((ListView) findViewById(R.id.xitong_list));
        xiTongList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        // Registration comes before the request so that a sticky event with id 10 or 11 can set
        // data first; without one, the request goes out with 0.
        EventBusUtils.register(this);
        RequestUtils.getGetCommandResult(data, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                // The response body must be a JSON array; it is serialized again and then read
                // into CommandResultBean objects.
                JSONArray jsonarray=JSON.parseArray(result);
                List<CommandResultBean> commandResultBeenList = JSON.parseArray(jsonarray.toJSONString(),CommandResultBean.class);
                List<ErrorBean> errorBeanList = new ArrayList<ErrorBean>();
                // keep only the codes starting with "C"
                for (int i = 0; i < commandResultBeenList.size(); i++) {
                    CommandResultBean commandResultBean = commandResultBeenList.get(i);
                    // Only one character is compared, and case matters: "C0035" passes, while
                    // "P007E" and "c0035" do not.
                    if (commandResultBean.code.substring(0,1).equals("C")){
                        ErrorBean errorBean = new ErrorBean();
                        // The bean is added before its fields are set, which works because the
                        // list holds the same object; codeid is not copied.
                        errorBeanList.add(errorBean);
                        errorBean.code=commandResultBean.code;
                        errorBean.codedesc=commandResultBean.codedesc;
                        // Reassigned for each kept row, so it ends equal to the list size: codes
                        // C0035, P007E and C1234 give 2. With no match it stays 0.
                        changdu = errorBeanList.size();
                    }
                }
                faDongJiAdapter = new FaDongJiAdapter(ShaCheActivity.this);
                xiTongList.setAdapter(faDongJiAdapter);
                faDongJiAdapter.setDatas(errorBeanList);
                size.setText(""+changdu);

            }
            @Override
            public void onAfterFinished() {

            }
        });
        fh = ((RelativeLayout) findViewById(R.id.fdj_rl_fh));
        fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Subscribe(sticky = true)
    public void onEvent(Event ev) {
        // Ids 10 and 11 are handled the same way; any other id leaves data unchanged.
        switch (ev.getId()) {
            case 10:
                data= (int)ev.getObject();
                break;
            case 11:
                data= (int)ev.getObject();
                break;
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
