package com.prirador.clt20.bean;

/**
 * Plain holder for one tournament. Every field is a String and may be null until it is set.
 */
public class TournamentsBean {

    private String tournamentId;
    private String tournamentName;
    private String tournamentGameId;

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public String getTournamentGameId() {
        return tournamentGameId;
    }

    public void setTournamentGameId(String tournamentGameId) {
        this.tournamentGameId = tournamentGameId;
    }
}
