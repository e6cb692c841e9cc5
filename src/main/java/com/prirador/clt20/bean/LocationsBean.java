package com.prirador.clt20.bean;

/**
 * Plain holder for one venue. Every field is a String and may be null until it is set.
 */
public class LocationsBean {

    private String locId;
    private String locName;
    private String locGameId;

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getLocGameId() {
        return locGameId;
    }

    public void setLocGameId(String locGameId) {
        this.locGameId = locGameId;
    }
}
