/*
 * Holds user, company and car details as public fields with no logic; imei is a long and qicheid a
 * String, unlike the int qicheid in LoginBean.
 */
package com.example.administrator.kuruibao.bean;

public class FirstBean {
    public long imei;
    public String chepaino;
    public int userid;
    public int companyid;
    public int typeid;
    public String brandname;
    public String seriesname;
    public String stylename;
    public int carbrandid;
    public int carseriesid;
    public String qicheid;
    public int carstyleid;
    public int secretflag;
    public int role_id;
    public String registrationid;
    public String mobil;
    public int qichetype;
    public int tboxid;
    public int currentstatus;

}
