/*
 * Holds one vehicle event together with its position. Every field is a String, including ids,
 * status codes and coordinates, so callers must convert them before doing any arithmetic.
 */
package com.example.administrator.kuruibao.bean;

public class OtboxInfoBean {

    /**
     * eventstatus : 1
     * locationdate : 2016-05-12 04:18:04
     * direction : 137
     * eventhappentime : 2016-05-12 04:18:00
     * eventtype : 10
     * gpsid : 2
     * currentstatus : 0
     */

    public String chepaino;
    public String eventstatus;
    public String locationdate;
    public String direction;
    public String eventhappentime;
    public String locationx;
    public String bailng;
    public String locationy;
    public String eventtype;
    public String bailat;
    public String gpsid;
    public String currentstatus;
}
