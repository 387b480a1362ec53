package com.twitter.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvivel.foundation.bean.AppInfoData;

import twitter4j.auth.AccessToken;

/**
 * The Twitter sign-in screen TwitterLoginUtil starts for a result: a TwitterOAuthView with the
 * consumer key and secret the SDK stored in AppInfoData. Success answers RESULT_OK with the
 * twitter4j AccessToken under "token"; anything else answers RESULT_CANCELED with the
 * TwitterOAuthView.Result under "result". Back cancels.
 */
public class TwitterOAuthActivity extends Activity implements TwitterOAuthView.Listener {
    /**
     * Where Twitter sends the browser back after sign-in; the app registers the same URL with Twitter.
     */
    public static final String CALLBACK_URL = "twittersdk://callback";

    private TwitterOAuthView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new TwitterOAuthView(this);
        setContentView(view);
        view.start(AppInfoData.getTwitterConsumerKey(), AppInfoData.getTwitterConsumerSecret(), CALLBACK_URL, this);
    }

    @Override
    public void onBackPressed() {
        view.cancel();
    }

    @Override
    public void onSuccess(TwitterOAuthView view, AccessToken accessToken) {
        setResult(RESULT_OK, new Intent().putExtra("token", accessToken));
        finish();
    }

    @Override
    public void onFailure(TwitterOAuthView view, TwitterOAuthView.Result result) {
        setResult(RESULT_CANCELED, new Intent().putExtra("result", result));
        finish();
    }
}
