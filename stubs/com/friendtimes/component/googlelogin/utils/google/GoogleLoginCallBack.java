// Stand-in for the friendtimes Google login wrapper's callback, not the real library.
package com.friendtimes.component.googlelogin.utils.google;

public interface GoogleLoginCallBack {
    void onGoogleLoginSuccess(String accessToken);

    void onGoogleLoginFail(String message);

    void onGameLoginSuccess();

    void onGameLoginFail(String errorMessage);
}
