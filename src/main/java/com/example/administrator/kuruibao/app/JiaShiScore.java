/*
 * Shows a driving score screen for the signed-in user's car. onCreate reads the user id from MyApp
 * and binds the views. initPaiMing then chains two requests: first for the user's cars, then, with
 * the first car's id, for that car's score records. Each record's five sub-scores are mapped into
 * the 5 to 10 range, drawn on the spider chart and averaged into the headline score, and its rank,
 * score, count and per-100 km figures fill the category text views. The share button opens a
 * ShareSDK one-key share panel. The chart fields are assigned after initPaiMing is started, so the
 * score handler needs them set before it runs.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.FirstBean;
import com.example.administrator.kuruibao.bean.QiChePaiMingBean;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.example.administrator.kuruibao.utils.XUtilsCallBack;
import com.example.administrator.kuruibao.view.CircularLayout;
import com.example.administrator.kuruibao.view.SpiderWebScoreView;

import java.util.List;

/**
 * 驾驶员评分
 */

public class JiaShiScore extends Activity{

    private RelativeLayout fh; // 返回
    private RelativeLayout fenXiang; // 分享

    // 用于获取星车评分的
    private MyApp app;
    /**
     * Set once in onCreate from MyApp and sent with both the car-list request and the score
     * request.
     */
    private int userID;
    // 蜘蛛图
    private SpiderWebScoreView scoreView;
    /**
     * Holds no score children, because setup empties it each time the chart is redrawn.
     */
    CircularLayout circular;
    /**
     * One purple shade, parsed once in onCreate and used for the chart's lines, score fill and
     * score stroke.
     */
    private int color;

    // 初始化控件
    private TextView pingFen;

    //平均有好
    int PJYHpaiMing;
    /**
     * These three keep the average-consumption rank, per-100 km value and score of the last record
     * written to the views.
     */
    int PJYHbaiGongLi;
    int PJYHdeFen;

    private TextView pingJunYouHaoPM; // 排名
    private TextView pingJunYouHaoBaiGongLi; //百公里
    private TextView pingJunYouHaoDeFen; //得分
    //总有好
    private TextView zongYHPaiMing; //排名
    private TextView zongYHDefen; //得分
    private TextView zongYHZongYouHao; //总油耗
    //急转弯
    private TextView jiZhuanWanPM; //排名
    private TextView jiZhuanWanDeFen; //得分
    private TextView jiZhuanWanTime; //次数
    private TextView jiZhuanWanGongLi; //百公里
    //怠速
    private TextView daiSuPM; //排名
    private TextView daiSuDeFen; //得分
    private TextView daiSuTime; //时长
    private TextView daiSuGongLi; //百公里
    //急刹车
    private TextView jiShaCheTime; //时长
    private TextView jiShaCheDeFen; //得分
    private TextView jiShaCheGongLi; //百公里
    private TextView jiShaChePM; //排名
    //急加油油
    private TextView jiJiaYouPM; //排名
    private TextView jiJiaYouDeFen; //得分
    private TextView jiJiaYouTime; //时长
    private TextView jiJiaYouGongLi; //百公里

    //匀速变道
    private TextView bianDaoPM; //排名
    private TextView bianDaoDeFen; //得分
    private TextView bianDaoTime; //次数
    private TextView bianDaoGongLi; //百公里

    //瞬间加速
    private TextView wangDaoPM; //排名
    private TextView wangDaoDeFen; //得分
    private TextView wangDaoTime; //次数
    private TextView wangDaoGongLi; //百公里

    /**
     * Chart axis values of the last record, each worked out as 5 + raw * 0.05: a raw 0 gives 5.0,
     * 60 gives 8.0 and 100 gives 10.0.
     */
    float xiGuan;
    float diTan;
    float huanBao;
    float xingCheSuDu;
    float xingCheAnQuan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView and the lookups below call findViewById, or
        // every lookup returns null.
        setContentView(R.layout.score);
        // SSDK初始化
        ShareSDK.initSDK(this);
        // 用于获取星车评分的用户ID
         app = (MyApp) getApplication();
         // Read before initPaiMing, which sends it with both requests.
         userID = app.getUserid();
        initView();
        // Started before scoreView and circular are looked up below; the score handler uses both,
        // so it must not run until onCreate has finished.
        initPaiMing();

        // 蜘蛛图
        scoreView = (SpiderWebScoreView) findViewById(R.id.pingfen_spiderview);
        // 设置颜色
        circular = (CircularLayout) findViewById(R.id.pingfen_circular);
        color = Color.parseColor("#746DEE");
        scoreView.setLineColor(color);
        scoreView.setScoreColor(color);
        scoreView.setScoreStrokeColor(color);
    }

    // 初始化控件
    private void initView() {

        // 返回键
        fh = (RelativeLayout) findViewById(R.id.pingfen_rl_fh);
        // The back button just closes this screen and returns to the previous activity.
        fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 分享 SharedSDK
        fenXiang = (RelativeLayout) findViewById(R.id.pingfen_rl_fenxiang);
        fenXiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(); // 分享 SharedSDK
            }
        });

        // 评分
        pingFen = (TextView) findViewById(R.id.pingfen_tv_pingfen);

        // 平均有好
        pingJunYouHaoPM = (TextView) findViewById(R.id.item_tv_pingjunyouhaopaiming);
        pingJunYouHaoDeFen = (TextView) findViewById(R.id.item_tv_pingjunyouhaodefen);
        pingJunYouHaoBaiGongLi = (TextView) findViewById(R.id.item_tv_pingjunyouhaogongli);
        //总有好
        zongYHPaiMing = (TextView) findViewById(R.id.item_tv_zongyouhaopaiming);
        zongYHZongYouHao = (TextView) findViewById(R.id.item_tv_zongyouhaos);
        zongYHDefen = (TextView) findViewById(R.id.item_tv_zongyouhaodefen);
        //急转弯
        jiZhuanWanPM = (TextView) findViewById(R.id.item_tv_jizhuanwangpaiming);
        jiZhuanWanDeFen = (TextView) findViewById(R.id.item_tv_jizhuanwangudefen);
        jiZhuanWanTime = (TextView) findViewById(R.id.item_tv_jizhuanwangtime);
        jiZhuanWanGongLi = (TextView) findViewById(R.id.item_tv_jizhuanwanggongli);
        //怠速
        daiSuPM = (TextView) findViewById(R.id.item_tv_daisupaiming);
        daiSuDeFen = (TextView) findViewById(R.id.item_tv_daisudefen);
        daiSuTime = (TextView) findViewById(R.id.item_tv_daisutime);
        daiSuGongLi = (TextView) findViewById(R.id.item_tv_daisugongli);
        //急刹车
        jiShaChePM = (TextView) findViewById(R.id.item_tv_jishachepaiming);
        jiShaCheDeFen = (TextView) findViewById(R.id.item_tv_jishachedefen);
        jiShaCheTime = (TextView) findViewById(R.id.item_tv_jishachetime);
        jiShaCheGongLi = (TextView) findViewById(R.id.item_tv_jishachegongli);
        //急加油
        jiJiaYouPM = (TextView) findViewById(R.id.item_tv_jijiayoupaiming);
        jiJiaYouDeFen = (TextView) findViewById(R.id.item_tv_jijiayoudefen);
        jiJiaYouTime = (TextView) findViewById(R.id.item_tv_jijiayoutime);
        jiJiaYouGongLi = (TextView) findViewById(R.id.item_tv_jijiayougongli);
        //匀速变道
        bianDaoPM = (TextView) findViewById(R.id.item_tv_biandaopaiming);
        bianDaoDeFen = (TextView) findViewById(R.id.item_tv_biandaodefen);
        bianDaoTime = (TextView) findViewById(R.id.item_tv_biandaotime);
        bianDaoGongLi = (TextView) findViewById(R.id.item_tv_biandaogongli);
        //瞬间加速
        wangDaoPM = (TextView) findViewById(R.id.item_tv_wangdaopaiming);
        wangDaoDeFen = (TextView) findViewById(R.id.item_tv_wangdaodefen);
        wangDaoTime = (TextView) findViewById(R.id.item_tv_wangdaotime);
        wangDaoGongLi = (TextView) findViewById(R.id.item_tv_wangdaogongli);
    }



    // 获取车辆排名
    private void initPaiMing() {
        // 获取车辆，拿到车辆Id，在请求数据
        RequestUtils.getQiCheFirstGet(userID, new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                // The response is "0" or a JSON array. It is turned back into a string only so
                // fastjson can bind it to FirstBean.
                JSONArray objects = data.equals("0") ? new JSONArray() : JSON.parseArray(data);
                // "0" or an empty list: the user has no default car, so there is nothing to score.
                if (objects.isEmpty()) {
                    // The flow stops here without a second request, so the chart and all text
                    // views keep their layout defaults.
                    Toast.makeText(JiaShiScore.this, "没有找到车辆，请去设置默认车辆！", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<FirstBean> firstBeans = JSON.parseArray(objects.toJSONString(), FirstBean.class);
                // Only the first vehicle is scored.
                FirstBean bean = firstBeans.get(0);

                // qicheid is text in the bean; parseInt throws NumberFormatException if it is not
                // a plain decimal integer, which ends this handler before the score request is
                // sent.
                int qicheId = Integer.parseInt(bean.qicheid);
                //请求到车辆的Id之后，拿到数据，对视图进行赋值
                RequestUtils.getQiCheScoreGet(userID,qicheId, new XUtilsCallBack() {
                    @Override
                    public void onAfterSuccessOk(String data) {
                        // The score response gets no "0" check; an empty array skips the loop
                        // below and leaves every view as it was.
                        JSONArray objects = JSON.parseArray(data);
                        List<QiChePaiMingBean> paiMingBeans= JSON.parseArray(objects.toJSONString(), QiChePaiMingBean.class);
                        // Every record writes to the same chart and views, so with several records
                        // the last one is what stays on screen.
                        for (int i = 0; i < paiMingBeans.size(); i++) {
                            QiChePaiMingBean bean = paiMingBeans.get(i);
                            xiGuan  = 5.0f + bean.xiguanscore * 0.05f;
                            diTan = 5.0f + bean.ditanscore * 0.05f;
                            huanBao = 5.0f + bean.huanbaoscore * 0.05f;
                            xingCheSuDu = 5.0f + bean.speedscore * 0.05f;
                            // The five values go to setup in this order, which becomes the order
                            // of the values handed to the chart.
                            xingCheAnQuan = 5.0f + bean.anquanscore * 0.05f;
                            // 在xml中没有设置图标，调用设置的方法
                            setup(scoreView, circular,
                                    new Score(xiGuan),
                                    new Score(diTan),
                                    new Score(huanBao),
                                    new Score(xingCheSuDu),
                                    new Score(xingCheAnQuan));

                            // 五项得分的平均值，换算为百分制
                            int pfsj = (int) ((xiGuan * 10.0f + diTan * 10.0f + huanBao * 10.0f
                                    + xingCheSuDu * 10.0f + xingCheAnQuan * 10.0f) / 5.0f);
                            // pfsj is the mean of the five values times ten, with the int cast
                            // dropping any fraction: 8, 7, 9, 6 and 10 give (80 + 70 + 90 + 60 +
                            // 100) / 5 = 80. Raw scores of 0 to 100 keep it between 50 and 100.
                            pingFen.setText(pfsj+"");
                            //平均有好

                            PJYHpaiMing = bean.youhao100no;
                            PJYHbaiGongLi = bean.youhao100;
                            PJYHdeFen = bean.youhao100score;

                            // Appending "" turns the int into text; TextView.setText(int) would
                            // treat the number as a string resource id.
                            pingJunYouHaoPM.setText(PJYHpaiMing+"");
                            pingJunYouHaoBaiGongLi.setText(PJYHbaiGongLi+"");
                            pingJunYouHaoDeFen.setText(PJYHdeFen+"");

                            //总有好

                            zongYHPaiMing.setText(bean.penyouno+"");
                            // Each group below copies the bean's no, score, plain and 100 fields
                            // into the rank, score, count or total, and per-100 km views of that
                            // category.
                            zongYHDefen.setText(bean.penyouscore+"");
                            zongYHZongYouHao.setText(bean.penyou+"");

                            //急转弯

                            jiZhuanWanPM.setText(bean.jizhuanwanno+"");
                            jiZhuanWanDeFen.setText(bean.jizhuanwanscore+"");
                            jiZhuanWanTime.setText(bean.jizhuanwan+"");
                            jiZhuanWanGongLi.setText(bean.jizhuanwan100+"");

                            //怠速

                            daiSuPM.setText(bean.daisuno+"");
                            daiSuDeFen.setText(bean.daisuscore+"");
                            daiSuTime.setText(bean.daisutime+"");
                            daiSuGongLi.setText(bean.daisu100+"");

                            //急刹车

                            jiShaChePM.setText(bean.jishacheno+"");
                            jiShaCheDeFen.setText(bean.jishachescore+"");
                            jiShaCheTime.setText(bean.jishache+"");
                            jiShaCheGongLi.setText(bean.jishache100+"");

                            //急加油油

                            jiJiaYouPM.setText(bean.jijiayouno+"");
                            jiJiaYouDeFen.setText(bean.jijiayouscore+"");
                            jiJiaYouTime.setText(bean.jijiayou+"");
                            jiJiaYouGongLi.setText(bean.jijiayou100+"");

                            //匀速变道

                            bianDaoPM.setText(bean.pinfanbiandaono+"");
                            bianDaoDeFen.setText(bean.pinfanbiandaoscore+"");
                            bianDaoTime.setText(bean.pinfanbiandao+"");
                            bianDaoGongLi.setText(bean.pinfanbiandao100+"");

                            //瞬间加速

                            wangDaoPM.setText(bean.wandaojiasuno+"");
                            wangDaoDeFen.setText(bean.wandaojiasuscore+"");
                            wangDaoTime.setText(bean.wandaojiasu+"");
                            wangDaoGongLi.setText(bean.wandaojiasu100+"");
                        }

                    }

                    // Nothing needs cleaning up after the score request.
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
     * One chart axis value. setup reads only score, and the one-argument constructor leaves iconId
     * at 0.
     */
    public static class Score {
        public float score;
        public int iconId;

        public Score(float score, int iconId) {
            this.score = score;
            this.iconId = iconId;
        }

        public Score(float score) {
            this.score = score;
        }
    }

    /**
     * Hands the values to the chart with 10f as the first argument, which is the top of the 5 to
     * 10 mapping, then removes any child views from circularLayout.
     */
    private void setup(SpiderWebScoreView spiderWebScoreView, CircularLayout circularLayout, Score... scores) {
        spiderWebScoreView.setScores(10f, assembleScoreArray(scores));
        circularLayout.removeAllViews();
    }

    /**
     * Copies each Score's value in argument order, so the chart's axes follow the order of the
     * call; with no arguments it returns an empty array.
     */
    private float[] assembleScoreArray(Score... scores) {
        float[] scoreArray = new float[scores.length];
        for (int i = 0; i < scores.length; i++) {
            scoreArray[i] = scores[i].score;
        }
        return scoreArray;
    }

    // 分享 SharedSDK
    private void showShare() {
        // Called again on every share click, as well as once in onCreate.
        ShareSDK.initSDK(this);
        // The setters below fill in the default content for every platform; the callback then
        // changes it per platform before sending.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("标题");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        // url是分享的链接
        oks.setUrl("http://sharesdk.cn");
        // comment是对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");

        // Runs for the platform the user picks, which is matched by its ShareSDK name.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams
                    paramsToShare) {
                // 判断是否是微博
                if ("SinaWeibo".equals(platform.getName())) {
                    // Weibo gets no separate link, and a text with the link written into it
                    // instead.
                    paramsToShare.setUrl(null);
                    paramsToShare.setText("分享文本 http://www.baidu.com");
                }

                // 判断是否是微信（包括好友和朋友圈）
                if ("Wechat".equals(platform.getName())) {

                    // Both WeChat targets get the bundled logo bitmap as image data, decoded anew
                    // on each share.
                    Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.ssdk_logo);
                    paramsToShare.setImageData(enableLogo);
                }
                if ("WechatMoments".equals(platform.getName())) {

                    Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.ssdk_logo);
                    paramsToShare.setImageData(enableLogo);
                }

            }
        });// 启动分享GUI

        // Opens the share panel; nothing is sent until the user picks a platform.
        oks.show(this);
    }



}
