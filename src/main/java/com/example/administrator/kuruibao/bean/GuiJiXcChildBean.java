/*
 * Holds the same seven figures as GuiJiListBean, without the times, but licheng and penyou are
 * ints here, so they cannot hold fractions.
 */
package com.example.administrator.kuruibao.bean;

public class GuiJiXcChildBean {

    /**
     * comfortscore : 88
     * daisutime : 80
     * jijiayou : 10
     * jishache : 0
     * licheng : 4
     * penyou : 1
     * xingshitime : 70
     */

    public int comfortscore;
    public int daisutime;
    public int jijiayou;
    public int jishache;
    public int licheng;
    public int penyou;
    public int xingshitime;
}
