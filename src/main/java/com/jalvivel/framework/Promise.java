package com.jalvivel.framework;

import bjm.fastjson.JSONObject;

/**
 * The answer of one picker call: resolve with the result, or reject with {"code", "message"}.
 */
public class Promise {
    private final Callback resolve;
    private final Callback reject;

    public Promise(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    public void resolve(JSONObject args) {
        if (resolve != null) resolve.invoke(args);
    }

    public void reject(JSONObject args) {
        if (reject != null) reject.invoke(args);
    }
}
