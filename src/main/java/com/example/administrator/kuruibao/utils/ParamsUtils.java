package com.example.administrator.kuruibao.utils;

import org.xutils.http.RequestParams;

/**
 * Builds every request. The cloud server's base address and the recorder's address are settings
 * (Java system properties), read at each call:
 * kuruibao.server (the cloud server's base URL, each endpoint name is appended to it) and
 * kuruibao.recorder (host[:port] of the WiFi driving recorder, 192.168.63.9 by default).
 */
public class ParamsUtils {

    public static final String SERVER = "kuruibao.server";
    public static final String RECORDER = "kuruibao.recorder";

    /**
     * A request to the cloud server's endpoint method.
     */
    public static RequestParams getBaseParams(String method) {
        return new RequestParams(System.getProperty(SERVER, "http://127.0.0.1:8080/") + method);
    }

    /**
     * A recorder command: module (image, file, system) and action; the caller adds its parameters.
     */
    public static RequestParams getWifiParams(String module, String action) {
        return new RequestParams(getWifiHttp() + "/cgi-bin/" + module + "?action=" + action);
    }

    /**
     * A system command given as "name&amp;", such as "snapshot&amp;".
     */
    public static RequestParams getWifiPhoto(String command) {
        return new RequestParams(getWifiHttp() + "/cgi-bin/system?action=" + command);
    }

    /**
     * http://host[:port] of the recorder, before its file paths.
     */
    public static String getWifiHttp() {
        return "http://" + System.getProperty(RECORDER, "192.168.63.9");
    }

    /**
     * The recorder's host alone, for its RTSP stream.
     */
    public static String getWifiHost() {
        return System.getProperty(RECORDER, "192.168.63.9").split(":")[0];
    }
}
