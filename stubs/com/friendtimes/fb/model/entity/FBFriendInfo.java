// Stand-in for the friendtimes Facebook wrapper's friend entry, not the real library.
package com.friendtimes.fb.model.entity;

import bjm.fastjson.JSONObject;

public class FBFriendInfo {
    private final String id;
    private final String name;

    public FBFriendInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** {"id": ..., "name": ...} */
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        return json;
    }
}
