/*
 * Holds one brand entry with a PinYin key, brand fields, a picture id and a selection flag that
 * starts false; only picid has accessors.
 */
package com.example.administrator.kuruibao.bean;

public class PersonBean {

    public String PinYin;
    public int picid;
    public int brandid;
    public String brandname;
    public String brandnav;
    public String obdcodetype;
    public boolean isSelect;
    public void setPicid(int picid) {
        this.picid = picid;
    }

    public int getPicid() {
        return picid;
    }
}
