/*
 * Holds totals across trips: totaldaisutime and totalrechetime are ints, totalxingshitime is a
 * long, and totallicheng, totalpenyou and the five speed totals are floats; totalxingshitime does
 * not appear in the sample.
 */
package com.example.administrator.kuruibao.bean;

public class ZongXcBean {
    /*  totaldaisutime": 535,
    "totallicheng": 22.240000,
    "totalpenyou": 2.122768,
    "totalrechetime": 535,
    "totaldaisutime": 535,
    "totalspeed1": 535,
    "totalspeed2": 535,
    "totalspeed3": 535,
    "totalspeed4": 535,
    "totalspeed5": 535,*/
    public int totaldaisutime;
    public float totallicheng;
    public float totalpenyou;
    public int totalrechetime;
    public float totalspeed1;
    public float totalspeed2;
    public float totalspeed3;
    public float totalspeed4;
    public float totalspeed5;
    public long totalxingshitime;
}
