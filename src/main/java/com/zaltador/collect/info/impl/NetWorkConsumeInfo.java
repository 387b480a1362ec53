/*
 * Carries how long one request took, which ProxyCollect.collectNetWorkConsumeTime sends as _t.gif.
 * Its three fields are strings that start empty, and time is text, so the caller chooses its unit
 * and format.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 接口耗时信息
 */
public class NetWorkConsumeInfo implements ParamsInfo {
    private String askType = "";
    private String askUrl = "";
    private String time = "";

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
