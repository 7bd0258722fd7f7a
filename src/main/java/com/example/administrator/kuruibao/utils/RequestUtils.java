/*
 * Builds and sends the app's HTTP requests, one static method per server action. Most methods get
 * a RequestParams from ParamsUtils (getBaseParams with an action name, getWifiParams with a group
 * and an action, or getWifiPhoto with one string). They add their arguments under fixed keys and
 * pass the result to xUtils through x.http(), together with the caller's XUtilsCallBack. No state
 * is kept between calls, and no method here needs another to have run first. The methods return
 * before any response arrives, so the answer reaches the caller only through the callback.
 * setUserInfo and setSubmitfeedback send a POST; the others that send anything use GET.
 */
package com.example.administrator.kuruibao.utils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequestUtils {


    /**
     * Every method is static, so an instance holds nothing and callers use the class directly.
     */
    public RequestUtils() {
    }


    /**
     * 获取汽车品牌
     *
     * @param callBack
     */
    public static void getCarBrand(XUtilsCallBack callBack) {
        // Apart from the callback there are no arguments, so the action name given to
        // getBaseParams is the whole request.
        RequestParams params = ParamsUtils.getBaseParams("Getcarbrand");
        // x.http().get queues the request and returns at once; success or failure arrives later
        // through callBack, so nothing can be read from the response right after this call.
        x.http().get(params, callBack);
    }

    /**
     * 获取汽车系列
     *
     * @param callBack
     */
    public static void getCarXinHao(int brandid, XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getBaseParams("getcarseries");
        // The int becomes text by concatenation, so brandid 12 is sent as "12"; this method and
        // getKuanShi use addBodyParameter, while the rest of the class uses addParameter.
        params.addBodyParameter("brandid", "" + brandid);
        x.http().get(params, callBack);
    }

    /**
     * 获取汽车款式
     *
     * @param callBack
     */
    public static void getKuanShi(int seriesid, XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getBaseParams("getcarstyle");
        // Same shape as getCarXinHao, keyed by seriesid instead of brandid.
        params.addBodyParameter("seriesid", "" + seriesid);
        x.http().get(params, callBack);
    }

    /**
     * 获取图片
     *
     * @param callBack
     */
    public static void getPic(int index, XUtilsCallBack callBack) {
        // getWifiParams takes a group and an action, unlike getBaseParams, which takes only the
        // action; every image, file and system call below goes through it.
        RequestParams params = ParamsUtils.getWifiParams("image", "searchimg");
        // Here index is sent as text, while getVideo and getSuoDingVideo pass the int itself to
        // addParameter.
        params.addParameter("index", "" + index);
        x.http().get(params, callBack);
    }

    /**
     * 删除图片
     *
     * @param callBack
     */
    public static void getDeletePic(String name, XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getWifiParams("image", "deleteimg");
        // name is passed through unchanged; the file delete, lock and unlock calls below follow
        // the same single-parameter pattern.
        params.addParameter("name", name);
        x.http().get(params, callBack);
    }

    /**
     * 删除视频
     *
     * @param callBack
     */
    public static void getDeleteVideo(String name, XUtilsCallBack callBack) {
        // Same shape as getDeletePic, but uses the "file" group and the deletefile action.
        RequestParams params = ParamsUtils.getWifiParams("file", "deletefile");
        params.addParameter("name", name);
        x.http().get(params, callBack);
    }


    /**
     * 下载锁定视频
     */
    public static void getDownSuoDingVideo() {

    }

    /**
     * 锁定视频
     *
     * @param callBack
     */
    public static void getSuoDVideo(String name, XUtilsCallBack callBack) {
        // lockfile here and unlockfile in getJieSuoVideo take the same name key, so only the
        // action tells the two requests apart.
        RequestParams params = ParamsUtils.getWifiParams("file", "lockfile");
        params.addParameter("name", name);
        x.http().get(params, callBack);
    }

    /**
     * 解锁视频
     *
     * @param callBack
     */
    public static void getJieSuoVideo(String name, XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getWifiParams("file", "unlockfile");
        params.addParameter("name", name);
        x.http().get(params, callBack);
    }

    /**
     * 查询视频
     *
     * @param callBack
     */
    public static void getVideo(int index, XUtilsCallBack callBack) {

        RequestParams params = ParamsUtils.getWifiParams("file", "searchfile");
        // searchfile here and searchevent in getSuoDingVideo share the index key, which both pass
        // as an int.
        params.addParameter("index", index);
        x.http().get(params, callBack);
    }

    /**
     * 查询锁定视频
     *
     * @param callBack
     */
    public static void getSuoDingVideo(int index, XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getWifiParams("file", "searchevent");
        params.addParameter("index", index);
        x.http().get(params, callBack);
    }

    /**
     * 结束录像
     *
     * @param callBack
     */
    public static void getEndVideo(XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getWifiParams("system", "setrecstatus");
        // getEndVideo and getOpenVideo send the same setrecstatus action and differ only in
        // recstat: "0" here, "1" in getOpenVideo.
        params.addParameter("recstat", "0");
        x.http().get(params, callBack);
    }

    /**
     * 开始录像
     *
     * @param callBack
     */
    public static void getOpenVideo(XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getWifiParams("system", "setrecstatus");
        params.addParameter("recstat", "1");
        x.http().get(params, callBack);
    }

    /**
     * 拍照
     *
     * @param callBack
     */
    public static void getWifiPhoto(XUtilsCallBack callBack) {
        // Uses the one-argument getWifiPhoto helper, with the action string passed exactly as
        // written, trailing ampersand included, and no further parameters added.
        RequestParams params = ParamsUtils.getWifiPhoto("snapshot&");
        x.http().get(params, callBack);
    }

    /**
     * 录像
     */
    public static void getVideoLuXiang() {

    }

    /**
     * 获取验证码
     *
     * @param callBack
     */
    public static void getCode(String phone, XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getBaseParams("getmask");
        // The phone number goes out under the key Mobil. getRegister and getUpdatePassWord reuse
        // that key and send the code as Mask.
        params.addParameter("Mobil", phone);
        x.http().get(params, callBack);
    }

    /**
     * 注册
     *
     * @param callBack
     */
    public static void getRegister(String phone, String password, String Code, XUtilsCallBack callBack) {
        // Sends the same Mobil key that getCode used, plus Password, and Mask for the code.
        RequestParams params = ParamsUtils.getBaseParams("reg");
        params.addParameter("Mobil", phone);
        params.addParameter("Password", password);
        params.addParameter("Mask", Code);
        x.http().get(params, callBack);
    }

    /**
     * 登录
     *
     * @param phone
     * @param password
     * @param callBack
     */
    public static void getLogin(String phone, String password, XUtilsCallBack callBack) {
        // Phone and password are added with addParameter and sent by GET, like every call here
        // except setUserInfo and setSubmitfeedback.
        RequestParams params = ParamsUtils.getBaseParams("Login");
        params.addParameter("Mobil", phone);
        params.addParameter("Password", password);
        x.http().get(params, callBack);
    }

    /**
     * 修改密码
     *
     * @param phone
     * @param password
     * @param Code
     * @param callBack
     */
    public static void getUpdatePassWord(String phone, String password, String Code, XUtilsCallBack callBack) {

        // Same three keys as getRegister (Mobil, Password, Mask), under a different action.
        RequestParams params = ParamsUtils.getBaseParams("Updatepasswordbymobil");
        params.addParameter("Mobil", phone);
        params.addParameter("Password", password);
        params.addParameter("Mask", Code);
        x.http().get(params, callBack);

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
     * @param callBack
     */
    public static void getAddCar(int Userid, String Imei, String Chepaino, int Brandid, int Seriesid, int Styleid, XUtilsCallBack callBack) {

        // Keys are sent exactly as spelled, and the spelling differs between methods (Userid here,
        // userid in getSendCommand). When changing a call, keep each key as that method already
        // writes it.
        RequestParams params = ParamsUtils.getBaseParams("Qiche_add");
        params.addParameter("Userid", Userid);
        params.addParameter("Imei", Imei);
        params.addParameter("Chepaino", Chepaino);
        params.addParameter("Brandid", Brandid);
        params.addParameter("Seriesid", Seriesid);
        params.addParameter("Styleid", Styleid);
        x.http().get(params, callBack);
    }

    /**
     * 激活
     *
     * @param userid
     * @param qicheid
     * @param callBack
     */
    public static void getActive(int userid, int qicheid, XUtilsCallBack callBack) {

        // The car is named only by its numeric id under Qicheid; getAddCar and getRebind send
        // Imei/IMEI instead or as well.
        RequestParams params = ParamsUtils.getBaseParams("Active");
        params.addParameter("Userid", userid);
        params.addParameter("Qicheid", qicheid);
        x.http().get(params, callBack);
    }

    /**
     * 获取车辆列表
     *
     * @param userid
     * @param callBack
     */
    public static void getCarList(int userid, XUtilsCallBack callBack) {

        // Only the user id is sent; the list itself comes back through callBack.
        RequestParams params = ParamsUtils.getBaseParams("qiche_list");
        params.addParameter("Userid", userid);
        x.http().get(params, callBack);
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
     * @param callBack
     */
    public static void getUpDateQiCheInfo(int userid, int qicheid, String chepaino, int brandid, int seriesid, int styleid, XUtilsCallBack callBack) {
        // Sends the same fields as getAddCar except Imei, plus Qicheid to pick the car being
        // changed.
        RequestParams params = ParamsUtils.getBaseParams("updateqicheinfo");
        params.addParameter("Userid", userid);
        params.addParameter("Qicheid", qicheid);
        params.addParameter("Chepaino", chepaino);
        params.addParameter("Brandid", brandid);
        params.addParameter("Seriesid", seriesid);
        params.addParameter("Styleid", styleid);
        x.http().get(params, callBack);
    }

    /**
     * 设置默认车辆
     *
     * @param userid
     * @param qicheid
     * @param callBack
     */
    public static void getCarSetfirst(int userid, int qicheid, XUtilsCallBack callBack) {

        RequestParams params = ParamsUtils.getBaseParams("qiche_setfirst");
        params.addParameter("Userid", userid);
        params.addParameter("Qicheid", qicheid);
        x.http().get(params, callBack);

    }

    /**
     * 获取位置
     *
     * @param qicheid
     * @param callBack
     */
    public static void getQLocation(int qicheid, XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getBaseParams("q_location");
        params.addParameter("Qicheid", qicheid);
        x.http().get(params, callBack);
    }

    /**
     * 获取指定用户默认车辆
     *
     * @param userid
     * @param callBack
     */
    public static void getQiCheFirstGet(int userid, XUtilsCallBack callBack) {
        // The key is lower-case userid here, while getCarList sends the same kind of value as
        // Userid.
        RequestParams params = ParamsUtils.getBaseParams("user_qiche_first_get");
        params.addParameter("userid", userid);
        x.http().get(params, callBack);
    }


    /**
     * 获取指定车辆命令历史记录
     *
     * @param Userid
     * @param qicheid
     * @param Page
     * @param Pagesize
     * @param callBack
     */
    public static void getCommandhistory(int Userid, int qicheid, int Page, int Pagesize, XUtilsCallBack callBack) {

        // Page and Pagesize are passed through without checks; nothing in this class fixes whether
        // pages count from 0 or 1.
        RequestParams params = ParamsUtils.getBaseParams("getcommandhistory");
        params.addParameter("Userid", Userid);
        params.addParameter("qicheid", qicheid);
        params.addParameter("Page", Page);
        params.addParameter("Pagesize", Pagesize);
        x.http().get(params, callBack);
    }

    /**
     * 查询命令响应结果
     *
     * @param controlid
     * @param callBack
     */
    public static void getGetCommandResult(int controlid, XUtilsCallBack callBack) {

        // Controlid picks the command whose result is requested; no method in this class produces
        // that id.
        RequestParams params = ParamsUtils.getBaseParams("Getcommandresult");
        params.addParameter("Controlid", controlid);
        x.http().get(params, callBack);
    }

    /**
     * 发送控制命令
     *
     * @param Userid
     * @param qicheid
     * @param tboxid
     * @param commandtype
     * @param callBack
     */
    public static void getSendCommand(int Userid, int qicheid, int tboxid, int commandtype, XUtilsCallBack callBack) {

        // subtype is always sent as 0 by this method.
        RequestParams params = ParamsUtils.getBaseParams("Sendcommand");
        params.addParameter("userid", Userid);
        params.addParameter("qicheid", qicheid);
        params.addParameter("tboxid", tboxid);
        params.addParameter("commandtype", commandtype);
        params.addParameter("subtype", 0);
        x.http().get(params, callBack);
    }

    /**
     * 发送控制命令-监控
     *
     * @param Userid
     * @param qicheid
     * @param tboxid
     * @param groupid
     * @param callBack
     */
    public static void getSendCommandJianKong(int Userid, int qicheid, int tboxid, int groupid, XUtilsCallBack callBack) {

        // Same Sendcommand action as getSendCommand, but sends groupid in place of commandtype and
        // sends no subtype.
        RequestParams params = ParamsUtils.getBaseParams("Sendcommand");
        params.addParameter("userid", Userid);
        params.addParameter("qicheid", qicheid);
        params.addParameter("tboxid", tboxid);
        params.addParameter("groupid", groupid);
        x.http().get(params, callBack);
    }

    /***
     * 按天获取车辆统计数据
     * @param Qicheid
     * @param Starttime
     * @param callBack
     */
    public static void getStatisticsbyDay(int Qicheid, String Starttime, XUtilsCallBack callBack) {
        // Starttime is a String passed as given; this class neither formats nor checks dates.
        RequestParams params = ParamsUtils.getBaseParams("getstatisticsbyday");
        params.addParameter("qicheid", Qicheid);
        params.addParameter("Starttime", Starttime);
        x.http().get(params, callBack);
    }

    /**
     * 获取车辆运行信息
     *
     * @param tboxid
     * @param qicheid
     * @param gpsdatetime
     * @param callBack
     */
    public static void getQRunInfo(int tboxid, int qicheid, String gpsdatetime, XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getBaseParams("q_run_info");
        params.addParameter("Tboxid", tboxid);
        params.addParameter("Qicheid", qicheid);
        // Gpsdatetime, like Starttime elsewhere, is sent as the caller's string without any
        // parsing.
        params.addParameter("Gpsdatetime", gpsdatetime);
        x.http().get(params, callBack);
    }

    /**
     * 按时间获取车辆行程信息
     *
     * @param userid
     * @param qicheid
     * @param starttime
     * @param callBack
     */
    public static void getQiCheXcByTime(int userid, String qicheid, String starttime, XUtilsCallBack callBack) {
        // qicheid is a String in this method, while the other car calls take it as an int.
        RequestParams params = ParamsUtils.getBaseParams("qiche_xc_bytime");
        params.addParameter("Userid", userid);
        params.addParameter("qicheid", qicheid);
        params.addParameter("Starttime", starttime);
        x.http().get(params, callBack);
    }

    /**
     * 根据行程id获取行程GPS轨迹
     *
     * @param qicheid
     * @param xingchengid
     * @param callBack
     */
    public static void getQiCheXcGpsByxcid(int qicheid, int xingchengid, XUtilsCallBack callBack) {

        // The trip is chosen by Xingchengid, and qicheid goes with it.
        RequestParams params = ParamsUtils.getBaseParams("qiche_xc_gps_byxcid");
        params.addParameter("qicheid", qicheid);
        params.addParameter("Xingchengid", xingchengid);
        x.http().get(params, callBack);
    }

    /**
     * 查询车辆评分
     *
     * @param userid
     * @param qicheid
     * @param callBack
     */
    public static void getQiCheScoreGet(int userid, int qicheid, XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getBaseParams("qiche_score_get");
        params.addParameter("Userid", userid);
        params.addParameter("Qicheid", qicheid);
        x.http().get(params, callBack);
    }


    /**
     * 车辆当前位置信息
     *
     * @param qicheid
     * @param tboxid
     * @param callBack
     */
    public static void getQRunGPSinfo(int qicheid, int tboxid, XUtilsCallBack callBack) {
        // Sends only the two ids, in the same Qicheid/Tboxid spelling as getQRunInfo.
        RequestParams params = ParamsUtils.getBaseParams("q_run_gpsinfo");
        params.addParameter("Qicheid", qicheid);
        params.addParameter("Tboxid", tboxid);
        x.http().get(params, callBack);
    }

    /**
     * 设置用户信息
     *
     * @param userid
     * @param sex
     * @param nickname
     * @param birthday
     * @param userarea
     * @param callBack
     */
    public static void setUserInfo(int userid, String userimage, int sex, String signname, String nickname, String birthday, String userarea, XUtilsCallBack callBack) {
        // All seven values are added on every call; there is no way here to send only the changed
        // fields.
        RequestParams params = ParamsUtils.getBaseParams("setuserinfo");
        params.addParameter("userid", userid);
        params.addParameter("userimage", userimage);
        params.addParameter("sex", sex);
        params.addParameter("signname", signname);
        params.addParameter("nickname", nickname);
        params.addParameter("birthday", birthday);
        params.addParameter("userarea", userarea);
        // The full parameter set, userimage included, goes to the debug log before the request is
        // sent.
        ZLog.showPost("设置用户信息----------" + params.toString());
        // One of the two POST requests in the class; the other is setSubmitfeedback.
        x.http().post(params, callBack);
    }

    /**
     * 获取用户个人信息参数
     *
     * @param mobil
     * @param callBack
     */
    public static void getUserInfo(String mobil, XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getBaseParams("getuserinfo");
        params.addParameter("mobil", mobil);
        // Logs the parameters before sending, as setUserInfo does.
        ZLog.showPost("获取用户个人信息----------" + params.toString());
        x.http().get(params, callBack);
    }

    /**
     * 意见反馈
     *
     * @param userid
     * @param phone
     * @param nickname
     * @param feedback
     * @param callBack
     */
    public static void setSubmitfeedback(int userid, String phone, String nickname, String feedback, XUtilsCallBack callBack) {
        RequestParams params = ParamsUtils.getBaseParams("submitfeedback");
        params.addParameter("userid", userid);
        params.addParameter("phone", phone);
        params.addParameter("nickname", nickname);
        params.addParameter("feedback", feedback);

        // Sent by POST, like setUserInfo, unlike the GET calls elsewhere.
        x.http().post(params, callBack);
    }

    /**
     * 获取用户消息
     *
     * @param Userid
     * @param Readstatus
     * @param Messagetype
     * @param Page
     * @param Pagesize
     * @param callBack
     */
    public static void getPushMessageGet(int Userid, int Readstatus, int Messagetype, int Page, int Pagesize, XUtilsCallBack callBack) {
        // Readstatus and Messagetype are plain ints passed through; this class gives their values
        // no meaning.
        RequestParams params = ParamsUtils.getBaseParams("pushmessageget");
        params.addParameter("Userid", Userid);
        params.addParameter("Readstatus", Readstatus);
        params.addParameter("Messagetype", Messagetype);
        params.addParameter("Page", Page);
        params.addParameter("Pagesize", Pagesize);
        x.http().get(params, callBack);
    }

    /**
     * 重新绑定设备
     *
     * @param userid
     * @param imei
     * @param qicheid
     * @param callBack
     */
    public static void getRebind(int userid, String imei, int qicheid, XUtilsCallBack callBack) {

        // The device id goes under IMEI in capitals here, while getAddCar sends it as Imei.
        RequestParams params = ParamsUtils.getBaseParams("Rebind");
        params.addParameter("Userid", userid);
        params.addParameter("IMEI", imei);
        params.addParameter("Qicheid", qicheid);
        x.http().get(params, callBack);

    }

}
