/*
 * Sends POST requests, as URL-encoded forms or multipart forms, through one shared OkHttp client
 * and delivers each outcome to an AsyncResponseHandler on the main thread. post and postFile build
 * a body from the AsyncHttpPostFormData map and hand it to send, which passes the URL through
 * target and enqueues the call. Both OkHttp callbacks reach the handler by posting to the
 * main-looper Handler MAIN. A body that cannot be read takes the same path as a network error.
 */
package com.evnenor.common.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AsyncOkHttpClient {

    /**
     * Static, so every instance shares one connection pool and dispatcher; connecting may take 15
     * s, and reading and writing 30 s each.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void post(String url, AsyncHttpPostFormData data, AsyncResponseHandler handler) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : data.getFormData().entrySet()) {
            // String.valueOf sends a null value as the text "null" instead of skipping the field.
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(url, body.build(), handler);
    }

    public void postFile(String url, AsyncHttpPostFormData data, AsyncResponseHandler handler) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : data.getFormData().entrySet()) {
            // File values become file parts named after the file itself; every other value is sent
            // as a plain text part.
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(url, body.build(), handler);
    }

    private void send(String url, RequestBody body, final AsyncResponseHandler handler) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, on the caller's thread
        // and before anything is enqueued.
        Request request = new Request.Builder().url(target(url)).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final AsyncHttpResponse result;
                try {
                    // The body is read here on OkHttp's thread, so the handler gets complete text
                    // and never does I/O on the main thread.
                    result = new AsyncHttpResponse(response.code(), response.body().string());
                } catch (IOException e) {
                    // An unreadable body is reported as a failure, and the return stops onSuccess
                    // from running as well.
                    onFailure(call, e);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * With the system property api.base set (e.g. http://127.0.0.1:8900) every request goes to
     * its scheme, host and port, keeping the path and query; unset, the URL is used as written.
     */
    private static HttpUrl target(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            return httpUrl;
        }
        HttpUrl baseUrl = HttpUrl.get(base);
        // Only scheme, host and port are swapped, so a URL with path /api/login and query x=1
        // keeps both against the base host.
        return httpUrl.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
    }
}
