// Stand-in for Volley's RetryPolicy (the Volley fork is not served by any registry).
package com.android.volley;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();
}
