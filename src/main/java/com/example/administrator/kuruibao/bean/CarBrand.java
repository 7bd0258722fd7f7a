/*
 * Holds one series and style pair plus two selection flags; toString prints the four data fields
 * and leaves out both flags.
 */
package com.example.administrator.kuruibao.bean;

public class CarBrand {

    /**
     * seriesname : 奥迪A1
     * seriesid : 1
     * styleid : 1
     * stylename : 第一代
     */

    public String seriesname;
    public int seriesid;
    public int styleid;
    public String stylename;
    /**
     * Both selection flags start false.
     */
    public boolean isSelect;
    public boolean isSelectKuanShi;
    @Override
    public String toString() {
        return "CarBrand{" +
                "seriesname='" + seriesname + '\'' +
                ", seriesid=" + seriesid +
                ", styleid=" + styleid +
                ", stylename='" + stylename + '\'' +
                '}';
    }
}
