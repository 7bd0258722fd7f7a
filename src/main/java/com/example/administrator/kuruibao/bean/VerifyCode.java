/*
 * Wraps a single Mobile string, with no other fields or logic.
 */
package com.example.administrator.kuruibao.bean;

public class VerifyCode {
    public String Mobile;//手机号码
}
