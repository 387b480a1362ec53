/*
 * Carries the game login record, which ProxyCollect.collectGameLogin sends as _g.gif. It holds the
 * role, its union and level, and extra values. Every field is a string that starts empty, so an
 * unset value, such as a role with no union, goes out as empty rather than null.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 游戏登录(角色)信息
 */
public class GameLoginInfo implements ParamsInfo {
    private String userId = "";
    /**
     * loginType is free text; this class defines no set of allowed values for it.
     */
    private String loginType = "";
    private String serverId = "";
    private String roleId = "";
    private String roleName = "";
    private String unionId = "";
    private String unionName = "";
    /**
     * roleLevel is a string, so the caller must turn a numeric level into text before setting it.
     */
    private String roleLevel = "";
    private String sdkVersion = "";
    /**
     * roleProfession shares only its meaning-like name with roleVocation in
     * BaseParamsForGameBehaviour; nothing copies one into the other.
     */
    private String roleProfession = "";
    /**
     * extendE3 and extendE5 have no fixed meaning in this class and are passed through unchanged.
     * SDKLoginInfo has its own, separate extendE5.
     */
    private String extendE3 = "";
    private String extendE5 = "";
    /**
     * serverIdFromHelper is a separate field from serverId, and setting one never changes the
     * other.
     */
    private String serverIdFromHelper = "";
    private String adId = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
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

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getRoleProfession() {
        return roleProfession;
    }

    public void setRoleProfession(String roleProfession) {
        this.roleProfession = roleProfession;
    }

    public String getExtendE3() {
        return extendE3;
    }

    public void setExtendE3(String extendE3) {
        this.extendE3 = extendE3;
    }

    public String getExtendE5() {
        return extendE5;
    }

    public void setExtendE5(String extendE5) {
        this.extendE5 = extendE5;
    }

    public String getServerIdFromHelper() {
        return serverIdFromHelper;
    }

    public void setServerIdFromHelper(String serverIdFromHelper) {
        this.serverIdFromHelper = serverIdFromHelper;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
