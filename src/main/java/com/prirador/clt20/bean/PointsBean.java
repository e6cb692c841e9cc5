/*
 * Carries one points-table row from the server's JSON into PointsDataBase and on to PointsAdapter.
 * Every value, the counts and net run rate included, is kept as the text the server sent, so
 * nothing is parsed or rounded here. PointsFragment also builds rows that set only groupName, as
 * header and column markers, and leaves every other field null.
 */
package com.prirador.clt20.bean;

/**
 * Plain holder for one points-table row. Every field is a String and may be null until it is set.
 */
public class PointsBean {

    private String pId;
    private String gameId;
    /**
     * Filled from "points_tournament_id".
     */
    private String tour_Id;
    private String teamId;
    /**
     * Counts are kept as text, so no arithmetic or sorting by number happens on them in this
     * class.
     */
    private String matches;
    private String won;
    private String lost;
    private String tied;
    private String nr;
    private String pts;
    /**
     * Filled from "net_rr" as text, so a sign or the number of decimal places passes through as
     * sent.
     */
    private String netRR;
    /**
     * Besides the group of a stored row, PointsFragment puts the marker values "QFA", "GroupB" and
     * "GroupA" here.
     */
    private String groupName;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getTour_Id() {
        return tour_Id;
    }

    public void setTour_Id(String tour_Id) {
        this.tour_Id = tour_Id;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getMatches() {
        return matches;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public String getWon() {
        return won;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public String getTied() {
        return tied;
    }

    public void setTied(String tied) {
        this.tied = tied;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public String getNetRR() {
        return netRR;
    }

    public void setNetRR(String netRR) {
        this.netRR = netRR;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
