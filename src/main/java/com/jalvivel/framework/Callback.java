package com.jalvivel.framework;

import bjm.fastjson.JSONObject;

/**
 * One side of a Promise: told the result, or the problem as {"code", "message"}.
 */
public interface Callback {
    void invoke(JSONObject args);
}
