/*
 * Holds user, car and device data as public fields, including password and registrationid; imei is
 * a long and qicheid an int, unlike FirstBean.
 */
package com.example.administrator.kuruibao.bean;

public class LoginBean {
    //我的登录接口
    public int userid;
    public String vin;
    public String mobil;
    public int companyid;
    public String chepaino;
    public String password;
    public int qicheid;
    public int typeid;
    public String brandname;
    public String seriesname;
    public String stylename;
    public int carbrandid;
    public int carseriesid;
    public int carstyleid;
    public int secretflag;
    public int role_id;
    public String registrationid;
    public  long imei;
    public int tboxid;
}
