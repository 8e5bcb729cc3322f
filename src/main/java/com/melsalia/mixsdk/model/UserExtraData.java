/*
 * Mutable record of a game role's state: server, identity, level, currency, VIP, profession, power
 * and party. Fields are set one at a time and only toString reads them back, so it is the only way
 * the values leave the object. Unset ints print as 0 and unset Strings as null.
 */
package com.melsalia.mixsdk.model;

/**
 * Role data the game submits; toString lists every field for the role-data dialog.
 */
public class UserExtraData {
    private int dataType;
    /**
     * An int here, while PayParams and PayParams2 hold serverId as a String.
     */
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * A String here, unlike the int roleLevel in PayParams and PayParams2.
     */
    private String roleLevel;
    private int moneyNum;
    /**
     * A long, so large timestamp values fit without overflow.
     */
    private long createRoleTime;
    private int vipLevel;
    private String friend;
    private int professionId;
    private String profession;
    private String gender;
    private int power;
    private int partyid;
    private String partyname;
    private int partyroleid;
    private String partyrolename;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setCreateRoleTime(long createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setPartyid(int partyid) {
        this.partyid = partyid;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public void setPartyroleid(int partyroleid) {
        this.partyroleid = partyroleid;
    }

    public void setPartyrolename(String partyrolename) {
        this.partyrolename = partyrolename;
    }

    @Override
    public String toString() {
        // Concatenation turns null Strings into the text null and ints into digits. With only
        // roleName set to Knight, the output begins UserExtraData{dataType=0, serverID=0,
        // serverName=null, roleID=null, roleName=Knight. A new field must be added here too, or it
        // never appears.
        return "UserExtraData{"
                + "dataType=" + dataType
                + ", serverID=" + serverID
                + ", serverName=" + serverName
                + ", roleID=" + roleID
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", moneyNum=" + moneyNum
                + ", createRoleTime=" + createRoleTime
                + ", vipLevel=" + vipLevel
                + ", friend=" + friend
                + ", professionId=" + professionId
                + ", profession=" + profession
                + ", gender=" + gender
                + ", power=" + power
                + ", partyid=" + partyid
                + ", partyname=" + partyname
                + ", partyroleid=" + partyroleid
                + ", partyrolename=" + partyrolename + "}";
    }
}
