// Stand-in for the AMap SDK's LocationSource: plain stand-in; the map activates it with the
// listener that places its "my location" point.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
