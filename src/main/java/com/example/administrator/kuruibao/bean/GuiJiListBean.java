/*
 * Holds the figures of one trip: start and end times as strings, licheng and penyou as floats, and
 * the other five values as ints.
 */
package com.example.administrator.kuruibao.bean;

public class GuiJiListBean {

    /**
     * daisutime : 0
     * xingshitime : 0
     * licheng : 0.0
     * starttime : 2017-08-30 10:18
     * penyou : 0.0
     * endtime : 2017-08-30 10:32
     * comfortscore : 0
     * jijiayou : 8
     * jishache : 1
     */

    public int daisutime;
    public int xingshitime;
    public float licheng;
    public String starttime;
    public float penyou;
    public String endtime;
    public int comfortscore;
    public int jijiayou;
    public int jishache;
}
