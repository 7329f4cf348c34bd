// Stands in for AMap's Marker (renderer handle: keeps what the map would draw, draws nothing).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final LatLng position;
    private final String title;
    private Object object;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * This only asks the adapter for the view and then drops it, while AMap would show that view
     * above the marker.
     */
    public void showInfoWindow() {
        if (map.getInfoWindowAdapter() != null) {
            map.getInfoWindowAdapter().getInfoWindow(this);
        }
    }

    public void remove() {
        map.getMapScreenMarkers().remove(this);
    }
}
