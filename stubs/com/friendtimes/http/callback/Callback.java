// Stand-in for the friendtimes HTTP client's com.friendtimes.http.callback.Callback, not the real library.
// onError(call, e): no answer (connection failed); onError(call, response, e): an answer that is not 2xx.
package com.friendtimes.http.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(T response);

    public void onError(Call call, Exception e) {
    }

    public void onError(Call call, Response response, Exception e) {
    }
}
