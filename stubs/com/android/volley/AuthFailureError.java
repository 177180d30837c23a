// Stand-in for Volley's AuthFailureError (the Volley fork is not served by any registry).
package com.android.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message) {
        super(message, 401);
    }
}
