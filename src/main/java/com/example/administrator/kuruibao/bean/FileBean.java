package com.example.administrator.kuruibao.bean;

/**
 * A recorder file saved on the phone: its path, its day and that day as a header id.
 */
public class FileBean {

    private String path;
    private String date;
    private long timeCode;

    public FileBean(String path, String date, long timeCode) {
        this.path = path;
        this.date = date;
        this.timeCode = timeCode;
    }

    public String getPath() {
        return path;
    }

    public String getDate() {
        return date;
    }

    public long getTimeCode() {
        return timeCode;
    }
}
