// Stand-in for the AMap SDK's Marker: plain stand-in. Its info window is the view the map's
// InfoWindowAdapter gives, shown on the map view while it is open.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

public class Marker {

    private final AMap map;
    private final String title;
    private final String snippet;
    /** The icon it was added with (for tests: the stand-in draws no marker). */
    public final BitmapDescriptor icon;
    private LatLng position;
    private View infoWindow;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.position = options.position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Pins the marker to a screen point; the stand-in map draws no marker, so nothing moves. */
    public void setPositionByPixels(int x, int y) {
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }

    public void showInfoWindow() {
        if (infoWindow == null) {
            infoWindow = map.openInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            map.closeInfoWindow(this, infoWindow);
            infoWindow = null;
        }
    }
}
