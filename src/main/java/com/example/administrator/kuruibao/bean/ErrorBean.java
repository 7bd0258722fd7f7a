package com.example.administrator.kuruibao.bean;

/**
 * ShaCheActivity copies only code and codedesc into this bean, so codeid stays null there.
 */
public class ErrorBean {
    /*故障码接口数据
    *   @"codeid":@41413,
        @"code": @"P007E",
        @"codedesc":@"故障灯",
    * */
    public String codeid;
    public String code;
    public String codedesc;
}
