/*
 * A pair of callbacks that AsyncOkHttpClient calls exactly once per request: either with a
 * response or with an IOException.
 */
package com.evnenor.common.http;

import java.io.IOException;

/**
 * Both methods run on the main thread. onSuccess gets every HTTP status; onFailure only a
 * transport failure.
 */
public abstract class AsyncResponseHandler {

    public abstract void onFailure(IOException e);

    public abstract void onSuccess(AsyncHttpResponse response);
}
