package com.jalvivel.foundation.bean;

/**
 * One area of the game (id and name), an element of the JSON array JS sets as "areaInfoList";
 * AppGameInfo.currAreaId names the current one.
 */
public class AreaInfo {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
