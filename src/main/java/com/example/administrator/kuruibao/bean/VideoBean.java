package com.example.administrator.kuruibao.bean;

/**
 * date follows yyyy/MM/dd HH:mm:ss. timeCode is not in the sample and reads 0 when absent.
 */
public class VideoBean {

    /**
     * videotitle : 碰撞视频3
     * date : 2017/05/08 11:22:26
     * filesize : 0
     * videostatus : 4
     * videoid : 1027
     * videoduration : 0
     * videoname : 111.mp4
     */
    public long timeCode;
    public String videotitle;
    public String date;
    public long filesize;
    public int videostatus;
    public int videoid;
    public int videoduration;
    public String videoname;
}
