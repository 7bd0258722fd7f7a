/*
 * Profile editing screen. On start it shows the avatar saved on an earlier visit, builds a
 * province, city and district picker from a bundled JSON file, and fills the signature, nickname,
 * birthday, region and sex views from two chained server calls. Tapping the avatar offers the
 * gallery or the camera. Either image goes through the system crop screen, and the cropped bitmap
 * is saved, shown and posted on the event bus. Nickname and signature are edited in two child
 * activities whose results come back through onActivityResult. The back row sends what the views
 * show to the server, returns the nickname to the caller and closes.
 */
package com.example.administrator.kuruibao.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.FirstBean;
import com.example.administrator.kuruibao.bean.GeRenZiLiaoBean;
import com.example.administrator.kuruibao.bean.JsonFileReader;
import com.example.administrator.kuruibao.bean.ProvinceBean;
import com.example.administrator.kuruibao.utils.EventBusUtils;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;
import com.example.administrator.kuruibao.utils.ZLog;
import com.example.administrator.kuruibao.view.CircleImageView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.limxing.library.AlertView;
import com.limxing.library.OnConfirmeListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料详情 头像设置
 *
 */
public class PersonalCenter_Head extends Activity implements OnConfirmeListener , View.OnClickListener   {

    private RelativeLayout headDianJi;
    private LinearLayout headLlTime;
    private RelativeLayout fanHui;
    /**
     * Folder where the cropped avatar is saved as IMAGE_NAME; onCreate decodes the same file, so
     * an avatar set once reappears on the next visit.
     */
    private static final String SAVE_PATH = Environment.getExternalStorageDirectory() + "/circle_image/";
    /**
     * File name shared by the camera output in the public Pictures folder and the saved avatar
     * under SAVE_PATH.
     */
    private static final String IMAGE_NAME = "head.jpg";
    private ImageView iv_image = null;
    private View view;
    private TextView fc;
    private String[] items;
    /**
     * The gallery pick is also started with request code 0, so its result enters the TAKE_PICTURE
     * branch of onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int CHOOSE_PICTURE = 1;
    private static final int START_FP_CODE = 0;
    private static final int START_FC_CODE = 1;

    /**
     * Request code for the signature screen, whose result carries its text under the key qian.
     */
    public static final int REQUEST_CODESS = 4;
    /**
     * Request code for the nickname screen, whose result carries its text under the key nicheng.
     */
    public static final int REQUEST_CODES = 3;
    private LinearLayout setNiChang;
    private TextView fp;
    private CircleImageView circleImageView;
    private LinearLayout woMan;
    private LinearLayout man;
    private TextView setTvNiChang;
    private TextView tvTime;
    /**
     * Request code for the crop activity.
     */
    private static final int REQUEST_CROP = 2;
    private static final int SCALE = 5;
    private TextView qingMingNeiRONG;
    private ImageView ivMan;
    private ImageView ivWoMan;
    private int sex;
    private OptionsPickerView pvOptions;
    private TextView headTvRegion;
    private RelativeLayout rlQingMing;
    private LinearLayout headLlRegion;
    private MyApp myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_head);
        // The user id from MyApp keys both the profile load below and the save done by the back
        // row.
        myApp = (MyApp) getApplication();
        // Must run first, since the lines below use circleImageView and the text views that it
        // binds.
        initView();
        //弹出选择照片方式
        items = new String[]{ "从相册中选择","相机拍照" };
        File     mFile = new File(SAVE_PATH + IMAGE_NAME);
        // If no avatar has been saved yet, the layout's default image stays.
        if (mFile.exists()){
            Bitmap bitmap = BitmapFactory.decodeFile(SAVE_PATH + IMAGE_NAME);
            circleImageView.setImageBitmap(bitmap);
        }


        //省市区三级联动选择器
        pvOptions = new OptionsPickerView<>(this);
        //加载地市数据
        String province_data_json = JsonFileReader.getJson(this, "province_data.json");
        // Fills provinceBeanList, cityList and districtList, which setPicker below reads by
        // parallel index, so it has to run before setPicker.
        parseJson(province_data_json);
        //加载三级联动pvOptions
        pvOptions.setPicker(provinceBeanList, cityList, districtList, true);
        //设置样式
        pvOptions.setCyclic(false, false, false);
        //默认选择第一个数据项
        pvOptions.setSelectOptions(0, 0, 0);
        //监听选择选项的结果
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 picks the province, option2 its city and options3 that city's district
                // in the parallel lists.
                String city = provinceBeanList.get(options1).getPickerViewText();
                String address;
                // For these six names only the province and the district are joined, e.g. 北京市 and
                // its district gives "北京市 <district>"; any other province gives province, city and
                // district separated by spaces.
                if (!"北京市".equals(city) && !"上海市".equals(city) && !"天津市".equals(city) && !"重庆市".equals(city)
                        && !"澳门".equals(city) && !"香港".equals(city)) {
                    address = provinceBeanList.get(options1).getPickerViewText()
                            + " "
                            + cityList.get(options1).get(option2)
                            + " " + districtList.get(options1).get(option2).get(options3);
                } else {
                    //直辖市忽略第二项显示文字
                    address = provinceBeanList.get(options1).getPickerViewText()
                            + " " + districtList.get(options1).get(option2).get(options3);
                }
                // Only the view changes here; the region reaches the server when the back row is
                // tapped.
                headTvRegion.setText(address);

            }
        });

        //获取用户资料
        RequestUtils.getQiCheFirstGet(myApp.getUserid(), new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                // The first reply is an array, and only its first record is used, to get the
                // mobile number that keys the second request.
                JSONArray array = JSON.parseArray(result);
                List<FirstBean> list1 = JSON.parseArray(array.toJSONString(), FirstBean.class);
                FirstBean firstBean = list1.get(0);
                String mobil = firstBean.mobil;
                RequestUtils.getUserInfo(mobil, new XUtilsCallBack() {
                    @Override
                    public void onAfterSuccessOk(String result) {
                        //获取用户信息
                        JSONArray Data = JSON.parseObject(result).getJSONArray("data");
                        // Each record in data writes to the same views, so with several records
                        // the last one is what stays shown.
                        List<GeRenZiLiaoBean> list1 = JSON.parseArray(Data.toJSONString(), GeRenZiLiaoBean.class);
                        for (int i = 0;i < list1.size();i++){
                            GeRenZiLiaoBean geRenZiLiaoBean = list1.get(i);
                            String userimage = geRenZiLiaoBean.userimage;
                            String sexss= geRenZiLiaoBean.sex;
                            String signname = geRenZiLiaoBean.signname;
                            String nickName    = geRenZiLiaoBean.nickname;
                            String birthday = geRenZiLiaoBean.birthday;
                            String userArea = geRenZiLiaoBean.userarea;

                            // Sex is shown through the selected state of both icons: "0" selects
                            // them and "1" clears them, which matches the back row turning a
                            // selected ivWoMan into 0; any other value leaves them unchanged.
                            if (sexss.equals("0")){
                                ivWoMan.setSelected(true);
                                ivMan.setSelected(true);
                            }else {
                                if (sexss.equals("1")){
                                    ivMan.setSelected(false);
                                    ivWoMan.setSelected(false);
                                }
                            }
                            // Server values overwrite the views, including any text set before
                            // this reply arrives.
                            qingMingNeiRONG.setText(signname);
                            setTvNiChang.setText(nickName);
                            tvTime.setText(birthday);
                            headTvRegion.setText(userArea);
                        }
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
    }


    /**
     * Binds every view that onCreate and onClick use and routes the rows' clicks to onClick.
     */
    private void initView() {
        headDianJi = (RelativeLayout) findViewById(R.id.head_dianji);
        headDianJi.setOnClickListener(this);
        fanHui = (RelativeLayout) findViewById(R.id.add_rl_fh);
        setNiChang = (LinearLayout) findViewById(R.id.set_nicheng);
        setTvNiChang = (TextView) findViewById(R.id.set_tv_nicheng);
        rlQingMing = (RelativeLayout) findViewById(R.id.set_rl_qianming);
        qingMingNeiRONG = (TextView) findViewById(R.id.qianming_neirong);
        rlQingMing.setOnClickListener(this);
        ivMan = (ImageView) findViewById(R.id.iv_man);
        ivWoMan = (ImageView) findViewById(R.id.iv_woman);
        man = (LinearLayout) findViewById(R.id.ll_man);
        woMan = (LinearLayout) findViewById(R.id.ll_woman);
        // The male row clears both icons, which the back row later sends as sex 1.
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivWoMan.setSelected(false);

                ivMan.setSelected(false);
            }
        });
        // The female row selects both icons, which the back row later sends as sex 0.
        woMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMan.setSelected(true);
                ivWoMan.setSelected(true);
                if (ivMan.isSelected()){
                    sex = 1;

                }else {
                    if (!ivMan.isSelected()){
                        sex = 0;

                    }
                }


            }
        });
        circleImageView = (CircleImageView) findViewById(R.id.center_iv_head);
        view = LayoutInflater.from(this).inflate(R.layout.a2, null);//绑定布局
        fp = (TextView) view.findViewById(R.id.fp);
        fc = (TextView) view.findViewById(R.id.fc);
        fp.setOnClickListener(this);
        fc.setOnClickListener(this);

        //日期选择
        headLlTime = (LinearLayout) findViewById(R.id.head_ll_rq);
        tvTime = (TextView) findViewById(R.id.head_tv_time);
        headTvRegion = (TextView) findViewById(R.id.head_tv_region);
        headLlRegion = (LinearLayout) findViewById(R.id.head_ll_region);
        // Date and region rows are handled in onClick, which opens the date dialog or the region
        // picker.
        headLlTime.setOnClickListener(this);
        headLlRegion.setOnClickListener(this);
        //昵称与返回键的点击事件
        setNiChang.setOnClickListener(this);
        fanHui.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The signature, nickname and camera branches check RESULT_OK. The other image branches
        // also run on cancel; here a null intent is skipped.
        if (requestCode == TAKE_PICTURE) {
            if (data != null) {
                // Request code 0 comes from the gallery pick in showPicturePicker, and the chosen
                // image's Uri is cropped directly.
                startCrop(data.getData());
            }
        } else  if (requestCode == START_FC_CODE && resultCode == RESULT_OK) {
            // The camera wrote to the file given in EXTRA_OUTPUT, so the Uri is rebuilt from that
            // same Pictures path instead of being read from the intent.
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(path, IMAGE_NAME);
            Uri uri = Uri.fromFile(file);
            startCrop(uri);
        } else if (requestCode == REQUEST_CROP) {
            //处理返回的图片数据
            getImagePicture(data);
        }else if (requestCode == REQUEST_CODESS){
            // Signature screen result; a cancel or missing intent leaves the current text.
            ZLog.showPost("--------签名这边走了没？");
            if (resultCode == RESULT_OK && data != null){
                String qianMing = data.getStringExtra("qian");
                ZLog.showPost(qianMing+"-----签名");
                qingMingNeiRONG.setText(qianMing);
            }

        }else if (requestCode == REQUEST_CODES){
            if (resultCode == RESULT_OK && data != null){
                // Only shown here; the nickname is sent to the server and returned to the caller
                // when the back row is tapped.
                String nicheng = data.getStringExtra("nicheng");
                setTvNiChang.setText(nicheng);
            }
        }
    }

    /**
     * 弹出选择照片方式的对话框
     */
    public void showPicturePicker(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped item's index in items, so 0 (从相册中选择) opens the gallery and 1
                // (相机拍照) the camera.
                switch (which) {
                    case START_FP_CODE:
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, START_FP_CODE);
                        break;
                    case START_FC_CODE:
                        if (PermissionsUtil.hasPermission(PersonalCenter_Head.this, Manifest.permission.CAMERA)) {
                            //有权限，直接启动摄像头
                            Intent intent2 = new Intent();
                            intent2.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Without mounted external storage the camera is not started and only
                            // a toast is shown.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                // Creates the public Pictures folder if needed so the camera can
                                // write head.jpg there; the START_FC_CODE branch reads the same
                                // path.
                                if (!path.exists()) {
                                    path.mkdirs();
                                }
                                intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, IMAGE_NAME)));
                                startActivityForResult(intent2, START_FC_CODE);
                            } else {
                                Toast.makeText(context, "未找到存储卡,请检查存储空间", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            //没权限，调用动态权限申请
                            PermissionsUtil.requestPermission(PersonalCenter_Head.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(String[] permissions) {
                                    Toast.makeText(PersonalCenter_Head.this,"用户授予访问摄像头权限",Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void permissionDenied(String[] permissions) {
                                    Toast.makeText(PersonalCenter_Head.this,"用户拒绝了访问摄像头",Toast.LENGTH_LONG).show();
                                }
                            }, new String[]{Manifest.permission.CAMERA});
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_ll_region:
                pvOptions.show();
                break;
            case R.id.add_rl_fh:
                //返回键
                int sexs = 0;
                if (ivWoMan.isSelected()){
                    sexs = 0;
                }else {
                    if (!ivWoMan.isSelected()){
                        sexs = 1;
                    }
                }
                // Whatever the views show is sent, including values loaded from the server that
                // were not changed.
                String qingming = qingMingNeiRONG.getText().toString();
                String nicheng = setTvNiChang.getText().toString();
                String time = tvTime.getText().toString();
                String diqu = headTvRegion.getText().toString();
                // setResult and finish below run right after this request is issued, not after its
                // reply, so any toast comes from the reply callback.
                RequestUtils.setUserInfo(myApp.getUserid(), "", sexs, qingming, nicheng, time, diqu, new XUtilsCallBack() {
                    @Override
                    public void onAfterSuccessOk(String result) {
                        // Reply "1" shows success and "0" failure; "-1" and any other reply show
                        // nothing.
                        if (result.equals("1")){
                            Toast.makeText(PersonalCenter_Head.this,"操作成功",Toast.LENGTH_SHORT).show();
                        }else {
                            if (result.equals("0")){
                                Toast.makeText(PersonalCenter_Head.this,"操作失败",Toast.LENGTH_SHORT).show();
                            }else {
                                if (result.equals("-1")){
                                }
                            }
                        }
                    }

                    @Override
                    public void onAfterFinished() {

                    }
                });
                // Only the nickname is handed back to the opening screen; the other fields go only
                // to the server.
                Intent intent2 = new Intent();
                intent2.putExtra("nicheng", nicheng);
                setResult(RESULT_OK, intent2);
                finish();
                break;
            case R.id.head_dianji:
                showPicturePicker(this);
                break;

            case R.id.set_rl_qianming:
                //设置签名
                Intent intent1 = new Intent(this,PersonalCenter_Head_QianM.class);
                startActivityForResult(intent1,REQUEST_CODESS);
                break;
            case R.id.set_nicheng:
                //设置昵称
                Intent intent = new Intent(this,PersonalCenter_Head_NiChang.class);
                startActivityForResult(intent,REQUEST_CODES);
                break;

            case R.id.head_ll_rq:
                // This activity is passed as the listener, so the chosen date arrives in result().
                new AlertView("请选择日期", this, 1920,2100, this).show();
                break;

        }
    }

    @Override
    public void result(String time) {
        // Called by AlertView with the picked date; only the view changes until the back row is
        // tapped.
        tvTime.setText(time);
    }

    //省
    private ArrayList<ProvinceBean> provinceBeanList = new ArrayList<>();
    //市
    ArrayList<String> cities;
    /**
     * cityList.get(i) holds the city names of province i, and districtList.get(i).get(j) the
     * districts of city j in that province.
     */
    ArrayList<List<String>> cityList = new ArrayList<>();
    //区
    ArrayList<String> district;
    /**
     * cities, district and districts are scratch lists that parseJson replaces with new ones on
     * each loop pass, so each province and city keeps its own list.
     */
    ArrayList<List<String>> districts;
    ArrayList<List<List<String>>> districtList = new ArrayList<>();


    /**
     * Expects an array of provinces, each with a name and a city array whose entries have a name
     * and an area array of strings. Lists are appended to and never cleared, so it runs once. A
     * JSONException stops parsing, and entries added up to then remain.
     */
    public void parseJson(String json) {
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String provinceName = jsonObject.getString("name");
                provinceBeanList.add(new ProvinceBean(provinceName));

                org.json.JSONArray cityArrays = jsonObject.optJSONArray("city");
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                for (int j = 0; j < cityArrays.length(); j++) {
                    JSONObject cityObj = cityArrays.optJSONObject(j);
                    String cityName = cityObj.optString("name");
                    cities.add(cityName);

                    district = new ArrayList<>();
                    org.json.JSONArray districtAreas = cityObj.optJSONArray("area");
                    for (int m = 0; m < districtAreas.length(); m++) {
                        district.add(districtAreas.getString(m));
                    }
                    districts.add(district);
                }
                // A province's city and district lists are added only after all its cities are
                // read, so index i stays the same province in all three lists.
                districtList.add(districts);
                cityList.add(cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开系统裁剪系统剪切图片
     *
     * @param uri
     */
    public void startCrop(Uri uri) {
        //调用Android系统自带的一个图片剪裁页面
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks for a square 300 by 300 crop returned inline as a bitmap in the result extras, not
        // as a file.
        intent.setDataAndType(uri, "image/*");
        // 进行修剪
        intent.putExtra("crop", true);
        // aspectX , aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        // The crop result returns with REQUEST_CROP and is handled by getImagePicture.
        startActivityForResult(intent, REQUEST_CROP);
    }


    /**
     * 获取裁剪后的图片
     */
    public void getImagePicture(Intent data) {

        if (data != null) {
            //为了简便我们不压缩
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The crop screen returns its bitmap under the key data, as requested by
                // return-data in startCrop.
                Bitmap bitmap = extras.getParcelable("data");
                //保存图片到本地文件夹下
                savePictureInfo(bitmap, IMAGE_NAME);
                //头像加载
                circleImageView.setImageBitmap(bitmap);
                // Posts the new bitmap to subscribers reached through EventBusUtils.
                EventBusUtils.post(bitmap);
            }
        }
    }

       /*保存图片信息*/


    private void savePictureInfo(Bitmap bitmap, String name) {
        File mFile;
        // Creates the avatar folder on the first save.
        File file = new File(SAVE_PATH);
        //文件是否存在
        if (!file.exists ())
        {
            //创建文件夹
            file.mkdir ();
        }
        mFile = new File (SAVE_PATH, name);//将要保存图片的路径
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mFile)))
        {
            // Quality 100 is the highest JPEG setting; the same file is overwritten on each save,
            // so only the latest avatar is kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // If compress throws, the stream is closed and the error is only printed; the scan
            // broadcast below is still sent.
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        //通知系统时时更新本地图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile (mFile);
        intent.setData (uri);
        PersonalCenter_Head.this.sendBroadcast (intent);
    }





}
