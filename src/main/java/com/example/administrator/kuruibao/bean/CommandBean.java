/*
 * Pairs a controlid with a tboxid, both ints; it has no logic.
 */
package com.example.administrator.kuruibao.bean;

public class CommandBean {//发送命令
    public int controlid, tboxid;
}
