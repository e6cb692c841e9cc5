package com.prirador.clt20.bean;

/**
 * Plain holder for one group, or for one team row of a group list. Every field is a String and may be null until it is set.
 */
public class GroupsBean {

    private String groupId;
    private String groupName;
    private String groupGameId;
    private String groupType;
    private String groupTeam;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupGameId() {
        return groupGameId;
    }

    public void setGroupGameId(String groupGameId) {
        this.groupGameId = groupGameId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupTeam() {
        return groupTeam;
    }

    public void setGroupTeam(String groupTeam) {
        this.groupTeam = groupTeam;
    }
}
