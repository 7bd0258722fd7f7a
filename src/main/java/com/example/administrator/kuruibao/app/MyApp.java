/*
 * Sets up xUtils in onCreate, before any activity runs, so requests made from the screens find it
 * ready. The user fields last as long as the process and stay empty until their setters are
 * called.
 */
package com.example.administrator.kuruibao.app;

import android.app.Application;

import org.xutils.x;

/**
 * The application: starts xUtils and keeps the logged-in user's phone, password and id.
 */
public class MyApp extends Application {

    private String phone;
    private String passWord;
    private int userid;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
