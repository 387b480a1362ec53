package com.jalvivel.framework;

import bjm.fastjson.JSONObject;

/**
 * Answers one picker call once: the first success or problem goes to the promise, later ones are
 * dropped.
 */
public class ResultCollector {
    private Promise promise;

    public ResultCollector(Promise promise) {
        this.promise = promise;
    }

    public synchronized void notifySuccess(JSONObject result) {
        if (promise == null) return;
        Promise p = promise;
        promise = null;
        p.resolve(result);
    }

    /**
     * Codes: 1001 the user cancelled, 1002 no storage permission, 1003 the picture could not be read.
     */
    public synchronized void notifyProblem(String code, Exception e) {
        if (promise == null) return;
        Promise p = promise;
        promise = null;
        JSONObject args = new JSONObject();
        args.put("code", code);
        args.put("message", e.getMessage());
        p.reject(args);
    }
}
