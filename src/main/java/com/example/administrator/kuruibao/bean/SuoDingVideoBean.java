package com.example.administrator.kuruibao.bean;

/**
 * filesize is a long so sizes beyond the int range fit. prevideo is not in the sample and reads
 * null when absent.
 */
public class SuoDingVideoBean {

    /**
     * videotitle : 碰撞视频3
     * filesize : 0
     * videostatus : 4
     * videoid : 1027
     * videoduration : 0
     * videoname : 111.mp4
     */

    public String videotitle;
    public long filesize;
    public int videostatus;
    public int videoid;
    public int videoduration;
    public String videoname;
    public String prevideo;
}
