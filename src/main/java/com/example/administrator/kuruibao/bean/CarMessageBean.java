/*
 * Pairs an int id with a text string; it has no logic.
 */
package com.example.administrator.kuruibao.bean;

public class CarMessageBean {
    public int id;
    public String text;
}
