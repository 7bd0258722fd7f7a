package com.example.administrator.kuruibao.bean;

/**
 * Every sample value except userid may be null. userid is a String here, unlike the int userid in
 * other beans.
 */
public class GeRenZiLiaoBean {

    /**
     * userimage :
     * nickname : null
     * sex : null
     * birthday : null
     * userarea : null
     * signname : null
     * userid : 100
     */

    public String userimage;
    public String nickname;
    public String sex;
    public String birthday;
    public String userarea;
    public String signname;
    public String userid;
}
