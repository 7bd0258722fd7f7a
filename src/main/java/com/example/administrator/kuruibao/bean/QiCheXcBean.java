package com.example.administrator.kuruibao.bean;

/**
 * Field names must match the keys in the sample below. Int fields read 0 when a key is absent, so
 * a 0 cannot be told apart from a missing value.
 */
public class QiCheXcBean {
    /*
    * "starttime": "2017-04-20 14:35:44",                   出车时间
	"endtime": "2017-04-20 14:44:14",                     归车时间
	"sijiid": 123906,                                   司机id
	"parmgroup": "000044;003410",                       NULL
	"daisutime": 107,                                   怠速时间
	"xingshitime": 508,                                    行驶时间
	"zhuansualarm": 0,                                    超转
	"kuaisubiandao": 31,                                       加速减速瞬态
	"shuiwenalarm": 40,                                           水温影响
	"lanluxingshi": 80,                                              蓝路行驶
	"taiyayichang": 0,                                                   胎压异常
	"xingchengid": 578,                                               行程ID
	"chemenyichang": 0,                                                   车门异常
	"shuipingjiaozhun": 0,                                             水平校准
	"erroralarm": 0,                                                 故障灯
	"speed5": 2,                                                       60-90
	"penyou": 115,                                                     耗油量
	"jijiayou": 0,                                                   加油
	"xingchengstatus": "0",                                              到达率
	"wandaojiasu": 0,                                      弯道加速
	"jizhuanwan": 0,                                        急转弯
	"speed1": 8,                                    	 0-
	"rechetime": 0,                                      热车
	"yichangzhendong": 0,                                          异常震动
	"isusage": 1,                                               可用性
	"lichengno": 2,
	"youhaoFlag": 1,                                         油耗状态
	"avgyouhao": 5.3,                                       平均油耗
	"speed4": 9,                                             30-60
	"tboxid": 84,                                             界面ID
	"maxspeed": 74,                                               最高车速
	"speed6": 1,                                             90-120
	"baoxiaostatus": 0,                                          报销状态  0未报销  1已报销
	"fanche": 1,                                                   倒车
	"comfortscore": 84,                                              舒适度
	"fangxiangjiaozhun": 0,                                  方向校准
	"createtime": "2017-04-20 14:44:14",                                创建时间
	"daisualarm": 0,                                             怠速异常
	"pinfanbiandao": 172,                                          频繁变道
	"dianyaalarm": 47,                                            电压异常
	"erroralarm": 0, "dashboardlicheng": 107,                                      方程表里程
	"chaosualarm": 0,                                                        超速
	"rptbaoxiaostatus": 0, "licheng": 0.99,							        里程
	"daisupenyou": 0.2,											    怠速喷油
	"qicheid": 45,												    汽车id
	"speed2": 3,													30-60
	"avgspeed": 24,												  平均车速
	"speed3": 22,													  60
	"jishache": 21,												    急刹车
	"pengzhuang": 0											  碰撞
*/
    public int comfortscore;
    public int daisutime;
    public int jijiayou;
    public int jishache;
    public int xingshitime;
    public int sijiid;
    public String parmgroup;
    public int zhuansualarm;
    public int kuaisubiandao;
    public int shuiwenalarm;
    public int lanluxingshi;
    public int taiyayichang;
    public int xingchengid;
    public int chemenyichang;
    public int shuipingjiaozhun;
    public int rechetime;
    public int yichangzhendong;
    public int isusage;
    public int fanche;
    public int fangxiangjiaozhun;
    public int erroralarm;
    /**
     * starttime, endtime and createtime are strings in the form yyyy-MM-dd HH:mm:ss, as in the
     * sample.
     */
    public String starttime;
    public String endtime;
    /**
     * chepaino and tboxxingchengid are not in the sample. They stay null or 0 when a response
     * omits them.
     */
    public String chepaino;

    /**
     * penyou and licheng are float because the sample carries fractions. For example, licheng is
     * 0.99.
     */
    public float penyou;
    public int baoxiaostatus;
    public int qicheid;
    public int wandaojiasu;
    public int jizhuanwan;
    public float licheng;
    public String createtime;
    public int tboxxingchengid;
    public int pinfanbiandao;
    public float daisupenyou;
    public int dashboardlicheng;
    public int chaosualarm;
    public int tboxid;
    /**
     * speed1 to speed6 are six separate counters. The sample gives a range label for each.
     */
    public int speed5;
    public int speed3;
    public int daisualarm;
    public int speed1;
    public int dianyaalarm;
    public int speed4;
    public int speed2;
    public int maxspeed;
    public int pengzhuang;
    public int xingchengstatus;
    public int speed6;
}
