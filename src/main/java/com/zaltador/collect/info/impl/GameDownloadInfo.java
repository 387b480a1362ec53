/*
 * Carries one game or patch download step, which ProxyCollect.collectGameDownload sends as
 * _dp.gif. Each field is a string that starts empty, so the caller sets only what the step needs
 * and the rest go out as empty values rather than null.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 游戏(补丁)下载信息
 */
public class GameDownloadInfo implements ParamsInfo {
    /**
     * eventType, processState and patchId describe the step. No allowed values for them are
     * defined here, so the callers and the server must agree on them.
     */
    private String eventType = "";
    private String processState = "";
    private String patchId = "";
    /**
     * extraParams is a single free-form string, and the caller decides any structure inside it.
     */
    private String extraParams = "";
    private String errorCode = "";
    private String errorInfo = "";
    /**
     * The field is spelled URL, so its accessors are getURL and setURL rather than getUrl and
     * setUrl.
     */
    private String URL = "";
    private String sdkChannel = "";
    private String adId = "";
    private String productId = "";
    private String sdkVersion = "";
    /**
     * roleId, uid and serverId tie the step to a player. uid is named differently from the userId
     * field in the login and create records.
     */
    private String roleId = "";
    private String uid = "";
    private String serverId = "";

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getProcessState() {
        return processState;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public String getPatchId() {
        return patchId;
    }

    public void setPatchId(String patchId) {
        this.patchId = patchId;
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

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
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
