/*
 * Shows pictures fetched from the recorder in a list, loading them only when the refresh row is
 * tapped. The request callback parses the reply into the list field and sends an empty message.
 * The handler then builds a new ImageAdapter over that list and sets it on the ListView.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.adapter.ImageAdapter;
import com.example.administrator.kuruibao.bean.PictureBean;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoThis extends Activity {
    private GridView myGridView = null;
    private Integer[] imageArr = new Integer[]{
            R.mipmap.wifi_video_prant
    };
    private static final int TAKE_PICTURE = 1;
    private ImageAdapter adapter;
    private boolean isFirst = true;
    String imageName;
    String imageNames;
    ArrayList<HashMap<String, Object>> lists;
    int length;
    private ListView listView;
    private TextView listText;
    String jpgTitle;
    /**
     * Passed to getPic as its first argument; no shown code changes it from 0.
     */
    int num = 0;
    private RelativeLayout videoSx;
    private List<HashMap<String, Object>> mData;
    private ImageAdapter mImageAdapter;
    String text;
    List<PictureBean> list;
    PictureBean pictureBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_video_this);
        //ListView
        listView = (ListView) this.findViewById(R.id.video_this_listview);
        //刷新
        videoSx = (RelativeLayout) findViewById(R.id.video_sx);
        // Each tap starts a new request, and the handler replaces the earlier results rather than
        // adding to them.
        videoSx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestUtils.getPic(num, new XUtilsCallBack() {
                    @Override
                    public void onAfterSuccessOk( String data) {
                        JSONObject jsonObject = JSON.parseObject(data);
                        // The reply must be a JSON object holding a preimage array; its elements
                        // are mapped onto PictureBean by field name.
                        JSONArray jsonArray = jsonObject.getJSONArray("preimage");
                        list = JSON.parseArray(jsonArray.toJSONString(), PictureBean.class);
                        // The list is stored in a field before the message is sent, and the
                        // handler reads it from there.
                        mHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onAfterFinished() {

                    }
                });

            }
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the ListView whatever thread the callback used. It ignores the message code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A fresh adapter is built for each reply, and the list view drops the previous one.
            adapter = new ImageAdapter(VideoThis.this);
            adapter.setDatas(list);
            listView.setAdapter(adapter);

        }
    };
}
