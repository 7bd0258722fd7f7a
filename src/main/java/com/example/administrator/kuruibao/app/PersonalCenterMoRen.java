/*
 * Shows one of the user's cars from values in the launching intent and lets the user change its
 * plate, model and device IMEI before saving. New values arrive three ways: the QR scanner's
 * result fills the IMEI view, the series picker's result fills the model view, and sticky bus
 * events carry the plate text and the brand, series and style ids. On save, onClick compares the
 * shown texts with the originals kept from the intent and picks a chain of RequestUtils calls. It
 * calls getRebind when only the IMEI changed, getUpDateQiCheInfo when only the plate or only the
 * model changed, and update, then rebind, then getActive when two or more changed. Each reply
 * string maps to a toast, and most replies close the screen; the bus is registered at the end of
 * onCreate and unregistered in onDestroy.
 */
package com.example.administrator.kuruibao.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.Event;
import com.example.administrator.kuruibao.utils.Constants;
import com.example.administrator.kuruibao.utils.EventBusUtils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.Subscribe;

public class PersonalCenterMoRen extends Activity implements OnClickListener{

	private Button addCar;
	private RelativeLayout addChePai;
	private RelativeLayout Car_QR_Code;
	private TextView topChePai;
	private TextView tvCp;
	private ImageView chePic;
	private TextView mPingPaiRTv;
	private TextView QR_Code_tv;
	private RelativeLayout carSet;
	/**
	 * These start as the ids from the intent and change when events 3, 4 and 5 arrive; the ids
	 * from the intent are also kept in the fields ending in "s".
	 */
	private int brandid;
	private int seriesid;
	private int brandids;
	private int seriesids;
	private int userid;
	private int styleid;
	private int styleids;
	private RelativeLayout addFh;
	private ImageView moRenSet;
	/**
	 * Plate text from event 2; it stays null until that event arrives.
	 */
	private String chePaiHao=null;
	private TextView carNos,carNosss;
	private TextView imeis;
	private TextView xingHaos;
    private ImageView headIdS;
    /**
     * Last QR scan result, which is also written into the IMEI view.
     */
    private String erWeiMa=null;
    /**
     * Request codes let onActivityResult tell the scanner's result from the series picker's.
     */
    public static final int REQUEST_ERWEIMA = 0;
    /**
     * IMEI, model text and plate as passed in the intent; the save step compares the views against
     * these to decide which requests to send.
     */
    private String IMEI=null;
    private String xH=null;
    private String carN=null;
    private int userID;
    private int qicheID;
    public static final int REQUEST_CODENUM =12;
    public static final int REQUEST_CODES = 10086;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_car_moren);
		// The launching intent must carry extras; a missing int key reads as 0 and a missing
		// string as null, and a null string makes the save step's equals calls throw.
		Bundle bundles=getIntent().getExtras();
		brandid=brandids=bundles.getInt("brandid");
		seriesid=seriesids=bundles.getInt("seriesid");
		styleid=styleids=bundles.getInt("styleid");
		int headId=bundles.getInt("headId");
		userID=bundles.getInt("userId");
		qicheID=bundles.getInt("qicheId");
		String carNo=bundles.getString("carNo");
		carN=carNo;
		String imei=bundles.getString("imei");
		IMEI=imei;
		String xingHao=bundles.getString("xingHao");
		xH=xingHao;
		addCar=(Button) findViewById(R.id.addcar);
		addCar.setOnClickListener(this);
		addChePai=(RelativeLayout) findViewById(R.id.add_chepai);
		addChePai.setOnClickListener(this);
		Car_QR_Code=(RelativeLayout) findViewById(R.id.car_qr_code);
		Car_QR_Code.setOnClickListener(this);
		topChePai=(TextView) findViewById(R.id.carmsgadd_tv_carno);
		tvCp=(TextView) findViewById(R.id.tv_cp);
		chePic=(ImageView) findViewById(R.id.add_iv_pic);
		mPingPaiRTv=(TextView) findViewById(R.id.carmsgadd_tv_carbrand);
		carSet=(RelativeLayout) findViewById(R.id.carmsgadd_rl_setcar);
		carSet.setOnClickListener(this);
		// carNos wraps the same view as topChePai, so event 2 rewrites this text too.
		carNos=(TextView) findViewById(R.id.carmsgadd_tv_carno);
		carNos.setText(carNo);
		// xingHaos is the same view as mPingPaiRTv, so a name returned by the series picker
		// replaces this text and the save step then counts the model as changed.
		xingHaos=(TextView) findViewById(R.id.carmsgadd_tv_carbrand);
		xingHaos.setText(xingHao);
		
		// The scanner result overwrites this text, and the save step sends whatever it shows as
		// the IMEI.
		imeis=(TextView) findViewById(R.id.qr_code_tv);
		imeis.setText(imei);

		// carNosss is the same view as tvCp; after event 2 its text can differ from carN, and the
		// save step then treats the plate as changed.
		carNosss=(TextView) findViewById(R.id.tv_cp);
		carNosss.setText(carNo);
		
		// Same view as chePic; headId must be 1 or more because the picture is imageId[headId -
		// 1], e.g. headId 3 shows imageId[2].
		headIdS=(ImageView) findViewById(R.id.add_iv_pic);
		headIdS.setImageResource(Constants.imageId[headId-1]);
		
		addFh=(RelativeLayout) findViewById(R.id.add_rl_fh);
        addFh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		moRenSet=(ImageView) findViewById(R.id.car_moren_set);
		moRenSet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the replies "0" and "-1" count as failure and keep the screen open with a
				// toast; any other reply closes it.
				RequestUtils.getCarSetfirst(userID, qicheID,  new XUtilsCallBack() {
					
					@Override
					public void onAfterSuccessOk(String data) {
						if(data.equals("0")||data.equals("-1")){
						    Toast.makeText(PersonalCenterMoRen.this, "设置失败，请检查网络或者设备！", Toast.LENGTH_LONG).show();
						    
						}else{
							finish();
						}
						
					}
					
					@Override
					public void onAfterFinished() {
						
					}
				});
				
			}
		});
		// Registration comes after every view is bound, so any event delivered from here on finds
		// tvCp, topChePai and chePic ready.
		EventBusUtils.register(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_qr_code:
			// Without camera permission the click only asks for it; granting shows a toast but
			// does not open the scanner, so the user must tap again.
			if (PermissionsUtil.hasPermission(this,
					Manifest.permission.CAMERA)) {
				Intent intent = new Intent(this,
						MoRenCommonScanActivity.class);
				startActivityForResult(intent, REQUEST_ERWEIMA);

			} else {
				PermissionsUtil.requestPermission(this,
						new PermissionListener() {

							@Override
							public void permissionGranted(
									String[] permissions) {
								Toast.makeText(PersonalCenterMoRen.this,
										"用户授予访问摄像头权限",
										Toast.LENGTH_LONG).show();

							}

							@Override
							public void permissionDenied(String[] permissions) {
								Toast.makeText(PersonalCenterMoRen.this,
										"用户拒绝了访问摄像头",
										Toast.LENGTH_LONG).show();
							}
						}, new String[] { Manifest.permission.CAMERA });
			}
			break;
		case R.id.add_chepai:
			// This result is not read in onActivityResult; the plate text changes only through
			// event 2.
			Intent intent1 = new Intent(this ,AddCarChePai.class);
			startActivityForResult(intent1, REQUEST_CODENUM);
			break;
		case R.id.carmsgadd_rl_setcar:
		    Intent intent2 = new Intent(this,PersonalCenter_Car_CarSelectMoRen.class);
			startActivityForResult(intent2,REQUEST_CODES);
			break;
		case R.id.addcar:
 		    // Each view's text is compared with the value the intent supplied; when all three
 		    // match nothing changed and the screen just closes.
 		    String IMEI=imeis.getText().toString();
 		   if (xH.equals(xingHaos.getText().toString()) && carN.equals(carNosss.getText().toString()) && this.IMEI.equals(imeis.getText().toString())) {
 			   finish(); 
 		   }else{
 			   // Model and plate unchanged here means only the IMEI differs, e.g. after a scan, so
 			   // getRebind sends the shown IMEI. Replies "0", "-1", "-2" and "1" each show a toast
 			   // and close; any other reply leaves the screen open.
 			   if (xH.equals(xingHaos.getText().toString()) && carN.equals(carNosss.getText().toString())) {
			   RequestUtils.getRebind(userID,imeis.getText().toString(),qicheID, new XUtilsCallBack() {
				
				@Override
				public void onAfterSuccessOk(String data) {
					if(data.equals("0")){
						Toast.makeText(PersonalCenterMoRen.this, "无效用户", Toast.LENGTH_SHORT).show();
						finish();
					}else if(data.equals("-1")){
						Toast.makeText(PersonalCenterMoRen.this, "参数类型或者网络异常", Toast.LENGTH_SHORT).show();
						finish();
					}else if(data.equals("-2")){
						Toast.makeText(PersonalCenterMoRen.this, "更换IMEI失败", Toast.LENGTH_SHORT).show();
						finish();
					}else if(data.equals("1")){
						Toast.makeText(PersonalCenterMoRen.this, "更新成功", Toast.LENGTH_SHORT).show();
						finish();
					}
					
				}
				
				@Override
				public void onAfterFinished() {
					
				}
			});
 		   }else if(!carN.equals(carNosss.getText().toString()) && xH.equals(xingHaos.getText().toString()) && this.IMEI.equals(imeis.getText().toString())){
 			   // Only the plate differs: the new plate text goes out with the ids from the intent
 			   // (the fields ending in "s"), not ones events 3 to 5 may have changed. Reply "-3"
 			   // means the plate is already taken.
 			   RequestUtils.getUpDateQiCheInfo(userID, qicheID, toUtf8(tvCp.getText().toString()), brandids, seriesids, styleids, new XUtilsCallBack() {
					
					@Override
					public void onAfterSuccessOk(String data) {
						if(data.equals("0")){
							Toast.makeText(PersonalCenterMoRen.this, "无效用户", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("-1")){
							Toast.makeText(PersonalCenterMoRen.this, "请检查网络", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("-2")){
							Toast.makeText(PersonalCenterMoRen.this, "更改失败", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("1")){
							Toast.makeText(PersonalCenterMoRen.this, "更新车辆信息成功", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("-3")){
							Toast.makeText(PersonalCenterMoRen.this, "此车牌号已被占用", Toast.LENGTH_SHORT).show();
							finish();
						}
						
					}
					
					@Override
					public void onAfterFinished() {
						
					}
				});
 		   }else if(carN.equals(carNosss.getText().toString()) && !xH.equals(xingHaos.getText().toString()) && this.IMEI.equals(imeis.getText().toString())){
 			   // Only the model differs: the update uses the current ids, which events 3 to 5 may
 			   // have replaced. Reply "-3" has no case here, so it leaves the screen open without
 			   // a message.
 			   RequestUtils.getUpDateQiCheInfo(userID, qicheID, toUtf8(tvCp.getText().toString()), brandid, seriesid, styleid, new XUtilsCallBack() {
					
					@Override
					public void onAfterSuccessOk(String data) {
						if(data.equals("0")){
							Toast.makeText(PersonalCenterMoRen.this, "无效用户", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("-1")){
							Toast.makeText(PersonalCenterMoRen.this, "请检查网络", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("-2")){
							Toast.makeText(PersonalCenterMoRen.this, "更改失败", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("1")){
							Toast.makeText(PersonalCenterMoRen.this, "更新车辆信息成功", Toast.LENGTH_SHORT).show();
							finish();
						}
						
					}
					
					@Override
					public void onAfterFinished() {
						
					}
				});
 		   }else if(carN.equals(carNosss.getText().toString()) && (xH.equals(xingHaos.getText().toString()) || this.IMEI.equals(imeis.getText().toString()))){
 			   // Sends chePaiHao, which only event 2 sets, so that event must have arrived or
 			   // toUtf8 receives null and throws.
 			   RequestUtils.getUpDateQiCheInfo(userID, qicheID, toUtf8(chePaiHao), brandid, seriesid, styleid, new XUtilsCallBack() {
					
					@Override
					public void onAfterSuccessOk(String data) {
						if(data.equals("0")){
							Toast.makeText(PersonalCenterMoRen.this, "无效用户", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("-1")){
							Toast.makeText(PersonalCenterMoRen.this, "请检查网络", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("-2")){
							Toast.makeText(PersonalCenterMoRen.this, "更改失败", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("1")){
							Toast.makeText(PersonalCenterMoRen.this, "更新车辆信息成功", Toast.LENGTH_SHORT).show();
							// The rebind starts only after the update replies "1", and getActive
							// only after the rebind replies "1"; a failure reply at either step
							// shows its toast and closes the screen.
							RequestUtils.getRebind(userID,imeis.getText().toString(),qicheID, new XUtilsCallBack() {
								
								@Override
								public void onAfterSuccessOk(String data) {
									if(data.equals("0")){
										Toast.makeText(PersonalCenterMoRen.this, "无效用户", Toast.LENGTH_SHORT).show();
										finish();
									}else if(data.equals("-1")){
										Toast.makeText(PersonalCenterMoRen.this, "参数类型或者网络异常", Toast.LENGTH_SHORT).show();
										finish();
									}else if(data.equals("-2")){
										Toast.makeText(PersonalCenterMoRen.this, "更换IMEI失败", Toast.LENGTH_SHORT).show();
										finish();
									}else if(data.equals("1")){
										Toast.makeText(PersonalCenterMoRen.this, "更新成功", Toast.LENGTH_SHORT).show();
										
										RequestUtils.getActive(userID,qicheID, new XUtilsCallBack() {
											
											@Override
											public void onAfterSuccessOk(String data) {
												if(data.equals("0")){
													Toast.makeText(PersonalCenterMoRen.this, "终端不在线", Toast.LENGTH_SHORT).show();
													finish();
												}else if(data.equals("-1")){
													Toast.makeText(PersonalCenterMoRen.this, "网络异常", Toast.LENGTH_SHORT).show();
													finish();
												}else{
													Toast.makeText(PersonalCenterMoRen.this, "激活成功", Toast.LENGTH_SHORT).show();
													finish();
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
						}else if(data.equals("-3")){
							Toast.makeText(PersonalCenterMoRen.this, "此车牌号已被占用", Toast.LENGTH_SHORT).show();
							finish();
						}
						
					}
					
					@Override
					public void onAfterFinished() {
						
					}
				});
 		   }
 		   else{
 			  // Two or more of plate, model and IMEI differ, e.g. a new plate plus a scanned IMEI.
 			  // The update runs first with the current ids and the shown plate, then the same
 			  // update, rebind, activate chain follows.
 			  RequestUtils.getUpDateQiCheInfo(userID, qicheID, toUtf8(tvCp.getText().toString()), brandid, seriesid, styleid, new XUtilsCallBack() {
					
					@Override
					public void onAfterSuccessOk(String data) {
						if(data.equals("0")){
							Toast.makeText(PersonalCenterMoRen.this, "无效用户", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("-1")){
							Toast.makeText(PersonalCenterMoRen.this, "请检查网络", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("-2")){
							Toast.makeText(PersonalCenterMoRen.this, "更改失败", Toast.LENGTH_SHORT).show();
							finish();
						}else if(data.equals("1")){
							Toast.makeText(PersonalCenterMoRen.this, "更新车辆信息成功", Toast.LENGTH_SHORT).show();
							RequestUtils.getRebind(userID,imeis.getText().toString(),qicheID, new XUtilsCallBack() {
								
								@Override
								public void onAfterSuccessOk(String data) {
									if(data.equals("0")){
										Toast.makeText(PersonalCenterMoRen.this, "无效用户", Toast.LENGTH_SHORT).show();
										finish();
									}else if(data.equals("-1")){
										Toast.makeText(PersonalCenterMoRen.this, "参数类型或者网络异常", Toast.LENGTH_SHORT).show();
										finish();
									}else if(data.equals("-2")){
										Toast.makeText(PersonalCenterMoRen.this, "更换IMEI失败", Toast.LENGTH_SHORT).show();
										finish();
									}else if(data.equals("1")){
										Toast.makeText(PersonalCenterMoRen.this, "更新成功", Toast.LENGTH_SHORT).show();
										
										// Only "0" and "-1" count as failure here; every other
										// reply shows the success toast, and all three outcomes
										// close the screen.
										RequestUtils.getActive(userID,qicheID, new XUtilsCallBack() {
											
											@Override
											public void onAfterSuccessOk(String data) {
												if(data.equals("0")){
													Toast.makeText(PersonalCenterMoRen.this, "终端不在线", Toast.LENGTH_SHORT).show();
													finish();
												}else if(data.equals("-1")){
													Toast.makeText(PersonalCenterMoRen.this, "网络异常", Toast.LENGTH_SHORT).show();
													finish();
												}else{
													Toast.makeText(PersonalCenterMoRen.this, "激活成功", Toast.LENGTH_SHORT).show();
													finish();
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
						}else if(data.equals("-3")){
							Toast.makeText(PersonalCenterMoRen.this, "此车牌号已被占用", Toast.LENGTH_SHORT).show();
							finish();
						}
						
					}
					
					@Override
					public void onAfterFinished() {
						
					}
				});
 		   }
 		   }
			break;
 		default:
 			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chosen name is shown in the model view and also set as this screen's own result
		// under "name", so the caller receives it when this screen closes.
		if (requestCode == REQUEST_CODES) {
			if (resultCode == RESULT_OK && data != null) { // 处理返回数据
				String name = data.getStringExtra("name");
				Intent intent = new Intent();
				intent.putExtra("name", name);
				setResult(RESULT_OK, intent);
				mPingPaiRTv.setText(name);
			}
		} else if (requestCode == REQUEST_ERWEIMA) {
			if (resultCode == RESULT_OK && data != null) {
				erWeiMa = data.getStringExtra("result");
				imeis.setText(erWeiMa);

			}
		}

	}
	 /**
	  * Events with ids 3 to 6 must carry an Integer object or the cast throws; ids not listed are
	  * ignored.
	  */
	 @Subscribe(sticky = true)
	    public void onEvent(Event event) {
	        switch (event.getId()) {
	            case 2:// 车牌号，文字
	            	// Updates both plate views, the same ones the save step compares with carN.
	            	chePaiHao=(String) event.getObject();
	                tvCp.setText(chePaiHao);
	                topChePai.setText(chePaiHao);
	                break;
	            case 3:// 品牌名称+图标，文字+图片
	            	// brandid must be 1 or more, as in onCreate: brandid 5 shows imageId[4].
	            	brandid=(int) event.getObject();
	            	chePic.setImageResource(Constants.imageId[brandid-1]);
	                break;
	            case 4:
	            	seriesid=(int) event.getObject();
	            	break;
	            case 5:
	            	styleid=(int) event.getObject();
	            	break;
	            case 6:
	            	userid=(int) event.getObject();
	            	break;
	        }

	    }
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Pairs with the registration in onCreate so a closed screen stops receiving events.
	        EventBusUtils.unregister(this);
	    }
	    /**
		 * 将字符串转成UTF-8格式
		 */
		public static String toUtf8(String text) {
			// Encodes text to UTF-8 and decodes it back, so for ordinary text the result equals
			// the input. text must not be null, and null is returned only if UTF-8 were
			// unsupported, after the stack trace is printed.
			String string = null;
			try {
				string = new String(text.getBytes("UTF-8"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return string;
		}
}
