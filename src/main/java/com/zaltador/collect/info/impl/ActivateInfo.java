/*
 * Carries the activate record's values as strings. Each starts empty, so an unset field is sent as
 * "" rather than null. ProxyCollect.collectActivate passes it to HttpUtils only when
 * Utils.writeData returns true.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 激活信息: sent once per install or app version as _a.gif
 */
public class ActivateInfo implements ParamsInfo {
    /**
     * The getters and setters are plain: setting null replaces the empty default, and this class
     * does no checking or trimming of any value.
     */
    private String advertisementId = "";
    private String productId = "";
    private String sdkChannelCode = "";
    private String SDKVersion = "";
    private String appflyerId = "";
    private String appVersion = "";

    public String getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSdkChannelCode() {
        return sdkChannelCode;
    }

    public void setSdkChannelCode(String sdkChannelCode) {
        this.sdkChannelCode = sdkChannelCode;
    }

    public String getSDKVersion() {
        return SDKVersion;
    }

    public void setSDKVersion(String SDKVersion) {
        this.SDKVersion = SDKVersion;
    }

    public String getAppflyerId() {
        return appflyerId;
    }

    public void setAppflyerId(String appflyerId) {
        this.appflyerId = appflyerId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
