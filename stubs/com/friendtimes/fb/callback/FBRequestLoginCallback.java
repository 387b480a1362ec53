// Stand-in for the friendtimes Facebook wrapper's login callback, not the real library.
package com.friendtimes.fb.callback;

public abstract class FBRequestLoginCallback {
    public abstract void onSuccess(String token);

    public abstract void onFail(String msg);

    public abstract void beforeRequest();
}
