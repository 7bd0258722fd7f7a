/*
 * Holds one trip's statistics with every field a String, including speeds, counts and the trip id;
 * startHHmmSS and endHHmmSS sit beside an endtime field, and there is no starttime.
 */
package com.example.administrator.kuruibao.bean;

public class OxcBean {
    public String shuiwenalarm;
    public String licheng;
    public String wandaojiasu;
    public String kuaisubiandao;
    public String jishache;
    public String endHHmmSS;
    public String penyou;
    public String jijiayou;
    public String xingshitime;
    public String yichangzhendong;
    public String avgspeed;
    public String daisupenyou;
    public String avgyouhao;
    public String daisutime;
    public String startHHmmSS;
    public String youhao;
    public String jizhuanwan;
    public String maxspeed;
    public String endtime;
    public String xingchengid;
}
