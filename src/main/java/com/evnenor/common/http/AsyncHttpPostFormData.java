/*
 * Collects form fields into a map through chained addFormData calls, then hands itself to a new
 * AsyncOkHttpClient that posts them as a form or as a file upload.
 */
package com.evnenor.common.http;

import java.util.HashMap;
import java.util.Map;

public final class AsyncHttpPostFormData {

    private Map<String, Object> mFormData = new HashMap<>();

    public AsyncHttpPostFormData addFormData(String key, Object value) {
        // A null value is stored as an empty string, so the map never holds null values.
        if (value == null) {
            value = "";
        }
        mFormData.put(key, value);
        return this;
    }

    public Map<String, Object> getFormData() {
        return mFormData;
    }

    public void post(String url, AsyncResponseHandler handler) {
        new AsyncOkHttpClient().post(url, this, handler);
    }

    public void postFile(String url, AsyncResponseHandler handler) {
        new AsyncOkHttpClient().postFile(url, this, handler);
    }
}
