/*
 * Holds a qicheid and two coordinate pairs, each value stored as a long.
 */
package com.example.administrator.kuruibao.bean;

public class LocationLat {


    public int qicheid;
    public long locationx;
    public long locationy;
    public long bailng;
    public long bailat;

}
