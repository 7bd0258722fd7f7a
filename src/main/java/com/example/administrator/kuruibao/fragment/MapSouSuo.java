/*
 * Lets the user type a place name and run a points-of-interest search limited to one city, and
 * opens MapBaoCun from two shortcut rows. The city code comes from a sticky EventBus subscription
 * that is registered in onCreate and dropped in onDestroy. Until an event with id 9 has arrived,
 * cityCode stays null and typing starts no search. Search is wired lazily: a click on the search
 * label attaches a text watcher to the input. From then on, every edit builds a new query and runs
 * it asynchronously.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.Event;
import com.example.administrator.kuruibao.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 高德地图的搜索栏
 */
public class MapSouSuo extends Activity implements View.OnClickListener{


    private RelativeLayout mapHome;
    private RelativeLayout mapBanGongShi;
    private EditText mapEtSeek;
    private TextView mapTvSeek;
    private ListView myList;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Area code for every search. It is written only by onEvent, from the object of an event whose
     * id is 9, and cast to String, so that event must carry a String.
     */
    String cityCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_suosou);

        mapHome= (RelativeLayout)findViewById(R.id.map_rl_home);
        mapBanGongShi= (RelativeLayout)findViewById(R.id.map_rl_bangongshi);
        mapEtSeek= (EditText)findViewById(R.id.map_et_seek);
        mapTvSeek= (TextView)findViewById(R.id.map_tv_seek);
        myList= (ListView)findViewById(R.id.map_list);
        mapTvSeek.setOnClickListener(this);
        mapHome.setOnClickListener(this);
        mapBanGongShi.setOnClickListener(this);
        // Registration comes after the views are bound because a sticky event already posted is
        // delivered at register time, which can set cityCode before onCreate returns.
        EventBusUtils.register(this);
    }
    //订阅事件
    @Subscribe(sticky = true)
    public void onEvent(Event event) {
        // Events with any other id are ignored. Because the subscription is sticky, the last such
        // event posted before this screen opened is delivered when the screen registers.
        switch (event.getId()) {
            case 9:
                cityCode= (String) event.getObject();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.map_tv_seek:
                // The watcher is attached here rather than in onCreate, so edits made before the
                // first click on the search label start no search.
                mapEtSeek.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Reads the full current text of the field. While cityCode is still null,
                        // the edit is dropped without any search.
                        String name=mapEtSeek.getText().toString();
                        if(cityCode!=null){
                            /**
                             *POI的搜索
                             */
                            query = new PoiSearch.Query(name, "", cityCode);//第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示poi搜索区域编码
                            // Page size 10 and page number 1 ask for the first ten matches.
                            query.setPageSize(10);
                            query.setPageNum(1);
                            // query and poiSearch are replaced on each edit, so typing "abc"
                            // starts three separate searches, for "a", "ab" and "abc".
                            poiSearch = new PoiSearch(MapSouSuo.this, query);
                            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                                @Override
                                public void onPoiSearched(PoiResult poiResult, int i) {

                                    // The result is handled only when the result code equals 1000
                                    // and both the result and its query are present.
                                    if (i == 1000) {
                                        if (poiResult != null && poiResult.getQuery() != null) {//搜索poi的结果

                                        }
                                    }
                                }

                                @Override
                                public void onPoiItemSearched(PoiItem poiItem, int i) {

                                }
                            });
                            // Runs in the background; results come back through the listener set
                            // above.
                            poiSearch.searchPOIAsyn();

                        }
                    }
                });
                break;
            // Both shortcut rows start MapBaoCun with the same intent and no extras, so that
            // screen cannot tell from the intent which row was tapped.
            case R.id.map_rl_home:
                Intent home=new Intent(MapSouSuo.this,MapBaoCun.class);
                startActivity(home);
                break;
            case R.id.map_rl_bangongshi:
                Intent banGongShi=new Intent(MapSouSuo.this,MapBaoCun.class);
                startActivity(banGongShi);
                break;
            default:
        }
    }
    /**
     *要解除绑定
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // activity.
        EventBusUtils.unregister(this);
    }
}
