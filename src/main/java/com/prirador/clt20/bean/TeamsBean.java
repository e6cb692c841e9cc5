/*
 * Holds one team's nine values as plain strings, each set and returned unchanged with no parsing,
 * so the year and the ids keep whatever text the caller supplies.
 */
package com.prirador.clt20.bean;

public class TeamsBean {

    private String tId;
    private String tName;
    private String tFlag;
    private String tImage;
    private String tHistory;
    /**
     * tYear is a string, so any year comparison or sorting done with it works on text unless the
     * caller parses it.
     */
    private String tYear;
    private String tGroupId;
    private String tTournyId;
    private String tGameId;

    /**
     * Accessors keep the field's lower-case t after get and set, as in gettId for tId, so the t is
     * part of each accessor name.
     */
    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public String gettFlag() {
        return tFlag;
    }

    public void settFlag(String tFlag) {
        this.tFlag = tFlag;
    }

    public String gettImage() {
        return tImage;
    }

    public void settImage(String tImage) {
        this.tImage = tImage;
    }

    public String gettHistory() {
        return tHistory;
    }

    public void settHistory(String tHistory) {
        this.tHistory = tHistory;
    }

    public String gettYear() {
        return tYear;
    }

    public void settYear(String tYear) {
        this.tYear = tYear;
    }

    public String gettGroupId() {
        return tGroupId;
    }

    public void settGroupId(String tGroupId) {
        this.tGroupId = tGroupId;
    }

    public String gettTournyId() {
        return tTournyId;
    }

    public void settTournyId(String tTournyId) {
        this.tTournyId = tTournyId;
    }

    public String gettGameId() {
        return tGameId;
    }

    public void settGameId(String tGameId) {
        this.tGameId = tGameId;
    }
}
