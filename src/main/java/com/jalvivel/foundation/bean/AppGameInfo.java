/*
 * One shared instance holds the current role's server, role, profession, union and area as strings
 * that start empty. Setters overwrite them one at a time, and clearCurrGameInfo blanks them all
 * together. The area list is handled apart from them: it starts null, setAreaInfoList replaces it
 * whole, and clearCurrGameInfo does not touch it.
 */
package com.jalvivel.foundation.bean;

/**
 * The game role the player is on (server, role, union, area), as the game last reported it.
 */
public class AppGameInfo {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares
     * these fields.
     */
    private static final AppGameInfo instance = new AppGameInfo();

    /**
     * Each string starts as "" so its getter returns "" rather than null before the game reports
     * anything; a setter given null still stores null.
     */
    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String professionId = "";
    private String unionId = "";
    private String unionName = "";
    private String currAreaId = "";
    /** The game's areas, as JS hands them over; null until then. */
    private java.util.List<AreaInfo> areaInfoList;

    public static AppGameInfo getInstance() {
        return instance;
    }

    /** Forgets the role, as on logout. */
    public void clearCurrGameInfo() {
        // Resets to "" rather than null, so the getters keep their non-null starting values;
        // areaInfoList is left as it was, so getAreaInfoList still returns the last list after
        // this runs.
        serverId = "";
        serverName = "";
        roleId = "";
        roleName = "";
        roleLevel = "";
        professionId = "";
        unionId = "";
        unionName = "";
        currAreaId = "";
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    /**
     * Nothing checks this id against areaInfoList, so a value such as "3" can name an area that is
     * not in the list.
     */
    public String getCurrAreaId() {
        return currAreaId;
    }

    public void setCurrAreaId(String currAreaId) {
        this.currAreaId = currAreaId;
    }

    /**
     * Returns the stored list itself with no copy, so a caller that changes it changes what later
     * callers see.
     */
    public java.util.List<AreaInfo> getAreaInfoList() {
        return areaInfoList;
    }

    public void setAreaInfoList(java.util.List<AreaInfo> areaInfoList) {
        this.areaInfoList = areaInfoList;
    }
}
