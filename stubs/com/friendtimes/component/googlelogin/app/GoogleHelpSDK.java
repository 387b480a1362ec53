// Stand-in for the friendtimes Google login wrapper (GoogleHelpSDK), not the real library: it hands
// on to Google Sign-In (play-services-auth). The server client id is the one the SDK stored in
// AppInfoData; the sign-in screen answers on request code 9001, and its id token (or the failure's
// status code) goes to the GoogleLoginCallBack.
package com.friendtimes.component.googlelogin.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.friendtimes.component.googlelogin.utils.google.GoogleLoginCallBack;
import com.friendtimes.ft_logger.LogProxy;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.jalvivel.foundation.bean.AppInfoData;

public class GoogleHelpSDK {
    public static final int RC_SIGN_IN = 9001;
    private static final String TAG = "GoogleHelpSDK";
    private static final GoogleHelpSDK instance = new GoogleHelpSDK();

    private GoogleSignInClient client;
    private GoogleLoginCallBack callBack;

    public static GoogleHelpSDK getInstance() {
        return instance;
    }

    public void initGoogleLogin(Activity activity) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
        String serverClientId = AppInfoData.getGoogleServerClientId();
        if (!TextUtils.isEmpty(serverClientId)) {
            builder.requestIdToken(serverClientId);
        }
        client = GoogleSignIn.getClient(activity, builder.build());
    }

    public void googleLogin(Activity activity, GoogleLoginCallBack callBack) {
        this.callBack = callBack;
        if (client == null) {
            initGoogleLogin(activity);
        }
        activity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN || callBack == null) {
            return;
        }
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            callBack.onGoogleLoginSuccess(account.getIdToken());
        } catch (ApiException e) {
            LogProxy.i(TAG, "google sign-in failed: " + e.getStatusCode());
            callBack.onGoogleLoginFail(String.valueOf(e.getStatusCode()));
        }
    }

    public void signOut() {
        if (client != null) {
            client.signOut();
        }
    }

    public void onStart(Context context) {
    }

    public void onStop() {
    }

    public void onDestroy() {
        callBack = null;
    }
}
