// Stand-in for the AMap search SDK's RegeocodeQuery: plain stand-in; the radius and the coordinate
// type change nothing in the stand-in search.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
