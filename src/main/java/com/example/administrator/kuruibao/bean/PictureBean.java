/*
 * Holds one image record as public fields; imagename, preimage and timeCode are not in the sample,
 * and timeCode reads 0 when unset.
 */
package com.example.administrator.kuruibao.bean;

public class PictureBean {

    /**
     * imagetitle : 测试
     * date : 2017/07/18 10:15:19
     * filesize : 0
     * imagestatus : 50
     * imageid : 3
     */

    public String imagetitle;
    public String date;
    public int filesize;
    public int imagestatus;
    public int imageid;
    public String imagename;
    public String preimage;
    public long timeCode;
}
