/*
 * Holds only a trip's start and end time strings.
 */
package com.example.administrator.kuruibao.bean;

public class GuiJiXcGroupBean {

    /**
     * starttime : 10:18
     * endtime : 10:32
     */

    public String starttime;
    public String endtime;
}
