/*
 * Holds the status code and the fully read body text of a finished HTTP exchange, as built by
 * AsyncOkHttpClient and passed to AsyncResponseHandler.onSuccess; only the body can be replaced
 * after construction.
 */
package com.evnenor.common.http;

public class AsyncHttpResponse {

    private int code;
    private String body;

    public AsyncHttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "AsyncHttpResponse{" +
                "code=" + code +
                ", body='" + body + '\'' +
                '}';
    }
}
