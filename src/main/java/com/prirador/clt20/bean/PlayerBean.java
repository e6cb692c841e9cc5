/*
 * Carries one player's values between PlayersDataBase and its callers as ten string fields with
 * matching getters and setters. Each setter overwrites one field and keeps no other state, so a
 * bean can be filled in any order and reused.
 */
package com.prirador.clt20.bean;

/**
 * Plain holder for one player. All values, strikeRate included, stay strings exactly as
 * PlayersDataBase writes and reads them. No parsing happens here.
 */
public class PlayerBean {

    /**
     * playerId is stored in the p_id column, and the table's own autoincrement _id is never copied
     * into a bean.
     */
    private String playerId;
    private String playerName;
    /**
     * playerTeamId is the value getPlayersByTeamId matches exactly against p_team_id, so a team id
     * must be spelled the same way to be found again.
     */
    private String playerTeamId;
    private String playerGameId;
    /**
     * PlayersDataBase has no column for this, so beans read back from it leave playerGroupId
     * null.
     */
    private String playerGroupId;
    /**
     * Stored in the p_tour_id column and read back from cursor index 5.
     */
    private String playerTournamentId;
    private String playerType;
    private String iconPlayer;
    private String nativity;
    /**
     * Stored in p_sr, the last column, and read back from cursor index 9.
     */
    private String strikeRate;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerTeamId() {
        return playerTeamId;
    }

    public void setPlayerTeamId(String playerTeamId) {
        this.playerTeamId = playerTeamId;
    }

    public String getPlayerGameId() {
        return playerGameId;
    }

    public void setPlayerGameId(String playerGameId) {
        this.playerGameId = playerGameId;
    }

    public String getPlayerGroupId() {
        return playerGroupId;
    }

    public void setPlayerGroupId(String playerGroupId) {
        this.playerGroupId = playerGroupId;
    }

    public String getPlayerTournamentId() {
        return playerTournamentId;
    }

    public void setPlayerTournamentId(String playerTournamentId) {
        this.playerTournamentId = playerTournamentId;
    }

    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public String getIconPlayer() {
        return iconPlayer;
    }

    public void setIconPlayer(String iconPlayer) {
        this.iconPlayer = iconPlayer;
    }

    public String getNativity() {
        return nativity;
    }

    public void setNativity(String nativity) {
        this.nativity = nativity;
    }

    public String getStrikeRate() {
        return strikeRate;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }
}
