// Stand-in for the friendtimes Facebook wrapper's plain friend-list callback, not the real library.
package com.friendtimes.fb.callback;

import com.friendtimes.fb.model.entity.FBFriendInfo;

import java.util.List;

public interface FBFriendListCallback {
    void onResult(List<FBFriendInfo> friends);
}
