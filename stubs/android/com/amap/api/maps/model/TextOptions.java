// Stand-in for the AMap SDK's TextOptions: plain stand-in, a text label at a point.
package com.amap.api.maps.model;

public class TextOptions {

    private LatLng position;
    private String text;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }
}
