/*
 * loginSuccess carries the user's id, name, token and secret; loginError carries a description.
 */
package com.twitter.sdk;

/**
 * The outcome of TwitterLoginUtil.twitterLogin.
 */
public interface TwitterCallBackListener {
    void loginSuccess(String userId, String userName, String twitterToken, String twitterSecret);

    void loginError(String description);
}
