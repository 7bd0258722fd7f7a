// Stand-in for the AMap SDK's OfflineMapCity: plain stand-in, one city of the offline map list with
// its size in bytes, download state and percentage.
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {

    static final int LOADING = 0;
    static final int UNZIP = 1;
    static final int WAITING = 2;
    static final int PAUSE = 3;
    static final int SUCCESS = 4;
    static final int DEFAULT = 6;

    private final String city;
    private long size;
    private int state = DEFAULT;
    private int completeCode;

    OfflineMapCity(String city, long size) {
        this.city = city;
        this.size = size;
    }

    public String getCity() {
        return city;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getcompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }
}
