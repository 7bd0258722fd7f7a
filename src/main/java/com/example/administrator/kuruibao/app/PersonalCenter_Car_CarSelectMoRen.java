/*
 * Lets the user choose a car by brand, then series, then style, and hands the combined label back
 * to the screen that opened it. doOperate fills the main list with brands, and the side letter bar
 * jumps within that list. Tapping a brand posts its id and fetches its series into a new popup
 * list. A tap in the popup either loads that series' styles into the same adapter, or picks a
 * style, posts it, sets the activity result and finishes. The brand adapter, the popup adapter and
 * the isFirst flag are the state shared across these network callbacks.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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

public class PersonalCenter_Car_CarSelectMoRen extends FatherActivity {

    private SideBar sidebar;
    private ListView listView;
    private TextView dialog;
    private PingPaiAdapter mPaiAdapter;
    List<PersonBean> personBean;
    List<CarBrand> carBrands;
    private PopupWindow popupWindow;
    /**
     * Height of the series/style popup, computed once in initValues and reused for every popup
     * built afterwards.
     */
    private int screenHeight;
    private CarXinHaoAdapter adapter;
    /**
     * Vertical offset of the popup, equal to the 186dp subtracted from screenHeight, so the popup
     * fills the screen below that offset.
     */
    private int yOffset;
    /**
     * True while the popup lists series, false once a style list has loaded into the same adapter.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_center_car_carselect;
    }

    @Override
    protected void initValues() {
        // Example: if dip2px turns 186dp into 558px on a 1920px-high screen, the popup is 1920 -
        // 558 = 1362px tall.
        screenHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this,186.0F);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initView() {
        sidebar = (SideBar) findViewById(R.id.sidebar);
        listView = (ListView) findViewById(R.id.lv_listview);
        dialog = (TextView) findViewById(R.id.dialog);
        sidebar.setTextView(dialog);

        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means the brands are not loaded yet or no brand starts with that letter, so
                // the list keeps its position.
                int position = mPaiAdapter == null ? -1 : mPaiAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        //ListView的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items only exist after doOperate has set mPaiAdapter, so it is not null by the
                // time a row can be tapped.
                PersonBean item = mPaiAdapter.getItem(position);
                int brandid = item.brandid;
                // Posted sticky so subscribers that register later still receive the brand id; the
                // codes 3, 4 and 5 tag brand, series and style ids in this class.
                EventBus.getDefault().postSticky(new Event(brandid,3));
                mPaiAdapter.setSelect(position);
                // Every brand tap builds a fresh popup once its series arrive.
                getSonBrandData(item.brandid);

            }
        });
    }

    private void getSonBrandData(int brandid) {
        // 获得子品牌的网络数据
        showWaitDialog();
        RequestUtils.getCarXinHao(brandid, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                carBrands = JSON.parseArray(data, CarBrand.class);
                 // A new adapter in mode 1 shows series; it replaces the field that getKuanShi and
                 // getAllStrings later read.
                 adapter = new CarXinHaoAdapter(PersonalCenter_Car_CarSelectMoRen.this);
                adapter.setMode(1);
                adapter.setDatas(carBrands);
                // Runs only on a successful response, so a failed request opens no popup.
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
                                 // The adapter is attached to the list before data is set, so the
                                 // list shows the brands as soon as setDatas runs.
                                 mPaiAdapter = new PingPaiAdapter(PersonalCenter_Car_CarSelectMoRen.this);
                listView.setAdapter(mPaiAdapter);
                mPaiAdapter.setDatas(personBean);
            }

            @Override
            public void onAfterFinished() {
                dismissWaitDialog();
            }
        });

    }

    /**
     *  设置PopupWindow
     *
     *
     */

    protected void initPopupWindow(final CarXinHaoAdapter adapter) {
        yOffset = DensityUtil.dip2px(this,186.0F);
        View popupWindow_view = getLayoutInflater().inflate(R.layout.personal_center_car_carselect_xh
                , null, false);
        final ListView listView = (ListView) popupWindow_view.findViewById(R.id.car_expandableListView);
        // Fixed 500px width; the last argument makes the popup focusable so it receives taps and
        // can be dismissed by outside touches.
        popupWindow = new PopupWindow(popupWindow_view, 500,screenHeight,true);
        // Each new popup starts at the series step even if an earlier popup was left at the style
        // step.
        isFirst = true;

        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // isFirst splits the popup into two taps. The first tap picks a series and reloads
                // the same list with its styles, and isFirst turns false once they are in. The
                // second tap picks a style and closes the screen.
                if (isFirst) {
                    CarBrand item = adapter.getItem(i);
                    int seriesid = item.seriesid;
                    // Unlike the brand id, the series and style ids are posted non-sticky.
                    EventBusUtils.post(new Event(seriesid, 4));
                    adapter.setSelect(i);
                    //获得款式
                    getKuanShi(item.seriesid);
                } else {
                    CarBrand carBrand = adapter.getItem(i);
                    int styleid = carBrand.styleid;
                    EventBusUtils.post(new Event(styleid, 5));
                    adapter.setSelectKuanShi(i);

                    // Joins the selected brand name and style name with a space, for example "A"
                    // and "B" give "A B".
                    String allStrings = getAllStrings();
                    // Also posted sticky with code 5, the same code used for the style id just
                    // above.
                    EventBus.getDefault().postSticky(new Event(allStrings,5));

                    Intent intent = new Intent();
                    intent.putExtra("name",allStrings);
                    // The caller reads the chosen label from the "name" extra.
                    setResult(Activity.RESULT_OK,intent);
                    finish();

                }
            }
        });
        // A background drawable is set because older Android versions only honour outside touches
        // on a PopupWindow that has one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Closing the popup at the style step without having picked a style puts the flag
                // back to the series step.
                if (!isFirst) {
                    String selectKuanShi = adapter.getSelectKuanShi();
                    if (selectKuanShi == null) {
                        isFirst = true;
                    }
                }

            }
        });
        // Anchored to the popup's own list only for its window token; Gravity.RIGHT places the
        // popup at the right edge, yOffset below the top.
        popupWindow.showAtLocation(listView, Gravity.RIGHT,0,yOffset);
    }

    private String getAllStrings() {
        String selectPingPai = mPaiAdapter.getSelect();
        String selectKuanShi = adapter.getSelectKuanShi();
        return selectPingPai + " " + selectKuanShi;
    }

    /**
     * 获得款式的网络数据
     */

    public void getKuanShi(int id) {
        showWaitDialog();
        RequestUtils.getKuanShi(id, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                // The local list shadows the field carBrands, so the field keeps the series list.
                List<CarBrand> carBrands = JSON.parseArray(data, CarBrand.class);
                adapter.setMode(2);
                adapter.setDatas(carBrands);
                // The flag flips only after styles arrive, so a tap made while the request is
                // pending is still handled as a series tap.
                isFirst = false;
            }

            @Override
            public void onAfterFinished() {
                dismissWaitDialog();
            }
        });
    }
}
