// Stand-in for the friendtimes Google login helper of the Japan SDK screens (GoogleLoginPlusUtil),
// not the real library: signing out hands on to GoogleHelpSDK.
package com.friendtimes.component.googlelogin.utils;

import com.friendtimes.component.googlelogin.app.GoogleHelpSDK;

public class GoogleLoginPlusUtil {
    private static final GoogleLoginPlusUtil instance = new GoogleLoginPlusUtil();

    public static GoogleLoginPlusUtil getInstance() {
        return instance;
    }

    public void signOut() {
        GoogleHelpSDK.getInstance().signOut();
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
