/*
 * Shows files held on a device reached over Wi‑Fi in three swipeable pages: pictures, videos, and
 * a second video list fetched by a separate request. onCreate sizes the sliding indicator first,
 * then wires the tab labels, then builds the pages. Each page's grid fills in asynchronously: a
 * RequestUtils call returns JSON, and the callback parses it into beans, derives a date from each
 * title and installs a new adapter. Tapping a grid item builds an HTTP URL from the Wi‑Fi base
 * address and the file name, then opens a preview activity with it.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.adapter.ImageAdapter;
import com.example.administrator.kuruibao.adapter.SuoDingVideoAdapter;
import com.example.administrator.kuruibao.adapter.VideoAdapter;
import com.example.administrator.kuruibao.app.VideoSyuLan;
import com.example.administrator.kuruibao.app.VideoYuLan;
import com.example.administrator.kuruibao.bean.PictureBean;
import com.example.administrator.kuruibao.bean.SuoDingVideoBean;
import com.example.administrator.kuruibao.bean.VideoBean;
import com.example.administrator.kuruibao.utils.ParamsUtils;
import com.example.administrator.kuruibao.utils.CustomDialog;
import com.example.administrator.kuruibao.utils.GetFileUtils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends Activity {
	private List<View> views;
	private List<VideoBean> list2;
	private List<VideoBean> list3;
	private StickyGridHeadersGridView listView2, listView3;
	private RelativeLayout videoShuaX, videoShuaXinS;
	private LinearLayout videoPic;
	private String[] items = { "预览", "下载", "删除" };
	private StickyGridHeadersGridView listView1;
	private List<PictureBean> list;
	private ImageView fh;
	/**
	 * Width in pixels of the wifi_video_refresh bitmap; with offset it sets both the indicator's
	 * start position and its step between tabs.
	 */
	private int bmpW;

	private VideoAdapter videoAdapter;
	private SuoDingVideoAdapter suoDingVideoAdapter;
	private ImageAdapter adapter;
	private android.support.v4.view.ViewPager viewPager;
	private TextView textView1;
	private TextView textView2, textView3;
	private View view1, view2, view3;

	private ImageView imageView;
	private static final String FILEPATH = Environment
			.getExternalStorageDirectory() + "/AAA/";
	/**
	 * Left margin that centres the indicator within one third of the screen width; set in
	 * InitImageView.
	 */
	private int offset = 0;
	/**
	 * Page the indicator currently sits under; onPageSelected animates from here to the new page
	 * and then updates it.
	 */
	private int currIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_videos);
		fh = (ImageView) findViewById(R.id.fh);
		fh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// InitImageView must run before InitViewPager. That method constructs
		// MyOnPageChangeListener, whose fields are computed from offset and bmpW at that moment;
		// with both still 0 the step would be 0 and the indicator would never move.
		InitImageView();
		InitTextView();
		InitViewPager();

	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		viewPager = (android.support.v4.view.ViewPager) findViewById(R.id.video_this_viewpager);
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// The three pages are inflated once and kept in views; the pager adapter adds and removes
		// these same instances rather than inflating new ones.
		view1 = inflater.inflate(R.layout.wifi_viewpager_pic, null);
		view2 = inflater.inflate(R.layout.wifi_viewpager_video, null);
		view3 = inflater.inflate(R.layout.wifi_viewpager_videos, null);

		listView1 = (StickyGridHeadersGridView) view1.findViewById(R.id.list_pic);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes list, the same list handed to the image adapter. The grid has
				// no adapter, and so no items, until the picture response arrives, which sets list
				// first.
				PictureBean pictureBean = list.get(position);
				// The device serves the file under /sdcard/DVR/PIC/ behind the base address from
				// ParamsUtils.getWifiHttp(); the full URL goes to VideoYuLan under the key url.
				String url = ParamsUtils.getWifiHttp() + "/sdcard/DVR/PIC/"
						+ pictureBean.imagename;
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				Intent intent = new Intent(ViewPager.this, VideoYuLan.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		listView2 = (StickyGridHeadersGridView) view2.findViewById(R.id.list_video);
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same pattern as the picture grid, but it reads list2 and opens VideoSyuLan with
				// a path under /sdcard/DVR/VIDEO/.
				VideoBean videoBean = list2.get(position);
				String url = ParamsUtils.getWifiHttp() + "/sdcard/DVR/VIDEO/"
						+ videoBean.videoname;
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				Intent intent = new Intent(ViewPager.this, VideoSyuLan.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		listView3 = (StickyGridHeadersGridView) view3.findViewById(R.id.list_videos);
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Entries from the second video request use the same VIDEO folder, so only the
				// list read here differs from the handler above.
				VideoBean videoBean = list3.get(position);
				String url = ParamsUtils.getWifiHttp() + "/sdcard/DVR/VIDEO/"
						+ videoBean.videoname;
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				Intent intent = new Intent(ViewPager.this, VideoSyuLan.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		videoPic = (LinearLayout) view1.findViewById(R.id.video_pic);
		videoShuaX = (RelativeLayout) view2.findViewById(R.id.video_video);
		videoShuaXinS = (RelativeLayout) view3.findViewById(R.id.video_videos);

		// All three requests start here, one after another, and their callbacks may arrive in any
		// order; each fills only its own list and grid.
		picOnClick();
		videoOnClick();
		videoOnClickS();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		// Page 0 matches currIndex's starting value, so the indicator and the page agree before
		// any swipe.
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void videoOnClick() {
		// num is already 0 here, because field initialisers run before onCreate, so its
		// declaration further down does not matter.
		RequestUtils.getVideo(num, new XUtilsCallBack() {
			@Override
			public void onAfterFinished() {
			}

			@Override
			public void onAfterSuccessOk(String s) {
				JSONObject jsObject = JSON.parseObject(s);
				JSONArray jsonArray = jsObject.getJSONArray("prevideo");
				list2 = JSON.parseArray(jsonArray.toJSONString(),
						VideoBean.class);
				for (int i = 0; i < list2.size(); i++) {
					VideoBean p = list2.get(i);
					// Titles must begin with an eight-digit yyyyMMdd date: a title starting
					// 20180315 gives 2018-03-15. A title shorter than eight characters makes
					// substring throw. Both forms are stored on the bean before it reaches the
					// adapter.
					String riqi = p.videotitle.substring(0, 4);
					String riqi1 = p.videotitle.substring(4, 6);
					String riqi2 = p.videotitle.substring(6, 8);
					String riqiS = riqi + "-" + riqi1 + "-" + riqi2;
					p.timeCode = GetFileUtils.dateToLong(riqiS);
					p.date = riqiS;
				}
				// A new adapter is built for each response, so a repeated request replaces the
				// grid's contents wholesale.
				videoAdapter = new VideoAdapter(ViewPager.this);
				videoAdapter.setDatas(list2);
				listView2.setAdapter(videoAdapter);
			}
		});
	}

	private void videoOnClickS() {
		RequestUtils.getSuoDingVideo(num, new XUtilsCallBack() {
			@Override
			public void onAfterFinished() {
			}

			@Override
			public void onAfterSuccessOk(String s) {
				JSONObject jsObject = JSON.parseObject(s);
				// This uses the same "prevideo" key and date parsing as videoOnClick. Only the
				// request, the list and the target grid differ.
				JSONArray jsonArray = jsObject.getJSONArray("prevideo");
				list3 = JSON.parseArray(jsonArray.toJSONString(),
						VideoBean.class);
				for (int i = 0; i < list3.size(); i++) {
					VideoBean p = list3.get(i);
					String riqi = p.videotitle.substring(0, 4);
					String riqi1 = p.videotitle.substring(4, 6);
					String riqi2 = p.videotitle.substring(6, 8);
					String riqiS = riqi + "-" + riqi1 + "-" + riqi2;
					p.timeCode = GetFileUtils.dateToLong(riqiS);
					p.date = riqiS;
				}
				// Reuses the videoAdapter field, so once both video responses are in, the field
				// refers to whichever arrived last.
				videoAdapter = new VideoAdapter(ViewPager.this);
				videoAdapter.setDatas(list3);
				listView3.setAdapter(videoAdapter);
			}
		});
	}

	/**
	 * Request parameter shared by all three fetches; nothing in this class changes it from 0.
	 */
	int num = 0;

	private void picOnClick() {
		RequestUtils.getPic(num, new XUtilsCallBack() {
			@Override
			public void onAfterFinished() {
			}

			@Override
			public void onAfterSuccessOk(String s) {
				System.out.println("--------------------------- " + s);
				JSONObject jsObject = JSON.parseObject(s);
				// Pictures come under the preimage key, unlike the videos' prevideo.
				JSONArray jsonArray = jsObject.getJSONArray("preimage");
				list = JSON
						.parseArray(jsonArray.toJSONString(), PictureBean.class);
				for (int i = 0; i < list.size(); i++) {
					PictureBean p = list.get(i);
					// Same yyyyMMdd prefix rule as for video titles, applied to imagetitle.
					String riqi = p.imagetitle.substring(0, 4);
					String riqi1 = p.imagetitle.substring(4, 6);
					String riqi2 = p.imagetitle.substring(6, 8);
					String riqiS = riqi + "-" + riqi1 + "-" + riqi2;
					p.timeCode = GetFileUtils.dateToLong(riqiS);
					p.date = riqiS;
				}
				adapter = new ImageAdapter(ViewPager.this);
				adapter.setDatas(list);
				listView1.setAdapter(adapter);
			}
		});

	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {
		textView1 = (TextView) findViewById(R.id.wifi_video_tp);
		textView2 = (TextView) findViewById(R.id.wifi_tv_video);
		textView3 = (TextView) findViewById(R.id.wifi_tv_suovideo);

		// Each label carries its page index, so a tap jumps the pager there. That in turn fires
		// onPageSelected, which moves the indicator.
		textView1.setOnClickListener(new MyOnClickListener(0));
		textView2.setOnClickListener(new MyOnClickListener(1));
		textView3.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * Switches the pager to a fixed page index captured at construction.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	};

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.viewpager_image);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.mipmap.wifi_video_refresh).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the indicator under the first of three equal tabs: a 1080‑pixel screen with a
		// 60‑pixel bitmap gives (360 - 60) / 2 = 150.
		offset = (screenW / 3 - bmpW) / 2;
		Matrix matrix = new Matrix();
		// The image matrix shifts the drawing by offset. Later moves are made by
		// TranslateAnimation on the whole view, on top of this shift.
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);
	}

	/**
	 * PagerAdapter
	 */
	private class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mlistView1s;

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same stored view that instantiateItem added; the list keeps it for reuse
			// when the page comes back.
			container.removeView(mlistView1s.get(position));
		}

		public MyViewPagerAdapter(List<View> listView1s) {
			mlistView1s = listView1s;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is returned as the page key, which is why isViewFromObject can
			// compare by identity.
			container.addView(mlistView1s.get(position), 0);
			return mlistView1s.get(position);
		}

		@Override
		public int getCount() {
			return mlistView1s.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {
		/**
		 * Distance between tab positions: two margins plus the bitmap width, about a third of the
		 * screen. With the numbers above, 150 * 2 + 60 = 360. It is computed once, when the
		 * listener is created.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;

		@Override
		public void onPageSelected(int position) {
			// Slides from the current tab to the selected one: going from page 0 to page 2 with
			// one = 360 moves it from 0 to 720 pixels. setFillAfter keeps it at the end position,
			// so currIndex must be updated for the next animation to start from there.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);
			// getCurrentItem is zero-based, so the first page reports 0.
			Toast.makeText(ViewPager.this,
					"您选择了" + viewPager.getCurrentItem() + "页卡",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 没连接硬件时弹出Dialog
	 */
	private void showDialog(View view) {
		// The positive button opens VideoYuLan without a url extra and then dismisses the dialog.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("尚未连接硬件，请前往连接硬件ID！");
		builder.setTitle("连接局域网");
		builder.setPositiveButton("现在连接",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(ViewPager.this,
								VideoYuLan.class);
						startActivity(intent);
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

}
