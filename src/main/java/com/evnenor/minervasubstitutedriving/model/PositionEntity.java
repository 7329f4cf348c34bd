/*
 * Immutable place record set once through the constructor. Being Serializable, it can be put whole
 * into an Intent or Bundle extra.
 */
package com.evnenor.minervasubstitutedriving.model;

import java.io.Serializable;

/**
 * A place picked from the input tips, passed between screens.
 */
public class PositionEntity implements Serializable {

    private double latitude;
    private double longitude;
    private String name;
    private String city;
    private String address;

    /**
     * Latitude comes before longitude here, the reverse of the x, y order some map calls take;
     * swapping the two arguments moves the point.
     */
    public PositionEntity(double latitude, double longitude, String name, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.city = city;
        this.address = address;
    }

    public double getLatitue() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
