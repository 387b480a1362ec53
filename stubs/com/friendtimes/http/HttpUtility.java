// Stand-in for the friendtimes HTTP client's com.friendtimes.http.HttpUtility, not the real library:
// requests go through okhttp 4 on its own threads and callbacks come back on the main thread.
package com.friendtimes.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.friendtimes.http.callback.Callback;
import com.friendtimes.http.callback.FileCallback;
import com.friendtimes.http.config.FileInput;
import com.friendtimes.http.config.HttpMethod;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtility {
    private static final HttpUtility instance = new HttpUtility();
    private OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpUtility getInstance() {
        return instance;
    }

    /** GET sends params in the query, POST as a form body. */
    public <T> void execute(HttpMethod method, String url, Map<String, String> params, final Callback<T> callback) {
        Request.Builder builder = new Request.Builder();
        if (method == HttpMethod.GET) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            builder.url(u.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            builder.url(url).post(form.build());
        }
        enqueue(builder.build(), callback);
    }

    /** POSTs params and files as a multipart form. */
    public <T> void execute(String url, Map<String, String> params, List<FileInput> files, final Callback<T> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        for (FileInput f : files) {
            body.addFormDataPart(f.key, f.filename, RequestBody.create(f.file, MediaType.get("application/octet-stream")));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    /** POSTs params as a JSON body, with the given headers; a null callback ignores the answer. */
    @SuppressWarnings("unchecked")
    public void jsonRequest(String url, Map<String, ?> params, Map<String, String> headers, Callback<?> callback) {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(JSON.toJSONString(params), MediaType.get("application/json; charset=utf-8")));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        enqueue(builder.build(), (Callback<Object>) callback);
    }

    public void jsonRequest(String url, Map<String, ?> params, Callback<?> callback) {
        jsonRequest(url, params, null, callback);
    }

    /** Every later request goes through the interceptor as well. */
    public void addInterceptor(Interceptor interceptor) {
        client = client.newBuilder().addInterceptor(interceptor).build();
    }

    /** GETs url and saves the body where the callback says. */
    public void executeDownloadFile(String url, FileCallback callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    private <T> void enqueue(Request request, final Callback<T> callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (callback == null) return;
                mainHandler.post(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (callback == null) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    final Exception e = new IOException("HTTP " + response.code());
                    mainHandler.post(() -> callback.onError(call, response, e));
                    return;
                }
                try {
                    final T result = callback.parseNetworkResponse(response);
                    mainHandler.post(() -> callback.onResponse(result));
                } catch (final Exception e) {
                    mainHandler.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }
}
