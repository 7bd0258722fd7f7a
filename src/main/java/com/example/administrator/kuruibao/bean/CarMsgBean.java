/*
 * Carries one push-message record as public fields: its text, type, read status, creation time and
 * several ids.
 */
package com.example.administrator.kuruibao.bean;

public class CarMsgBean {

    public String pushmessage;
    public int messagetype;
    public int userid;
    public int readstatus;
    public String createtime;
    public int pushid;
    public String messageid;
    public int ROWSTAT;
    public String responsecode;
    public String pushtype;
    public String registrationid;
    public int tboxid;
}
