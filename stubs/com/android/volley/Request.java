// Stand-in for the Volley fork's Request (not served by any registry): a request that the
// RequestQueue stand-in sends over HttpURLConnection.
package com.android.volley;

import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    /** Fork member: asks the gateway (APISIX) encryption for this request. */
    public boolean useFrameworkEncryption() {
        return false;
    }

    /** Fork member: the business name the gateway encryption is keyed by. */
    public String getBizName() {
        return null;
    }

    protected abstract T parseResponse(String body);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
