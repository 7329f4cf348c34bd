/*
 * Driver snapshot for the map. Setters fill id, name, city, coordinates, work status and query
 * type for sending, while getters expose only name, coordinates and status when a pushed copy is
 * read. workstatus is a String, so compare it with string values such as "1", not numbers.
 */
package com.evnenor.minervasubstitutedriving.model;

/**
 * A driver on the map, sent and pushed over the socket. workstatus: 1, 2 or 3.
 */
public class SkDriver {

    private String driver_id;
    private String driver_name;
    private String provincecity;
    /**
     * Plain doubles with no range check here; callers decide what counts as a valid position.
     */
    private double longitude;
    private double latitude;
    private String workstatus;
    private String querytype;

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public void setProvincecity(String provincecity) {
        this.provincecity = provincecity;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getWorkstatus() {
        return workstatus;
    }

    public void setWorkstatus(String workstatus) {
        this.workstatus = workstatus;
    }

    public void setQuerytype(String querytype) {
        this.querytype = querytype;
    }
}
