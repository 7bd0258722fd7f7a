/*
 * Holds one GPS sample; only gpsid is an int, and the time, direction, speed, coordinates and rpm
 * are all kept as strings.
 */
package com.example.administrator.kuruibao.bean;

public class CarShiTiaoBean {

    /**
     * gpsid : 2
     * dthappen : 1900-01-01 00:00:00
     * direction : 67
     * speed : 53
     * rpm : 2000
     */

    public int gpsid;
    public String dthappen;
    public String direction;
    public String speed;
    public String locationx;
    public String locationy;
    public String rpm;
}
