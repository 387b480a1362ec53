// Stand-in for Twitter Kit (com.twitter.sdk.android, not served here), not the real library:
// the composer posts the image as a tweet through twitter4j with the session's token and the
// consumer key Twitter.initialize was given, then closes; it shows no screen of its own.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class ComposerActivity extends Activity {
    static final String EXTRA_TOKEN = "EXTRA_USER_TOKEN";
    static final String EXTRA_SECRET = "EXTRA_USER_SECRET";
    static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final TwitterAuthConfig authConfig = Twitter.getAuthConfig();
        final Uri image = intent.getParcelableExtra(EXTRA_IMAGE_URI);
        if (authConfig != null && image != null) {
            new Thread(() -> {
                try {
                    twitter4j.Twitter twitter = new TwitterFactory().getInstance();
                    twitter.setOAuthConsumer(authConfig.getConsumerKey(), authConfig.getConsumerSecret());
                    twitter.setOAuthAccessToken(new AccessToken(intent.getStringExtra(EXTRA_TOKEN), intent.getStringExtra(EXTRA_SECRET)));
                    // The tweet always goes out with empty text here, while Twitter Kit's composer
                    // lets the user write and edit the text before posting.
                    twitter.updateStatus(new StatusUpdate("").media(new File(image.getPath())));
                } catch (Exception e) {
                    Log.d("ComposerActivity", "tweet failed: " + e.getMessage());
                }
            }).start();
        }
        finish();
    }

    public static class Builder {
        private final Context context;
        private TwitterSession session;
        private Uri imageUri;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            this.session = session;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            Intent intent = new Intent(context, ComposerActivity.class);
            // Without a session this stub just leaves out the token extras, unlike Twitter Kit,
            // whose createIntent throws IllegalStateException when no session was set.
            if (session != null) {
                intent.putExtra(EXTRA_TOKEN, session.getAuthToken().token);
                intent.putExtra(EXTRA_SECRET, session.getAuthToken().secret);
            }
            return intent.putExtra(EXTRA_IMAGE_URI, imageUri);
        }
    }
}
