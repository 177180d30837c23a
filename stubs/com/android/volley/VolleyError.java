// Stand-in for Volley's VolleyError (the Volley fork is not served by any registry).
package com.android.volley;

public class VolleyError extends Exception {
    public final int statusCode;

    public VolleyError(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}
