package com.example.administrator.kuruibao.bean;

/**
 * Every value is kept as a String. The sample has text such as 0FA8 with a leading zero, empty
 * values and -40.
 */
public class OckBean {

    /**
     * parm0004 :
     * parm0001 : 9677
     * parm000C :
     * parm0005 : 195C
     * lastupdatetime : 2017-09-08 09:44:02
     * parm0002 : 0FA8
     * parm0003 :
     * parm0001T : 7200
     * errorcode :
     * parm1101 : -40
     */

    public String parm0004;
    public String parm0001;
    public String parm000C;
    public String parm0005;
    public String lastupdatetime;
    public String parm0002;
    public String parm0003;
    public String parm0001T;
    public String errorcode;
    public String parm1101;
}
