// Stand-in for the AMap SDK's UiSettings: plain stand-in; the map draws no buttons, so the setting
// changes nothing.
package com.amap.api.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
