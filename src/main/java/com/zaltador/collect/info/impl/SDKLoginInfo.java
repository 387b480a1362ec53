/*
 * Carries the SDK account login record, which ProxyCollect.collectSDKLogin sends as _s.gif. Unlike
 * GameLoginInfo it has no server or role fields. Each field is a string that starts empty.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * SDK登录信息
 */
public class SDKLoginInfo implements ParamsInfo {
    private String userId = "";
    /**
     * loginType and accountName are free-form strings passed through unchanged.
     */
    private String loginType = "";
    private String accountName = "";
    private String sdkVersion = "";
    /**
     * extendE5 has no fixed meaning here and is separate from the field of the same name in
     * GameLoginInfo.
     */
    private String extendE5 = "";
    private String adId = "";
    private String productId = "";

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

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getExtendE5() {
        return extendE5;
    }

    public void setExtendE5(String extendE5) {
        this.extendE5 = extendE5;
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
}
