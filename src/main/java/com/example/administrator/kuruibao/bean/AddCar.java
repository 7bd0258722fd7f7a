/*
 * Holds four int ids plus the Chepaino and Imei strings, with no logic.
 */
package com.example.administrator.kuruibao.bean;

public class AddCar {

    public int Userid,Brandid,Seriesid,Styleid;
    public String Chepaino, Imei;
}
