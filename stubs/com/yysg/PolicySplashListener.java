// Stand-in for the splash and policy SDK's com.yysg.PolicySplashListener, not the real library:
// policyResult when the user has agreed to the policy (or none was needed), splashResult when the splash
// has played.
package com.yysg;

import bjm.fastjson.JSONObject;

public interface PolicySplashListener {
    void policyResult(JSONObject result);

    void splashResult(boolean status, String errMsg);
}
