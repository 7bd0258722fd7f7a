/*
 * Holds one event's status string, int type and two coordinate strings.
 */
package com.example.administrator.kuruibao.bean;

public class XingCBean {
    /*
     "eventstatus" : 1,
		"eventtype" : 81*/
    public String eventstatus;
    public int eventtype;
    public String locationx;
    public String locationy;
}
