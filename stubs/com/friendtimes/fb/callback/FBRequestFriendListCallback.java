// Stand-in for the friendtimes Facebook wrapper's friend-list callback, not the real library.
package com.friendtimes.fb.callback;

import com.friendtimes.fb.model.entity.FBFriendInfo;

import java.util.List;

public abstract class FBRequestFriendListCallback {
    public abstract void onSuccess(List<FBFriendInfo> fbFriendList);

    public abstract void onFail(String msg);

    public abstract void beforeRequest();
}
