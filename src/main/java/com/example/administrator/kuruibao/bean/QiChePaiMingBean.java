package com.example.administrator.kuruibao.bean;

/**
 * Field names must match the keys in the sample below.
 */
public class QiChePaiMingBean {

    /**
     * huanbaoscore : 0.0
     * pinfanbiandaoscore : 60
     * licheng : 107
     * jijiayou100no : 1
     * xiguanscore : 100.0
     * jishachescore : 60
     * youhao100score : 60
     * chaosu : 0
     * anquanscore : 0.0
     * reche100 : 0
     * daisu100 : 0
     * speedscore : 0.0
     * collectnum : 5
     * daisuscore : 100
     * wandaojiasu : 0
     * jizhuanwan100 : 0
     * pinfanbiandao100 : 0
     * jishache100 : 0
     * chaosu100 : 0
     * wandaojiasuno : 0
     * jijiayouno : 1
     * collectid : 30
     * jishacheno : 2
     * daisutime : 27
     * wandaojiasu100 : 0
     * jijiayouscore : 60
     * lichengno : 1
     * rechescore : 100
     * jizhuanwanscore : 100
     * chaosu100no : 1
     * wandaojiasuscore : 100
     * xingshitime : 699
     * jishache100no : 1
     * jizhuanwan100no : 1
     * penyou : 115
     * qicheid : 44
     */

    public float huanbaoscore;
    public int pinfanbiandaoscore;
    public int licheng;
    public float xiguanscore;
    public int jishachescore;
    public int youhao100score;
    public int chaosu;
    public float anquanscore;
    public int reche100;
    public int daisu100;
    public float speedscore;
    public int collectnum;
    public int daisuscore;
    public int wandaojiasu;
    public int jizhuanwan100;
    public int pinfanbiandao100;
    public int jishache100;
    public int chaosu100;
    public int wandaojiasuno;
    public int jijiayouno;
    public int collectid;
    public int jishacheno;
    public int daisutime;
    public int wandaojiasu100;
    public int jijiayouscore;
    public int lichengno;
    public int rechescore;
    public int jizhuanwanscore;
    public int wandaojiasuscore;
    public int xingshitime;
    public int penyou;
    public int qicheid;
    /**
     * The fields from here down are not in the sample. They read 0 or null when a response omits
     * them, so a 0 cannot be told apart from a missing value.
     */
    public int lanluxs;
    public int lanluxs100;
    public int rechetime;
    public int pinfanbiandao;
    public int jijiayou100;
    public int jishache;
    public int jijiayou;
    public int daisuno;
    public int jizhuanwan;
    public int jizhuanwanno;
    public int pinfanbiandaono;
    public int recheno;
    /**
     * createtime and collectdate are kept as strings.
     */
    public String createtime;
    public String collectdate;
    public int youhao100no;
    public int youhao100;
    public int lichengscore;
    public int penyouno;
    public int penyouscore;
    public int avgspeed;
    public float ditanscore;
}
