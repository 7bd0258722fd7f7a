package com.example.administrator.kuruibao.bean;

/**
 * A province as the region picker shows it.
 */
public class ProvinceBean {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }
}
