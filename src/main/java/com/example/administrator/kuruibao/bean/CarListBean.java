package com.example.administrator.kuruibao.bean;

/**
 * Holds the same fields as UserIdBean. imei is a String here, while FirstBean and LoginBean hold
 * it as long.
 */
public class CarListBean {

    /**
     * qicheid : 24
     * imei : 10720909
     * chepaino : 测试1
     * carbrandid : 6
     * userid : 100
     * carseriesid : 13
     * carstyleid : 3
     * brandname : 大众
     * seriesname : 高尔夫
     * stylename : 1.6L 自动 GTI
     * qichetype : 1
     * uqid : 8
     * tboxid : 1073
     * isfirst : 0
     */

    public int qicheid;
    public String imei;
    public String chepaino;
    public int carbrandid;
    public int userid;
    public int carseriesid;
    public int carstyleid;
    public String brandname;
    public String seriesname;
    public String stylename;
    public int qichetype;
    public int uqid;
    public int tboxid;
    public int isfirst;
}
