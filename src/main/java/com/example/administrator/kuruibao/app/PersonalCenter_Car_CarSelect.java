/*
 * Lets the user pick a car brand, then a series, then a style, and returns the combined name.
 * doOperate loads the brand list into PingPaiAdapter, and the SideBar jumps that list to the first
 * brand under a touched letter. A brand tap posts a sticky event with id 3, loads that brand's
 * series and opens a right-hand popup over a CarXinHaoAdapter. The popup's list is reused for
 * styles, and the isFirst flag tells its tap handler which level is showing. A style tap posts id
 * 5, sets a RESULT_OK intent whose "name" extra holds the brand and style text, and finishes.
 */
package com.example.administrator.kuruibao.app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.adapter.CarXinHaoAdapter;
import com.example.administrator.kuruibao.adapter.PingPaiAdapter;
import com.example.administrator.kuruibao.bean.CarBrand;
import com.example.administrator.kuruibao.bean.Event;
import com.example.administrator.kuruibao.bean.PersonBean;
import com.example.administrator.kuruibao.utils.DensityUtil;
import com.example.administrator.kuruibao.utils.EventBusUtils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalCenter_Car_CarSelect extends FatherActivity {

	private ListView listView;
	private TextView dialog;
	private SideBar sidebar;

	private ImageView fh;

	private PingPaiAdapter mPaiAdapter;
	private CarXinHaoAdapter adapter;
	private PopupWindow popupWindow;


	List<PersonBean> personBean;
	List<CarBrand> carBrands;

	/**
	 * Despite its name, this holds the popup height computed in initValues, not the screen height.
	 */
	private int	screenHeight;//弹出窗口的高度
	private int popupYOffset;//弹出窗口的Y轴起始位置

	/**
	 * True while the popup lists series and false once styles are loaded; each new popup resets
	 * it.
	 */
	private boolean isFirst = true;

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};


	@Override
	protected int getLayoutId() {
		return R.layout.personal_center_car_carselect;
	}

	@Override
	protected void initValues() {

		/*计算popupWindow的高度*/
		//顶部预留的高度
		int statusBarAndTitleBarHeight = DensityUtil.dip2px(this,186.0F);
		// This local shadows the field, which is set on the next line. For example, if 186dp
		// converts to 558px on a 1920px screen, the popup is 1362px tall.
		int screenHeight = DensityUtil.getScreenHeight(this);
		//popupWindow的高度
		this.screenHeight = screenHeight - statusBarAndTitleBarHeight;

	}



	@Override
	protected void initView() {
		fh = (ImageView) findViewById(R.id.car_fh);//返回上一页
		fh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sidebar = (SideBar) findViewById(R.id.sidebar);
		listView = (ListView) findViewById(R.id.lv_listview);
		dialog = (TextView) findViewById(R.id.dialog);
		sidebar.setTextView(dialog);


		//设置右侧触摸监听
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置，品牌未加载时为-1
				int position = mPaiAdapter == null ? -1 : mPaiAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// Scrolls so the first brand under the touched letter is at the top.
					listView.setSelection(position);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PersonBean item = mPaiAdapter.getItem(position);
				int brandid = item.brandid;
				// Posted sticky, so a subscriber that registers after this post still receives the
				// brand id.
				EventBus.getDefault().postSticky(new Event(brandid,3));
				mPaiAdapter.setSelect(position);//设定选择
				// Every brand tap fetches its series and builds a new popup, replacing the
				// previous popupWindow reference.
				getSonBrandData(item.brandid);
			}
		});

	}

	/**
	 * Shows the wait dialog, which onAfterFinished hides.
	 */
	private void getSonBrandData(int brandid) {
		showWaitDialog();
		RequestUtils.getCarXinHao(brandid, new XUtilsCallBack() {
			@Override
			public void onAfterSuccessOk(String data) {
				carBrands = JSON.parseArray(data, CarBrand.class);
				adapter = new CarXinHaoAdapter(PersonalCenter_Car_CarSelect.this);
				// Mode 1 is set for series data, and getKuanShi sets mode 2 when it swaps in style
				// data.
				adapter.setMode(1);
				adapter.setDatas(carBrands);
				// The field adapter is assigned before the popup is built, so getKuanShi later
				// updates the same adapter the popup shows.
				initPopupWindow(adapter);
			}

			@Override
			public void onAfterFinished() {
				dismissWaitDialog();
			}
		});
	}


	@Override
	protected void doOperate() {
		showWaitDialog();
		RequestUtils.getCarBrand(new XUtilsCallBack() {
			@Override
			public void onAfterSuccessOk(String data) {
				personBean = JSON.parseArray(data, PersonBean.class);

				mPaiAdapter = new PingPaiAdapter(PersonalCenter_Car_CarSelect.this);
				listView.setAdapter(mPaiAdapter);
				mPaiAdapter.setDatas(personBean);
			}

			@Override
			public void onAfterFinished() {
				dismissWaitDialog();
			}
		});


	}

	protected void initPopupWindow(final CarXinHaoAdapter adapter) {
		/*初始化popupWindow*/
		popupYOffset = DensityUtil.dip2px(this,186.0F);
		View popupWindow_view = getLayoutInflater().inflate(R.layout.personal_center_car_carselect_xh, null, false);
		ListView listView = (ListView) popupWindow_view.findViewById(R.id.car_expandableListView) ;
		// The popup is 500px wide and focusable, so it takes touches and the back key while shown.
		popupWindow = new PopupWindow(popupWindow_view, 500, screenHeight, true);
		// Reset so a fresh popup starts at the series level, even if a previous popup had reached
		// styles.
		isFirst = true;
		popupWindow.setOutsideTouchable(true);
		/*设置监听事件*/

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// While isFirst is true, a tap picks a series and loads its styles into this same
				// list; isFirst turns false once they are in. Otherwise the tap picks a style,
				// returns the combined name and closes.
				if(isFirst){
					CarBrand carBrand = adapter.getItem(i);
					int seriesid = carBrand.seriesid;
					EventBusUtils.post(new Event(seriesid,4));

					adapter.setSelect(i);//设定选择
					getKuanShi(carBrand.seriesid);
				}else{
					CarBrand carBrand = adapter.getItem(i);
					int styleid = carBrand.styleid;
					EventBusUtils.post(new Event(styleid,5));

					//设定选择
					adapter.setSelectKuanShi(i);
					String allStrings = getAllStrings();
					EventBus.getDefault().postSticky(new Event(allStrings, 5));

					Intent intent = new Intent();
					intent.putExtra("name",allStrings);
					setResult(RESULT_OK,intent);
					finish();
				}
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// If the popup closes while styles are showing and none is selected, isFirst goes
				// back to true.
				if(!isFirst){
					String selectKuanShi = adapter.getSelectKuanShi();
					if(selectKuanShi == null){
						isFirst = true;
					}
				}
			}
		});
		// listView only supplies the window to attach to; Gravity.RIGHT with y set to popupYOffset
		// puts the popup at the right edge, below the reserved top area.
		popupWindow.showAtLocation(listView, Gravity.RIGHT, 0, popupYOffset);
	}

	private String getAllStrings() {
		String selectPingPai = mPaiAdapter.getSelect();
		String selectKuanShi = adapter.getSelectKuanShi();
		// Brand "A" and style "B" give "A B", and a null selection appears as the text "null".
		return selectPingPai +" "+selectKuanShi;
	}

	public void getKuanShi(int id) {
		showWaitDialog();
		RequestUtils.getKuanShi(id, new XUtilsCallBack() {
			@Override
			public void onAfterSuccessOk(String data) {
				List<CarBrand> carBrands = JSON.parseArray(data, CarBrand.class);
				// Styles replace series in the same adapter. isFirst flips only on success, so
				// after a failed request the next tap is still handled as a series pick.
				adapter.setMode(2);
				adapter.setDatas(carBrands);
				isFirst = false;

			}

			@Override
			public void onAfterFinished() {
				dismissWaitDialog();
			}
		});
	}
}
