/*
 * Carries one event record, which ProxyCollect.collectEvent sends as _e.gif. The event fields are
 * followed by the server, role, channel and ad ids. All twelve fields are strings that start
 * empty, so the caller fills only the ones an event needs and the rest go out empty.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 事件信息: ed module, ep page, eb button or value, au long content
 */
public class EventInfo implements ParamsInfo {
    private String ed = "";
    private String ep = "";
    private String eb = "";
    /**
     * ppi, eone and pd have no meaning defined in this class; they are passed through unchanged
     * like the other fields.
     */
    private String ppi = "";
    private String eone = "";
    /**
     * Nothing here limits the length of au or of any other value.
     */
    private String au = "";
    private String pd = "";
    private String sdkVersion = "";
    private String serverId = "";
    private String roleId = "";
    /**
     * This is named sdkChannelCode here, as in ActivateInfo and StartInfo, but sdkChannel in the
     * create, download and game-start records.
     */
    private String sdkChannelCode = "";
    private String adId = "";

    public String getEd() {
        return ed;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public String getEp() {
        return ep;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public String getEb() {
        return eb;
    }

    public void setEb(String eb) {
        this.eb = eb;
    }

    public String getPpi() {
        return ppi;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public String getEone() {
        return eone;
    }

    public void setEone(String eone) {
        this.eone = eone;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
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

    public String getSdkChannelCode() {
        return sdkChannelCode;
    }

    public void setSdkChannelCode(String sdkChannelCode) {
        this.sdkChannelCode = sdkChannelCode;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
