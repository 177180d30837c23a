// Stand-in for the Volley fork's RequestIntercepter: hooks the fork calls around each request.
package com.android.volley;

public interface RequestIntercepter {
    boolean isRequestOnIntercept(String url, String action);

    void networkOnStart(String url, String action, String requestParams);

    void networkOnSuccess(String url, String action, int httpState, String httpParam);

    void networkOnFail(String url, String action, String requestParams, int httpState, String httpParam);

    void networkOnTimeoutFail(String url, String action, String requestParams, int httpState, String httpParam);

    void networkOnCodeFail(String url, String action, String requestParams, String httpParam, int httpState, String httpCode);

    boolean isNetworkReachable();
}
