/*
 * Five public String fields with capitalized names and no logic.
 */
package com.example.administrator.kuruibao.bean;

public class PhoneBean {
    //手机号码注册信息
        public String Mobile,Password,Source,Mask,Registrationid;
}
