// Stand-in for the friendtimes HTTP client's com.friendtimes.http.callback.StringCallback, not the real
// library: the answer's body as a String.
package com.friendtimes.http.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
