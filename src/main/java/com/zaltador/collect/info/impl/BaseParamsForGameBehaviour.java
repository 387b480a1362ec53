/*
 * Holds the user, server and role values shared by game behaviour records, all as strings that
 * start empty. Unlike the record classes beside it, it implements neither ParamsInfo nor
 * Serializable, and no ProxyCollect method takes it.
 */
package com.zaltador.collect.info.impl;

/**
 * 游戏行为采集的公共参数
 */
public class BaseParamsForGameBehaviour {
    private String sdkVersion = "";
    private String userId = "";
    private String serverId = "";
    private String roleId = "";
    /**
     * roleLevel and the other fields are strings, so a numeric level must be turned into text by
     * the caller before it is set.
     */
    private String roleLevel = "";
    private String roleVocation = "";
    private String unionId = "";

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVocation() {
        return roleVocation;
    }

    public void setRoleVocation(String roleVocation) {
        this.roleVocation = roleVocation;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
