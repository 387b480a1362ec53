// Stand-in for the friendtimes Facebook wrapper (FBHelper), not the real library. Sign-in, sign-out,
// friends and account info hand on to the Facebook SDK (facebook-core, facebook-login); sharing,
// photo upload and game requests to facebook-share's dialogs, which answer through onActivityResult. Without a signed-in token nothing is asked of Facebook: the friend lists come
// back empty and the account info comes back null.
package com.friendtimes.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.friendtimes.fb.callback.FBFriendListCallback;
import com.friendtimes.fb.callback.FBRequestFriendListCallback;
import com.friendtimes.fb.callback.FBRequestLoginCallback;
import com.friendtimes.fb.model.entity.FBFriendInfo;
import com.friendtimes.ft_logger.LogProxy;
import com.jalvivel.foundation.provider.GlobalProvider;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FBHelper {
    private static final String TAG = "FBHelper";
    private static final FBHelper instance = new FBHelper();

    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static FBHelper getDefaultInstance() {
        return instance;
    }

    public void init() {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(GlobalProvider.getApplicationContext());
        }
    }

    public void share(Activity activity, String contentUrl, FacebookCallback<Sharer.Result> callback) {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, callback);
        dialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(contentUrl)).build());
    }

    public void sharePhoto(String imagePath, Activity activity, FacebookCallback<Sharer.Result> callback) {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, callback);
        SharePhoto photo = new SharePhoto.Builder().setImageUrl(Uri.fromFile(new File(imagePath))).build();
        dialog.show(new SharePhotoContent.Builder().addPhoto(photo).build());
    }

    public void inviteFriend(Activity activity, String title, String message, FacebookCallback<GameRequestDialog.Result> callback) {
        GameRequestDialog dialog = new GameRequestDialog(activity);
        dialog.registerCallback(callbackManager, callback);
        dialog.show(new GameRequestContent.Builder().setTitle(title).setMessage(message).build());
    }

    public void requestPureFbFriendList(FBFriendListCallback callback) {
        requestFriends(callback);
    }

    public void requestInvitableFriends(FBFriendListCallback callback) {
        requestFriends(callback);
    }

    public void requestFriendWithUid(Activity activity, List<String> uids, String title, String message) {
        LogProxy.i(TAG, "requestFriendWithUid " + uids);
    }

    public void requestFriendList(Activity activity, FBRequestFriendListCallback callback) {
        callback.beforeRequest();
        if (currentToken() == null) {
            callback.onFail("facebook not logged in");
            return;
        }
        requestFriends(callback::onSuccess);
    }

    private void requestFriends(FBFriendListCallback callback) {
        AccessToken token = currentToken();
        if (token == null) {
            callback.onResult(Collections.emptyList());
            return;
        }
        GraphRequest.newMyFriendsRequest(token, (array, response) -> {
            List<FBFriendInfo> friends = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject friend = array.optJSONObject(i);
                if (friend != null) {
                    friends.add(new FBFriendInfo(friend.optString("id"), friend.optString("name")));
                }
            }
            callback.onResult(friends);
        }).executeAsync();
    }

    public void requestFbLoginImmediately(Activity activity, String permission, FBRequestLoginCallback callback) {
        callback.beforeRequest();
        AccessToken token = currentToken();
        if (token != null && !token.isExpired()) {
            callback.onSuccess(token.getToken());
            return;
        }
        login(activity, permission, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                callback.onSuccess(result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                callback.onFail("user cancel");
            }

            @Override
            public void onError(FacebookException error) {
                callback.onFail(error.getMessage());
            }
        });
    }

    public void initFacebookLoginWithSdk(Activity activity, String appId, String appKey, boolean isBind, String permission,
                                         Map<String, String> params, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    public void requestFacebookTryChange(String appId, String appKey, boolean isBind, String permission, Activity activity,
                                         FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().logOut();
        if (activity != null) {
            login(activity, permission, callback);
        }
    }

    private void login(Activity activity, String permission, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
        LoginManager.getInstance().logInWithReadPermissions(activity,
                TextUtils.isEmpty(permission) ? Collections.singletonList("public_profile") : Arrays.asList(permission.split(",")));
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }

    public void openFbGameHomePage(Context context, String pageId, String url) {
        String target = !TextUtils.isEmpty(url) ? url : !TextUtils.isEmpty(pageId) ? "https://www.facebook.com/" + pageId : "";
        if (!TextUtils.isEmpty(target)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void getFacebookAccountInfo(Activity activity, GraphRequest.GraphJSONObjectCallback callback) {
        AccessToken token = currentToken();
        if (token == null) {
            callback.onCompleted(null, null);
            return;
        }
        GraphRequest.newMeRequest(token, callback).executeAsync();
    }

    private static AccessToken currentToken() {
        return FacebookSdk.isInitialized() ? AccessToken.getCurrentAccessToken() : null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
