/*
 * Carries one failed request, which ProxyCollect.collectNetWorkError sends as _n.gif. It can be
 * filled through the setters or, for six common values, through the second constructor. Either
 * way, any field left unset stays an empty string.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 网络异常信息
 */
public class NetWorkErrorInfo implements ParamsInfo {
    private String askType = "";
    private String askUrl = "";
    private String errorCode = "";
    private String errorMsg = "";
    private String sdkVersion = "";
    private String serverId = "";
    private String roleId = "";
    private String adId = "";
    /**
     * ext1 and ext3 have no fixed meaning in this class and are passed through unchanged.
     */
    private String ext1 = "";
    private String ext3 = "";
    private String extraParams = "";

    /**
     * Leaves every field as an empty string, for callers that fill the record through setters.
     */
    public NetWorkErrorInfo() {
    }

    /**
     * The parameter order differs from the field order: errorMsg comes last, after adId, as in
     * (type, url, code, sdkVersion, adId, message). serverId, roleId, ext1, ext3 and extraParams
     * are not set here and stay empty.
     */
    public NetWorkErrorInfo(String askType, String askUrl, String errorCode, String sdkVersion, String adId, String errorMsg) {
        this.askType = askType;
        this.askUrl = askUrl;
        this.errorCode = errorCode;
        this.sdkVersion = sdkVersion;
        this.adId = adId;
        this.errorMsg = errorMsg;
    }

    public String getAskType() {
        return askType;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public String getAskUrl() {
        return askUrl;
    }

    public void setAskUrl(String askUrl) {
        this.askUrl = askUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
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

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
}
