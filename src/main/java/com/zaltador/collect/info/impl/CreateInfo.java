/*
 * Carries the create-role record that ProxyCollect.collectCreateRole sends as _c.gif: user, server
 * and role ids plus the ad id, channel, product id and appflyerId. Each field is a plain string
 * that starts empty, so any field the caller skips is sent as an empty value rather than dropped
 * or null.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 创建角色信息
 */
public class CreateInfo implements ParamsInfo {
    /**
     * userId, serverId and roleId together name the new role. Nothing here checks that they are
     * set before the record is sent.
     */
    private String userId = "";
    private String serverId = "";
    private String roleId = "";
    private String roleName = "";
    private String sdkVersion = "";
    private String adId = "";
    /**
     * This field is sdkChannel here but sdkChannelCode in ActivateInfo, StartInfo and EventInfo,
     * so code that copies values between record types must map the names by hand.
     */
    private String sdkChannel = "";
    private String productId = "";
    private String appflyerId = "";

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

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAppflyerId() {
        return appflyerId;
    }

    public void setAppflyerId(String appflyerId) {
        this.appflyerId = appflyerId;
    }
}
