/*
 * Shows the signed-in user's cars in a list and sends taps to two other screens. The user id from
 * MyApp drives RequestUtils.getCarList, and its JSON reply is parsed into UserIdBean rows for a
 * CarMessageAdapter. Tapping a row packs that car's ids, plate, IMEI and model name into a Bundle
 * for PersonalCenterMoRen, and the add icon opens PersonalCenter_CarMessage_Add. The list is
 * fetched again in every onResume, so changes made on those screens show on return. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.adapter.CarMessageAdapter;
import com.example.administrator.kuruibao.bean.CarMessageBean;
import com.example.administrator.kuruibao.bean.Event;
import com.example.administrator.kuruibao.bean.UserIdBean;
import com.example.administrator.kuruibao.utils.EventBusUtils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PersonalCenter_CarMessage extends Activity {

	/**
	 * Read from MyApp once in onCreate, and every list request uses it.
	 */
	private int userId;

	private ListView listView;
	private CarMessageAdapter myAdapter;




	private List<CarMessageBean> list;

	private CarMessageBean carMessageBean;
	private ListView carMessageList;

	private ImageView CarMsg;// 添加车辆
	/**
	 * REQUEST_CODE (0) is used for the car detail screen and REQUEST_CODES (1) for the add screen,
	 * but onActivityResult reads neither.
	 */
	public static  final int REQUEST_CODE = 0;
	public static final int REQUEST_CODES = 1;

	private String chePXK;
	private int brandid;
	private String chePaiHao;

	private TextView topChePai;//标题栏车牌号

	private RelativeLayout carFh;

	private MyApp app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_car_message);

		app = (MyApp) getApplication();
		userId = app.getUserid();

		// listView and carMessageList both look up carmessage_list, so they are one ListView: the
		// adapter set on one and the click listener set on the other act on the same widget.
		listView = (ListView)findViewById(R.id.carmessage_list);
		CarMsg = (ImageView) findViewById(R.id.car_msg_iv_addcarmsg);
		carMessageList = (ListView) findViewById(R.id.carmessage_list);


		topChePai = (TextView) findViewById(R.id.carmessage_tv_chepai);
		carFh = (RelativeLayout) findViewById(R.id.car_rl_fh);//返回上一页


		carMessageBean = new CarMessageBean();
		list = new ArrayList<CarMessageBean>();
		// Sticky events posted earlier are delivered to onEvent during this call.
		EventBusUtils.register(this);
		init();

		initAdapter();

	}

	private void initAdapter(){
		// Each call builds a fresh adapter and item listener, so the calls from onCreate and
		// onResume replace the previous ones rather than adding to them.
		RequestUtils.getCarList(userId, new XUtilsCallBack() {
			@Override
			public void onAfterSuccessOk(String data) {
				JSONArray jsonArray = JSON.parseArray(data);
				// The reply is parsed as a generic array, then re-serialized to bind it to
				// UserIdBean. This local list shadows the field of the same name, and it is what
				// the adapter receives.
				List<UserIdBean> list = JSON.parseArray(jsonArray.toJSONString(), UserIdBean.class);
				for(int i = 0 ;i < list.size(); i++){
						UserIdBean userIdBean = list.get(i);
				}
				myAdapter = new CarMessageAdapter(PersonalCenter_CarMessage.this);
				carMessageList.setAdapter(myAdapter);
				myAdapter.setDatas(list);
				myAdapter.notifyDataSetChanged();

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						UserIdBean item = myAdapter.getItem(i);
						String carNo = item.chepaino;
						String imei = item.imei;
						// The model name joins brand, series and style names with no separator, so
						// "A", "B" and "C" give "ABC".
						String xingHao = item.brandname + item.seriesname + item.stylename;
						int userId = item.userid;
						int qicheId = item.qicheid;
						// headId and brandid both carry carbrandid, under two different keys.
						int headId = item.carbrandid;
						int brandid = item.carbrandid;
						int seriesid = item.carseriesid;
						int styleid = item.carstyleid;


						Bundle bundle = new Bundle();
						bundle.putInt("headId",headId);
						bundle.putInt("userId",userId);
						bundle.putInt("qicheId",qicheId);
						bundle.putInt("brandid",brandid);
						bundle.putInt("seriesid",seriesid);
						bundle.putInt("styleid",styleid);

						bundle.putString("carNo",carNo);
						bundle.putString("imei",imei);
						bundle.putString("xingHao",xingHao);

						Intent intent = new Intent();
						intent.putExtras(bundle);
						intent.setClass(PersonalCenter_CarMessage.this,PersonalCenterMoRen.class);
						startActivityForResult(intent,REQUEST_CODE);

					}
				});
			}

			@Override
			public void onAfterFinished() {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Subscribe(sticky = true)
	public void onEvent(Event event){
		switch (event.getId()){
			case 2:
				chePaiHao = (String) event.getObject();
				break;
		}
	}

	private void init(){
		CarMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(PersonalCenter_CarMessage.this,PersonalCenter_CarMessage_Add.class);
				startActivityForResult(intent,REQUEST_CODES);
			}
		});

		carFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refetches whenever the screen returns to the foreground, including after the add or
		// detail screen closes.
		initAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtils.unregister(this);
	}
}
