/*
 * start fetches a request token on a background thread and posts the authorization page load to
 * the main thread. The WebViewClient catches the callback URL and hands it to onCallback, which
 * trades the verifier on another background thread. The twitter and requestToken fields, written
 * in start's thread, are read there, so start must run first. Every outcome, including cancel,
 * goes through finish, which posts to the main thread and delivers only the first one.
 */
package com.twitter.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * A WebView that runs Twitter's OAuth 1.0a sign-in through twitter4j: it gets a request token,
 * shows Twitter's authorization page, catches the redirect to the callback URL, and trades the
 * verifier for an access token. The outcome goes to the Listener on the main thread.
 */
public class TwitterOAuthView extends WebView {

    /**
     * How a sign-in ended.
     */
    public enum Result {
        SUCCESS,
        CANCELLATION,
        REQUEST_TOKEN_ERROR,
        AUTHORIZATION_ERROR,
        ACCESS_TOKEN_ERROR
    }

    public interface Listener {
        void onSuccess(TwitterOAuthView view, AccessToken accessToken);

        void onFailure(TwitterOAuthView view, Result result);
    }

    /**
     * loadUrl and every listener call go through this handler, so the WebView and the Listener are
     * touched only on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Twitter twitter;
    private RequestToken requestToken;
    private String callbackUrl;
    private Listener listener;
    /**
     * Read and set only inside runnables posted to the main thread, so no lock is needed; once
     * true, later outcomes such as a cancel after success are dropped.
     */
    private boolean finished;

    @SuppressLint("SetJavaScriptEnabled")
    public TwitterOAuthView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match, so the callback URL with its query string still matches;
                // returning true keeps the WebView from trying to load the custom scheme.
                if (callbackUrl != null && url.startsWith(callbackUrl)) {
                    onCallback(Uri.parse(url));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Starts the sign-in with the app's consumer key and secret; callbackUrl is the one the app
     * registered with Twitter.
     */
    public void start(final String consumerKey, final String consumerSecret, final String callbackUrl, Listener listener) {
        this.callbackUrl = callbackUrl;
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    twitter = new TwitterFactory().getInstance();
                    twitter.setOAuthConsumer(consumerKey, consumerSecret);
                    // Passing the callback URL here makes Twitter redirect there after sign-in;
                    // this network call is why start uses a thread.
                    requestToken = twitter.getOAuthRequestToken(callbackUrl);
                    final String authorizationUrl = requestToken.getAuthorizationURL();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadUrl(authorizationUrl);
                        }
                    });
                } catch (Exception e) {
                    // Any failure here, such as bad consumer keys or no network, ends the sign-in
                    // with REQUEST_TOKEN_ERROR.
                    finish(null, Result.REQUEST_TOKEN_ERROR);
                }
            }
        }).start();
    }

    /**
     * Ends the sign-in as cancelled unless it already ended.
     */
    public void cancel() {
        finish(null, Result.CANCELLATION);
    }

    private void onCallback(Uri uri) {
        final String verifier = uri.getQueryParameter("oauth_verifier");
        // A "denied" parameter means the user refused, which counts as a cancellation; any other
        // callback without a verifier, or one before the request token exists, is an authorization
        // error.
        if (verifier == null || requestToken == null) {
            finish(null, uri.getQueryParameter("denied") != null ? Result.CANCELLATION : Result.AUTHORIZATION_ERROR);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The access token request also goes over the network, so it runs off the main
                    // thread.
                    finish(twitter.getOAuthAccessToken(requestToken, verifier), Result.SUCCESS);
                } catch (Exception e) {
                    finish(null, Result.ACCESS_TOKEN_ERROR);
                }
            }
        }).start();
    }

    private void finish(final AccessToken accessToken, final Result result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no listener the outcome is dropped and finished stays false.
                if (finished || listener == null) {
                    return;
                }
                finished = true;
                if (result == Result.SUCCESS) {
                    listener.onSuccess(TwitterOAuthView.this, accessToken);
                } else {
                    listener.onFailure(TwitterOAuthView.this, result);
                }
            }
        });
    }
}
