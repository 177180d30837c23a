/*
 * Reports a request's outcome: a parsed result, or an error code and message.
 */
package com.common.ad.googlepay;

public interface NetCallback<T> {
    void onFailed(String code, String message);

    void onSuccess(T result);
}
