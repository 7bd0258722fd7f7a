/*
 * Full-screen camera scan for QR or bar codes that hands the decoded text back to its caller.
 * onCreate keeps the screen on, reads the ScanMode extra and builds a ScanManager with the
 * preview, crop and scan-line views and this activity as listener; onResume and onPause are
 * forwarded to it. On a result, the text is returned under the key "result" with RESULT_OK and the
 * activity finishes. On an error, the message is shown and, if it starts with "相机", the preview is
 * hidden.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.view.MyImageView;
import com.example.administrator.kuruibao.zxing.ScanListener;
import com.example.administrator.kuruibao.zxing.ScanManager;
import com.google.zxing.Result;

/**
 * @Description:二维码/条码扫描活动
 */
public class MoRenCommonScanActivity extends Activity implements ScanListener, View.OnClickListener
{
	// 扫描活动容器视图
	private View scanContainer;
	// 扫描裁剪视图
	private View scanCropView;
	// 扫描线
	private ImageView scanLine;
	/**
	 * Created in initView, which onCreate calls, and then driven by the lifecycle methods below.
	 */
	private ScanManager scanManager;
	private MyImageView scanImage;
	private SurfaceView scanPreview = null;

	private int scanMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持Activity处于唤醒状态
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.erweima);
		Intent intent = getIntent();
	    // 768 is used when the caller sets no ScanMode extra; the value is passed unchanged to
	    // ScanManager.
	    scanMode = intent.getIntExtra("ScanMode", 768);
        initView();
	}
	
	/**
	 * @Description:点击事件
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * @Description:初始化视图
	 */
	private void initView()
	{
		// 相机容器视图
		scanContainer = findViewById(R.id.capture_container);
		// 相机预览视图
		scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
		// 扫描区域
		scanCropView = findViewById(R.id.capture_crop_view);
		// 扫描线
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		// 二维码扫描结果图片
		scanImage = (MyImageView) findViewById(R.id.scan_image);
		//扫描处理中心
		scanManager = new ScanManager(this, scanPreview, scanContainer, scanCropView, scanLine,scanMode, this);
	}

	/**
	 * @Description:活动开启
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the resume to the scanner; onPause forwards the matching pause.
		scanManager.onResume();
	}

	/**
	 * @Description:活动暂停
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		scanManager.onPause();
	}

	/**
	 * @Description:二维码扫描结果监听
	 */
	@Override
	public void scanResult(Result rawResult, Bundle bundle)
	{
		// Once scanning has stopped, the captured frame bytes are read from the bundle and decoded
		// if they are present.
		if (!scanManager.isScanning())
		{
			// 显示扫描到的图片
			scanImage.setVisibility(View.VISIBLE);
			byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
			if (compressedBitmap != null)
			{
				Bitmap source = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
				source.copy(Bitmap.Config.ARGB_8888, true);
			}
		}
		// This and the lines below run whether or not the scanner is still scanning.
		scanImage.setVisibility(View.VISIBLE);
		Intent intent = new Intent();
		intent.putExtra("result", rawResult.getText());
		setResult(RESULT_OK, intent);
		// Closes the screen so that the caller receives the result.
		finish();
	}

	@Override
	public void scanError(Exception e)
	{
		Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		// getMessage can return null, so it is checked before startsWith is called.
		if (e.getMessage() != null && e.getMessage().startsWith("相机"))		{
			scanPreview.setVisibility(View.INVISIBLE);
		}
	}
}
