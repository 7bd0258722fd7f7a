/*
 * Builds and submits a new car record, then makes it the active car. Views are bound in initView
 * before EventBusUtils.register runs at its end. That order matters because sticky events
 * delivered on registration go straight to onEvent, which writes to tvCp, topChePai and chePic.
 * Save calls getAddCar with whatever the fields hold and branches on the numeric reply: 0, -2 and
 * -3 show a message and close. A positive car id leads to getQiCheFirstGet and then getActive,
 * with getCarSetfirst in between when that check returns "0". The brand picker's name result is
 * passed on as this screen's own result.
 */
package com.example.administrator.kuruibao.app;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.Event;
import com.example.administrator.kuruibao.utils.Constants;
import com.example.administrator.kuruibao.utils.EventBusUtils;
import com.example.administrator.kuruibao.utils.PublicWay;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Form for adding a car. The QR code and brand name come back as activity results. The plate,
 * brand, series and style arrive as events, the user id comes from MyApp. Save sends everything
 * to the server.
 */
public class PersonalCenter_CarMessage_Add extends FatherActivity implements View.OnClickListener {

	private int brandid;// 品牌
	private int seriesid;
	private int styleid;

	private RelativeLayout Car_QR_Code; // 二维码
	private TextView QR_Code_tv;// 二维码右侧

	private TextView tvCp;
	private TextView mPingPaiRTv;// 品牌右侧

	private RelativeLayout addFh;//返回上一页
	private LinearLayout save;//保存按钮
	private TextView topChePai;//标题栏车牌号

	private ImageView chePic;//车辆图片
	private RelativeLayout addChePai;//车牌号
	private RelativeLayout CarSet; // 车辆设置

	public static final int REQUEST_CODE = 0; // 扫描二维码的Code
	public static final int REQUEST_CODES = 10086; // 车辆选择的Code
	public static final int REQUEST_CODENUM = 12; // 车牌的Code
	/**
	 * Holds the parsed reply of getAddCar, kept as a field so the nested callbacks can read the
	 * same id.
	 */
	private int qiCheId;// 返回的汽车id号

	private int userid;

	/**
	 * Both stay null until the plate event or the scan result fills them, and save sends them as
	 * they are.
	 */
	private String chePaiHao = null;
	private String erWeiMa = null;

	private int REQUEST_BUYTIME = 1;

	public static final int REQUEST_ERWEIMA = 13;

	@Override
	protected int getLayoutId() {
		return R.layout.personal_center_car_add;
	}

	@Override
	protected void initValues() {
		userid = ((MyApp) getApplication()).getUserid();
	}

	@Override
	protected void initView() {
		CarSet = (RelativeLayout) findViewById(R.id.carmsgadd_rl_setcar);
		Car_QR_Code = (RelativeLayout) findViewById(R.id.car_qr_code);
		mPingPaiRTv = (TextView) findViewById(R.id.carmsgadd_tv_carbrand);//品牌文字
		QR_Code_tv = (TextView) findViewById(R.id.qr_code_tv);
		addChePai = (RelativeLayout) findViewById(R.id.add_chepai);//添加车牌编号
		tvCp = (TextView) findViewById(R.id.tv_cp);//添加车牌编号文字
		chePic = (ImageView) findViewById(R.id.add_iv_pic);//车辆图片
		topChePai = (TextView) findViewById(R.id.carmsgadd_tv_carno);//车牌号
		addFh = (RelativeLayout) findViewById(R.id.add_rl_fh);//返回上一页
		addFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		save = (LinearLayout)findViewById(R.id.add_iv_save);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the current field values, so ids that no event has set go as 0.
				RequestUtils.getAddCar(userid, erWeiMa, chePaiHao, brandid, seriesid, styleid, new XUtilsCallBack() {
					@Override
					public void onAfterSuccessOk(String data) {

						// parseInt throws NumberFormatException on a non-numeric reply, and then
						// none of the branches below run.
						qiCheId  = Integer.parseInt(data);
						// The id is posted as a sticky event with id 8 before it is checked, so
						// error replies such as -2 are posted too.
						EventBus.getDefault().postSticky(new Event(qiCheId, 8));

						// Negative replies other than -2 and -3, for example -1, match no branch
						// and give neither a message nor a follow-up request.
						if(qiCheId == 0){
							Toast.makeText(PersonalCenter_CarMessage_Add.this,"此为无效用户，请从新输入",Toast.LENGTH_SHORT).show();
							finish();
						}else if(qiCheId == -2){
							Toast.makeText(PersonalCenter_CarMessage_Add.this,"车牌号已存在",Toast.LENGTH_SHORT).show();
							finish();
						}else if(qiCheId == -3){
							Toast.makeText(PersonalCenter_CarMessage_Add.this,"无效的车牌号",Toast.LENGTH_SHORT).show();
							finish();
						}else if(qiCheId > 0){
							// A reply of "0" (no default car yet) leads to getCarSetfirst before
							// getActive. Any other reply goes straight to getActive. In both
							// branches finish() comes only after getActive succeeds.
							RequestUtils.getQiCheFirstGet(userid, new XUtilsCallBack() {
								@Override
								public void onAfterSuccessOk(String data) {
									if(data.equals("0")){
										RequestUtils.getCarSetfirst(userid, qiCheId, new XUtilsCallBack() {
											@Override
											public void onAfterSuccessOk(String data) {
												RequestUtils.getActive(userid, qiCheId, new XUtilsCallBack() {
													@Override
													public void onAfterSuccessOk(String data) {
														finish();
													}

													@Override
													public void onAfterFinished() {

													}
												});
											}

											@Override
											public void onAfterFinished() {

											}
										});
									}else if(!data.equals("0")){
										RequestUtils.getActive(userid, qiCheId, new XUtilsCallBack() {
											@Override
											public void onAfterSuccessOk(String data) {
												finish();
											}

											@Override
											public void onAfterFinished() {

											}
										});
									}
								}

								@Override
								public void onAfterFinished() {

								}
							});

						}

					}

					@Override
					public void onAfterFinished() {

					}
				});
				finish();
			}
		});


		EventBusUtils.register(this);
	}

	/**
	 * Event ids: 2 plate text, 3 brand id, 4 series id, 5 style id, 6 user id (the same as MyApp's).
	 * Fields whose event never arrives keep 0 or null.
	 */
	@Subscribe(sticky = true)
	public void onEvent(Event event){
		switch (event.getId()){
			case 2:
				chePaiHao = (String) event.getObject();
				tvCp.setText(chePaiHao);
				topChePai.setText(chePaiHao);
				break;

			case 3:
				brandid = (int) event.getObject();
				// brandid is used as a 1-based index: brandid 1 picks Constants.imageId[0], so it
				// must lie between 1 and the array length.
				chePic.setImageResource(Constants.imageId[brandid-1]);//车辆图片
				break;

			case 4:
				seriesid = (int) event.getObject();
				break;

			case 5:
				styleid = (int) event.getObject();
				break;

			case 6:
				userid = (int) event.getObject();
				break;
		}
	}

	@Override
	protected void doOperate() {

		// Taps on the plate and QR rows go to onClick below, and init wires the car-setting row
		// separately.
		addChePai.setOnClickListener(this);
		Car_QR_Code.setOnClickListener(this);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.car_qr_code:
				// Without camera permission, a tap only asks for it and shows a toast with the
				// outcome; the scanner opens on a later tap once permission is granted.
				if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)) {
					Intent intent = new Intent(PersonalCenter_CarMessage_Add.this, MoRenCommonScanActivity.class);
					startActivityForResult(intent, REQUEST_CODE);

				}else{
					PermissionsUtil.requestPermission(this, new PermissionListener() {
						@Override
						public void permissionGranted(String[] permissions) {
							Toast.makeText(PersonalCenter_CarMessage_Add.this, "用户授予访问摄像头权限", Toast.LENGTH_LONG).show();
						}

						@Override
						public void permissionDenied(String[] permissions) {
							Toast.makeText(PersonalCenter_CarMessage_Add.this, "用户拒绝了访问摄像头", Toast.LENGTH_LONG).show();
						}
					},new String[]{Manifest.permission.CAMERA});
				}

				break;

			case R.id.add_chepai:
				Intent intent = new Intent(PersonalCenter_CarMessage_Add.this,AddCarChePai.class);
				// onActivityResult has no branch for REQUEST_CODENUM.
				startActivityForResult(intent,REQUEST_CODENUM);
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled scan or missing data leaves erWeiMa and the label unchanged.
		if (requestCode == REQUEST_CODE) {
			if (resultCode == RESULT_OK){
				if (data != null) {
					//显示扫描到的内容
					String erweima = data.getStringExtra("result");
					// Stored so the save request sends the scanned text.
					erWeiMa = erweima;
					QR_Code_tv.setText(erweima);
				}
			}
		}else if(requestCode == REQUEST_CODES){
			if(resultCode == RESULT_OK && data != null){
				String name = data.getStringExtra("name");
				// Forwarding the name as this activity's result hands it to the screen that
				// started this one, and it takes effect when this activity finishes.
				Intent intent = new Intent();
				intent.putExtra("name",name);
				setResult(RESULT_OK,intent);
				mPingPaiRTv.setText(name);
			}
		}
	}

	private void init(){
		CarSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passing REQUEST_CODES (10086) is what routes the chooser's result into the
				// matching branch of onActivityResult.
				PublicWay.startPersonalCenterCarCarSelectActivity(PersonalCenter_CarMessage_Add.this,REQUEST_CODES);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration at the end of initView.
		EventBusUtils.unregister(this);
	}
}
