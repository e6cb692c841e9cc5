/*
 * Holds one scheduled match as eleven string fields, each set and returned unchanged with no
 * parsing or validation. Date, time, day and result stay free text, and the team, location, match,
 * game and group fields hold whatever id or name strings the caller puts in.
 */
package com.prirador.clt20.bean;

public class SchedulesBean {

    private String id;
    /**
     * Accessor names keep the field's lower-case s after get and set, as in getsDate and setsDate
     * for sDate, so callers must use that exact spelling.
     */
    private String sDate;
    private String sTime;
    private String sDay;
    private String sResult;
    private String sHomeTeam;
    private String sGuestTeam;
    /**
     * Location and group ids are compared as exact strings by LocationsDataBase.getLocationBy and
     * GroupsDataBase.getGroupNameById, so "1" and "01" would not match.
     */
    private String sLocId;
    private String sMatchId;
    private String sGameId;
    private String sGroupId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getsDate() {
        return sDate;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String getsDay() {
        return sDay;
    }

    public void setsDay(String sDay) {
        this.sDay = sDay;
    }

    public String getsResult() {
        return sResult;
    }

    public void setsResult(String sResult) {
        this.sResult = sResult;
    }

    public String getsHomeTeam() {
        return sHomeTeam;
    }

    public void setsHomeTeam(String sHomeTeam) {
        this.sHomeTeam = sHomeTeam;
    }

    public String getsGuestTeam() {
        return sGuestTeam;
    }

    public void setsGuestTeam(String sGuestTeam) {
        this.sGuestTeam = sGuestTeam;
    }

    public String getsLocId() {
        return sLocId;
    }

    public void setsLocId(String sLocId) {
        this.sLocId = sLocId;
    }

    public String getsMatchId() {
        return sMatchId;
    }

    public void setsMatchId(String sMatchId) {
        this.sMatchId = sMatchId;
    }

    public String getsGameId() {
        return sGameId;
    }

    public void setsGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public String getsGroupId() {
        return sGroupId;
    }

    public void setsGroupId(String sGroupId) {
        this.sGroupId = sGroupId;
    }
}
