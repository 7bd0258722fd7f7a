package com.example.administrator.kuruibao.utils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequsstUtils {


    public RequsstUtils() {
    }


    /**
     * 获取汽车品牌
     *
     * @param XUtilsCallBack
     */
    public static void getCarBander(XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("Getcarbrand");
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 获取汽车系列
     *
     * @param XUtilsCallBack
     */
    public static void getCarXinHao(int packid, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("getcarseries");
        params.addBodyParameter("brandid", "" + packid);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 获取汽车款式
     *
     * @param XUtilsCallBack
     */
    public static void getKuanShi(int seriesid, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("getcarstyle");
        params.addBodyParameter("seriesid", "" + seriesid);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 获取图片
     *
     * @param XUtilsCallBack
     */
    public static void getPic(int index, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getWifiParams("image", "searchimg");
        params.addParameter("index", "" + index);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 删除图片
     *
     * @param XUtilsCallBack
     */
    public static void getDeletePic(String name, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getWifiParams("image", "deleteimg");
        params.addParameter("name", name);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 删除视频
     *
     * @param XUtilsCallBack
     */
    public static void getDeleteVideo(String name, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getWifiParams("file", "deletefile");
        params.addParameter("name", name);
        x.http().get(params, XUtilsCallBack);
    }


    /**
     * 下载锁定视频
     */
    public static void getDownSuoDingVideo() {

    }

    /**
     * 锁定视频
     *
     * @param XUtilsCallBack
     */
    public static void getSuoDVideo(String name, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getWifiParams("file", "lockfile");
        params.addParameter("name", name);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 解锁视频
     *
     * @param XUtilsCallBack
     */
    public static void getJieSuoVideo(String name, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getWifiParams("file", "unlockfile");
        params.addParameter("name", name);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 查询视频
     *
     * @param XUtilsCallBack
     */
    public static void getVideo(int index, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getWifiParams("file", "searchfile");
        params.addParameter("index", index);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 查询锁定视频
     *
     * @param XUtilsCallBack
     */
    public static void getSuoDingVideo(int index, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getWifiParams("file", "searchevent");
        params.addParameter("index", index);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 结束录像
     *
     * @param XUtilsCallBack
     */
    public static void getEndVideo(XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getWifiParams("system", "setrecstatus");
        params.addParameter("recstat", "0");
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 开始录像
     *
     * @param XUtilsCallBack
     */
    public static void getOpenVideo(XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getWifiParams("system", "setrecstatus");
        params.addParameter("recstat", "1");
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 拍照
     *
     * @param XUtilsCallBack
     */
    public static void getWifiPhoto(XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getWifiPhoto("snapshot&");
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 录像
     */
    public static void getVideoLuXiang() {

    }

    /**
     * 获取验证码
     *
     * @param XUtilsCallBack
     */
    public static void getCode(String phone, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("getmask");
        params.addParameter("Mobil", phone);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 注册
     *
     * @param XUtilsCallBack
     */
    public static void getRegister(String phone, String password, String Code, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("reg");
        params.addParameter("Mobil", phone);
        params.addParameter("Password", password);
        params.addParameter("Mask", Code);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 登录
     *
     * @param phone
     * @param password
     * @param XUtilsCallBack
     */
    public static void getLogin(String phone, String password, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("Login");
        params.addParameter("Mobil", phone);
        params.addParameter("Password", password);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 修改密码
     *
     * @param phone
     * @param password
     * @param Code
     * @param XUtilsCallBack
     */
    public static void getDatePassWord(String phone, String password, String Code, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getBaseParams("Updatepasswordbymobil");
        params.addParameter("Mobil", phone);
        params.addParameter("Password", password);
        params.addParameter("Mask", Code);
        x.http().get(params, XUtilsCallBack);

    }

    /**
     * 添加车辆
     *
     * @param Userid
     * @param Imei
     * @param Chepaino
     * @param Brandid
     * @param Seriesid
     * @param Styleid
     * @param XUtilsCallBack
     */
    public static void getAddCar(int Userid, String Imei, String Chepaino, int Brandid, int Seriesid, int Styleid, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getBaseParams("Qiche_add");
        params.addParameter("Userid", Userid);
        params.addParameter("Imei", Imei);
        params.addParameter("Chepaino", Chepaino);
        params.addParameter("Brandid", Brandid);
        params.addParameter("Seriesid", Seriesid);
        params.addParameter("Styleid", Styleid);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 激活
     *
     * @param userid
     * @param qicheid
     * @param XUtilsCallBack
     */
    public static void getActive(int userid, int qicheid, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getBaseParams("Active");
        params.addParameter("Userid", userid);
        params.addParameter("Qicheid", qicheid);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 获取车辆列表
     *
     * @param userid
     * @param XUtilsCallBack
     */
    public static void getCarList(int userid, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getBaseParams("qiche_list");
        params.addParameter("Userid", userid);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 更新车辆信息
     *
     * @param userid
     * @param qicheid
     * @param chepaino
     * @param brandid
     * @param seriesid
     * @param styleid
     * @param XUtilsCallBack
     */
    public static void getUpDateQiCheInfo(int userid, int qicheid, String chepaino, int brandid, int seriesid, int styleid, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("updateqicheinfo");
        params.addParameter("Userid", userid);
        params.addParameter("Qicheid", qicheid);
        params.addParameter("Chepaino", chepaino);
        params.addParameter("Brandid", brandid);
        params.addParameter("Seriesid", seriesid);
        params.addParameter("Styleid", styleid);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 设置默认车辆
     *
     * @param userid
     * @param qicheid
     * @param XUtilsCallBack
     */
    public static void getCarSetfirst(int userid, int qicheid, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getBaseParams("qiche_setfirst");
        params.addParameter("Userid", userid);
        params.addParameter("Qicheid", qicheid);
        x.http().get(params, XUtilsCallBack);

    }

    /**
     * 获取位置
     *
     * @param qicheid
     * @param XUtilsCallBack
     */
    public static void getQLocation(int qicheid, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("q_location");
        params.addParameter("Qicheid", qicheid);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 获取指定用户默认车辆
     *
     * @param userid
     * @param XUtilsCallBack
     */
    public static void getQiCheFirstGet(int userid, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("user_qiche_first_get");
        params.addParameter("userid", userid);
        x.http().get(params, XUtilsCallBack);
    }


    /**
     * 获取指定车辆命令历史记录
     *
     * @param Userid
     * @param qicheid
     * @param Page
     * @param Pagesize
     * @param XUtilsCallBack
     */
    public static void getCommandhistory(int Userid, int qicheid, int Page, int Pagesize, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getBaseParams("getcommandhistory");
        params.addParameter("Userid", Userid);
        params.addParameter("qicheid", qicheid);
        params.addParameter("Page", Page);
        params.addParameter("Pagesize", Pagesize);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 查询命令响应结果
     *
     * @param cntrolid
     * @param XUtilsCallBack
     */
    public static void getGetCommandResult(int cntrolid, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getBaseParams("Getcommandresult");
        params.addParameter("Controlid", cntrolid);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 发送控制命令
     *
     * @param Userid
     * @param qicheid
     * @param tboxid
     * @param commandtype
     * @param XUtilsCallBack
     */
    public static void getSendCommand(int Userid, int qicheid, int tboxid, int commandtype, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getBaseParams("Sendcommand");
        params.addParameter("userid", Userid);
        params.addParameter("qicheid", qicheid);
        params.addParameter("tboxid", tboxid);
        params.addParameter("commandtype", commandtype);
        params.addParameter("subtype", 0);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 发送控制命令-监控
     *
     * @param Userid
     * @param qicheid
     * @param tboxid
     * @param groupid
     * @param XUtilsCallBack
     */
    public static void getSendCommandJianKong(int Userid, int qicheid, int tboxid, int groupid, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getBaseParams("Sendcommand");
        params.addParameter("userid", Userid);
        params.addParameter("qicheid", qicheid);
        params.addParameter("tboxid", tboxid);
        params.addParameter("groupid", groupid);
        x.http().get(params, XUtilsCallBack);
    }

    /***
     * 按天获取车辆统计数据
     * @param Qicheid
     * @param Starttime
     * @param XUtilsCallBack
     */
    public static void getStatisticsbyDay(int Qicheid, String Starttime, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("getstatisticsbyday");
        params.addParameter("qicheid", Qicheid);
        params.addParameter("Starttime", Starttime);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 获取车辆运行信息
     *
     * @param tboxid
     * @param qicheid
     * @param gpsdatetime
     * @param XUtilsCallBack
     */
    public static void getQRunInfo(int tboxid, int qicheid, String gpsdatetime, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("q_run_info");
        params.addParameter("Tboxid", tboxid);
        params.addParameter("Qicheid", qicheid);
        params.addParameter("Gpsdatetime", gpsdatetime);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 按时间获取车辆行程信息
     *
     * @param userid
     * @param qicheid
     * @param starttime
     * @param XUtilsCallBack
     */
    public static void getQiCheXcByTime(int userid, String qicheid, String starttime, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("qiche_xc_bytime");
        params.addParameter("Userid", userid);
        params.addParameter("qicheid", qicheid);
        params.addParameter("Starttime", starttime);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 根据行程id获取行程GPS轨迹
     *
     * @param qicheid
     * @param xingchengid
     * @param XUtilsCallBack
     */
    public static void getQiCheXcGpsByxcid(int qicheid, int xingchengid, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getBaseParams("qiche_xc_gps_byxcid");
        params.addParameter("qicheid", qicheid);
        params.addParameter("Xingchengid", xingchengid);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 查询车辆评分
     *
     * @param userid
     * @param qicheid
     * @param XUtilsCallBack
     */
    public static void getQiCheScoreGet(int userid, int qicheid, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("qiche_score_get");
        params.addParameter("Userid", userid);
        params.addParameter("Qicheid", qicheid);
        x.http().get(params, XUtilsCallBack);
    }


    /**
     * 车辆当前位置信息
     *
     * @param qicheid
     * @param tboxid
     * @param XUtilsCallBack
     */
    public static void getQRunGPSinfo(int qicheid, int tboxid, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("q_run_gpsinfo");
        params.addParameter("Qicheid", qicheid);
        params.addParameter("Tboxid", tboxid);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 设置用户信息
     *
     * @param userid
     * @param sex
     * @param nickname
     * @param birthday
     * @param userarea
     * @param XUtilsCallBack
     */
    public static void setUserInfo(int userid, String userimage, int sex, String signname, String nickname, String birthday, String userarea, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("setuserinfo");
        params.addParameter("userid", userid);
        params.addParameter("userimage", userimage);
        params.addParameter("sex", sex);
        params.addParameter("signname", signname);
        params.addParameter("nickname", nickname);
        params.addParameter("birthday", birthday);
        params.addParameter("userarea", userarea);
        ZLog.showPost("设置用户信息----------" + params.toString());
        x.http().post(params, XUtilsCallBack);
    }

    /**
     * 获取用户个人信息参数
     *
     * @param mobil
     * @param XUtilsCallBack
     */
    public static void getUserInfo(String mobil, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("getuserinfo");
        params.addParameter("mobil", mobil);
        ZLog.showPost("获取用户个人信息----------" + params.toString());
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 意见反馈
     *
     * @param userid
     * @param phone
     * @param nickname
     * @param feedback
     * @param XUtilsCallBack
     */
    public static void setSubmitfeedback(int userid, String phone, String nickname, String feedback, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("submitfeedback");
        params.addParameter("userid", userid);
        params.addParameter("phone", phone);
        params.addParameter("nickname", nickname);
        params.addParameter("feedback", feedback);

        x.http().post(params, XUtilsCallBack);
    }

    /**
     * 获取用户消息
     *
     * @param Userid
     * @param Readstatus
     * @param Messagetype
     * @param Page
     * @param Pagesize
     * @param XUtilsCallBack
     */
    public static void getPushMessageGet(int Userid, int Readstatus, int Messagetype, int Page, int Pagesize, XUtilsCallBack XUtilsCallBack) {
        RequestParams params = ParamsUilts.getBaseParams("pushmessageget");
        params.addParameter("Userid", Userid);
        params.addParameter("Readstatus", Readstatus);
        params.addParameter("Messagetype", Messagetype);
        params.addParameter("Page", Page);
        params.addParameter("Pagesize", Pagesize);
        x.http().get(params, XUtilsCallBack);
    }

    /**
     * 重新绑定设备
     *
     * @param userid
     * @param imei
     * @param qicheid
     * @param XUtilsCallBack
     */
    public static void getRebind(int userid, String imei, int qicheid, XUtilsCallBack XUtilsCallBack) {

        RequestParams params = ParamsUilts.getBaseParams("Rebind");
        params.addParameter("Userid", userid);
        params.addParameter("IMEI", imei);
        params.addParameter("Qicheid", qicheid);
        x.http().get(params, XUtilsCallBack);

    }

}
