/*
 * Carries one stage of game start, which ProxyCollect.collectGameStart sends as _st.gif. Each
 * field is a string that starts empty, so the caller fills the stage, event and error values it
 * has and the rest go out empty.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 游戏启动阶段信息
 */
public class GameStartInfo implements ParamsInfo {
    /**
     * startUpType and eventId name the stage. This class defines no allowed values for them, so
     * the caller and the server must agree on them.
     */
    private String startUpType = "";
    private String eventId = "";
    /**
     * extraParams, errorCode and errorInfo are free-form strings passed through unchanged.
     */
    private String extraParams = "";
    private String errorCode = "";
    private String errorInfo = "";
    /**
     * The field is spelled URL, so its accessors are getURL and setURL.
     */
    private String URL = "";
    /**
     * The seven fields from sdkVersion on have the same names as seven fields in GameDownloadInfo,
     * so a caller can fill both record types from the same values.
     */
    private String sdkVersion = "";
    private String sdkChannel = "";
    private String adId = "";
    private String productId = "";
    private String roleId = "";
    private String uid = "";
    private String serverId = "";

    public String getStartUpType() {
        return startUpType;
    }

    public void setStartUpType(String startUpType) {
        this.startUpType = startUpType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
