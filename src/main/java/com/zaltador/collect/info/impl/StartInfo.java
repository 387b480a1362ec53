/*
 * Carries the start record that ProxyCollect.collectStart sends as _l.gif on every call, with no
 * condition. Its four fields are strings that start empty. The version field is spelled
 * SDKVersion, so its accessors are getSDKVersion and setSDKVersion, as in ActivateInfo.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 启动信息: each start of the game, _l.gif
 */
public class StartInfo implements ParamsInfo {
    private String SDKVersion = "";
    private String adId = "";
    private String productId = "";
    private String sdkChannelCode = "";

    public String getSDKVersion() {
        return SDKVersion;
    }

    public void setSDKVersion(String SDKVersion) {
        this.SDKVersion = SDKVersion;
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

    public String getSdkChannelCode() {
        return sdkChannelCode;
    }

    public void setSdkChannelCode(String sdkChannelCode) {
        this.sdkChannelCode = sdkChannelCode;
    }
}
