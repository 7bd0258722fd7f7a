// Stand-in for the AMap SDK's AMap: plain stand-in. The map keeps what is added to it, the camera,
// the traffic flag and the "my location" point, and draws none of them. With location type 1
// (LOCATION_TYPE_LOCATE) the first point the location listener gets after setMyLocationType moves
// the camera there, once; later points move only the blue dot. Marker taps and info
// windows go through the listeners and the adapter the code sets; since nothing is drawn, a tap on
// a marker comes in through performMarkerClick.
package com.amap.api.maps;

import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public final List<Marker> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public final List<TextOptions> texts = new ArrayList<>();
    public LatLng cameraTarget;
    public float cameraZoom = 10;
    public boolean trafficEnabled;
    /** The last point the LocationSource handed to the map's listener. */
    public Location myLocation;
    private boolean locateOnNextPoint;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = update.zoom;
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        double lat = 0;
        double lng = 0;
        for (MarkerOptions option : options) {
            Marker marker = addMarker(option);
            added.add(marker);
            lat += marker.getPosition().latitude;
            lng += marker.getPosition().longitude;
        }
        if (moveToCenter && !added.isEmpty()) {
            cameraTarget = new LatLng(lat / added.size(), lng / added.size());
        }
        return added;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void addText(TextOptions options) {
        texts.add(options);
    }

    public void clear() {
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
        markers.clear();
        polylines.clear();
        texts.clear();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Turning it on activates the LocationSource with the listener that places "my location". */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    if (locateOnNextPoint) {
                        locateOnNextPoint = false;
                        cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
                    }
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    /** Type 1 (locate) moves the camera to the next point the location listener gets. */
    public void setMyLocationType(int type) {
        locateOnNextPoint = type == 1;
    }

    /** The map has nothing to load, so the listener hears at once (on the main looper). */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** A tap on a marker: the listener first; unless it takes the tap, the info window opens. */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    /**
     * Used by Marker.showInfoWindow: asks the adapter for the window (then for its contents), or
     * shows title and snippet, in the middle of the map view; a tap on it goes to the listener.
     */
    public View openInfoWindow(final Marker marker) {
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            infoWindowMarker.hideInfoWindow();
        }
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            TextView text = new TextView(mapView.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setPadding(16, 8, 16, 8);
            text.setText(marker.getTitle() == null ? marker.getSnippet()
                    : marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        mapView.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoWindowMarker = marker;
        return window;
    }

    /** Used by Marker.hideInfoWindow. */
    public void closeInfoWindow(Marker marker, View window) {
        mapView.removeView(window);
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
        }
    }
}
